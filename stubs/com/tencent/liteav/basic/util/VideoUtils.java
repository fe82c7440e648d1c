package com.tencent.liteav.basic.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.FileOutputStream;
import java.io.IOException;

/** Stand-in for the LiteAV SDK's VideoUtils: the first frame of a video as a JPEG thumb. */
public final class VideoUtils {

    public static void generateVideoThumb(String videoPath, String thumbPath) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame != null) {
                try (FileOutputStream out = new FileOutputStream(thumbPath)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
                }
            }
        } finally {
            retriever.release();
        }
    }
}
