/*
 * When an image fails to load in PhotoDialogFragment, logs the URL, shows a load-failure toast and
 * calls disableConfirm on the fragment.
 */
package com.tencent.k12.module.camera;

import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.module.imageloader.callback.ILoadingFailed;

class LoadingFailedListener implements ILoadingFailed
{
    final PhotoDialogFragment fragment;

    LoadingFailedListener(PhotoDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingFailed(String url, View view, Exception reason)
    {
        CameraLog.e("PhotoDialogFragment", "loadImage, onLoadingFailed, image url: %s", url);

        MiscUtils.showShortToast(R.string.camera_load_image_fail);

        fragment.disableConfirm();
    }
}
