/*
 * Holds the metadata that a stat query returns for a file. getResponse copies it field by field
 * out of an HttpResponse, and until then every field keeps its null or zero default.
 */
package com.tencent.cos.model;

import com.tencent.cos.network.HttpResponse;

import java.util.Map;

public class GetObjectMetadataResult extends COSResult {
    /**
     * 文件名称
     */
    public String fileName = null;

    /**
     * 文件属性
     */
    public String bizAttr = null;

    /**
     * 文件长度
     */
    public int fileLen = 0;

    /**
     * 文件大小
     */
    public int fileSize = 0;

    /**
     * 文件sha
     */
    public String sha = null;

    /**
     * 文件创建时间
     */
    public long ctime = 0;

    /**
     * 文件修改时间
     */
    public long mtime = 0;

    /**
     * 访问地址
     */
    public String accessUrl = null;

    /**
     * 权限
     */
    public String authority = null;

    /**
     * 自定义头部
     */
    public Map<String, String> customHeaders = null;

    /**
     * 源地址
     */
    private String sourceUrl = null;

    /**
     * Leaves every field at its default until getResponse fills them.
     */
    public GetObjectMetadataResult() {
    }

    /**
     * Overwrites every field, null values included, so a second call leaves only the second
     * response's data. A null response fails at the first getter.
     */
    @Override
    public void getResponse(HttpResponse response) {
        this.a = response.getRet();
        this.b = response.getMsg();
        this.fileName = response.getName();
        this.bizAttr = response.getBizattr();
        // fileSize and fileLen are separate values taken from separate getters, both held as int.
        this.fileSize = response.getFileSize();
        this.fileLen = response.getFileLen();
        this.sha = response.getSha();
        this.mtime = response.getMtime();
        this.ctime = response.getCtime();
        this.accessUrl = response.getAccessUrl();
        this.authority = response.getAuthority();
        // The map is assigned directly from the response getter.
        this.customHeaders = response.getCustomHeaders();
        // sourceUrl is private with no accessor here, so getResponse is the only code that sets
        // it.
        this.sourceUrl = response.getSourceUrl();
    }
}
