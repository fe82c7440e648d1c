/*
 * Acts on an image from a web page. showImageDialog opens a dialog with share, save and QR-code
 * buttons, each bound to a listener that holds the URL, the activity and the dialog, and then
 * starts a background task whose QrcodeCheckCallback receives the loaded image; updateQrcodeView
 * shows or hides the dialog's QR view. downloadImage is the shared load path: data: URLs are
 * base64-decoded in place and other URLs go through EduImageLoader. The decoded bitmap then goes
 * to saveImage, which may write a JPEG under getImagePath before reporting through
 * ImageDownloadListener.
 */
package com.tencent.k12.module.webapi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.k12.common.utils.FileUtils;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.imageloader.EduImageLoader;
import com.tencent.k12.module.share.Share2QQ;
import com.tencent.k12.wxapi.WXOpenApi;
import com.tencent.qbar.QbarUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class WebViewImageHelper {
    private static final String WEIXIN = "weixin";
    private static final String WECHAT = "wechat";
    private static final String TAG = "WebViewImageHelper";

    /**
     * 根据图片url打开分享对话框
     * @param activity
     * @param url
     * @param businessType 对话框样式
     */
    public static boolean handleImage(Activity activity, String url, int businessType) {
        LogUtils.i(TAG, "handleImage, url:%s", url);

        // Any non-empty URL returns true, even when a null activity means no dialog opens.
        if (!TextUtils.isEmpty(url)) {

            showImageDialog(activity, url, businessType);
            return true;
        }

        return false;
    }

    private static void showImageDialog(final Activity activity, String url, int businessType) {
        if (activity == null) {
            return;
        }
        WebViewImageHelperDialog dialog = new WebViewImageHelperDialog(activity);
        // 设置对话框样式
        dialog.setDiaLogStyle(businessType);
        dialog.setClickQQFriendListener(new ShareQqClickListener(url, activity, dialog));
        dialog.setClickWechatFriendListener(new ShareWechatClickListener(url, activity, dialog));
        dialog.setClickSaveImageListener(new SaveImageClickListener(url, activity, dialog));
        dialog.setClickQrcodeListener(new QrcodeClickListener(url, activity, dialog));
        // Listeners are set before show, and the QR task starts after show so that the isShowing
        // check in updateQrcodeView can pass.
        dialog.show();
        DownloadQrcodeTask task = new DownloadQrcodeTask(url, dialog);
        // execute runs doInBackground on a worker thread; no reference to the task is kept.
        task.execute();

    }

    static void dismissDialog(WebViewImageHelperDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    static class DownloadQrcodeTask extends AsyncTask<Void, Void, Void> {

        private String imageUrl;
        WebViewImageHelperDialog dialog;

        public DownloadQrcodeTask(String url, WebViewImageHelperDialog dialog) {
            super();
            this.imageUrl = url;
            this.dialog = dialog;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Loads without saving and hands the result to QrcodeCheckCallback, which holds this
            // task.
            downloadImage(imageUrl, false, new QrcodeCheckCallback(this));
            return null;
        }
        /**
         * 根据识别状态更新对话框
         * @param isSuccess
         * @param dialog
         */
        void updateQrcodeView(boolean isSuccess, WebViewImageHelperDialog dialog) {
            // Does nothing once the dialog is closed, so a result that arrives after dismissal is
            // ignored.
            if (dialog != null && dialog.isShowing()) {
                if (isSuccess) {
                    dialog.showQrcodeView();
                } else {
                    dialog.hideQrcodeView();
                }
            }
        }
    }

    static void extractAndOpenQrcode(Bitmap bitmap, Activity activity) {
        // Hands the bitmap to QbarUtils, and the outcome goes to QrcodeExtractListener.
        QbarUtils.getInstance().extractQrcode(bitmap, new QrcodeExtractListener());
    }

    static void shareImageToWechat(Activity activity, Bitmap bitmap) {
        // Returns quietly if either argument is null; every call creates a new WXOpenApi and
        // initialises it with the activity.
        if (activity == null || bitmap == null) {
            return;
        }
        WXOpenApi wechatApi = new WXOpenApi();
        wechatApi.initWXApi(activity);
        wechatApi.shareImageToWXFriend(activity, bitmap);
    }

    static void shareImageToQQ(String url, Activity activity) {
        // Passes the URL itself rather than a downloaded bitmap.
        Share2QQ.shareImage2QQFriend(activity, url, new ShareQqResultListener(), false);
    }

    static void downloadImage(final String url, final boolean isSave, ImageDownloadListener listener) {
        LogUtils.i(TAG, "downloadImage, url: %s, save: %s", url, isSave);
        // url must be non-null. A data: URL is split on commas and pair[1] is base64-decoded, so
        // for data:image/png;base64,XYZ the part XYZ is decoded. Any exception, such as one from a
        // missing comma or bad base64, reports failure.
        if (url.startsWith("data:")) {
            try {
                String[] pair = url.split(",");
                byte[] bytes = Base64.decode(pair[1], Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                saveImage(url, isSave, listener, bitmap);
            } catch (Exception e) {
                LogUtils.e(TAG, "downloadImage, convert base64 image to bitmap fail", e);
                notifyDownloadFail(listener);
            }
        } else {
            // Other URLs are loaded by EduImageLoader with separate failure, completion and cancel
            // callbacks, each holding the listener.
            EduImageLoader.getInstance().load(url)
                    .loadingFailed(new ImageLoadFailedCallback(listener))
                    .loadingComplete(new ImageLoadCompleteCallback(url, isSave, listener))
                    .loadingCancelled(new ImageLoadingCancelledListener(listener))
                    .getImage();
        }
    }

    static void notifyDownloadFail(ImageDownloadListener listener) {
        // With a null listener the failure is neither logged nor reported.
        if (listener != null) {
            LogUtils.e(TAG, "downloadImageFail, load image fail");
            listener.onFail();
        }
    }

    static void saveImage(String url, boolean isSave, ImageDownloadListener listener, Bitmap bitmap) {
        if (isSave) {
            OutputStream outputStream = null;
            // The file is named after the current time in ms, for example 12345.jpg, and an
            // existing file with that name is deleted first.
            String filename = String.format("%s.jpg", String.valueOf(System.currentTimeMillis()));
            File file = new File(getImagePath(), filename);
            if (file.exists()) {
                file.delete();
            }
            try {
                outputStream = new FileOutputStream(file);
                // Writes a JPEG at quality 90, and the listener gets the bitmap and absolute path
                // only after compress returns. An IOException is only logged, so the listener is
                // told of neither success nor failure.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                if (listener != null) {
                    LogUtils.i(TAG, "downloadImageComplete, success, url: %s, path: %s", url, file.getAbsolutePath());
                    listener.onSuccess(bitmap, file.getAbsolutePath());
                }
            } catch (IOException e) {
                LogUtils.e(TAG, "downloadImageComplete, fail, cannot write to file: " + file, e);
            } finally {
                // The stream is closed whether or not writing failed; an error on close is only
                // logged.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        LogUtils.e(TAG, "downloadImageComplete, fail to close file: " + file, e);
                    }
                }
            }
        } else {
            // When not saving, success is reported with a null path.
            if (listener != null) {
                LogUtils.i(TAG, "downloadImageComplete, success");
                listener.onSuccess(bitmap, null);
            }
        }
    }

    public static String getImagePath() {
        // Creates the images folder under the storage directory if it does not exist, then returns
        // its path.
        String imagePath = FileUtils.getStorageDirectory() + "/images";
        File imageDir = new File(imagePath);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        return imagePath;
    }

    /**
     * Callback for downloadImage: onSuccess gets the bitmap plus the saved path, or null when
     * nothing was saved, and onFail is called by notifyDownloadFail.
     */
    interface ImageDownloadListener {
        void onSuccess(Bitmap bitmap, String filename);
        void onFail();
    }
}
