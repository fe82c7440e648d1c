/*
 * Holds process-wide static download settings (proxy on/off, proxy URL, extra proxy header,
 * multi-download, IP over HttpDNS) and pushes each change into the shared ARMDownload native layer
 * as it is set. Every setter logs the value, stores it in a static field, then forwards the stored
 * value to the matching native call. Getters return only the value last stored here and never read
 * anything back from the native side.
 */
package com.tencent.edu.eduvodsdk.config;

import com.tencent.edu.arm.player.ARMDownload;
import com.tencent.edu.arm.player.ARMLibLoaderMgr;
import com.tencent.edu.utils.EduLog;

public class EduVodConfig {

    private static final String TAG = "EduVodConfig";
    /**
     * Starts as false. The native side gets a value only once setEnableProxy is called, so this
     * default is never sent to ARMDownload by this class.
     */
    private static boolean enableProxy = false;
    /**
     * Stays null until setProxy runs, so getProxy returns null before then.
     */
    private static String   proxy ;
    private static String   proxyExtraHeader ;
    private static boolean enableMultiDownload = false;

    private static boolean enableIPOverHttpDNS = false;


    public static boolean isEnableProxy() {
        return enableProxy;
    }

    /**
     * 启动代理功能
     */
    public static void setEnableProxy(boolean enable) {
        EduLog.i(TAG, "setEnableProxy" + enable);
        enableProxy = enable;
        // Sends the field rather than the argument, so the native layer always gets exactly what
        // getters will report.
        ARMDownload.getInstance().nativeEnableProxy(enableProxy);
    }

    /**
     * 设置代理服务的url
     */
    public static void setProxy(String p) {
        EduLog.i(TAG, "setProxy" + p);
        proxy = p;
        ARMDownload.getInstance().nativeProxy(proxy);
    }

    public static String getProxy() {
        return proxy;
    }

    public static void setProxyExtraHeader(String p) {
        EduLog.i(TAG, "setProxyExtraHeader" + p);
        proxyExtraHeader = p;
        ARMDownload.getInstance().nativeProxyExtraHeader(proxyExtraHeader);
    }

    public static String getProxyExtraHeader() {
        return proxyExtraHeader;
    }


    public static boolean isEnableMultiDownload() {
        return enableMultiDownload;
    }

    public static void setEnableMultiDownload(boolean enable) {
        EduLog.i(TAG, "setEnableMultiDownload" + enable);
        enableMultiDownload = enable;
        ARMDownload.getInstance().nativeEnableMultiDownload(enableMultiDownload);
    }

    /** 是否启动IPOverHttpDNS*/
    public static void setEnableIPOverHttpDNS(boolean enable){
        EduLog.i(TAG, "setEnableIPOverHttpDNS" + enable);
        enableIPOverHttpDNS = enable;
        ARMDownload.getInstance().nativeEnableIPOverHttpDNS(enableIPOverHttpDNS);
    }

    /**
     * Returns the stored flag without consulting ARMDownload.
     */
    public static boolean enableIPOverHttpDns(){
        return enableIPOverHttpDNS;
    }

    /**
     * Passes the callback straight to ARMLibLoaderMgr without logging or storing it, so no getter
     * can return it.
     */
    public static void setLoadSoException(ARMLibLoaderMgr.IOnLoadLibError tcLoaderError) {
            ARMLibLoaderMgr.setLoadSoException(tcLoaderError);
    }
}
