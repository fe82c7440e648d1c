/*
 * Keeps the player's output in step with the render surface. On creation it stores the holder and
 * binds any current player. On change it calls start on the player. On destruction it clears the
 * player's display.
 */
package com.tencent.k12.module.flowcontrol.armplayer;

import androidx.annotation.NonNull;

import com.tencent.edu.arm.player.view.IRenderView;
import com.tencent.k12.common.utils.LogUtils;

class RenderCallback implements IRenderView.IRenderCallback {
    final EduCDNPlayer player;

    RenderCallback(EduCDNPlayer player) {
        this.player = player;
    }

    @Override
    public void onSurfaceChanged(@NonNull IRenderView.ISurfaceHolder holder, int format, int w, int h) {
        LogUtils.w("EduLive.EduRtmpPlayer",  "onSurfaceChanged: holder:%s, format:%d, w:%d, h:%d\n", holder, format, w, h);
        if (null != player.player) {
            // Any surface size or format change calls start on the underlying player when one
            // exists.
            player.player.start();
        }
    }

    @Override
    public void onSurfaceCreated(@NonNull IRenderView.ISurfaceHolder holder, int width, int height) {
        LogUtils.w("EduLive.EduRtmpPlayer",  "onSurfaceCreated: holder:%s width:%d, height:%d\n", holder, width, height);
        // Stored before binding, so a player created later by setDataSource also binds to this
        // holder.
        player.surfaceHolder = holder;
        if (null != player.player) {
            holder.bindToMediaPlayer(player.player);
        }
    }

    @Override
    public void onSurfaceDestroyed(@NonNull IRenderView.ISurfaceHolder holder) {
        LogUtils.w("EduLive.EduRtmpPlayer",  "onSurfaceDestroyed: holder:%s\n", holder);
        if (null != player.player) {
            // Detaches the player's output. The stored surfaceHolder field is left as it is.
            player.player.setDisplay(null);
        }
    }
}
