package com.tencent.ugc;

import android.graphics.Bitmap;
import android.os.Bundle;

/** Stand-in for the LiteAV UGC SDK's TXRecordCommon: the recorder's config, results and listeners. */
public class TXRecordCommon {

    public static class TXUGCCustomConfig {
        public int fps = 20;
        public int renderRotation;
        public int cameraOrientation;
    }

    public static class TXRecordResult {
        public int retCode;
        public String descMsg;
        public String videoPath;
        public String coverPath;
    }

    public interface ITXVideoRecordListener {
        void onRecordEvent(int event, Bundle param);

        void onRecordProgress(long milliSecond);

        void onRecordComplete(TXRecordResult result);
    }

    public interface ITXBGMNotify {
        void onBGMStart();

        void onBGMProgress(long progress, long duration);

        void onBGMComplete(int errCode);
    }

    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bmp);
    }
}
