package com.lib.data.io;

import java.io.UnsupportedEncodingException;

/// 可增长的字节缓冲, 多字节数值按大端序写入 (与 ValueCodec 的读取一致)
public class ByteWriter {

    private byte[] buf;
    private int count;

    public ByteWriter(int capacity) {
        buf = new byte[capacity > 0 ? capacity : 16];
    }

    private void ensure(int more) {
        if (count + more > buf.length) {
            byte[] bigger = new byte[Math.max(buf.length * 2, count + more)];
            System.arraycopy(buf, 0, bigger, 0, count);
            buf = bigger;
        }
    }

    public void writeByte(byte value) {
        ensure(1);
        buf[count++] = value;
    }

    public void writeBytes(byte[] data, int off, int len) {
        ensure(len);
        System.arraycopy(data, off, buf, count, len);
        count += len;
    }

    public void writeShort(short value) {
        ensure(2);
        buf[count++] = (byte) (value >> 8);
        buf[count++] = (byte) value;
    }

    public void writeInt(int value) {
        ensure(4);
        buf[count++] = (byte) (value >> 24);
        buf[count++] = (byte) (value >> 16);
        buf[count++] = (byte) (value >> 8);
        buf[count++] = (byte) value;
    }

    public void writeLong(long value) {
        writeInt((int) (value >> 32));
        writeInt((int) value);
    }

    public void writeFloat(float value) {
        writeInt(Float.floatToIntBits(value));
    }

    public void writeDouble(double value) {
        writeLong(Double.doubleToLongBits(value));
    }

    public void writeShorts(short[] values) {
        for (short v : values) writeShort(v);
    }

    public void writeInts(int[] values) {
        for (int v : values) writeInt(v);
    }

    public void writeLongs(long[] values) {
        for (long v : values) writeLong(v);
    }

    public void writeFloats(float[] values) {
        for (float v : values) writeFloat(v);
    }

    public void writeDoubles(double[] values) {
        for (double v : values) writeDouble(v);
    }

    /// 每项: 4字节的UTF-8字节数, 然后是UTF-8字节
    public void writeStrings(String[] values) throws UnsupportedEncodingException {
        for (String v : values) {
            byte[] bs = v.getBytes("utf-8");
            writeInt(bs.length);
            writeBytes(bs, 0, bs.length);
        }
    }

    public byte[] toByteArray() {
        byte[] result = new byte[count];
        System.arraycopy(buf, 0, result, 0, count);
        return result;
    }
}
