package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google's CameraView. There is no camera here: start() "opens" it and tells the
 * callbacks, the preview stays blank and takePicture() delivers a blank JPEG of the view's size.
 */
public class CameraView extends FrameLayout {
    public static final int FLASH_OFF = 0;
    public static final int FLASH_TORCH = 2;

    public abstract static class Callback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onCameraError(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }

    private final List<Callback> callbacks = new ArrayList<>();
    private boolean opened;
    private int flash = FLASH_OFF;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public boolean start() {
        opened = true;
        for (Callback c : new ArrayList<>(callbacks)) {
            c.onCameraOpened(this);
        }
        return true;
    }

    public void stop() {
        if (!opened) {
            return;
        }
        opened = false;
        for (Callback c : new ArrayList<>(callbacks)) {
            c.onCameraClosed(this);
        }
    }

    public boolean isCameraOpened() {
        return opened;
    }

    /**
     * The value is only stored, and nothing here reads it.
     */
    public void setFlash(int flash) {
        this.flash = flash;
    }

    /**
     * Returns silently when not opened, where the library throws; otherwise a black JPEG of at
     * least 640x480 (a 0x0 view gives 640x480) goes to the callbacks on the calling thread.
     */
    public void takePicture() {
        if (!opened) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 640), Math.max(getHeight(), 480), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        byte[] data = out.toByteArray();
        for (Callback c : new ArrayList<>(callbacks)) {
            c.onPictureTaken(this, data);
        }
    }
}
