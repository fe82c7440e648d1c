package com.tencent.k12.module.webapi.misc;

/**
 * 本接口用于回调拦截JS返回事件（系统返回键事件）的结果
 */
public interface IJsBackEventHandleListener {
    /**
     * 当js层捕获到返回事件，并作出响应 回调此函数，提示外层web容器立刻拦截返回事件
     */
    abstract void onResponded();

    /**
     * 当js层返回拦截结果之后 作为一个回调，返回结果响应给外层web容器
     * @param bResult true，已针对返回事件做拦截，外层无需做返回处理
     *                false，未接管到返回事件，外层容器可正常响应系统返回事件
     */
    abstract void onInterceptComplete(boolean bResult);
}
