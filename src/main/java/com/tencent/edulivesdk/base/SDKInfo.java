/*
 * Holds test environment and debug flags, both false until set, and reports a fixed version code
 * and name.
 */
package com.tencent.edulivesdk.base;

public class SDKInfo {
    private boolean testEnv = false;
    private boolean debug = false;

    public boolean isIsTestEnv() {
        return testEnv;
    }

    public void setIsTestEnv(boolean isTestEnv) {
        this.testEnv = isTestEnv;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public int getVersionCode() {
        // Constant, whatever the flags are set to.
        return 1;
    }

    public String getVersionName() {
        return "1.0";
    }
}
