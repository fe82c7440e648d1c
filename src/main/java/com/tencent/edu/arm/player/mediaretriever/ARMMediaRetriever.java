/*
 * Wraps a native frame retriever that is reached through a pointer handle. The constructor creates
 * the native object. A data source is then set either by URL or by a duplicated file descriptor
 * passed as a "pipe:" URL. Frames come back as JPEG bytes, are decoded to a Bitmap, and are
 * rotated by the stream's rotation. release frees the native side, closes the duplicated
 * descriptor and zeroes the handle. After that, setDataSource, getFrameByTime, getRotation and
 * release only log and return early.
 */
package com.tencent.edu.arm.player.mediaretriever;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.ParcelFileDescriptor;

import com.tencent.edu.arm.common.log.ARMLog;
import com.tencent.edu.arm.player.util.IoUtil;

import java.io.Closeable;
import java.io.FileDescriptor;

public class ARMMediaRetriever {

    private static final String TAG = "ARMMediaRetriever";

    /**
     * Handle to the native object; zero means it was never created or has already been released.
     */
    private long mNativePtr;

    /**
     * Duplicated descriptor owned by this object and closed in release.
     */
    private Closeable mCloseableDataSource;

    public ARMMediaRetriever() {
        mNativePtr = _nativeCreate();
    }

    public int setDataSource(String url) {
        if (mNativePtr == 0) {
            ARMLog.e(TAG, "setDataSource but mNativePtr == 0");
            return -12;
        }
        ARMLog.i(TAG, "setDataSource:%s", url);
        return _setDataSource(mNativePtr, url);
    }

    public int setDataSourceFd(FileDescriptor fd) {
        try {
            // dup gives an independent descriptor, so the caller may close fd while the native
            // side still reads through pfd.
            ParcelFileDescriptor pfd = ParcelFileDescriptor.dup(fd);
            mCloseableDataSource = pfd;
            // The native layer receives the descriptor number inside a URL, e.g. descriptor 57
            // becomes "pipe:57".
            String url = String.format("pipe:%d", pfd.getFd());
            return _setDataSource(mNativePtr, url);
        } catch (Exception e) {
            ARMLog.e(TAG, "setDataSourceFd fail", e);
            return -13;
        }
    }

    public Bitmap getFrameByTime(long us) {
        if (mNativePtr == 0) {
            ARMLog.e(TAG, "getFrameByTime but mNativePtr == 0");
            return null;
        }
        ARMLog.i(TAG, "getFrameByTime:%s", us);
        byte[] jpgData = _getFrameByTime(mNativePtr, us);
        Bitmap bitmap = null;
        if (jpgData != null && jpgData.length != 0) {
            bitmap = BitmapFactory.decodeByteArray(jpgData, 0, jpgData.length);
        }
        // The angle is shifted into range, so -90 becomes 270 and 450 becomes 90; a result within
        // 0.001 of 0 or 360 returns the bitmap unrotated.
        double rotationTmp = getRotation();
        rotationTmp = (rotationTmp + 360) % 360;
        if (Math.abs(rotationTmp) < 0.001
                || Math.abs(rotationTmp - 360.00) < 0.001) {
            return bitmap;
        }
        return rotateBitmap(bitmap, (float) rotationTmp);
    }

    private Bitmap rotateBitmap(Bitmap bitmap, float angel) {
        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Rotates about the origin with filtering off; createBitmap sizes the output to the
        // rotated bounds, so a 90-degree turn swaps width and height.
        Matrix m = new Matrix();
        m.setRotate(angel);

        // createBitmap may hand back the source itself; only recycle a distinct source
        Bitmap rotatedBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, false);
        if (!rotatedBmp.equals(bitmap)) {
            bitmap.recycle();
        }
        return rotatedBmp;
    }

    public double getRotation() {
        if (mNativePtr == 0) {
            ARMLog.e(TAG, "getRotation but mNativePtr == 0");
            return 0;
        }
        ARMLog.i(TAG, "getRotation");
        return _getRotation(mNativePtr);
    }

    public void release() {
        if (mNativePtr == 0) {
            ARMLog.e(TAG, "release but mNativePtr == 0");
            return;
        }
        ARMLog.i(TAG, "release");
        _release(mNativePtr);
        IoUtil.close(mCloseableDataSource);
        // Zeroing the handle makes a second release only log.
        mNativePtr = 0L;
    }

    private native long _nativeCreate();

    private native void _release(long mNativePtr);

    private native int _setDataSource(long mNativePtr, String url);

    private native byte[] _getFrameByTime(long mNativePtr, long us);

    private native double _getRotation(long mNativePtr);
}
