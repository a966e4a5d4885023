package com.lib.data.record.typed;

public class DateTimeField extends TypedField {

    private final String value;

    public DateTimeField(String name, String value) {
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
