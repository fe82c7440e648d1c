package com.tencent.edu.eduvodsdk.download;

import com.tencent.edu.eduvodsdk.EduVodDataSource;

/**
 * Tells whether the file of a finished download is still on the storage.
 */
public interface IFileVerifyListener {
    boolean isTaskFileExist(EduVodDataSource dataSource);
}
