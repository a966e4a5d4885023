package com.lib.data.record.typed;

/// 带名称的字段视图; 子类给出值的可读文本与JSON文本
public abstract class TypedField implements FieldView {

    protected final String name;

    protected TypedField(String name) {
        this.name = name;
    }

    /// 值的可读文本
    protected abstract String text();

    /// 值的JSON文本; 数值与布尔值与可读文本相同
    protected String json() {
        return text();
    }

    public String toFieldString() {
        return name + "=" + text() + ",";
    }

    public String toValueString() {
        return quote(name) + ":" + json() + ",";
    }

    /// JSON字符串字面量; null 写作 null
    static String quote(String s) {
        if (s == null) return "null";
        StringBuilder sb = new StringBuilder(s.length() + 2);
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                default:
                    if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    /// 字符串数组: 可读形式不加引号, JSON形式逐项加引号
    static String join(String[] items, boolean quoted) {
        if (items == null) return "null";
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < items.length; i++) {
            if (i > 0) sb.append(',');
            sb.append(quoted ? quote(items[i]) : items[i]);
        }
        return sb.append(']').toString();
    }

    /// 子记录数组: 每个元素为 formatFields 或 formatValues 的结果
    static String join(TypedRecord[] items, boolean values) {
        if (items == null) return "null";
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < items.length; i++) {
            if (i > 0) sb.append(',');
            sb.append(items[i] == null ? "null" : values ? items[i].formatValues() : items[i].formatFields());
        }
        return sb.append(']').toString();
    }
}
