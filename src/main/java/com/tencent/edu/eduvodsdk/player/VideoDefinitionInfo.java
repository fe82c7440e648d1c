/*
 * Lists the playback definitions, each with its code and display name, and maps a cloud definition
 * string to one of them.
 */
package com.tencent.edu.eduvodsdk.player;

/**
 * 播放视频的清晰度定义。
 */
public enum VideoDefinitionInfo {
    FHD("fhd", "fhd 蓝光"),
    SHD("shd", "shd 超清720p"),
    HD("hd", "hd 高清480p"),
    SD("sd", "sd 标清270p"),
    Hua("hua", "hua 画中画");

    public static final String FORMAT_FHD = "fhd";
    public static final String FORMAT_SHD = "shd";
    public static final String FORMAT_HD = "hd";
    public static final String FORMAT_SD = "sd";

    /**
     * 格式
     */
    private String mDefn;

    /**
     * Matching ignores case, so "HD" gives HD. Null, "hua" or any other string falls back to SD.
     */
    public static VideoDefinitionInfo getVideoDefinitionFrom(String cloudDefinition) {
        if (FORMAT_FHD.equalsIgnoreCase(cloudDefinition)) {
            return FHD;

        } else if (FORMAT_SHD.equalsIgnoreCase(cloudDefinition)) {
            return SHD;

        } else if (FORMAT_HD.equalsIgnoreCase(cloudDefinition)) {
            return HD;

        } else if (FORMAT_SD.equalsIgnoreCase(cloudDefinition)) {
            return SD;

        } else {
            return SD;
        }
    }

    /**
     * 格式的中文名称
     */
    private String mDefnName;

    VideoDefinitionInfo(String defn, String defnName) {
        mDefn = defn;
        mDefnName = defnName;
    }

    public String getDefn() {
        return mDefn;
    }

    /**
     * Changes the field on the shared constant, so every user of this value sees the new code.
     */
    public void setDefn(String defn) {
        mDefn = defn;
    }

    public String getDefnName() {
        return mDefnName;
    }
}
