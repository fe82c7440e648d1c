package com.tencent.qapmsdk.common.network;

/**
 * Stand-in for QAPM's network types, with the names sent in reports.
 */
public enum NetworkType {
    UNKNOWN("unknown"), NONE("none"), WIFI("wifi"), MOBILE("mobile");

    private final String value;

    NetworkType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
