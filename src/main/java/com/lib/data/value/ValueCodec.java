package com.lib.data.value;

/// 值的文本与二进制编解码: xml转义, 方括号匹配, 大端序读取 (与 ByteWriter 的写入一致)
public class ValueCodec {

    public static String escapeXml(String text) {
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /// 从 closePos 处的 ']' 向前找与之配对的 '[' , 找不到返回 -1
    public static int matchBracket(int closePos, char[] chs) {
        int depth = 0;
        for (int i = closePos; i >= 0; i--) {
            if (chs[i] == ']') {
                depth++;
            } else if (chs[i] == '[') {
                depth--;
                if (depth == 0) return i;
            }
        }
        return -1;
    }

    public static short readShort(byte[] data, int off) {
        return (short) (((data[off] & 0xff) << 8) | (data[off + 1] & 0xff));
    }

    public static int readInt(byte[] data, int off) {
        return ((data[off] & 0xff) << 24) | ((data[off + 1] & 0xff) << 16)
                | ((data[off + 2] & 0xff) << 8) | (data[off + 3] & 0xff);
    }

    public static long readLong(byte[] data, int off) {
        return ((long) readInt(data, off) << 32) | (readInt(data, off + 4) & 0xffffffffL);
    }
}
