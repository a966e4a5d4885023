package com.lib.data.record.typed;

import java.util.Arrays;

public class FloatArrayField extends TypedField {

    private final float[] value;

    public FloatArrayField(String name, float[] value) {
        super(name);
        this.value = value;
    }

    protected String text() {
        return Arrays.toString(value);
    }
}
