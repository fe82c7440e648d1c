/*
 * Saves avatar bitmaps into the device gallery and uploads avatar files to a COS bucket through
 * one shared client. An upload has three steps: uploadAvatar names the file and asks
 * CosSignFetcher for a signature, AvatarSignListener passes the signature to uploadToCos, and
 * PutObjectTask sends the request on a worker thread. AvatarUploadListener then reports the
 * outcome, and results reach the caller through IUploadAvatarCallback.onUploadFinished.
 */
package com.tencent.k12.module.album.Helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.cos.COSClient;
import com.tencent.cos.COSClientConfig;
import com.tencent.cos.common.COSEndPoint;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.CosSignFetcher;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.MiscUtils;
import com.tencent.k12.common.utils.PhotoSaveTool;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.login.mgr.AccountMgr;

import java.io.File;

public class AvatarSaveMgr extends AppMgrBase {
    private static final String TAG = "ImageCos";


    COSClient cosClient;
    private static final String APP_ID = "YOUR_COS_APP_ID";
    private static final String BUCKET = "avatar";
    private static final String APP_NAME = "k12_android_avatar";

    private static AvatarSaveMgr instance;
    /**
     * Lazily builds the single instance and gives the COS client the application context, not an
     * activity.
     */
    public static AvatarSaveMgr getsInstance() {
        if (instance == null) {
            instance = new AvatarSaveMgr(AppRunTime.getInstance().getApplication());
        }
        return instance;
    }


    private AvatarSaveMgr(Context context) {
        // The client talks to the COS_GZ endpoint over HTTPS and retries a failed request up to
        // three times.
        COSClientConfig config = new COSClientConfig();
        config.setEndPoint(COSEndPoint.COS_GZ);
        config.setHttpProtocol("https://");
        config.setMaxRetryCount(3);
        cosClient = new COSClient(context, APP_ID, config, APP_NAME);
    }

    /**
     * Returns null when bitmap is null, and an empty string when the MediaStore insert throws or
     * returns no URL. Otherwise it returns the file path resolved from the content URI that
     * MediaStore returned. The image is inserted with an empty title and description.
     */
    public String saveAvatar(Context context, Bitmap bitmap) {
        String filePath = null;
        if (bitmap != null) {
            filePath = "";
            try {
                String resultUrl = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "", "");
                if (!TextUtils.isEmpty(resultUrl)) {
                    File picFile;
                    Uri picUri = Uri.parse(resultUrl);
                    filePath = PhotoSaveTool.getFilePathByContentResolver(context, picUri);
                    picFile = new File(filePath);
                    PhotoSaveTool.addImageGallery(context, picFile);
                }
            } catch (Exception e) {
                filePath = "";
                LogUtils.e(TAG, "saveAvatar failed:%s", e.getMessage());
            }
        } else {
            LogUtils.e(TAG, "Bitmap source is empty!");
        }
        return filePath;
    }


    public void uploadAvatar(final String avatarPath, final IUploadAvatarCallback callback) {
        // callback must be non-null, because a missing file reports -1 and an empty URL at once,
        // before any network work.
        final File file = new File(avatarPath);
        if (!file.exists()) {
            LogUtils.i(TAG, "file not exist");
            callback.onUploadFinished(-1, "");
            return;
        }
        // The seed is the account id, the current millis and a random int from 0 to 9999. It is
        // then MD5-formatted and .jpg is appended, so the stored name is a hash instead of the raw
        // account id, and two uploads in the same millisecond most likely differ.
        String sourceName = AccountMgr.getInstance().getCurrentAccountData().getAccountId()
                + System.currentTimeMillis() + (int) (Math.random() * 10000);
        sourceName = MiscUtils.getFormattedMD5(sourceName.getBytes()) + ".jpg";
        // This /app/bucket path is only logged and sent for signing; uploadToCos uses sourceName
        // itself as the COS path.
        final String cosPath = String.format("/%s/%s/%s", APP_ID, BUCKET, sourceName);
        Log.i(TAG, "fileId:" + cosPath);
        CosSignFetcher.getSignature(BUCKET, cosPath, new AvatarSignListener(this, callback, sourceName, avatarPath));
    }

    /**
     * Called by AvatarSignListener after signing succeeds. It builds the request on the calling
     * thread and leaves the network call to PutObjectTask, whose result reaches callback through
     * AvatarUploadListener.
     */
    final void uploadToCos(String sourceName, String avatarPath, String sign, final IUploadAvatarCallback callback) {
        final String cosPath = sourceName;
        final String filePath = avatarPath;
        Log.i(TAG, "cosPath:" + cosPath +"filePath:"+filePath);
        PutObjectRequest putObjectRequest = new PutObjectRequest();
        putObjectRequest.setBucket(BUCKET);
        putObjectRequest.setCosPath(cosPath);
        putObjectRequest.setSrcPath(filePath);
        putObjectRequest.setSign(sign);
        putObjectRequest.setInsertOnly("0");
        putObjectRequest.setListener(new AvatarUploadListener(this, callback));
        ThreadMgr.postToSubThread(new PutObjectTask(this, putObjectRequest));
    }

    @Override
    protected void onTerminate() {

    }

    public interface IUploadAvatarCallback {
        void onUploadFinished(int resultCode, String url);
    }
}
