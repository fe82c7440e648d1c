package com.tencent.qqlive.mediaplayer.api;

import java.util.ArrayList;

/**
 * Stand-in for the TVK player's network video info: the definitions (formats) a video has and the
 * one being played.
 */
public class TVK_NetVideoInfo {
    private final ArrayList<DefnInfo> definitions = new ArrayList<>();
    private DefnInfo curDefinition;

    public static class DefnInfo {
        private String mDefn;
        private String mDefnName;
        private int mDefnId;

        public DefnInfo() {
        }

        public DefnInfo(String defn, String name, int id) {
            this.mDefn = defn;
            this.mDefnName = name;
            this.mDefnId = id;
        }

        public String getDefn() {
            return mDefn;
        }

        public void setmDefn(String defn) {
            this.mDefn = defn;
        }

        public String getmDefnName() {
            return mDefnName;
        }

        public int getmDefnId() {
            return mDefnId;
        }
    }

    public void addDefinition(DefnInfo info, boolean current) {
        definitions.add(info);
        if (current) {
            curDefinition = info;
        }
    }

    public DefnInfo getCurDefinition() {
        return curDefinition;
    }

    public ArrayList<DefnInfo> getDefinitionList() {
        return definitions;
    }

    public ArrayList<DefnInfo> getAllDefinitions() {
        return definitions;
    }

    /** Whether the carrier's free-traffic cookie was used; there is no carrier service here. */
    public boolean isFreeDrmCookie() {
        return false;
    }
}
