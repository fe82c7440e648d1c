/*
 * Broadcasts a binding result to event subscribers on the UI thread. notify packs the result,
 * message and event name into a Param and hands it to a new BindingNotifyRunnable. It then posts
 * that runnable to the UI thread handler, so the event is delivered later rather than during the
 * call.
 */
package com.tencent.k12.kernel.login.mobile.message;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.misc.ParamRunnable;

/**
 * @brief 绑定通知接口类
 */
public class BindingNotify {
    private static final String TAG = "binding_notify";

    public enum ResultCode {
        Unknown,           //未知
        After_Login,       //登录后
        Success,           //成功
        Failed,            //失败
    }

    public static class Param {
        /**
         * The only constructor always replaces the Unknown default with its own argument, which
         * may itself be null.
         */
        public ResultCode code = BindingNotify.ResultCode.Unknown;
        public String message;
        public String eventName;

        public Param(ResultCode result, String msg, String event){
            code = result;
            message = msg;
            eventName = event;
        }
    }

    public static void notify(ResultCode result, String msg, String event) {
        Param param = new Param(result, msg, event);
        // A new runnable is made for each call, so each posted Param is held by its own runnable.
        ParamRunnable<Param> callback = new BindingNotifyRunnable();
        callback.pushParam(param);
        ThreadMgr.getInstance().getUIThreadHandler().post(callback);
    }
}
