/*
 * Background task that writes the bytes collected under a key in SaveVoiceUtil.recordStreams to
 * the file stream it was built with. It then closes that file, clears and closes the in-memory
 * stream, and removes the key from the map. When nothing is stored under the key, nothing is
 * written and the file stream stays open. Unlike CustomStreamWriteTask, it does not synchronize on
 * recordStreams. An IOException is printed.
 */
package com.tencent.ai.tvs.vdpsvoiceinput.util;

import android.os.AsyncTask;

import com.tencent.ai.tvs.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 写入文件IO 处理任务
 */
final class FileWriteTask extends AsyncTask<String, Void, Void> {
    final FileOutputStream outputStream;
    
    FileWriteTask(FileOutputStream outputStream) {
        this.outputStream = outputStream;
    }
    
    @Override
    protected Void doInBackground(String... siDs) {
        return writeRecord(siDs);
    }
    
    protected Void writeRecord(String... sIds) {
        try {
            if (null == SaveVoiceUtil.recordStreams) {
                return null;
            }
            String key = sIds[0];
            LogUtil.d(SaveVoiceUtil.TAG, "writeRecordDataExtra sKey=" + key);
            ByteArrayOutputStream outPutStream = (ByteArrayOutputStream) SaveVoiceUtil.recordStreams.get(key);
            if (null != outPutStream) {
                LogUtil.d(SaveVoiceUtil.TAG, "writeRecordDataExtra close");
                // The steps run in order, so if the write or close throws, the in-memory stream is
                // neither cleared nor removed and stays in the map.
                outputStream.write(outPutStream.toByteArray());
                outputStream.close();
                outPutStream.reset();
                outPutStream.close();
                SaveVoiceUtil.recordStreams.remove(key);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
