package com.lib.data.record.typed;

public class DoubleField extends TypedField {

    private final double value;

    public DoubleField(String name, double value) {
        super(name);
        this.value = value;
    }

    protected String text() {
        return String.valueOf(value);
    }
}
