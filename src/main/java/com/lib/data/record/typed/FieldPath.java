package com.lib.data.record.typed;

/// 解析后的字段路径. kind: 0 普通字段 (name), 1 子记录字段 a.b (base "a", name "b"),
/// 2 数组元素 a[i] (base "a", index "i")
final class FieldPath {

    /// 解析出该路径的记录
    final TypedRecord record;
    int kind;
    String base;
    String name;
    String index;

    FieldPath(TypedRecord record) {
        this.record = record;
    }
}
