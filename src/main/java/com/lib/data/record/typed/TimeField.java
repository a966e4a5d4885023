package com.lib.data.record.typed;

public class TimeField extends TypedField {

    private final String value;

    public TimeField(String name, String value) {
        super(name);
        this.value = value;
    }

    protected String text() {
        return value;
    }

    protected String json() {
        return quote(value);
    }
}
