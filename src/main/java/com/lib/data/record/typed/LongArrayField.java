package com.lib.data.record.typed;

import java.util.Arrays;

public class LongArrayField extends TypedField {

    private final long[] value;

    public LongArrayField(String name, long[] value) {
        super(name);
        this.value = value;
    }

    protected String text() {
        return Arrays.toString(value);
    }
}
