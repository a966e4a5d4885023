package com.lib.data.record.typed;

public class ByteField extends TypedField {

    private final byte value;

    public ByteField(String name, byte value) {
        super(name);
        this.value = value;
    }

    protected String text() {
        return String.valueOf(value);
    }
}
