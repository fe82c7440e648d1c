package com.tencent.k12.common.callback;

/**
 * 本接口可用来对网络等异步调用时处理接口回调。
 * 将类似网络请求等的异步接口如果能放于一个代码块中，则来看上文明，同步方式可忽略成功与失败的处理思路。
 * 以齐头并进的方式进行异步处理，则两种处理思路给人带来思路的陡峭变化，不便于维护。
 * 为解决该问题，异步方式用此接口可达到齐头并进，将成功与失败的处理两段代码内收，更便于维护代码。
 */
public interface Callback<T> {
    /**
     * 如果成功，则走此调用。
     *
     * @param t 返回的结果
     */
    void onSucc(T t);

    /**
     * 如果失败，则走此调用。
     *
     * @param errorCode 错误码，该错误码只是对程序有意义。如果要弹窗提示用户，修改错误原因的话，请自行处理转译。
     * @param errorMsg  错误内容。该内容并非面向用户，如要弹窗，请自行使用errorCode进行转译。
     */
    void onError(int errorCode, String errorMsg);
}
