/*
 * Wraps a pattern string and asks Convert for a fresh replacer built from it on every getConvert
 * call.
 */
package com.tencent.tinylogsdk.sensitive;

final class CustomConvert implements ConvertInterface<SensitiveConvertor> {
    final String pattern;

    CustomConvert(String pattern) {
        this.pattern = pattern;
    }

    @Override
    public SensitiveConvertor getConvert() {
        return Convert.createReplacer(pattern);
    }
}
