package com.lib.data.record.typed;

public class StructField extends TypedField {

    private final TypedRecord value;

    public StructField(String name, TypedRecord value) {
        super(name);
        this.value = value;
    }

    protected String text() {
        return value == null ? "null" : value.formatFields();
    }

    protected String json() {
        return value == null ? "null" : value.formatValues();
    }
}
