/*
 * Keeps one Camera in a static field and manages it for the device-check preview. It opens the
 * camera, picks a fixed frame rate, chooses preview and picture sizes nearest the default
 * dimensions, starts and stops preview, and computes the display orientation. Only one camera may
 * be open at a time: both open methods throw if the field is set, so releaseCamera must run before
 * a reopen, as switchCamera does. The orientation stored by calculateCameraPreviewOrientation
 * takes effect only when a camera is opened. Size selection also writes the chosen size into the
 * public static previewWidth and previewHeight.
 */
package com.tencent.k12.module.devicecheck.Utils;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.tencent.k12.common.utils.Utils;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/*
 * 摄像头工具封装类
 * 1.打开前置摄像头
 * 2.释放摄像头
 * 3.设置预览帧率，尺寸，分辨率
 * 4.重置摄像头方向
 *
 */
public class CameraUtils {
    /**
     * Null until an open method succeeds and again after releaseCamera. startPreviewDisplay throws
     * while it is null, getCurrentSize needs it set, and the other camera helpers do nothing or
     * return null.
     */
    private static Camera camera;
    public static final int DEFAULT_FPS = 30;
    public static final int DEFAULT_WIDTH = Utils.dp2px(156.0F);
    public static final int DEFAULT_HEIGHT = Utils.dp2px(117.0F);
    /**
     * Every calculatePerfectSize call overwrites this. After an open it holds the picture size,
     * because the picture size is chosen after the preview size.
     */
    public static int previewWidth = Utils.dp2px(156.0F);
    public static int previewHeight = Utils.dp2px(117.0F);
    /**
     * Holds the index passed to Camera.open, except after the fallback in openFrontalCamera, where
     * it takes the back-facing constant.
     */
    private static int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * Frame rate scaled by 1000, as the camera API reports it; for example, 30 fps is stored as
     * 30000.
     */
    private static int previewFps;
    private static int previewOrientation = 0;

