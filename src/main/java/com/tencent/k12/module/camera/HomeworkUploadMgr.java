/*
 * Uploads a photo's thumbnail file to a COS bucket in asynchronous steps. uploadPhoto2CosByTag
 * rebuilds the PhotoInfo from a tag, checks the file, builds a fileId and asks CosSignFetcher for
 * a signature, handing SignatureFetchListener this manager, the file and the info. uploadToCos
 * builds a PutObjectRequest from a path and signature and runs it on a worker thread through
 * PutObjectTask. postResult delivers a JSON result through the UI-thread handler.
 */
package com.tencent.k12.module.camera;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.tencent.cos.COSClient;
import com.tencent.cos.COSClientConfig;
import com.tencent.cos.common.COSEndPoint;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.CosSignFetcher;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login.mgr.AccountMgr;

import java.io.File;

import org.json.JSONObject;

public class HomeworkUploadMgr extends AppMgrBase {

    private static final String TAG = "HomeworkUploadMgr";

    private static String cosAppId = "YOUR_COS_APP_ID";
    private static String cosBucket = "homework";
    String cosPathPrefix = "images/";

    COSClient cosClient;

    /**
     * Listener kept for uploads; it holds a reference back to this manager.
     */
    PhotoUploadHelper.PhotoUploadListener uploadListener = new HomeworkUploadListener(this);


    public HomeworkUploadMgr(Context context) {
        COSClientConfig config = new COSClientConfig();
        config.setEndPoint(COSEndPoint.COS_GZ);
        config.setHttpProtocol("https://");
        String name = "k12_android_homework";
        cosClient = new COSClient(context, cosAppId, config, name);
        // The "images/" value set when the field is initialized is overwritten here by the current
        // account id, so upload paths are named after the account.
        String accountId = AccountMgr.getInstance().getCurrentAccountData().getAccountId();
        cosPathPrefix = accountId;
    }

    @Override
    protected void onTerminate() {

    }

    final void postResult(JSONObject jsonObject) {
        // Null results are dropped. Other results are posted to the UI-thread handler, so
        // HomeworkUploadEventTask runs on the main thread.
        if (jsonObject == null) {
            return;
        }
        Handler handler = ThreadMgr.getInstance().getUIThreadHandler();
        handler.post(new HomeworkUploadEventTask(this, jsonObject));
    }

    public boolean uploadPhoto2CosByTag(String tag) {

        PhotoInfo info = PhotoInfo.recreatePhotoInfoByTag(tag);
        if (info == null)
            return false;

        String filePath = info.getThumbnailPath();
        File file = new File(filePath);
        if(!file.exists()){
            LogUtils.i(TAG, "上传文件不存在");
            return false;
        }

        String cosBucket = this.cosBucket;

        String cosPath = cosPathPrefix;

        // For example, app id 123, bucket homework and account 456 give "/123/homework/456".
        String fileId = String.format("/%s/%s/%s", cosAppId, cosBucket, cosPath);
        Log.i(TAG, "fileId:" + fileId);

        CosSignFetcher.getSignature(cosBucket, fileId, new SignatureFetchListener(this, file, info));
        // true only means the signature request was started; the outcome of the upload arrives
        // later through the listeners.
        return true;
    }

    final void uploadToCos(String cosPath, PhotoInfo info, String authSign, PhotoUploadHelper.PhotoUploadListener listener) {

        if(listener == null){
            Log.i(TAG, "callback is null");
            return;
        }

        Log.i(TAG, "cosPath:" + cosPath + "filePath:" + info.getThumbnailPath());

        PutObjectRequest request = new PutObjectRequest();
        request.setBucket(cosBucket);
        request.setCosPath(cosPath);
        request.setSrcPath(info.getThumbnailPath());
        request.setSign(authSign);
        request.setInsertOnly("0");

        // CosUploadListener receives the caller's listener and the PhotoInfo so it can report back
        // for that photo.
        request.setListener(new CosUploadListener(this, listener, info));

        // The put runs off the main thread through ThreadMgr.
        ThreadMgr.postToSubThread(new PutObjectTask(this, request));
    }
}
