package com.tencent.k12.module.studygroup.speech;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.cos.COSClient;
import com.tencent.cos.COSClientConfig;
import com.tencent.cos.common.COSEndPoint;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.pblogmanager.PbLogManager;

import java.io.File;

/**
 * Uploads a recorded audio file to COS: UploadSignatureTask fetches a signature for "/android/",
 * then the object is put under "/android/" + uin + "/" + file name.
 */
public class CosUploadMgr {

    /** 语音评测录音所在的 bucket */
    static String bucketName = "k12-audio";

    private static String appId = "YOUR_COS_APP_ID";

    private COSClient cosClient;

    public CosUploadMgr(Context context) {
        COSClientConfig config = new COSClientConfig();
        // 设置所在区域
        config.setEndPoint(COSEndPoint.COS_GZ);
        config.setHttpProtocol("https://");
        cosClient = new COSClient(context, appId, config, "k12_android_audio");
    }

    /**
     * Returns at once; the signature fetch and the upload run on a sub thread.
     */
    public void uploadFile(File file, IUploadLogCallback callback) {
        ThreadMgr.postToSubThread(new UploadSignatureTask(this, callback, file));
    }

    final void uploadObject(String fileName, String cosPath, String signature, IUploadLogCallback callback) {
        PutObjectRequest putObjectRequest = new PutObjectRequest();
        putObjectRequest.setBucket(bucketName);
        putObjectRequest.setCosPath(cosPath);
        putObjectRequest.setSrcPath(fileName);
        putObjectRequest.setSign(signature);
        putObjectRequest.setInsertOnly("0");
        putObjectRequest.setListener(new CosUploadListener(this, callback));
        cosClient.putObject(putObjectRequest);
    }

    /**
     * op true sets op = 1 in the request; SignatureFetchCallback answers the listener once.
     */
    final void fetchSignature(long accountId, String bucket, String bizId, boolean op, IFetchSignatureListener listener) {
        PbLogManager.GetSignatureV2Req signatureReq = new PbLogManager.GetSignatureV2Req();
        signatureReq.uin.set(accountId);
        signatureReq.bucket.set(bucket);
        signatureReq.buz_id.set(bizId);
        if (op) {
            signatureReq.op.set(1L);
        }
        new PBMsgHelper<PbLogManager.GetSignatureV2Req>()
                .getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "GetSignatureV2", signatureReq, new SignatureFetchCallback(this, listener));
    }

    /**
     * Falls back to 10000 when no account id is set.
     */
    final long getAccountUin() {
        String accountId = KernelUtil.getAccountId();
        return TextUtils.isEmpty(accountId) ? 10000 : Long.parseLong(accountId);
    }

    public interface IFetchSignatureListener {
        void onFetched(int code, String signature);
    }

    public interface IUploadLogCallback {
        void onProgress(long complete, long target);

        void onFinished(String url);

        void onFailed(int code, String message);
    }
}
