package com.tencent.k12.kernel.login.mobile.presenter;

/**
 * 用于处理手机验证相关的业务
 */

public interface IMobileVerifyPresenter {

    /**
     * 调起请求验证码
     *
     * @param mobile 手机号
     * @param type   获取类型 1、短信 2、语音
     */
    void callRequestVerifyCode(String mobile, int type);

    /**
     * 调起下一步操作   点击确定按钮
     *
     * @param mobile     手机号
     * @param verifyCode 验证码
     * @param checked    是否同意协议条约
     */
    void callNextStep(String mobile, String verifyCode, boolean checked, int smsType);

    /**
     * 逻辑层执行完后，视图层提供一个结果回调接口
     */
    interface IMobileVerifyResultCallback {
        /**
         * Called by the presenter when it finishes. MobileVerifyView restarts the number field's
         * countdown in response.
         */
        void onResult();
    }

    /**
     * 设置结果回调
     */
    void setMobileVerifyResultCallback(IMobileVerifyResultCallback callback);
}
