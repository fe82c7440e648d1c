/*
 * Receives the current account's own camera frames, converts each from I420 to NV21 and hands it
 * to a per-account sender that forwards it to a sub process.
 */
package com.tencent.k12.cocos.pk;

import com.tencent.edulivesdk.adapt.IVideoCtrl;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.login.mgr.AccountMgr;

final class LocalVideoPreviewCallback implements IVideoCtrl.IVideoPreviewCallback {
    @Override
    public void onFrameReceive(IVideoCtrl.VideoFrame videoFrame) {
        if (videoFrame == null) {
            LogUtils.d("PKVideoDataMgr", "sLocalVideoPreProcessCallback 没有收到帧数据");
            return;
        }
        // Only the first frame after the flag is cleared logs its rotation.
        if (!PKVideoDataMgr.streamActive) {
            PKVideoDataMgr.streamActive = true;
            LogUtils.d("PKVideoDataMgr", "self video frame rotation = %s", videoFrame.rotation);
        }
        LogUtils.d("PKVideoDataMgr", "收到自己帧数据");
        String uin = AccountMgr.getInstance().getCurrentAccountData().getAccountId();
        PkVideoDataSender sender = PKVideoDataMgr.senderMap.get(uin);
        // The sender is created once per account from the first frame, so its buffer size, width
        // and height come from that frame; the descriptor is passed to the sub process before the
        // sender is stored.
        if (sender == null) {
            sender = new PkVideoDataSender(uin, videoFrame.dataLen);
            sender.setParam("width", String.valueOf(videoFrame.width));
            sender.setParam("height", String.valueOf(videoFrame.height));
            sender.passPfdToSubProcess();
            PKVideoDataMgr.senderMap.put(uin, sender);
        }

        // An I420 frame of 640x480 holds 640*480*3/2 = 460800 bytes, and NV21 has the same size,
        // so dataLen fits the converted buffer.
        byte[] data = new byte[videoFrame.dataLen];
        Utils.I420ToNV21(videoFrame.data, data, videoFrame.width, videoFrame.height);
        sender.sendData2SubProcess(data);
    }
}
