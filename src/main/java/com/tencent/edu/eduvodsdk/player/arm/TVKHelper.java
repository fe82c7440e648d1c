/*
 * Resolves a local TVK video path to the mp4 files to play. getTVKMp4Path tries the path as given,
 * then with .mp4 appended, then, if it ends in .mp4, with that suffix cut off. innerGetTVKMp4Path
 * turns one candidate into an array. A file gives its own path, and a directory gives the absolute
 * paths of entries accepted by Mp4FileFilter. A missing path gives an empty array.
 */
package com.tencent.edu.eduvodsdk.player.arm;

import com.tencent.edu.utils.EduLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TVKHelper {
    private static final String TAG = "TVKHelper";

    public static String[] getTVKMp4Path(String pathname) {
        String[] childNames = innerGetTVKMp4Path(pathname);
        if (childNames.length == 0) {
            String tryPathName = pathname + ".mp4";
            childNames = innerGetTVKMp4Path(tryPathName);

            // The last guess cuts at the first .mp4: for /data/v.mp4, after /data/v.mp4 and
            // /data/v.mp4.mp4 both fail, /data/v is tried as a file or a directory.
            if (childNames.length == 0 && pathname.endsWith(".mp4")) {
                int pos = pathname.indexOf(".mp4");
                EduLog.e(TAG, "not found path, guess, input path is %s", pathname);
                pathname = pathname.substring(0, pos);
                childNames = innerGetTVKMp4Path(pathname);
            }

        }

        return childNames;
    }

    public static String[] innerGetTVKMp4Path(String pathname) {
        File toPlayVideoFile = new File(pathname);
        List<String> resultList = new ArrayList<>();
        if (!toPlayVideoFile.exists()) {
            return resultList.toArray(new String[0]);
        }

        if (toPlayVideoFile.isFile()) {
            resultList.add(pathname);
            return resultList.toArray(new String[0]);
        }

        if (toPlayVideoFile.isDirectory()) {
            // listFiles returns null when the directory cannot be listed, which falls through to
            // an empty array. Found files keep the order listFiles gives, which is not sorted.
            File[] findFiles = toPlayVideoFile.listFiles(new Mp4FileFilter());
            if (findFiles != null) {
                for (File file : findFiles) {
                    resultList.add(file.getAbsolutePath());
                }

                return resultList.toArray(new String[0]);
            }
        }

        return resultList.toArray(new String[0]);
    }
}
