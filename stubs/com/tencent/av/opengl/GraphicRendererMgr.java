package com.tencent.av.opengl;

/** Stand-in for the Tencent AV SDK's GraphicRendererMgr: routes decoded frames to views; none come here. */
public class GraphicRendererMgr {

    private static final GraphicRendererMgr INSTANCE = new GraphicRendererMgr();
    private String selfId;

    public static GraphicRendererMgr getInstance() {
        return INSTANCE;
    }

    public void setSelfId(String identifier) {
        selfId = identifier;
    }

    public void flushGlRender(String identifier) {
    }
}
