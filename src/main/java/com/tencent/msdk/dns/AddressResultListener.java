package com.tencent.msdk.dns;

/**
 * Receives results of asynchronous address lookups; tag is passed back unchanged.
 */
public interface AddressResultListener {

    /**
     * 返回给MSDKDnsResolver请求方解析结果
     *
     * @param tag 上层调用方透传
     * @param domain 解析域名
     * @param result 该域名的解析结果
     */
    void onResult(String tag, String domain, String result);

}
