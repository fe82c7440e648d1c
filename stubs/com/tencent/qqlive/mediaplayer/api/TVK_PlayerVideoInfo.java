package com.tencent.qqlive.mediaplayer.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the TVK player's video description: the video id (or a local path / URL), play
 * type (1 live, 2 on demand), and the extra parameters and settings of the request.
 */
public class TVK_PlayerVideoInfo {
    private String vid;
    private String cid;
    private boolean drm;
    private int playType;
    private int payType;
    private final Map<String, String> configMap = new HashMap<>();
    private final Map<String, String> extraRequestParamsMap = new HashMap<>();
    private final Map<String, String> requestParamMap = new HashMap<>();

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVid() {
        return vid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setDrm(boolean drm) {
        this.drm = drm;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    /** The paid-content type of the video; nothing sets it here, so 0 (free). */
    public int getPayType() {
        return payType;
    }

    public void setConfigMap(String key, String value) {
        configMap.put(key, value);
    }

    public void addExtraRequestParamsMap(String key, String value) {
        extraRequestParamsMap.put(key, value);
    }

    public Map<String, String> getExtraRequestParamsMap() {
        return extraRequestParamsMap;
    }

    public void addRequestParamMap(String key, String value) {
        requestParamMap.put(key, value);
    }

    public Map<String, String> getRequestParamMap() {
        return requestParamMap;
    }
}
