package com.tencent.cos.model;

/**
 * Stand-in for COS's upload request: the local file (srcPath) to keep under bucket/cosPath.
 * insertOnly "1" refuses to replace an object that already exists.
 */
public class PutObjectRequest extends COSRequest {
    private String insertOnly = "1";

    public PutObjectRequest() {
        op = "upload";
        httpMethod = "POST";
    }

    public void setInsertOnly(String insertOnly) {
        this.insertOnly = insertOnly;
    }

    public boolean isInsertOnly() {
        return "1".equals(insertOnly);
    }
}
