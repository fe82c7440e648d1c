/*
 * Mutable record describing one lightweight app package: its fixed ID, version, location on disk
 * or in assets, label, source, a page map, and the engine protocol used to run it.
 */
package com.tencent.edu.lapp.pm;

import java.util.HashMap;
import java.util.Map;

public class LAppPackageInfo {
    public final String appId;
    public final Map<String, Page> pages = new HashMap<>();
    public int version;
    public String path; // 磁盘路径
    public String label;
    public String source;
    private String engineProtocol;

    public LAppPackageInfo(String appId) {
        this.appId = appId;
    }

    @Override
    public String toString() {
        return "@LAppPackageInfo[appId=" + appId
                + ", version=" + version;
    }

    public void setEngineProtocol(String protocol) {
        engineProtocol = protocol;
    }

    public String getEngineProtocol() {
        return engineProtocol;
    }

    @Override
    public boolean equals(Object o) {
        // Delegates to Object identity, so two infos with the same appId are not equal. The
        // manager's cache keys by the appId string instead.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
