package com.lib.data.record.typed;

public class BooleanField extends TypedField {

    private final boolean value;

    public BooleanField(String name, boolean value) {
        super(name);
        this.value = value;
    }

    protected String text() {
        return String.valueOf(value);
    }
}
