package com.tencent.edu.framework.data;

import androidx.annotation.NonNull;

/**
 * The A/B test group a report belongs to; reported as its text.
 */
public class TestId {
    private final String id;

    public TestId(String id) {
        this.id = id;
    }

    @NonNull
    @Override
    public String toString() {
        return id == null ? "" : id;
    }
}
