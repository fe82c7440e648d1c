/*
 * Gathers the fields of one config query. The caller supplies biz, version and data; the account,
 * app version, OS, device and debug values are read from platform helpers at construction.
 * toString renders every field as JSON-shaped text, which ConfigCheckCSMgr sends as the "param"
 * form field. The setters let a caller override any collected value before sending.
 */
package com.tencent.k12.module.configcheck;

import android.os.Build;

import com.tencent.k12.common.utils.DeviceInfo;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.kernel.KernelConfig;
import com.tencent.k12.kernel.KernelUtil;

import java.io.Serializable;

/**
 * 拉取request的结构说明
 */
public class ConfigRequest implements Serializable {

    private static final long serialVersionUID = 2L;
    /**
     * 客户端的需求类型
     */
    private int biz;

    /**
     * 当前配置版本号
     */
    private int version;

    /**
     * 手机端平台, 1=android
     */
    private int platform;

    /**
     * 用户帐号
     */
    private long uin;

    /**
     * App代码版本号
     */
    private int pVer;

    /**
     * Android版本号
     */
    private String osVer;

    /**
     * Android Release
     */
    private String osRelease;

    /**
     * 手机品牌
     */
    private String osBrand;

    /**
     * 手机型号
     */
    private String osModel;

    /**
     * 附加参数
     */
    private String data;

    /**
     * 调试环境还是线上环境
     */
    private int debug;

    /**
     * The account id is parsed as a long. If reading or parsing throws, for example on a
     * non-numeric id, uin falls back to 999 so the request can still be built.
     */
    public ConfigRequest(int biz, int version, String data) {
        this.biz = biz;
        this.data = data;
        this.version = version;
        // Fixed at 1, the value the field doc gives for Android.
        platform = 1;
        try {
            String uinstr = KernelUtil.getAccountId();
            uin = Long.parseLong(uinstr);

        } catch (Exception e) {
            uin = 999;
        }
        pVer = VersionUtils.getVersionCode();
        // osVer holds the numeric SDK level as text, for example "29", while osRelease holds
        // whatever DeviceInfo.getVersionRelease returns.
        osVer = String.valueOf(Build.VERSION.SDK_INT);
        osRelease = DeviceInfo.getVersionRelease();
        osBrand = DeviceInfo.getBrand();
        osModel = DeviceInfo.getModel();
        // This is the same value ConfigUrlHelper checks when choosing between the debug and
        // release URLs.
        debug = KernelConfig.DebugConfig.p;
    }


    public int getBiz() {
        return biz;
    }

    public void setBiz(int biz) {
        this.biz = biz;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public long getUin() {
        return uin;
    }

    public void setUin(long uin) {
        this.uin = uin;
    }

    public int getPVer() {
        return pVer;
    }

    public void setPVer(int pVer) {
        this.pVer = pVer;
    }

    public String getOsVer() {
        return osVer;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public String getOsRelease() {
        return osRelease;
    }

    public void setOsRelease(String osRelease) {
        this.osRelease = osRelease;
    }

    public String getOsModel() {
        return osModel;
    }

    public void setOsModel(String osModel) {
        this.osModel = osModel;
    }

    public String getOsBrand() {
        return osBrand;
    }

    public void setOsBrand(String osBrand) {
        this.osBrand = osBrand;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDebug(int debug) {
        this.debug = debug;
    }

    public int getDebug() {
        return this.debug;
    }

    @Override
    public String toString() {
        // String fields are wrapped in quotes but numbers are not, except debug, which appears as
        // a quoted number. data is inserted unchanged between quotes. Example: biz 3 and version 0
        // start the text as {"biz":3, "version":0, "platform":1, ...}.
        return String.format("{\"biz\":%d, \"version\":%d, \"platform\":%d, \"uin\":%d, " +
                "\"pVer\":%d, \"osVer\":\"%s\", \"osRelease\":\"%s\", \"osBrand\":\"%s\", " +
                "\"osModel\":\"%s\", \"data\":\"%s\", \"debug\":\"%d\"}",
                this.biz, this.version, this.platform, this.uin, this.pVer, this.osVer,
                this.osRelease, this.osBrand, this.osModel,
                this.data, this.debug);
    }
}
