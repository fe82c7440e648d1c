/*
 * Receives the results of a microphone check recording and only logs them. Success and error each
 * write a log line, and a delivered WAV file is logged as an error when it is null, missing or
 * zero bytes long.
 */
package com.tencent.k12.module.devicecheck.checkview;

import com.tencent.edu.utils.FileUtil;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.studygroup.speech.AudioWavRecord;

import java.io.File;

class MicrophoneRecordListener implements AudioWavRecord.RecordCallback {
    final MicrophoneCheckMgr checkMgr;

    @Override
    public void onSuccess(byte[] voiceData) {
        LogUtils.i("MicrophoneCheckMgr", "onsuccess");
    }

    @Override
    public void onError(int errorCode, final Exception e) {
        LogUtils.e("MicrophoneCheckMgr", "onError code %s msg %s", errorCode, e.getMessage());
    }

    @Override
    public void onFile(File wavFile) {
        // The null test comes first, so exists() and the size read only run on a real file object.
        if (wavFile == null || !wavFile.exists() || FileUtil.getFileSize(wavFile) == 0) {
            LogUtils.e("MicrophoneCheckMgr", "file %s, exists %s ", wavFile, wavFile == null ? "false" : !wavFile.exists());
        } else if (FileUtil.getFileSize(wavFile) <= 44) {
        }
    }

    // Constructor
    MicrophoneRecordListener(MicrophoneCheckMgr checkMgr) {
        this.checkMgr = checkMgr;

    }
}
