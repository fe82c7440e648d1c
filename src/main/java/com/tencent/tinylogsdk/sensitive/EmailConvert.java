package com.tencent.tinylogsdk.sensitive;

/**
 * Masks the name part of mail addresses: "alice@a.com" gives "a***e@a.com".
 */
class EmailConvert extends Convert {

    EmailConvert() {
        super("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    }

    @Override
    protected String mask(String value) {
        int at = value.indexOf('@');
        return super.mask(value.substring(0, at)) + value.substring(at);
    }
}
