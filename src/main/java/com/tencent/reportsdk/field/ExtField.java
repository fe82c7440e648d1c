package com.tencent.reportsdk.field;

/**
 * One extra key value of a report, written as it is into the report's json.
 */
public class ExtField<T> {
    private final T field;

    public ExtField(T field) {
        this.field = field;
    }

    public T getField() {
        return field;
    }
}
