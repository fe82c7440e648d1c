package org.cocos2dx.lib;

/**
 * Stand-in for Cocos2d-x's JS bridge. No JS engine runs here, so a script sent to it is only
 * logged.
 */
public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String value) {
        Cocos2dxLogUtils.d(Cocos2dxLogUtils.COCOS_LOG, "evalString without a JS engine: " + value);
        return 0;
    }
}
