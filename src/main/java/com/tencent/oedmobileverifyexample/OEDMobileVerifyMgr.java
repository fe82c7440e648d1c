/*
 * Singleton entry point that holds integration settings and offers the local phone-number lookup
 * delegated to OEDMobileVerify, plus sending an SMS or voice verification code by POSTing JSON to
 * the configured host. initVerifyMobile must run first: it stores the OEDMobileInitInfo, builds
 * the send-code URL from host, and initializes HttpDNS once, which sets the static inited flag.
 * Later calls check inited and initInfo and report -2 or -4 through the matching
 * handleOEDMobileFailInfo overload instead of throwing.
 */
package com.tencent.oedmobileverifyexample;

import android.content.Context;

import com.tencent.oedmobileverifyexample.log.MVLog;
import com.tencent.oedmobileverifyexample.net.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OEDMobileVerifyMgr {
    private static final String TAG = "OEDMobileVerifyMgr";
    private static final int ERROR_CODE_INVALID_PARAM = -1;        // 参数非法错误
    private static final int ERROR_CODE_NOT_INITED = -2;          // 未初始化
    private static final int ERROR_CODE_UNKNOWN = -3;
    private static final int ERROR_CODE_INIT_INFO_NULL = -4;

    public static final int VERSION_CODE = 539206;

    private static final int TYPE_VOICE = 0;
    private static final int TYPE_TEXT = 1;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    static volatile OEDMobileVerifyMgr instance;

    /**
     * Static and set only by initHttpDnsOnce, never cleared, so initialization takes effect once
     * per process.
     */
    private static boolean inited = false;

    private String verifyCodeUrl = "/cgi-proxy/mobile/send_verify_code";

    private OEDMobileInitInfo initInfo;

    public static class OEDMobileInitInfo{
        public String host; // 接入域名host
        public String appId; // 接入商应用id
        public int bizId; // 业务id
        public String deviceNo; // 设备号
        public String additional; // 扩展字段，选填
        /**
         * dnsId, dnsKey and dnsToken go to initHttpDns as its bizId, accountId and secretKey
         * arguments, in that order.
         */
        public String dnsId;
        public String dnsKey;
        public String dnsToken;
        public boolean dnsEnabled = false; // 是否需要开启httpdns校验
        /**
         * Passed to initHttpDns as its netTimeoutMills argument.
         */
        public int dnsTtl; // httpdns 超时时间 毫秒
    }

    public interface VerifyCallback {
        /**
         * 验证回调
         * 非 success 为验证失败，失败原因查看 OEDMobileVerifyRsp。
         * @param rsp 结果
         */
        void onVerifyProcess(OEDMobileVerifyRsp rsp );
    }

    /**
     * 验证结果
     */
    public static class OEDMobileVerifyRsp extends OEDMobileVerify.OEDMobileBaseRsp{
        // 号码验证业务跟踪流水号
        public String requestId = "";

        // 验证结果描述
        public String detail = "";
        
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the inner check stops two racing threads from each creating one.
     */
    public static OEDMobileVerifyMgr getInstance() {
        if (instance == null) {
            synchronized (OEDMobileVerifyMgr.class) {
                if (instance == null) {
                    instance = new OEDMobileVerifyMgr();
                }
            }
        }
        return instance;
    }

    public boolean hasInited() {
        return inited;
    }

    /**
     * Writes to the singleton rather than to this instance, which is why getLocalPhoneNumber reads
     * the settings through getInstance().
     */
    private static void setInitInfo(OEDMobileInitInfo initInfo){
        OEDMobileVerifyMgr.getInstance().initInfo = initInfo;
    }

    /**
     * 设置接入基本信息，触发HttpDns初始化
     * @param context 上下文
     * @param initInfo 初始化鉴权业务信息
     */
    public void initVerifyMobile(Context context, OEDMobileInitInfo initInfo) {
        // A null initInfo is ignored silently, so inited stays false and later calls fail with
        // not-initialized.
        if (initInfo == null){
            return;
        }
        // 避免重复初始化
        if (inited) {
            return;
        }
        setInitInfo(initInfo);
        this.verifyCodeUrl = "https://" + initInfo.host + "/cgi-proxy/mobile/send_verify_code";
        initHttpDnsOnce(context,initInfo.dnsId,initInfo.dnsKey,initInfo.dnsToken,initInfo.dnsEnabled,initInfo.dnsTtl);

    }

    /*
     * 无需验证码，获取本机号码
     */
    public void getLocalPhoneNumber(Context context, OEDMobileVerify.GetLocalPhoneNumberCallback callback){
        // inited is checked before initInfo, so an uninitialized caller gets -2 here.
        if (!inited) {
            handleOEDMobileFailInfo(ERROR_CODE_NOT_INITED, "not init sdk", callback);
            return;
        }

        if (initInfo == null){
            MVLog.e(TAG,"oedMobileInitInfo == null");
            handleOEDMobileFailInfo(ERROR_CODE_INIT_INFO_NULL, "oedMobileInitInfo == null", callback);
            return;
        }

        OEDMobileVerify.verifyMobile(context,
                getInstance().initInfo.bizId,
                getInstance().initInfo.deviceNo,
                getInstance().initInfo.additional,
                callback);
    }

    /**
     * 请求 短信验证码 发送
     * @param scene 验证业务场景
     * @param nationCode 国际电话区号 例如 +86
     * @param phoneNumber 接入商用户输入的手机号，以明文传输
     * @param callback VerifyCallback，失败原因查看 OEDMobileVerifyRsp。
     */
    public void requireSmsVerify(String scene, String nationCode, String phoneNumber, VerifyCallback callback){
        // 判空
        if (initInfo == null){
            MVLog.e(TAG,"oedMobileInitInfo == null");
            handleOEDMobileFailInfo(ERROR_CODE_INIT_INFO_NULL, "oedMobileInitInfo == null", callback);
            return;
        }
        // inited is checked only later, in postVerifyRequest. Because initInfo is set only by
        // initVerifyMobile, an uninitialized caller gets -4 here rather than -2.
        Map param = buildVerifyParams(initInfo.appId,TYPE_TEXT,scene,nationCode,phoneNumber);
        postVerifyRequest(param,callback);
    }

    /**
     * 请求 语音验证码 发送
     * @param scene 验证业务场景
     * @param nationCode 国际电话区号 例如 +86
     * @param phoneNumber 接入商用户输入的手机号，以明文传输
     * @param callback VerifyCallback，失败原因查看 OEDMobileVerifyRsp。
     */
    public void requireVoiceVerify(String scene, String nationCode, String phoneNumber, VerifyCallback callback){
        // 判空
        if (initInfo == null){
            MVLog.e(TAG,"oedMobileInitInfo == null");
            handleOEDMobileFailInfo(ERROR_CODE_INIT_INFO_NULL, "oedMobileInitInfo == null", callback);
            return;
        }
        Map param = buildVerifyParams(initInfo.appId,TYPE_VOICE,scene,nationCode,phoneNumber);
        postVerifyRequest(param,callback);
    }

    /**
     * The map is serialized to a JSON body. The response goes to VerifyResponseCallback together
     * with this manager and the original parameters.
     */
    private void postVerifyRequest(Map param, VerifyCallback callback) {
        if (!inited) {
            handleOEDMobileFailInfo(ERROR_CODE_NOT_INITED, "not init sdk", callback);
            return;
        }

        JSONObject jsonObject = new JSONObject(param);
        OkHttpUtils.getInstance().httpPost(verifyCodeUrl, jsonObject.toString(),new VerifyResponseCallback(this,callback,param));
    }

    /**
     * inited is set only after initHttpDns returns. If that call throws, initInfo and
     * verifyCodeUrl are already stored while inited stays false.
     */
    private void initHttpDnsOnce(Context context,String dnsId, String dnsKey, String dnsToken, boolean dnsEnabled, int dnsTtl) {
        if (inited) return;


        OEDMobileVerify.initHttpDns(context,dnsId,dnsKey,dnsToken,true,dnsTtl);
        inited = true;

    }



    /**
     * Any codeType other than TYPE_TEXT yields "voice", so requireSmsVerify sends code_type "text"
     * and requireVoiceVerify sends "voice".
     */
    private Map buildVerifyParams(String appId,int codeType,String scene, String nationCode, String number) {

        Map map = new HashMap();

        map.put("app_id", appId);
        map.put("scene", scene);
        map.put("nation_code", nationCode);
        map.put("phone_number", number);
        map.put("platform", "android");

        if (codeType == TYPE_TEXT) {
            map.put("code_type", "text");
        } else {
            map.put("code_type", "voice");
        }

        // 手机号未加密
        map.put("is_phone_encrypted", "false");

        return map;
    }



    /**
     * Sets only resultCode and resultMessage; requestId and detail stay empty, and errorCode stays
     * 0.
     */
    public void handleOEDMobileFailInfo(int errorCode, String errorMessage, VerifyCallback callback){
        if (callback == null) return;
        OEDMobileVerifyRsp oedMobileVerifyRsp = new OEDMobileVerifyRsp();
        oedMobileVerifyRsp.resultCode = errorCode;
        oedMobileVerifyRsp.resultMessage = errorMessage;
        callback.onVerifyProcess(oedMobileVerifyRsp);
    }

    /**
     * 取号流程的错误回调
     */
    public void handleOEDMobileFailInfo(int errorCode, String errorMessage, OEDMobileVerify.GetLocalPhoneNumberCallback callback){
        // Unlike OEDMobileVerify.handleOEDMobileBizFailInfo, this sets only resultCode and
        // resultMessage, leaving errorCode 0 and errorMessage empty.
        if (callback == null) return;
        OEDMobileVerify.OEDMobileInfo oedMobileVerifyRsp = new OEDMobileVerify.OEDMobileInfo();
        oedMobileVerifyRsp.resultCode = errorCode;
        oedMobileVerifyRsp.resultMessage = errorMessage;
        callback.onVerifyLocalPhoneNumber(oedMobileVerifyRsp);
    }


}
