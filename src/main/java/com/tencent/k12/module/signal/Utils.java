/*
 * Static helpers for the signal module: cache file names from URLs, a network-type check, key
 * formatting, and bitmap capture or composition of web views. The capture helpers return null
 * instead of throwing when sizes are zero or capture fails.
 */
package com.tencent.k12.module.signal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.util.Log;

import com.tencent.k12.common.misc.NetworkState;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.webapi.CourseWebView;
import com.tencent.smtt.sdk.WebView;

public class Utils {

    /**
     * The URL is split at length / 2, and the two String hash codes are appended as decimal text,
     * so the result may contain minus signs. Example: "abcde" splits into "ab" (3105) and "cde"
     * (98340), giving "310598340". A null url throws.
     */
    public static String generateFileName(String url) {
        int half = url.length() / 2;
        StringBuilder sb = new StringBuilder();
        int frontCode = url.substring(0, half).hashCode();
        int tailCode = url.substring(half).hashCode();
        sb.append(frontCode);
        sb.append(tailCode);
        return sb.toString();
    }

    /**
     * True only when NetworkState reports type 1.
     */
    public static boolean isNetworkFree() {
        return NetworkState.getNetworkType() == 1;
    }

    public static Bitmap captureWebView(WebView webView) {
        Picture snapShot = null;
        try {
            snapShot = webView.capturePicture();
            final int webHeight = snapShot.getHeight();
            final int webWidth = snapShot.getWidth();
            // An empty picture yields null rather than a zero-sized bitmap, which createBitmap
            // rejects.
            if (webWidth <= 0 || webHeight <= 0) {
                return null;
            }
            // RGB_565 has no alpha channel and uses 2 bytes per pixel. Out-of-memory errors are
            // caught below and return null.
            Bitmap bmp = Bitmap.createBitmap(webWidth, webHeight, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bmp);
            snapShot.draw(canvas);
            return bmp;
        } catch (Exception e) {
            LogUtils.e("CaptureBitmap", "capture webView cache failed: msg is %s", e.getMessage());
        } catch (OutOfMemoryError ome) {
            LogUtils.e("CaptureBitmap", "capture webView cache failed: oom");
        }
        return null;
    }

    /**
     * Both bitmaps must be present and not recycled. The foreground is stretched over the whole
     * background, so a 100x50 foreground on a 200x100 background is drawn at twice the size. The
     * inputs are not modified; a mutable RGB_565 copy of the background is returned.
     */
    public static Bitmap combineBitmap(Bitmap background, Bitmap foreground) {
        if (background == null || background.isRecycled()) {
            LogUtils.i("combineBitmap", "background is null");
            return null;
        }
        if (foreground == null || foreground.isRecycled()) {
            LogUtils.i("combineBitmap", "foreground is null");
            return null;
        }

        Bitmap newMap = background.copy(Bitmap.Config.RGB_565, true);

        Canvas canvas = new Canvas(newMap);
        Rect dstRect = new Rect(0, 0, background.getWidth(), background.getHeight());
        Rect srcRect = new Rect(0, 0, foreground.getWidth(), foreground.getHeight());
        canvas.drawBitmap(foreground, srcRect, dstRect, null);

        return newMap;
    }

    /**
     * Returns null when either id is 0. For example, page 12 and step 3 give "12_3".
     */
    public static String formatKey(long pageId, long stepId) {
        if (pageId == 0L || stepId == 0L) {
            return null;
        }

        return String.format("%d_%d", pageId, stepId);
    }

    /**
     * Renders the full scrolled content scaled to the view's measured width, using the X5
     * extension's snapshotWholePage. It returns null if any size is not positive or the extension
     * is absent.
     */
    public static Bitmap snapshotWholePage(CourseWebView webView) {
        if (null == webView) {
            return null;
        }
        Log.d("snapshotWY", "snapshotWY start");

        int measuredWidth = webView.getMeasuredWidth();

        int contentWidth = webView.getContentWidth();
        int contentHeight = webView.getContentHeight();

        Log.d("snapshotWY", "snapshotWY start measuredWidth=" + measuredWidth + ", contentWidth=" + contentWidth + ", contentHeight=" + contentHeight);

        if (measuredWidth > 0 && contentWidth > 0 && contentHeight > 0) {
            // Example: measured width 1080, content 540x2000 gives a scale of 2.0 and a 1080x4000
            // ARGB_8888 bitmap, which is 4 bytes per pixel.
            float scale = measuredWidth * 1.0f / contentWidth;

            int width = measuredWidth;
            int height = (int) (scale * contentHeight);

            Log.d("snapshotWY", "snapshotWY start targetWidth=" + width + ", targetHeight=" + height + ", scaleRatio=" + scale);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            if (null == bitmap) {
                return null;
            }
            Canvas canvas = new Canvas(bitmap);

            // The canvas is scaled so content coordinates drawn by the extension fill the target
            // bitmap.
            canvas.scale(scale, scale);

            Log.d("snapshotWY", "snapshotWY snapshotWholePage scaleRatio=" + scale);
            if (webView.getX5WebViewExtension() != null) {
                webView.getX5WebViewExtension().snapshotWholePage(canvas, false, false);
                Log.d("snapshotWY", "snapshotWY Finish");
                return bitmap;
            }

        }
        return null;
    }
}
