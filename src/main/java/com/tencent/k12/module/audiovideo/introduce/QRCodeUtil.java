/*
 * Renders text as a QR code bitmap of the requested size using ZXing. The bit matrix from
 * QRCodeWriter is copied pixel by pixel into an ARGB_8888 bitmap, with set bits black and the rest
 * white.
 */
package com.tencent.k12.module.audiovideo.introduce;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成分享海报上的二维码图片.
 */
class QRCodeUtil {

    /**
     * Returns null for an empty content or when the content does not fit a QR code.
     */
    static Bitmap createQRCodeBitmap(String content, int width, int height) {
        // Sizes of zero or less also return null, before any encoding is tried.
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 is set so that non-Latin text, such as Chinese, encodes correctly.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A margin of one module keeps the quiet zone narrow, so the code fills more of the image.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row: in a 100-wide image, x=3, y=2 sits at index
                    // 2*100+3 = 203.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }
}
