package com.tencent.edu.webview.util;

import java.io.File;

public class FileUtil {

    /**
     * Deletes one file; folders are left alone.
     */
    public static boolean deleteSingleFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
