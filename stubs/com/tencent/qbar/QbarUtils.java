package com.tencent.qbar;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * Stand-in for the QBar QR code scanner: decodes the bitmap with ZXing and answers the listener
 * on the calling thread.
 */
public class QbarUtils {
    private static final QbarUtils INSTANCE = new QbarUtils();

    public interface ExtractQrcodeListener {
        void onSuccess(String str);

        void onFail();
    }

    public static QbarUtils getInstance() {
        return INSTANCE;
    }

    public void extractQrcode(Bitmap bitmap, ExtractQrcodeListener listener) {
        String text = null;
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            try {
                text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
            } catch (Exception e) {
                text = null;
            }
        }
        if (listener == null) {
            return;
        }
        if (text != null) {
            listener.onSuccess(text);
        } else {
            listener.onFail();
        }
    }
}
