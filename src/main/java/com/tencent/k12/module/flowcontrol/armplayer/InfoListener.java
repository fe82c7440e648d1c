/*
 * Logs each player info event and first forwards it to the EduCDNPlayer's infoListener with the
 * callback's own player object. It then logs a label for each known code. Only code 10001 changes
 * state, by passing extra to the render view as the rotation. The return value is true in every
 * case.
 */
package com.tencent.k12.module.flowcontrol.armplayer;

import com.tencent.edu.arm.player.IMediaPlayer;
import com.tencent.k12.common.utils.LogUtils;

class InfoListener implements IMediaPlayer.OnInfoListener{

    final EduCDNPlayer player;

    InfoListener(EduCDNPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        LogUtils.w("EduLive.EduRtmpPlayer","onInfo, what:%d, extra:%d", what, extra);
        if (null != player.infoListener) {
            // The user listener's return value is ignored, and it runs before any rotation is
            // applied.
            player.infoListener.onInfo(mp, what, extra);
        }
        switch (what) {
            case 701: {
                LogUtils.d("EduLive.EduRtmpPlayer","MEDIA_INFO_BUFFERING_START:");
                break;
            }
            case 702: {
                LogUtils.d("EduLive.EduRtmpPlayer","MEDIA_INFO_BUFFERING_END:");
                break;
            }
            case 703: {
                LogUtils.d("EduLive.EduRtmpPlayer","MEDIA_INFO_NETWORK_BANDWIDTH: " + extra);
                break;
            }
            case 800: {
                LogUtils.d("EduLive.EduRtmpPlayer","MEDIA_INFO_BAD_INTERLEAVING:");
                break;
            }
            case 801: {
                LogUtils.d("EduLive.EduRtmpPlayer","MEDIA_INFO_NOT_SEEKABLE:");
                break;
            }
            case 802: {
                LogUtils.d("EduLive.EduRtmpPlayer","MEDIA_INFO_METADATA_UPDATE:");
                break;
            }
            case 700: {
                LogUtils.d("EduLive.EduRtmpPlayer","MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                break;
            }
            case 3: {
                LogUtils.d("EduLive.EduRtmpPlayer","MEDIA_INFO_VIDEO_RENDERING_START:");
                break;
            }
            case 10001: {
                LogUtils.d("EduLive.EduRtmpPlayer","MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
                // Without a render view the rotation is dropped and not stored, so a view attached
                // later does not receive it.
                if (player.renderView != null) {
                    player.renderView.setVideoRotation(extra);
                }
                break;
            }
            case 10002: {
                LogUtils.d("EduLive.EduRtmpPlayer","MEDIA_INFO_AUDIO_RENDERING_START:");
                break;
            }
            case 901: {
                LogUtils.d("EduLive.EduRtmpPlayer","MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                break;
            }
            case 902: {
                LogUtils.d("EduLive.EduRtmpPlayer","MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                break;
            }
            // Unlisted codes get only the generic log line.
            default: {
                break;
            }
        }
        return true;
    }
}
