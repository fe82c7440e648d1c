/*
 * Runs a JavaScript string in the Cocos engine through its Java bridge, logging any exception the
 * evaluation throws instead of passing it on.
 */
package com.tencent.k12.subprocess.java;

import com.tencent.k12.common.utils.LogUtils;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

final class EvalScriptRunnable implements Runnable {
    final String script;

    EvalScriptRunnable(String script) {
        this.script = script;
    }

    @Override
    public void run() {
        try {
            Cocos2dxJavascriptJavaBridge.evalString(script);
        } catch (Exception exception) {
            LogUtils.e("CocosCoreBridge", "callCocosMethod exception: " + exception.getMessage());
        }
    }
}
