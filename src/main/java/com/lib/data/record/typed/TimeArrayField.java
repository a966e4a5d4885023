package com.lib.data.record.typed;

public class TimeArrayField extends TypedField {

    private final String[] value;

    public TimeArrayField(String name, String[] value) {
        super(name);
        this.value = value;
    }

    protected String text() {
        return join(value, false);
    }

    protected String json() {
        return join(value, true);
    }
}
