/*
 * Holds HTTP header values (content types, accept-anything and keep-alive) as final string fields
 * on one lazily created shared instance reached through getInstance.
 */
package com.tencent.cos.common;

/**
 * value, http请求头常量
 *
 */
public final class HeadValue {

    /**
     * Stays null until getInstance first runs.
     */
    private static HeadValue instance = null;

    /**
     * 请求头常量：ContentTypeHeader值
     */

    public final String jsonContentType = "application/json";

    /**
     * 请求头常量：ContentTypeHeader值
     */

    public final String multipartContentType = "multipart/form-data";

    /**
     * 请求头常量：AcceptValue的任意接受类型值
     */
    public final  String anyAcceptType = "*/*";

    /**
     * 请求头常量：connectionHeader的keepAliveValue
     */
    public final  String keepAliveValue = "Keep-Alive";


    /**
     * Private, so getInstance is the only way for outside code to reach these values.
     */
    private HeadValue() {
    }

    /**
     * The lock keeps two first callers from each building an instance, and every call returns the
     * same object.
     */
    public static synchronized HeadValue getInstance() {
        if (instance == null) {
            instance = new HeadValue();
        }
        return instance;
    }
}
