/*
 * Holds the HTTP header names used by requests as final string fields on one lazily created shared
 * instance that callers obtain through getInstance.
 */
package com.tencent.cos.common;

/**
 * key, http请求头常量
 *
 */
public final class HeadKey {

    /**
     * Null until the first getInstance call creates it.
     */
    private static HeadKey instance = null;

    /**
     * 请求头常量：AuthorizationHeader
     */
    public final String authorizationHeader = "Authorization";

    /**
     * 请求头常量：ContentTypeHeader
     */
    public final String contentTypeHeader = "Content-Type";

    /**
     * 请求头常量：acceptHeader
     */
    public final String acceptHeader = "Accept";

    /**
     * 请求头常量：connectionHeader
     */

    public final String connectionHeader = "Connection";


    /**
     * Private, so code outside this class gets the instance only through getInstance.
     */
    private HeadKey() {
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; later calls return the
     * cached one.
     */
    public static synchronized HeadKey getInstance() {
        if (instance == null) {
            instance = new HeadKey();
        }
        return instance;
    }
}
