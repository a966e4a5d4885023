package com.lib.data.record.typed;

import java.util.Arrays;

public class ByteArrayField extends TypedField {

    private final byte[] value;

    public ByteArrayField(String name, byte[] value) {
        super(name);
        this.value = value;
    }

    protected String text() {
        return Arrays.toString(value);
    }
}
