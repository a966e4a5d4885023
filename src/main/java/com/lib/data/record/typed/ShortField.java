package com.lib.data.record.typed;

public class ShortField extends TypedField {

    private final short value;

    public ShortField(String name, short value) {
        super(name);
        this.value = value;
    }

    protected String text() {
        return String.valueOf(value);
    }
}
