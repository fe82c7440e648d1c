/*
 * Sends one config query to the server and hands the result to a caller callback. A single OkHttp
 * client is built in the constructor and reused for every request: it resolves hosts through
 * ConfigDnsResolver, follows redirects, retries on connection failure, and waits up to 60 s for
 * each of connect, read and write. request returns at once, and ConfigResponseCallback later fills
 * the response, notifies the caller and then calls reportResult.
 */
package com.tencent.k12.module.configcheck;

import com.tencent.edu.okhttp.NetExceptionHandlerInterceptor;
import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.kernel.report.Report;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ConfigCheckCSMgr extends AppMgrBase {

    private static final String logTag = "ConfigCheckCSMgr";

    private OkHttpClient httpClient;

    public static ConfigCheckCSMgr getInstance()
    {
        return getAppCore().getAppMgr(ConfigCheckCSMgr.class);
    }

    @Override
    protected void onTerminate() {

    }

    public ConfigCheckCSMgr() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addNetworkInterceptor(new NetExceptionHandlerInterceptor());
        httpClient = builder.dns(new ConfigDnsResolver(this))
                .followRedirects(true)
                .readTimeout(60000, TimeUnit.MILLISECONDS)
                .connectTimeout(60000, TimeUnit.MILLISECONDS)
                .writeTimeout(60000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .build();

    }

    public interface IConfigCheckCSCallback {
        void onResult(ConfigResponse response);
    }

    /**
     * The request's text form is posted as the single form field "param". The call is
     * asynchronous, so onResult later runs on an OkHttp worker thread, not on the caller's thread.
     * A null callback only skips the notification.
     */
    public void request(ConfigRequest request, IConfigCheckCSCallback callback) {
        ConfigResponse response = new ConfigResponse();
        RequestBody formBody = new FormBody.Builder()
                .add("param", request.toString())
                .build();
        final Request req = new Request.Builder()
                .post(formBody)
                .url(ConfigUrlHelper.getConfigUrl())
                .build();

        Call call = httpClient.newCall(req);
        call.enqueue(new ConfigResponseCallback(this, response, callback));
    }

    /**
     * 上报拉取的结果
     */
    final void reportResult(int retCode, String msg) {
        // retCode goes into ext1 as decimal text and msg into ext2. retCode is 0 on success or one
        // of the failure codes set in ConfigResponseCallback.
        Report.k12Builder().setModuleName("config_check").
                setAction(Report.Action.JUDGE).
                setTarget("serverless").
                setExt1(String.valueOf(retCode)).
                setExt2(msg).
                submit("edu_config_update");
    }
}
