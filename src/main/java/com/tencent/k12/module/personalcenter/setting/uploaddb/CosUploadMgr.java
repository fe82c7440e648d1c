/*
 * Uploads a local file to a COS bucket in two asynchronous steps. uploadFile posts an
 * UploadRunnable to a worker thread, and that runnable asks the server for an upload signature
 * through fetchSignature. The reply passes through SignatureResultCallBack and
 * FetchSignatureListener, which call uploadObject to send a put request. Progress and outcome of
 * that request reach the caller's IUploadLogCallback through CosUploadTaskListener. All uploads
 * from one instance share the COSClient built in the constructor.
 */
package com.tencent.k12.module.personalcenter.setting.uploaddb;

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

public class CosUploadMgr {
    private static final String TAG = "CosUploadMgr";

    /** 目前 bucket 取值为"k12-db" */
    static String bucket = "k12-db";

    private static String appId = "YOUR_COS_APP_ID";

    private COSClient cosClient;

    public CosUploadMgr(Context context) {
        COSClientConfig config = new COSClientConfig();
        // 设置所在区域
        config.setEndPoint(COSEndPoint.COS_GZ);
        config.setHttpProtocol("https://");

        // 传入 appId, config，创建COSClient对象
        cosClient = new COSClient(context, appId, config,"k12_android_db");
    }


    /**
     * Returns at once. The signature request and the upload happen only after ThreadMgr runs the
     * runnable, and results arrive only through callback.
     */
    public void uploadFile(File file, IUploadLogCallback callback) {
        ThreadMgr.postToSubThread(new UploadRunnable(this, file, callback));
    }

    /***
     * 传输文件
     *
     * @param fileName 文件路径名
     * @param cosPlaceName 文件在根目录访问路径
     * @param signatureStr 签名字符串
     */
    final void uploadObject(String fileName, String cosPlaceName, String signatureStr, final IUploadLogCallback callback) {
        PutObjectRequest putObjectRequest = new PutObjectRequest();
        putObjectRequest.setBucket(bucket);
        // cos_path 取值： "/android/" + 帐号id + "/" +  文件名
        putObjectRequest.setCosPath(cosPlaceName);
        // 本地文件路径
        putObjectRequest.setSrcPath(fileName);
        // 传入的签名
        putObjectRequest.setSign(signatureStr);
        putObjectRequest.setInsertOnly("0");
        // 设置回调的监听器，可见IUploadTaskListener接口
        putObjectRequest.setListener(new CosUploadTaskListener(this, callback));
        // 执行cos请求
        cosClient.putObject(putObjectRequest);
    }

    /***
     * 获取签名
     * @param accountId 账号id
     * @param bucket bucket
     * @param bizId 业务（bizId）
     * @param op 操作标记，为 true 时设置 op = 1
     */
    final void fetchSignature(long accountId, String bucket, String bizId, Boolean op, final IFetchSignatureListener listener) {
        PbLogManager.GetSignatureV2Req signatureReq = new PbLogManager.GetSignatureV2Req();

        signatureReq.uin.set(accountId);
        signatureReq.bucket.set(bucket);
        signatureReq.buz_id.set(bizId);
        // When op is false the op field is left unset rather than set to 0. The one call in
        // UploadRunnable passes false.
        if (op) {
            signatureReq.op.set(1L);
        }
        new PBMsgHelper<PbLogManager.GetSignatureV2Rsp>()
                .getPBData(PBMsgHelper.MsgType.MsgType_WithAuth, "GetSignatureV2", signatureReq, new SignatureResultCallBack(this, listener));
    }

    final long getAccountUin() {
        String accountId = KernelUtil.getAccountId();
        // An empty account id falls back to 10000. Otherwise the id is parsed, so "12345" gives
        // 12345, and a non-numeric id throws NumberFormatException.
        return TextUtils.isEmpty(accountId) ? 10000 : Long.parseLong(accountId);
    }

    /**
     * Receives the result code and signature. FetchSignatureListener only goes on to upload when
     * code is 0 and the signature is non-empty.
     */
    public interface IFetchSignatureListener {
        void onFetched(int code, String signature);
    }

    public interface IUploadLogCallback {
        /**
         * 上传进度回调
         * @param current 当前上传数值
         * @param total 上传总数值
         */
        void onProgress(long total, long current);
        /**
         * 上传成功回调
         * @param url 成功返回的路径
         * @功能 成功回调
         */
        void onFinished(String url);

        /***
         * 上传失败回调
         * @param code 错误码
         * @param message 错误描述
         */
        void onFailed(int code, String message);
    }
}
