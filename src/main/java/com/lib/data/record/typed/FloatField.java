package com.lib.data.record.typed;

public class FloatField extends TypedField {

    private final float value;

    public FloatField(String name, float value) {
        super(name);
        this.value = value;
    }

    protected String text() {
        return String.valueOf(value);
    }
}
