package com.tencent.tinylogsdk.sensitive;

/**
 * Masks sensitive values (mail addresses, phone and id numbers) in a log text.
 */
public interface SensitiveConvertor {
    String convert(String text);
}
