package com.lib.data.record.typed;

public class IntField extends TypedField {

    private final int value;

    public IntField(String name, int value) {
        super(name);
        this.value = value;
    }

    protected String text() {
        return String.valueOf(value);
    }
}
