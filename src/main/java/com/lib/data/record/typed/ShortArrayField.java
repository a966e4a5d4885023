package com.lib.data.record.typed;

import java.util.Arrays;

public class ShortArrayField extends TypedField {

    private final short[] value;

    public ShortArrayField(String name, short[] value) {
        super(name);
        this.value = value;
    }

    protected String text() {
        return Arrays.toString(value);
    }
}
