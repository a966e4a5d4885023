package com.lib.data.record.typed;

public class LongField extends TypedField {

    private final long value;

    public LongField(String name, long value) {
        super(name);
        this.value = value;
    }

    protected String text() {
        return String.valueOf(value);
    }
}
