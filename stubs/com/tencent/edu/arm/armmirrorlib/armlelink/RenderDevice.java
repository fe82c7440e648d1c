package com.tencent.edu.arm.armmirrorlib.armlelink;

/**
 * Stand-in for the screen mirroring SDK's device: a screen (TV or box) found on the local network
 * that the app can mirror to.
 */
public class RenderDevice {
    private final String uid;
    private final String name;
    private final String alias;
    private final String ip;
    private boolean onLine;
    boolean connect;

    public RenderDevice(String uid, String name, String alias, String ip) {
        this.uid = uid;
        this.name = name;
        this.alias = alias;
        this.ip = ip;
        this.onLine = true;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public String getIp() {
        return ip;
    }

    public boolean isOnLine() {
        return onLine;
    }

    public boolean isConnect() {
        return connect;
    }

    @Override
    public String toString() {
        return "RenderDevice[uid:" + uid + " name:" + name + " ip:" + ip + " onLine:" + onLine + " connect:" + connect + "]";
    }
}
