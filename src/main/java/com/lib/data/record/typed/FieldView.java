package com.lib.data.record.typed;

/// 一个字段的文本形式. 每个片段以逗号结尾, 由 TypedRecord.formatFields/formatValues 拼成 "{...}"
public interface FieldView {

    /// name=value, (可读形式, 字符串不加引号)
    String toFieldString();

    /// "name":value, (JSON片段: 字符串加引号并转义, 子记录为对象, 数组为数组)
    String toValueString();
}