    // 在摄像头预览界面显示之前，初始化摄像头，并初始化界面大小和设置摄像头方向
    public static void openFrontalCamera(int fps) {
        if (null != camera)
            throw new RuntimeException("camera already initialized!");

        Camera.CameraInfo info = new Camera.CameraInfo();

        // Takes the first camera that reports front facing. If there is none, Camera.open() with
        // no index tries the default back camera; it returns null when the device has no back
        // camera, which leads to the exception below.
        int numCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numCameras; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                camera = Camera.open(i);
                cameraId = i;
                break;
            }
        }
        if (null == camera) {
            camera = Camera.open();
            cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
        }

        if (null == camera) {
            throw new RuntimeException("Unable to open camera");
        }
        Camera.Parameters parameters = camera.getParameters();
        // fps is multiplied by 1000 because camera frame-rate ranges are scaled by 1000.
        previewFps = chooseFixedPreviewFps(parameters, fps * 1000);
        parameters.setRecordingHint(true);
        // The parameters must be applied before the size helpers run. Each helper reads a fresh
        // copy with getParameters, so without this step the frame-rate setting would be lost.
        camera.setParameters(parameters);

        setPreviewSize(camera, DEFAULT_WIDTH, DEFAULT_HEIGHT);
        setPictureSize(camera, DEFAULT_WIDTH, DEFAULT_HEIGHT);
        camera.setDisplayOrientation(previewOrientation);
    }

    /**
     * @param id  摄像头id
     * @param fps 帧率
     */
    public static void openCamera(int id, int fps) {
        if (null != camera)
            throw new RuntimeException("camera already initialized!");
        // Opens exactly the given index with no search for a front camera, then configures it the
        // same way as openFrontalCamera.
        camera = Camera.open(id);
        if (null == camera) {
            throw new RuntimeException("Unable to open camera");
        }
        cameraId = id;
        Camera.Parameters parameters = camera.getParameters();
        previewFps = chooseFixedPreviewFps(parameters, fps * 1000);
        parameters.setRecordingHint(true);
        camera.setParameters(parameters);

        setPreviewSize(camera, DEFAULT_WIDTH, DEFAULT_HEIGHT);
        setPictureSize(camera, DEFAULT_WIDTH, DEFAULT_HEIGHT);
        camera.setDisplayOrientation(previewOrientation);
    }

    public static void openCamera() {
    }

    public static void startPreviewDisplay(SurfaceHolder holder) {
        if (camera == null) {
            throw new IllegalStateException("Camera must be set when start preview");
        }
        try {
            camera.setPreviewDisplay(holder);
            // If setPreviewDisplay throws IOException, the trace is printed and startPreview is
            // skipped.
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Does nothing when id already equals cameraId. Otherwise it releases the camera, reopens it
     * at DEFAULT_FPS and restarts preview on holder.
     */
    public static void switchCamera(int id, SurfaceHolder holder) {
        if (cameraId == id) {
            return;
        } else {
            cameraId = id;
            releaseCamera();
            openCamera(id, DEFAULT_FPS);
            startPreviewDisplay(holder);
        }
    }

    public static void releaseCamera() {
        if (camera != null) {
            // Preview stops before release, and clearing the field lets a later open call proceed
            // without throwing.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public static void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public static void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public static void takePicture(Camera.ShutterCallback shutterCallback,
                                   Camera.PictureCallback rawCallback, Camera.PictureCallback jpegCallback) {
        if (camera != null) {
            camera.takePicture(shutterCallback, rawCallback, jpegCallback);
        }
    }

    // 取系统所支持的最合适的预览尺寸

    public static void setPreviewSize(Camera camera, int width, int height) {
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        // Each setter applies its chosen size with its own setParameters call.
        Camera.Size fitSize = calculatePerfectSize(previewSizes, width, height);
        parameters.setPreviewSize(fitSize.width, fitSize.height);
        camera.setParameters(parameters);
    }

    public static Camera.Size getPreviewSize() {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            return parameters.getPreviewSize();
        }
        return null;
    }

    public static void setPictureSize(Camera camera, int width, int height) {
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        Camera.Size fitSize = calculatePerfectSize(pictureSizes, width, height);
        parameters.setPictureSize(fitSize.width, fitSize.height);
        camera.setParameters(parameters);
    }

    public static Camera.Size getPictureSize() {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            return parameters.getPictureSize();
        }
        return null;
    }

    public static Camera.Size calculatePerfectSize(
            List<Camera.Size> sizes, int expectWidth, int expectHeight) {
        // Sorts the caller's list in place by width and starts from the narrowest size, so sizes
        // must not be empty.
        sortSizesByWidth(sizes);
        Camera.Size result = sizes.get(0);
        // Once a size with the expected width or height has been seen, sizes that match neither
        // are no longer considered.
        boolean widthOrHeight = false; // 判断存在宽或高相等的Size
        // 辗转计算宽高最接近的值
        for (Camera.Size size : sizes) {
            // 如果宽高相等，则直接返回
            if (size.width == expectWidth && size.height == expectHeight) {
                result = size;
                break;
            }
            // 仅仅是宽度相等，计算高度最接近的size
            if (size.width == expectWidth) {
                widthOrHeight = true;
                // Candidates are compared with the current result, which may not share the
                // expected width.
                if (Math.abs(result.height - expectHeight) > Math.abs(size.height - expectHeight)) {
                    result = size;
                }
            }
            // 高度相等，则计算宽度最接近的Size
            else if (size.height == expectHeight) {
                widthOrHeight = true;
                if (Math.abs(result.width - expectWidth) > Math.abs(size.width - expectWidth)) {
                    result = size;
                }
            }
            // 如果之前没有出现过宽或者高相等的情况，则计算宽度和高度都最接近的Size
            else if (!widthOrHeight) {
                // A size replaces result only if it is closer in both width and height. For
                // example, expecting 640x480 over 320x240, 800x600, 1280x720, the second wins (160
                // and 120 off, against 320 and 240), and the third is not closer in width, so
                // 800x600 is returned.
                if (Math.abs(result.width - expectWidth) > Math.abs(size.width - expectWidth)
                        && Math.abs(result.height - expectHeight) > Math.abs(size.height - expectHeight)) {
                    result = size;
                }
            }
        }
        // This side effect happens for preview, picture and getCurrentSize calls alike.
        previewHeight = result.height;
        previewWidth = result.width;
        return result;
    }

    public static Camera.Size getCurrentSize() {
        // Needs an open camera, because camera is used without a null check. It also overwrites
        // previewWidth and previewHeight.
        List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
        return calculatePerfectSize(sizes, DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    private static void sortSizesByWidth(List<Camera.Size> sizes) {
        Collections.sort(sizes, new CameraSizeWidthComparator());
    }

    /**
     * 从支持的列表中选取固定的预览帧率
     *
     */
    public static int chooseFixedPreviewFps(Camera.Parameters parameters, int desiredThousandFps) {
        // A fixed range equal to the request is set on parameters and returned; for example, a
        // request of 30000 matches the entry {30000, 30000}.
        List<int[]> supportedPreviewFpsRanges = parameters.getSupportedPreviewFpsRange();
        for (int[] entry : supportedPreviewFpsRanges) {
            if (entry[0] == entry[1] && entry[0] == desiredThousandFps) {
                parameters.setPreviewFpsRange(entry[0], entry[1]);
                return entry[0];
            }
        }
        int[] tempFps = new int[2];
        // Otherwise nothing is set and the current range is read. A fixed range is returned as it
        // is, and a variable range returns half its maximum, so {15000, 30000} gives 15000.
        parameters.getPreviewFpsRange(tempFps);
        if (tempFps[0] == tempFps[1]) {
            return tempFps[0];
        }
        return tempFps[1] / 2;
    }

    public static int calculateCameraPreviewOrientation(Activity activity) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Reads the camera at cameraId. The result is only stored, and it reaches
        // setDisplayOrientation on the next open.
        Camera.getCameraInfo(cameraId, info);

        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case android.view.Surface.ROTATION_0:
                degrees = 0;
                break;
            case android.view.Surface.ROTATION_90:
                degrees = 90;
                break;
            case android.view.Surface.ROTATION_180:
                degrees = 180;
                break;
            case android.view.Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        int result;
        // Front: (270 + 0) % 360 = 270, mirrored to (360 - 270) % 360 = 90. Back: the +360 keeps
        // the value non-negative before the modulo, so sensor 90 at rotation 90 gives 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {
            // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        previewOrientation = result;
        return result;
    }

    public static int getCameraID() {
        return cameraId;
    }

    public static int getPreviewOrientation() {
        return previewOrientation;
    }

    public static int getCameraPreviewThousandFps() {
        return previewFps;
    }

}
