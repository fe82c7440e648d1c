/*
 * File helpers that unpack bundled model assets to storage. copyModelFiles wipes and rebuilds the
 * aifile directory, then calls copyAsset2SdCard. copyAsset2SdCard walks the asset tree
 * recursively, creating folders with createDir and copying files with writeFile. delete removes a
 * tree in post-order, and it is used both to clear old files and to undo a failed copy.
 */
package com.tencent.k12.module.studygroup.speech.vad;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.tencent.edu.okhttp.util.IOUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VadFileUtil {
    /**
     * Wipes storageDir/aifile, recreates it and its subfolders, then copies the "aifile" asset
     * tree into storageDir so the files land under aifile. The path is returned even if copying
     * fails, but aifile is then deleted again.
     */
    public static String copyModelFiles(Context context, String storageDir) {
        String aiFileDir = storageDir + "/aifile";
        File rootDir = new File(aiFileDir);
        // The old tree is deleted first, so files left by an earlier copy never survive alongside
        // new ones.
        delete(rootDir);
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }
        // These five subfolders exist even if the asset tree has no matching folders.
        File synthesizerDir = new File(aiFileDir + "/speechsynthesizer");
        if (!synthesizerDir.exists()) {
            synthesizerDir.mkdirs();
        }
        File vadDir = new File(aiFileDir + "/vad");
        if (!vadDir.exists()) {
            vadDir.mkdirs();
        }
        File wakeupDir = new File(aiFileDir + "/wakeup");
        if (!wakeupDir.exists()) {
            wakeupDir.mkdirs();
        }
        File voiceDir = new File(aiFileDir + "/voice");
        if (!voiceDir.exists()) {
            voiceDir.mkdirs();
        }
        File semanticDir = new File(aiFileDir + "/semantic");
        if (!semanticDir.exists()) {
            semanticDir.mkdirs();
        }
        // A failed copy deletes aifile again, so callers learn it by the directory missing.
        if (!copyAsset2SdCard(context, "aifile", storageDir)) {
            delete(rootDir);
        }
        return aiFileDir;
    }

    /**
     * Copies an asset file or folder to targetDir under the same relative path. Returns true only
     * if every file at this level and below was written. Any exception gives false.
     */
    public static boolean copyAsset2SdCard(Context context, String assetPath, String targetDir) {
        boolean result = false;
        if (TextUtils.isEmpty(targetDir)) {
            return false;
        }
        // One trailing slash is removed, so "/data/x/" becomes "/data/x" before "/" and a name are
        // appended.
        if (targetDir.endsWith("/")) {
            targetDir = targetDir.substring(0, targetDir.length() - 1);
        }
        // An empty asset path or "/" means the asset root.
        if (TextUtils.isEmpty(assetPath) || assetPath.equals("/")) {
            assetPath = "";
        } else if (assetPath.endsWith("/")) {
            assetPath = assetPath.substring(0, assetPath.length() - 1);
        }
        AssetManager assets = context.getAssets();
        try {
            // AssetManager.list gives an empty array for a file, which is how a file is told apart
            // from a folder.
            String[] names = assets.list(assetPath);
            if (names.length > 0) {
                boolean allWritten = true;
                for (String path : names) {
                    if (!TextUtils.isEmpty(assetPath)) {
                        // Child names are relative to the folder being listed, so "aifile" and
                        // "vad" are joined to "aifile/vad". This keeps targetDir plus path
                        // pointing at the matching location.
                        path = assetPath + File.separator + path;
                    }
                    String[] children = assets.list(path);
                    // A child with no entries of its own is copied as a file.
                    if (TextUtils.isEmpty(path) || children.length <= 0) {
                        if (!writeFile(targetDir + File.separator + path, assets.open(path))) {
                            allWritten = false;
                        }
                    } else {
                        createDir(targetDir + File.separator + path);
                        // The recursion passes the same targetDir, because path already carries
                        // the full relative prefix.
                        if (!copyAsset2SdCard(context, path, targetDir)) {
                            allWritten = false;
                        }
                    }
                }
                result = allWritten;
            } else if (writeFile(targetDir + File.separator + assetPath, assets.open(assetPath))) {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static boolean isFileExist(String path) {
        return new File(path).exists();
    }

    /**
     * Children are deleted before their directory, because File.delete removes only an empty
     * directory.
     */
    public static void delete(File file) {
        if (file != null && file.exists()) {
            if (file.isFile()) {
                file.delete();
                return;
            }
            if (file.isDirectory()) {
                File[] listFiles = file.listFiles();
                if (listFiles == null || listFiles.length == 0) {
                    file.delete();
                    return;
                }
                for (int i = 0; i < listFiles.length; i++) {
                    delete(listFiles[i]);
                }
                file.delete();
            }
        }
    }

    public static void createDir(String path) {
        File file = new File(path);
        // The condition is true unless the path is already a directory, so mkdirs runs for a
        // missing path and for a path held by a plain file.
        if ((file.exists() && !file.isDirectory()) || !file.exists()) {
            file.mkdirs();
        }
    }

    public static void createFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            try {
                // A failure to create the file is ignored here; the FileOutputStream opened later
                // will then fail and report it.
                file.createNewFile();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Streams inputStream into path in 4112-byte chunks. It returns true at end of stream and
     * false if the file cannot be opened. Any other error is rethrown after the input stream is
     * closed.
     */
    public static boolean writeFile(String path, InputStream inputStream) throws IOException {
        boolean success;
        if (!isFileExist(path)) {
            createFile(path);
        }
        try {
            OutputStream fileOutputStream = new FileOutputStream(path);
            byte[] buffer = new byte[4112];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    inputStream.close();
                    // The stream is set to null after closing, so the IOUtil.close call at the end
                    // of the method is not handed the stream that was already closed.
                    inputStream = null;
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    success = true;
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
        } catch (FileNotFoundException e) {
            success = false;
        } catch (Throwable th) {
            IOUtil.close(inputStream);
            throw th;
        }
        IOUtil.close(inputStream);
        return success;
    }
}
