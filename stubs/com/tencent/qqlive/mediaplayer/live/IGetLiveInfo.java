package com.tencent.qqlive.mediaplayer.live;

import android.content.Context;

import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;

/**
 * Stand-in for the TVK player's live info getter type (the live stream info of a programme).
 */
public interface IGetLiveInfo {
    int getLiveInfo(TVK_UserInfo userInfo, String progID, String sCKey, boolean isHls, boolean isOnlyAudio, String upc, Context context);

    void setOnGetLiveInfoListener(OnGetLiveInfoListener listener);
}
