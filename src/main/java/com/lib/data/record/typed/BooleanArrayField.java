package com.lib.data.record.typed;

import java.util.Arrays;

public class BooleanArrayField extends TypedField {

    private final boolean[] value;

    public BooleanArrayField(String name, boolean[] value) {
        super(name);
        this.value = value;
    }

    protected String text() {
        return Arrays.toString(value);
    }
}
