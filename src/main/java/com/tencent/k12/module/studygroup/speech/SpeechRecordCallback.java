/*
 * Receives the recorder's output and moves it through the SpeechController. Audio chunks stream
 * into the evaluator, the VAD and the volume meter. A recorder error stops evaluation and reports
 * it. The finished WAV file is checked and renamed, stored on the controller, offered to
 * tryEvaluateFile and handed to the upload manager.
 */
package com.tencent.k12.module.studygroup.speech;

import com.tencent.edu.utils.FileUtil;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class SpeechRecordCallback implements AudioWavRecord.RecordCallback {
    final SpeechController controller;

    SpeechRecordCallback(SpeechController speechController) {
        this.controller = speechController;
    }

    @Override // com.tencent.k12.module.studygroup.speech.AudioWavRecord.RecordCallback
    public void onSuccess(byte[] data) {
        // Each recorded chunk goes to three consumers in this order: the evaluator, the VAD, then
        // the volume meter.
        this.controller.evaluator.putAudioData(data);
        this.controller.feedVad(data);
        this.controller.dispatchVolume(data);
    }

    @Override // com.tencent.k12.module.studygroup.speech.AudioWavRecord.RecordCallback
    public void onError(int code, Exception exc) {
        // Evaluation is stopped before the evaluateCallback null check, so a failed recording
        // always halts the evaluation, even when no callback is listening.
        this.controller.stopEvaluate();
        if (this.controller.evaluateCallback == null) {
            return;
        }
        LogUtils.e("SpeechController", "onError code %s msg %s", Integer.valueOf(code), exc.getMessage());
        AudioReport.reportErrorCode(1, String.format("Record onError code %s msg %s", Integer.valueOf(code), exc.getMessage()), "0", "0");
        MiscUtils.showShortToast("录音失败，请检查您的麦克风是否可用");
        this.controller.evaluateCallback.onRecordError(exc.getMessage());
    }

    @Override // com.tencent.k12.module.studygroup.speech.AudioWavRecord.RecordCallback
    public void onFile(File file) {
        // A null, missing or zero-length file is reported as an upload error along with the score,
        // traceId and result gathered so far.
        if (file == null || !file.exists() || FileUtil.getFileSize(file) == 0) {
            LogUtils.e("SpeechController", "file %s, exists %s ", file, file == null ? "false" : Boolean.valueOf(!file.exists()));
            if (this.controller.evaluateCallback != null) {
                this.controller.evaluateCallback.onUploadError(this.controller.score, "", this.controller.traceId, "file does not exit", this.controller.result);
            }
            AudioReport.reportErrorCode(1, "file does not exit", "0", "0");
            return;
        }
        // a WAV header alone takes 44 bytes
        if (FileUtil.getFileSize(file) <= 44) {
            if (this.controller.evaluateCallback != null) {
                this.controller.evaluateCallback.onUploadError(this.controller.score, "", this.controller.traceId, "file size too small", this.controller.result);
            }
            // Nothing is renamed or uploaded for a header-only file.
            AudioReport.reportErrorCode(1, "file size too small", "0", "0");
            return;
        }
        // The timestamp uses the pattern yyyy-MM-dd-HH-mm-ss, so a path ending "temp1.wav" becomes
        // that timestamp, a hyphen, then qid, then ".wav". If "temp1.wav" does not occur in the
        // path, the new path is the same as the old one.
        String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
        File renamedFile = new File(file.getAbsolutePath().replace("temp1.wav", String.format("%s-%s.wav", time, Integer.valueOf(this.controller.qid))));
        file.renameTo(renamedFile);
        LogUtils.d("SpeechController", renamedFile.getAbsolutePath());
        // audioFile and uploadFinished are set before tryEvaluateFile runs, so it sees the renamed
        // file. The upload starts after that.
        this.controller.audioFile = renamedFile;
        this.controller.uploadFinished = true;
        this.controller.tryEvaluateFile();
        this.controller.uploadManager.upload(renamedFile);
    }
}
