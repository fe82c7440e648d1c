/*
 * Asks a server whether an app update is available, by one of two routes. checkUpdateFromWns sends
 * a protobuf CheckAppUpdate request with the OS release and device model. checkUpdateFromCloud
 * POSTs a config request as a form to the config URL through a shared OkHttp client. Both return
 * at once and pass this manager and the caller's listener to a callback object that delivers the
 * result later.
 */
package com.tencent.k12.module.appupdate;

import com.tencent.edu.okhttp.NetExceptionHandlerInterceptor;
import com.tencent.k12.common.utils.DeviceInfo;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.protocol.PBMsgHelper;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.configcheck.ConfigRequest;
import com.tencent.k12.module.configcheck.ConfigResponse;
import com.tencent.k12.module.configcheck.ConfigUrlHelper;
import com.tencent.pbcheckappupdate.PBCheckAppUpdate;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AppUpdateCSMgr {

    private static final String TAG = "AppUpdateCSMgr";
    /**
     * Built once in the constructor and reused by every cloud check.
     */
    private OkHttpClient httpClient;

    public AppUpdateCSMgr() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // As a network interceptor it sees each request as actually sent, including redirects and
        // retries, rather than once per call.
        builder.addNetworkInterceptor(new NetExceptionHandlerInterceptor());
        httpClient = builder.build();
    }

    public void checkUpdateFromWns(final IAppCheckUpdateListener listener) {
        LogUtils.i(TAG, "checkUpdateFromWns");
        PBCheckAppUpdate.CheckAppUpdateReq req = new PBCheckAppUpdate.CheckAppUpdateReq();
        req.string_system_version.set(DeviceInfo.getVersionRelease());
        req.string_system_model.set(DeviceInfo.getModel());
        // 从服务端获取更新策略
        new PBMsgHelper<>()
                .getPBData(PBMsgHelper.MsgType.MsgType_EitherAuth, "CheckAppUpdate", req, new UpdateInfoCallback(this, listener));
    }

    /**
     * 功能：从cgi获取更新配置
     */
    public void checkUpdateFromCloud(final IAppCheckUpdateListener listener) {
        LogUtils.i(TAG, "checkUpdateFromCloud");
        ConfigRequest request = new ConfigRequest(1003, 0, null);
        LogUtils.d(TAG, "configRequest =" + request.toString());
        final ConfigResponse configResponse = new ConfigResponse();
        // The request travels as its toString text in a single form field named param.
        FormBody formBody = new FormBody.Builder()
                .add("param", request.toString())
                .build();
        Request httpRequest = new Request.Builder()
                .post(formBody)
                .url(ConfigUrlHelper.getConfigUrl())
                .build();
        // enqueue runs the callback on OkHttp's dispatcher thread, not on the caller's thread.
        httpClient.newCall(httpRequest).enqueue(new CheckUpdateHttpCallback(this, configResponse, listener));
    }

    public interface IAppCheckUpdateListener {

        void onSuccess(int state, String AppDownloadUrl, String version, String versionDescription);

        void onFailed(int errCode, String errMsg);
    }

    final void reportServerless(int config, String checkUpdateFrom) {
        // config is recorded as decimal text in ext1 and the source label in ext2.
        Report.k12Builder().setModuleName("app_update").setAction(Report.Action.JUDGE).setTarget("serverless").setExt1(String.valueOf(config)).setExt2(checkUpdateFrom).submit("edu_app_update");
    }
}
