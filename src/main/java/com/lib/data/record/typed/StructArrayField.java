package com.lib.data.record.typed;

public class StructArrayField extends TypedField {

    private final TypedRecord[] value;

    public StructArrayField(String name, TypedRecord[] value) {
        super(name);
        this.value = value;
    }

    protected String text() {
        return join(value, false);
    }

    protected String json() {
        return join(value, true);
    }
}
