package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.audio.TXCUGCBGMPlayer;
import com.tencent.liteav.basic.opengl.TakePhotoListener;
import com.tencent.liteav.beauty.TXCVideoPreprocessor;
import com.tencent.liteav.capturer.TXCCameraCapturer;
import com.tencent.liteav.renderer.TXCGLSurfaceView;
import com.tencent.liteav.videoediter.ffmpeg.QuickJoiner;

/**
 * Stand-in for the LiteAV UGC SDK's short-video recorder, joined to the first commit's
 * tasks and listeners of this package (RecordBGMListener, StopRecordForClipTask, ...). There is
 * no camera or encoder here: starting the preview reports the camera-failure event, and a stop
 * with nothing recorded ends in the failure callback.
 */
public class TXUGCRecord {

    final Handler mMainHandler = new Handler(Looper.getMainLooper());
    final TXCCameraCapturer mCameraCapture = new TXCCameraCapturer();
    TXCVideoPreprocessor mVideoPreprocessor = new TXCVideoPreprocessor();
    TXRecordCommon.TXUGCCustomConfig mConfig = new TXRecordCommon.TXUGCCustomConfig();
    TXRecordCommon.ITXVideoRecordListener mVideoRecordListener;
    TXRecordCommon.ITXBGMNotify mBGMNotify;
    QuickJoiner mTXFFQuickJoiner;
    Bitmap mWatermarkBitmap;
    RectF mTxWaterMarkRect;
    String mVideoFileCurTempPath;
    String mBGMPath;
    long mBGMStartTime;
    long mBGMEndTime;
    int mRecordState = 1;
    int mRecordRetCode;
    int mRenderRotationReadyChange = -1;
    int mCameraOrientationReadyChange = -1;
    boolean mCapturing;
    boolean mRecording;
    boolean mBGMPlayStop = true;
    boolean isReachedMaxDuration;
    boolean needCompose;

    public TXUGCRecord(Context context) {
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        mVideoRecordListener = listener;
    }

    public void setBGMNofify(TXRecordCommon.ITXBGMNotify notify) {
        mBGMNotify = notify;
    }

    public void startCameraCustomPreview(TXRecordCommon.TXUGCCustomConfig config, TXCGLSurfaceView view) {
        mConfig = config;
        mMainHandler.post(new RestartCaptureTask(this, view, true));
    }

    public void setRenderRotation(int rotation) {
        mRenderRotationReadyChange = rotation;
        mMainHandler.post(new ApplyPendingRotationTask(this));
    }

    public void setWatermark(Bitmap bitmap, RectF rect) {
        mWatermarkBitmap = bitmap;
        mTxWaterMarkRect = rect;
    }

    public void snapshot(TXRecordCommon.ITXSnapshotListener listener) {
        TakePhotoListener photo = new SnapshotPhotoListener(this, listener);
        // The listener gets the bitmap last given to setWatermark, or null if none was given,
        // rather than a frame taken from the camera preview as the SDK gives.
        photo.onTakePhotoComplete(mWatermarkBitmap);
    }

    public void playBGMFromTime(String path, long startMs, long endMs) {
        mBGMPath = path;
        mBGMStartTime = startMs;
        mBGMEndTime = endMs;
        if (TXCUGCBGMPlayer.getInstance().startPlay(path, false)) {
            new RecordBGMListener(this).onPlayStart();
        }
    }

    public int stopRecord() {
        if (!mRecording) {
            return -1;
        }
        mRecording = false;
        needCompose = true;
        mMainHandler.post(new StopRecordForClipTask(this));
        return 0;
    }

    public void release() {
        mMainHandler.post(new ReleasePreprocessorTask(this));
        mCameraCapture.stopCapture();
        mCapturing = false;
    }

    void callbackEvent(int eventId, Bundle param) {
        mMainHandler.post(new RecordEventTask(this, eventId, param));
    }

    void stopRecordForClip() {
        new Thread(new GenerateThumbTask(this, null)).start();
    }

    /** Nothing was recorded that could be joined. */
    int quickJoiner() {
        return mVideoFileCurTempPath == null ? -5 : 0;
    }

    void callbackRecordSuccess() {
        TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        result.retCode = mRecordRetCode;
        result.videoPath = mVideoFileCurTempPath;
        if (mVideoRecordListener != null) {
            mVideoRecordListener.onRecordComplete(result);
        }
    }

    void callbackRecordFail(int code) {
        mMainHandler.post(new RecordFailedTask(this));
    }
}
