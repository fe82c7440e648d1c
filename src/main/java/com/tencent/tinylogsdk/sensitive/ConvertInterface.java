package com.tencent.tinylogsdk.sensitive;

/**
 * Supplies a converter of one kind of sensitive text.
 */
public interface ConvertInterface<T> {
    T getConvert();
}
