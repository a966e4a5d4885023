package com.lib.data.record.typed;

import java.util.Arrays;

public class DoubleArrayField extends TypedField {

    private final double[] value;

    public DoubleArrayField(String name, double[] value) {
        super(name);
        this.value = value;
    }

    protected String text() {
        return Arrays.toString(value);
    }
}
