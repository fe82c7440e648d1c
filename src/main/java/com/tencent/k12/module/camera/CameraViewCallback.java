/*
 * Bridges camera view events to CameraActivity. Opening the camera switches the display
 * orientation detector on and closing it switches the detector off. An error shows a toast and
 * closes the camera, and a taken picture is handed to PhotoSaveHelper.
 */
package com.tencent.k12.module.camera;

import com.google.android.cameraview.CameraView;
import com.tencent.k12.R;
import com.tencent.k12.common.utils.MiscUtils;

class CameraViewCallback extends CameraView.Callback
{
    final CameraActivity activity;

    CameraViewCallback(CameraActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCameraOpened(CameraView cameraView)
    {
        CameraLog.d("CameraActivity", "CameraView.Callback, onCameraOpened");
        activity.enableDisplayOrientationDetector();
    }

    @Override
    public void onCameraClosed(CameraView view)
    {
        CameraLog.d("CameraActivity", "CameraView.Callback, onCameraClosed");
        activity.disableDisplayOrientationDetector();
    }

    @Override
    public void onCameraError(CameraView view)
    {
        CameraLog.d("CameraActivity", "CameraView.Callback, onCameraError");
        MiscUtils.showShortToast(R.string.camera_error);
        activity.onCameraClose();
    }

    @Override
    public void onPictureTaken(CameraView cameraView, final byte[] data)
    {
        CameraLog.d("CameraActivity", "CameraView.Callback, onPictureTaken, image data size: " + (data != null ? data.length : 0));

        // The activity's display orientation is read at capture time. A null data array is passed
        // on to the save helper as it is, and PhotoSaveCallback takes over once saving ends.
        PhotoSaveHelper.savePhotoByData(data, new PhotoSaveCallback(this), activity.mDisplayOrientation);
    }
}
