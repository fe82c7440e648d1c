/*
 * Declares the result contracts of the list data cache. IDataCacheResultCallBack receives a
 * ResultParam with string key and cmd for callers of ListDataCacheProxy. ICacheCallback reports
 * raw results from the cache layers with cmd before key. ErrorCode lists the outcomes that both
 * contracts use.
 */
package com.tencent.k12.kernel.listdatacache;

/**
 *功能： 数据缓存结果回调
 */
public class ListDataCacheCallBack {
    /**
     * 功能：PB结构数据信息等 详细描述（实现思路、使用注意点）：
     */
    public static interface IDataCacheResultCallBack {
        /**
         * 功能：   返回客户端结果值和相关的错误码自定义错误码
         */
        public void onCompleted(ErrorCode code, ResultParam param);

        /**
         * This is what ListDataCacheProxy.notifyResult passes to onCompleted; the same code goes
         * both in the first argument and in errorCode here.
         */
        final class ResultParam {
            public String key = null;
            public String cmd = null;
            public byte[] reqBody = null;
            public byte[] rspBody = null;
            public ErrorCode errorCode = ErrorCode.FAIL;
            /**
             * The -1 default is overwritten by the constructor with whatever extra the caller
             * passed to notifyResult.
             */
            public int extra = -1;

            /**
             * 功能：    包含客户端错误码，命令字cmd和key，请求数据reqBody，响应数据rspBody，附加信息extra
             */
            public ResultParam(ErrorCode code, String cmd, String key, byte[] reqBody, byte[] rspBody, int extra) {
                // cmd comes before key in the parameter list, the reverse of the field order, so
                // positional callers must follow this order.
                this.errorCode = code;
                this.cmd = cmd;
                this.key = key;
                this.reqBody = reqBody;
                this.rspBody = rspBody;
                this.extra = extra;
            }
        };
    }

    /**
     *
     * 功能：
     * 1、底层缓存回调接口
     */
    public static interface ICacheCallback {
        /**
         * 功能：    底层缓存回调 详细描述（实现思路、使用注意点）： 1、记录错误CODE 2、缓存的对象，命令字，key，
         */
        public void OnCompleted(ErrorCode errCode, String cmd, String key, byte[] reqBody, byte[] rspBody);
    }

    /**
     * 功能： 自定义错误码 详细描述（实现思路、使用注意点）：
     * 1、定义数据缓存过程出现的错误码
     */
    public enum ErrorCode {
        /**
         * 成功
         */
        SUCCESS,

        /**
         * 失败
         */
        FAIL,

        /**
         * 存储空指针
         */
        FAIL_NULL_POINTER,

        /**
         * 内存写入失败
         */
        FAIL_WRITE_MEMERY,

        /**
         * 内存读取失败
         */
        FAIL_READ_MEMERY,

        /**
         * 内存数据超出预设大小
         */
        FAIL_MEMERY_DATA_OVER_SIZE,

        /**
         * 内存数据已经失效
         */
        FAIL_MEMERY_EXPIRED,

        /**
         * 内存数据未存在
         */
        FAIL_MEMERY_NO_VALUE,

        /**
         * 磁盘写入失败
         */
        FAIL_WRITE_DISC,

        /**
         * 磁盘读取失败
         */
        FAIL_READ_DISC,

        /**
         * 网络请求存在问题：包括超时,网络异常等
         */
        FAIL_NETWORK,

        /**
         * 写入权限没有， 可能数据库被关闭了
         */
        FAIL_NO_WRITE_PERMISSION,

        /**
         * 读取权限没有， 可能数据库被关闭了
         */
        FAIL_NO_READ_PERMISSION,

        /**
         * 缓存过期，重新去请求网络
         */
        FAIL_DISC_EXPIRED,

        /**
         * 没有sd卡
         */
        FAIL_NO_SDCARD,

        /**
         * 内存缓存时间需要是个正值
         */
        FAIL_MEMERY_VALIDTIME_NEED_POSITIVE,

        /**
         * 相关的数据不存在
         */
        FAIL_NO_VALUE,

        /**
         * 异常情况
         */
        FAIL_EXCEPTION,
        /**
         * wns网络问题
         */
        FAIL_WNS_NETWORK,

    }

}
