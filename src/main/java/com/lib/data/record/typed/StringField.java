package com.lib.data.record.typed;

public class StringField extends TypedField {

    private final String value;

    public StringField(String name, String value) {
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
