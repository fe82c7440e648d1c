package com.tencent.k12.module.download;

import java.io.Serializable;

public class DownloadMgr$DownloadLessonItem$DownloadItem$AnnexInfo implements Serializable
{
    /**
     * Changing this stops saved download lists from loading.
     */
    private static final long serialVersionUID = 186058451197223344L;
    public String fileUrl;
    public String fileMd5;
    public long fileSize = 0;
}
