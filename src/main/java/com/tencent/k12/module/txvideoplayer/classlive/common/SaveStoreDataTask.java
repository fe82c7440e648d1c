/*
 * Runs on the file thread and writes the shared StoreData to "chatPic/pic" under the app's SD card
 * temp path using Java serialization. This is the same file that readStoreDataFile reads back
 * through its class list.
 */
package com.tencent.k12.module.txvideoplayer.classlive.common;

import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.common.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

final class SaveStoreDataTask implements Runnable {
    final AnnexPicUrlHelper.StoreData storeData;

    SaveStoreDataTask(AnnexPicUrlHelper.StoreData storeData) {
        this.storeData = storeData;
    }

    @Override
    public void run() {
        File folder = new File(FileUtils.getAppSDCardTempPath() + "chatPic");
        File file = new File(FileUtils.getAppSDCardTempPath() + "chatPic/pic");
        if (!folder.exists()) {
            // mkdir creates only the last directory, and its result is ignored. If a parent is
            // missing, the write below fails and is logged.
            folder.mkdir();
        }
        if (!file.exists()) {
            try {
                // A failure here is only printed. Opening the FileOutputStream below creates the
                // file as well.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ObjectOutputStream objectOutputStream = null;
        try {
            // FileOutputStream truncates the file, so each save replaces the whole store instead
            // of appending.
            objectOutputStream = new ObjectOutputStream(new FileOutputStream(file));
            objectOutputStream.writeObject(storeData);
            objectOutputStream.flush();
        } catch (Exception e) {
            // Any serialization or I/O error is logged with its message, and the file keeps
            // whatever was written before the failure.
            LogUtils.e("Serialization Save Error : ", e.getMessage());
            e.printStackTrace();
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
