package com.tencent.tinylogsdk.sensitive;

/**
 * Masks 18-digit id card numbers but their first 6 and last 4 characters.
 */
class IDCard18Convert extends Convert {

    IDCard18Convert() {
        super("(?<!\\d)\\d{17}[\\dXx](?!\\d)");
    }

    @Override
    protected String mask(String value) {
        return value.substring(0, 6) + "********" + value.substring(14);
    }
}
