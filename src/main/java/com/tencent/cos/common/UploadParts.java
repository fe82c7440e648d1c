/*
 * Holds the parameter names for chunked upload (offset, data length, data hash) as fields of one
 * shared instance that is built lazily.
 */
package com.tencent.cos.common;

/**
 * key, 分块上传key常量
 *
 */
public final class UploadParts {

    private static UploadParts instance = null;

    /**
     * 分块上传的偏移量常量
     */
    public final String offsetKey = "offset";

    /**
     * 分块上传的分块大小常量
     */
    public final String dataLenKey = "datalen";

    /**
     * 分块上传的SHA常量
     */
    public final String dataShaKey = "datasha";


    private UploadParts() {
    }

    /**
     * Synchronized lazy creation, so all callers share one instance.
     */
    public static synchronized UploadParts getInstance() {
        if (instance == null) {
            instance = new UploadParts();
        }
        return instance;
    }
}
