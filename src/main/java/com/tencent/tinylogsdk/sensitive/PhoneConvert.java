package com.tencent.tinylogsdk.sensitive;

/**
 * Masks the middle four digits of mainland mobile numbers: "13812345678" gives "138****5678".
 */
class PhoneConvert extends Convert {

    PhoneConvert() {
        super("(?<!\\d)1[3-9]\\d{9}(?!\\d)");
    }

    @Override
    protected String mask(String value) {
        return value.substring(0, 3) + "****" + value.substring(7);
    }
}
