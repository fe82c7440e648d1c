/*
 * Android bound service that owns one TinyChannel and exposes itself to local clients through
 * TinyBinder. The first onBind calls initTinyChannel, which configures qua, logging, IP handling
 * and environment. It then opens the socket at the URL from selectSocketUrl, which also picks the
 * pull URL, and attaches listeners. Public login, send and reliable-push methods forward to the
 * channel and guard against it being null, as it is before the first bind and after close. Channel
 * callbacks drive the rest: onOpen starts racing, onPush forwards pushes when enabled, and onError
 * uploads the log once.
 */
package com.tencent.k12.module.push.tinypush;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.login2.kickout.K12TinyKickOut;
import com.tencent.k12.kernel.login2.tinylogin.TinyLoginInternal;
import com.tencent.k12.kernel.push.TinyPush;
import com.tencent.k12.kernel.tde.TdeEnvUtil;
import com.tencent.k12.module.log.LogMgr;
import com.tencent.k12.module.personalcenter.setting.SettingUtil;
import com.tencent.k12.module.push.OEDPush.PushSwitchController;
import com.tencent.tiny.TinyChannel;
import com.tencent.tiny.TinyReqListener;
import com.tencent.tiny.base.TinyUidToken;
import com.tencent.tiny.push.TinyPushMessages;
import com.tencent.tiny.push.TinyReliableConstants;
import com.tencent.tinylogin.PbTinyLogin;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public class TinyService extends Service implements TinyChannel.TinyListener {

    private final String TAG = "TinyService";

    /**
     * Created once in onBind; once it exists, later binds no longer run initTinyChannel.
     */
    private TinyBinder binder;
    /**
     * Null until initTinyChannel runs and again after close, which is why each forwarding method
     * checks it first.
     */
    private TinyChannel channel;

    private final int appId = 1000470;

    /**
     * Cached result of getQua; it stays null until getQua is first called.
     */
    private String qua;
    private static final String PROD_SOCKET_URL = "wss://socket.prod.example/tiny/socket.io";
    private static final String TEST_SOCKET_URL = "wss://socket.test.example/tiny/socket.io";
    private static final String PRE_PUB_SOCKET_URL = "wss://socket.prepub.example/tiny/socket.io";

    private static final String PROD_TDE_SOCKET_URL_FORMAT = "wss://%s/_tde_/socket_prod_example/_tde_/tiny/socket.io";
    private static final String TEST_TDE_SOCKET_URL_FORMAT = "wss://%s/_tde_/socket_test_example/_tde_/tiny/socket.io";
    private static final String PRE_PUB_TDE_SOCKET_URL_FORMAT = "wss://%s/_tde_/socket_prepub_example/_tde_/tiny/socket.io";

    private static final String PROD_PULL_URL = "https://pull.prod.example/tiny_base_pull";
    private static final String TEST_PULL_URL = "https://pull.test.example/tiny_base_pull";
    private static final String PROD_TDE_PULL_URL = "https://tde.gateway.example/_tde_/pull_prod_example/_tde_/tiny_base_pull";
    private static final String TEST_TDE_PULL_URL = "https://tde.gateway.example/_tde_/pull_test_example/_tde_/tiny_base_pull";
    /**
     * Replaced by selectSocketUrl during initTinyChannel according to the environment and TDE, and
     * later passed to initReliablePush.
     */
    private String pullUrl = PROD_PULL_URL; // 初始值

    private TinyReport report;

    /**
     * Start time read when initTinyChannel logs how long opening took; nothing in this class
     * assigns it.
     */
    public static long openStartTime;
    /**
     * Set on the first onError so the day's log file is uploaded at most once per service
     * instance.
     */
    private boolean logUploaded = false;

    private TinyChannel.TinyLogger tinyLogger = new TinyLoggerAdapter(this);

    /**
     * Returned from onBind so a client in the same process can reach this service object through
     * getService.
     */
    public class TinyBinder extends Binder {
        public TinyService getService() {
            return TinyService.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.k(TAG, "onBind");
        // Because of this check, repeated binds reuse one binder and one channel. After close the
        // binder is still non-null, so a rebind returns it without creating a new channel.
        if (binder == null) {
            binder = new TinyBinder();
            initTinyChannel();
        }
        return binder;
    }

    /**
     * Builds and opens the channel. The IP transformer and IP list are set on the new channel
     * before open, and the event and report listeners are added only after open returns.
     */
    public void initTinyChannel() {
        channel = new TinyChannel();
        channel.setTimeout(15L);
        // 设置登陆qua
        channel.setAPPQua("AND", "K12", VersionUtils.getVersionName(),
                String.valueOf(VersionUtils.getVersionCode()), "NIL", VersionUtils.getChannelIdFromIni(getApplication()));
        LogUtils.i(TAG, "qua:%s", channel.getAPPQua());

        // 设置log
        TinyChannel.setTinyLogger(tinyLogger);

        // ip列表
        initIpTransformer();
        // Applied only when tinyEnv is 0; in any other environment no IP list is set.
        initIpList();

        // tiny上报文件
        File file = new File("/sdcard/tiny.report");
        // If the report file cannot be created, the error is printed and ignored, and opening
        // continues.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String uin = KernelUtil.getAccountId();
        // Any non-zero tinyEnv gives TEST. tinyEnv 0 gives TEST when TDE is open and PROD
        // otherwise. For example, tinyEnv 2 sets TEST here while selectSocketUrl picks the pre-pub
        // socket URL.
        if (SettingUtil.getTinyEnv() != 0) {
            channel.setEnv(TinyChannel.EnvType.TEST);
        } else {
            if (TdeEnvUtil.isTdeOpen()) {
                channel.setEnv(TinyChannel.EnvType.TEST);
            } else {
                channel.setEnv(TinyChannel.EnvType.PROD);
            }
        }

        // selectSocketUrl also sets the pullUrl field as a side effect. A null account id is
        // replaced by 12345678, while an empty one is passed as it is.
        channel.open(getApplicationContext(), selectSocketUrl(), "", appId, uin == null ? "12345678" : uin,
                VersionUtils.getVersionName(), "/sdcard/111", "");

        channel.addEventListener(this);

        // A new TinyReport is attached after open, and then the login module is initialised.
        initReport();
        TinyLoginInternal.getInstance().init();

        LogUtils.k(TAG, "tiny open cost time %s", System.currentTimeMillis() - openStartTime);
    }

    /**
     * Starts reliable push with roomId, classId and userId in the bundle and the pullUrl chosen
     * during initTinyChannel. If the channel is absent it only logs.
     */
    public void initTinyReliable(String token, String roomId, String classId, String userId, String bizType) {
        if (null == channel) {
            LogUtils.i(TAG, "mTinyChannel has not init");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString(TinyReliableConstants.roomId, roomId);
        bundle.putString(TinyReliableConstants.classId, classId);
        bundle.putString(TinyReliableConstants.uid, userId);

        channel.initReliablePush(pullUrl, bundle);
    }

    public void unInitReliablePush() {
        if (null == channel) {
            LogUtils.i(TAG, "mTinyChannel has not init");
            return;
        }
        channel.unInitReliablePush();
    }

    public void setForbidPush(boolean close) {
        if (null == channel) {
            LogUtils.i(TAG, "mTinyChannel has not init");
            return;
        }
        channel.setForbidPush(close);
    }

    public void setForbidPull(boolean close) {
        if (null == channel) {
            LogUtils.i(TAG, "mTinyChannel has not init");
            return;
        }
        channel.setForbidPull(close);
    }

    /**
     * Each call builds a new TinyReport, whose constructor calls OEDReport.init again, and
     * registers it; close removes the one held in report.
     */
    private void initReport() {
        if (null != channel) {
            report = new TinyReport();
            channel.addTinyReportListener(report);
        }
    }

    @Override
    public void onCreate() {
        LogUtils.k(TAG, "onCreate");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        LogUtils.k(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtils.k(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onOpen() {
        LogUtils.k(TAG, "tinyChannel onOpen");

        // Each onOpen callback starts a race round through CSChannelStrategy.
        CSChannelStrategy.getInstance().Racing();
    }

    @Override
    public void onMessage(long id, String cmd, byte[] data) {
        LogUtils.d(TAG, "tiny channel onMessage seqNo=" + id + " cmd=" + cmd + " data = " + describeData(data));
    }

    @Override
    public void onPush(TinyPushMessages message) {
        LogUtils.d(TAG, "Tiny Service onPush: %s", message);
        // When the push switch disables tiny push, pushes are only logged; otherwise TinyPush
        // handles them.
        if (PushSwitchController.getInstance().isTinyPushEnable()) {
            TinyPush.getInstance().processTinyPush(message);
        } else {
            LogUtils.d(TAG, "isTinyPushEnable: false");
        }
    }


    @Override
    public void onClose() {
        LogUtils.k(TAG, "tiny channel onClose");
    }

    @Override
    public void onError(long id, String cmd, int requestId, int errorCode, String errorMsg, byte[] data) {
        // The error payload bytes are decoded with the platform default charset for logging.
        LogUtils.k(TAG, "onError, seqNo=" + id + " cmd=" + cmd + " errorCode=" + errorCode + " errorMsg=" + errorMsg + " data=" + (data == null ? "null" : new String(data)) + "\n");
        // Only the first error on this instance triggers the upload; later errors are just logged.
        if (!logUploaded) {
            logUploaded = true;
            LogMgr.getInstance().uploadTodayLogFile(null); // 不关心结果
        }
    }

    @Override
    public void onKickOut(int code, String reason) {
        LogUtils.k(TAG, "onKeckOut, code = " + code + "  reason = " + reason);
        K12TinyKickOut.showKickOutDialog(reason);
    }

    private String describeData(byte[] data) {
        if (data == null) {
            return "null";
        }
        return "data.length = " + data.length + "  " + new String(data);
    }


    /**
     * qq 登录
     */
    public long qqConn(String uid, int tokenType, byte[] tokenValue, byte[] gid, TinyReqListener reqListener) {
        if (null == channel) {
            LogUtils.d(TAG, "qqConn, mTinyChannel has not init");
            // Returns -1 when no channel exists. wxConn and thirdPartyConn do the same, while
            // anonymousConn and logout return -111.
            return -1;
        }
        LogUtils.k(TAG, "qqCoon");
        return channel.qqConn(uid, tokenType, tokenValue, gid, reqListener);
    }

    /**
     * 微信登录
     */
    public long wxConn(String uid, byte[] tokenValue, byte[] gid, TinyReqListener reqListener) {
        if (null == channel) {
            LogUtils.d(TAG, "wxConn, mTinyChannel has not init");
            return -1;
        }
        LogUtils.k(TAG, "wxConn, uid = " + uid);
        return channel.wxConn(uid, tokenValue, gid, reqListener);
    }

    /**
     * 第三方登录
     */
    public long thirdPartyConn(String uid, byte[] tokenValue, byte[] gid, TinyReqListener reqListener) {
        if (null == channel) {
            LogUtils.d(TAG, "thirdPartyConn, mTinyChannel has not init");
            return -1;
        }
        LogUtils.k(TAG, "thirdPartyConn, uid = " + uid);
        return channel.thirdPartyConn(uid, tokenValue, gid, reqListener);
    }

    /**
     * 用户更新登陆
     */
    public void updateUidToken(String uid, int tokenType, byte[] tokenValue) {
        if (null == channel) {
            LogUtils.d(TAG, "updateUidToken, mTinyChannel has not init");
            return;
        }
        LogUtils.d(TAG, "updateUidToken : uid = " + uid + " tokenType = " + tokenType);
        channel.updateUidToken(uid, tokenType, tokenValue);
    }

    /**
     * Variant that also passes a separate qqTokenType to the channel.
     */
    public void updateUidToken(String uid, int tokenType, int qqTokenType, byte[] tokenValue) {
        if (null == channel) {
            LogUtils.d(TAG, "updateUidToken, mTinyChannel has not init");
            return;
        }
        LogUtils.d(TAG, "updateUidToken : uid = " + uid + " tokenType = " + tokenType + " qqTokenType = " + qqTokenType);
        channel.updateUidToken(uid, tokenType, qqTokenType, tokenValue);
    }

    /**
     * 获取 uid token
     */
    public TinyUidToken getUidToken() {
        if (null != channel) {
            return channel.getUidToken();
        }
        return null;
    }


    /**
     * 获取全局ID
     */
    public String getGuid() {
        if (null != channel) {
            return channel.getGuid();
        }
        return null;
    }

    /**
     * 匿名连接
     */
    public long anonymousConn(byte[] tokenValue, TinyReqListener reqListener) {
        // Unlike most forwarders, this logs before the null check, and it returns -111 when there
        // is no channel.
        LogUtils.k("TinyService", "anonymousConn");
        if (null != channel) {
            return channel.anonymousConn(tokenValue, reqListener);
        }
        return -111;
    }

    /**
     * 登出
     */
    public long logout(byte[] tokenValue, TinyReqListener reqListener) {
        LogUtils.d(TAG, "logout");
        if (null != channel) {
            return channel.logout(tokenValue, reqListener);
        }
        return -111;
    }

    /**
     * Closes the channel, detaches the report listener and drops the channel. Every later
     * forwarding call then takes its null branch, and because binder is kept, onBind will not
     * rebuild the channel.
     */
    public void close() {
        LogUtils.d(TAG, "close");
        if (null != channel) {
            channel.close();
            channel.removeTinyReportListener(report);
            channel = null;
        }
    }

    public void sendText(String data) {
        if (null == channel) {
            LogUtils.d(TAG, "sendText, mTinyChannel has not init");
            return;
        }
        channel.sendText(data);
        LogUtils.d(TAG, "sendText:" + data);
    }

    public void sendBinary(byte[] data) {
        if (null == channel) {
            LogUtils.d(TAG, "sendBinary, mTinyChannel has not init");
            return;
        }
        channel.sendBinary(data);
        LogUtils.d(TAG, "sendBinary");
    }

    /**
     * Convenience overloads that default traceId to an empty string and the listener to null.
     */
    public long sendMsg(String cmd, byte[] data) {
        return sendMsg(cmd, "", data, null);
    }

    public long sendMsg(String cmd, byte[] data, TinyReqListener reqListener) {
        return sendMsg(cmd, "", data, reqListener);
    }

    public long sendMsg(String cmd, String traceId, byte[] data) {
        return sendMsg(cmd, traceId, data, null);
    }

    /**
     * A failure is reported two ways: the code is returned at once, and a task carrying it with
     * the listener, cmd and data is posted to the UI thread. A missing channel (-1) is checked
     * before null data (-2).
     */
    public long sendMsg(String cmd, String traceId, byte[] data, TinyReqListener reqListener) {
        if (null == channel) {
            LogUtils.d(TAG, "sendBinary, mTinyChannel has not init");
            ThreadMgr.postToUIThread(new TinyNotInitErrorTask(this, reqListener, -1, cmd, data));
            return -1;
        }
        if (null == data) {
            LogUtils.d(TAG, "sendBinary, reqData is null");
            ThreadMgr.postToUIThread(new SendBinaryNullErrorTask(this, reqListener, -2, cmd, data));
            return -2;
        }
        // data.toString prints the array reference, not its bytes.
        LogUtils.d(TAG, "sendMSg, cmd = " + cmd + " , traceId = " + traceId + " reqData= " + data.toString());
        return channel.sendMsg(cmd, traceId, data, reqListener);
    }

    public boolean isConnected() {
        if (null == channel) {
            return false;
        }
        return channel.isConnected();
    }

    private void initIpTransformer() {
        TinyIpTransImpl trans = new TinyIpTransImpl(this);
        channel.setIpTransformer(trans);
    }

    private void initIpList() {

        // Sixteen fixed addresses handed to the channel as its app id IP list.
        String[] ipList = {"203.0.113.1", "203.0.113.2", "203.0.113.3", "203.0.113.4", "203.0.113.5",
                "203.0.113.6", "203.0.113.7", "203.0.113.8", "203.0.113.9", "203.0.113.10", "203.0.113.11", "203.0.113.12",
                "203.0.113.13", "203.0.113.14",
                "203.0.113.15", "203.0.113.16"};

        //仅正式环境设置ip list
        if (SettingUtil.getTinyEnv() != 0) {
            LogUtils.i(TAG, "dev env do not set ip list");
            return;
        }

        channel.setAppIdIpList(Arrays.asList(ipList));
    }

    /**
     * Returns the socket URL and, as a side effect, sets the pullUrl field. tinyEnv 1 selects the
     * test URLs and 2 the pre-pub socket URL. Any value other than 0, 1 or 2 keeps the prod socket
     * URL and leaves the field unchanged. When TDE is open, the field takes the local TDE pull URL
     * and the socket URL is built from the TDE format. Example: tinyEnv 1 with TDE open gives
     * TEST_TDE_PULL_URL and a socket URL from TEST_TDE_SOCKET_URL_FORMAT.
     */
    private String selectSocketUrl() {
        String tinyUrl = PROD_SOCKET_URL; // 默认正式地址
        String tinyUrlFormat = PROD_TDE_SOCKET_URL_FORMAT;
        // This local shadows the field and holds the TDE pull URL; it is written to the field only
        // when TDE is open.
        String pullUrl = PROD_TDE_PULL_URL;
        switch (SettingUtil.getTinyEnv()) {
            case 0:
                tinyUrl = PROD_SOCKET_URL;
                this.pullUrl = PROD_PULL_URL;
                tinyUrlFormat = PROD_TDE_SOCKET_URL_FORMAT;
                pullUrl = PROD_TDE_PULL_URL;
                break;
            case 1:
                tinyUrl = TEST_SOCKET_URL;
                this.pullUrl = TEST_PULL_URL;
                tinyUrlFormat = TEST_TDE_SOCKET_URL_FORMAT;
                pullUrl = TEST_TDE_PULL_URL;
                break;
            // Pre-pub sets the field to the prod pull URL. Because the local is not reassigned
            // here, it also gets the prod TDE pull URL when TDE is open.
            case 2:
                tinyUrl = PRE_PUB_SOCKET_URL;
                this.pullUrl = PROD_PULL_URL;
                tinyUrlFormat = PRE_PUB_TDE_SOCKET_URL_FORMAT;
                break;
        }
        if (TdeEnvUtil.isTdeOpen()) {
            this.pullUrl = pullUrl;
            tinyUrl = TdeEnvUtil.getTinyUrl(tinyUrlFormat);
        }
        LogUtils.i(TAG, "TinyUrl:%s", tinyUrl);
        return tinyUrl;
    }

    /**
     * Caches the channel qua after the first non-empty read. An empty result is stored as an empty
     * string but, being empty, is queried again on the next call.
     */
    public String getQua() {
        if (!TextUtils.isEmpty(qua)) {
            return qua;
        }
        qua = channel.getAPPQua();
        if (TextUtils.isEmpty(qua)) {
            qua = "";
        }
        return qua;
    }

    public TinyChannel getTinyChannel() {
        return channel;
    }

    /**
     * Connects using a login response. uid is the response's uid/uin, uidType is the token type's
     * enum number, tokenType is the QQ token type value, the token is turned into a byte array and
     * gid is empty. Does nothing when the channel is absent.
     */
    public void unifiedConn(PbTinyLogin.LoginResp resp, TinyReqListener listener) {
        if (null == channel) {
            return;
        }

        PbTinyLogin.TinyUserToken tinyUserToken  = resp.getToken();
        String uid = resp.getUidUin();
        int uidType = tinyUserToken.getTokenType().getNumber();
        int tokenType = tinyUserToken.getQqTokenTypeValue();
        byte[] token = tinyUserToken.getToken().toByteArray();
        byte[] gid = "".getBytes();
        channel.unifiedConn( uid, uidType, tokenType,token, gid, listener);
    }
}
