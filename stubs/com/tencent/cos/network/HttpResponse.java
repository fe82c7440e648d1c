package com.tencent.cos.network;

import java.io.File;
import java.util.Map;

/**
 * Stand-in for COS's parsed reply. Here a reply describes the object kept in the local store.
 */
public class HttpResponse {
    private final int ret;
    private final String msg;
    private final File file;
    private final String url;

    public HttpResponse(int ret, String msg, File file, String url) {
        this.ret = ret;
        this.msg = msg;
        this.file = file;
        this.url = url;
    }

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return file == null ? null : file.getName();
    }

    public String getBizattr() {
        return null;
    }

    public int getFileSize() {
        return file == null ? 0 : (int) file.length();
    }

    public int getFileLen() {
        return getFileSize();
    }

    /**
     * Always null here, as are the biz attribute, authority and custom headers, which COS reports
     * from its reply; the name, size and times come from the local file instead.
     */
    public String getSha() {
        return null;
    }

    public long getMtime() {
        return file == null ? 0 : file.lastModified() / 1000;
    }

    public long getCtime() {
        return getMtime();
    }

    public String getAccessUrl() {
        return url;
    }

    public String getAuthority() {
        return null;
    }

    public Map<String, String> getCustomHeaders() {
        return null;
    }

    public String getSourceUrl() {
        return url;
    }
}
