package com.tencent.av.opengl;

import com.tencent.av.opengl.texture.YUVTexture;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Tencent AV SDK's GraphicRendererMgr: routes decoded frames to views. Each frame
 * goes to the texture bound for its user and source.
 */
public class GraphicRendererMgr {

    private static final GraphicRendererMgr INSTANCE = new GraphicRendererMgr();
    private final Map<String, YUVTexture> textures = new HashMap<>();
    private String selfId;

    public static GraphicRendererMgr getInstance() {
        return INSTANCE;
    }

    public void setSelfId(String identifier) {
        selfId = identifier;
    }

    public void flushGlRender(String identifier) {
    }

    /** Binds the texture to the user's source; its frames go there from now on. */
    public void setGlRender(String identifier, int videoSrcType, YUVTexture texture) {
        textures.put(identifier + "_" + videoSrcType, texture);
    }

    /** Unbinds the texture from the user's source, if it is the one bound there. */
    public void clearGlRender(String identifier, int videoSrcType, YUVTexture texture) {
        textures.remove(identifier + "_" + videoSrcType, texture);
    }

    /** A decoded frame of the user's source (no picture: its size only). */
    public void onFrame(String identifier, int videoSrcType, int width, int height) {
        YUVTexture texture = textures.get(identifier + "_" + videoSrcType);
        if (texture != null) {
            texture.onFrame(width, height);
        }
    }
}
