package com.tencent.edu.http;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * The body may be read once, by one of stream(), bytes() or string().
 */
public interface Response {
    int code();

    boolean isSuccessful();

    Map<String, List<String>> headers();

    InputStream stream();

    byte[] bytes();

    String string();
}
