package com.lib.data.record.typed;

import java.util.Arrays;

public class IntArrayField extends TypedField {

    private final int[] value;

    public IntArrayField(String name, int[] value) {
        super(name);
        this.value = value;
    }

    protected String text() {
        return Arrays.toString(value);
    }
}
