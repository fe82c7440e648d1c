/*
 * Background task that takes a key as its first argument and looks up the ByteArrayOutputStream
 * stored under that key in SaveVoiceUtil.recordStreams. It hands that stream and the target stream
 * to SaveVoiceUtil.writeToCustomStream, together with the flag saying whether to close afterwards.
 * The lookup and the write both run while holding the recordStreams monitor, so they do not
 * interleave with other code that synchronizes on that map. An IOException is printed and the task
 * returns null.
 */
package com.tencent.ai.tvs.vdpsvoiceinput.util;

import android.os.AsyncTask;

import com.tencent.ai.tvs.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 写入文件IO 处理任务
 */
final class CustomStreamWriteTask extends AsyncTask<String, Void, Void> {
    final SaveVoiceUtil.CustomFileOutputStream stream;
    final        boolean                       closeAfterWrite;
    
    CustomStreamWriteTask(SaveVoiceUtil.CustomFileOutputStream stream1, boolean closeAfterWrite1) {
        this.stream = stream1;
        this.closeAfterWrite = closeAfterWrite1;
    }
    
    @Override
    protected Void doInBackground(String... siDs) {
        return writeRecord(siDs);
    }
    
    /**
     * Only sIds[0] is used, so the caller must pass at least one key.
     */
    protected Void writeRecord(String... sIds) {
        try {
            synchronized (SaveVoiceUtil.recordStreams) {
                if (null == SaveVoiceUtil.recordStreams) {
                    return null;
                }
                String key = sIds[0];
                LogUtil.d(SaveVoiceUtil.TAG, "writeRecordDataExtra sKey=" + key);
                // The map value is cast to ByteArrayOutputStream, so anything else stored there
                // throws ClassCastException, which is not caught.
                ByteArrayOutputStream outPutStream = (ByteArrayOutputStream) SaveVoiceUtil.recordStreams.get(key);
                SaveVoiceUtil.writeToCustomStream(stream, outPutStream, closeAfterWrite);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
