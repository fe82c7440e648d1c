/*
 * Turns a file into a content URI through the AndroidX FileProvider under one fixed authority. If
 * anything goes wrong, it reports a custom event with the module name, exception message and file
 * path, and returns null instead of throwing.
 */
package com.tencent.k12.common.storage;

import android.net.Uri;

import androidx.core.content.FileProvider;

import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.report.Report;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FileProviderHelper {

    /**
     * module only labels the error report. Callers must expect null whenever FileProvider rejects
     * the file.
     */
    public static Uri getUriForFile(String module, File file) {
        Uri uri = null;
        try {
            uri = FileProvider.getUriForFile(AppRunTime.getInstance().getApplication(), "com.tencent.k12.fileprovider", file);
        } catch (Exception e) {
            reportUriError(module, e.getMessage(), file.getAbsolutePath());
        }

        return uri;
    }

    private static void reportUriError(String module, String msg, String filePath) {
        Map<String, String> map =  new HashMap<>();
        map.put("module", module);
        map.put("error_msg", msg);
        map.put("file_path", filePath);
        Report.reportCustomData("GetUri_error", true, -1L, map, false);
    }
}
