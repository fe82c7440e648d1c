/*
 * Receives remote frames from the video controller and drops any whose identifier is not the
 * current PK opponent. It converts the rest from I420 to NV21 and forwards them through a sender
 * kept per identifier in the shared sender map.
 */
package com.tencent.k12.cocos.pk;

import android.text.TextUtils;

import com.tencent.edulivesdk.adapt.IVideoCtrl;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;

final class OtherVideoPreviewCallback implements IVideoCtrl.IVideoPreviewCallback {
    @Override
    public void onFrameReceive(IVideoCtrl.VideoFrame videoFrame) {

        if (videoFrame == null) {
            LogUtils.d("PKVideoDataMgr", "sVideoPreviewCallback没有收到帧数据");
            return;
        }

        // Set on the first frame even if that frame belongs to another user, so the rotation is
        // logged once.
        if (!PKVideoDataMgr.streamCutOff) {
            PKVideoDataMgr.streamCutOff = true;
            LogUtils.d("PKVideoDataMgr", "other video frame rotation = %s", videoFrame.rotation);
        }

        // TextUtils.equals treats two nulls as equal; a frame from any other user is ignored.
        if (!TextUtils.equals(PKVideoDataMgr.pkUin, videoFrame.identifier)) { // 当前uin不匹配
            LogUtils.i("PKVideoDataMgr", "当前uin不匹配， sOtherUin = %s, videoFrame.identifier = %s", PKVideoDataMgr.pkUin, videoFrame.identifier);
            return;
        }
        LogUtils.d("PKVideoDataMgr", "收到对手帧数据");

        // Created on the opponent's first matching frame with its size and dimensions, then reused
        // for later frames.
        PkVideoDataSender sender = PKVideoDataMgr.senderMap.get(videoFrame.identifier);
        if (sender == null) {
            sender = new PkVideoDataSender(videoFrame.identifier, videoFrame.dataLen); // 帧数据大小
            sender.setParam("width", String.valueOf(videoFrame.width));
            sender.setParam("height", String.valueOf(videoFrame.height));
            sender.passPfdToSubProcess();
            PKVideoDataMgr.senderMap.put(videoFrame.identifier, sender);
        }
        // NV21 uses the same width*height*3/2 bytes as the I420 source, so dataLen sizes the
        // output.
        byte[] data = new byte[videoFrame.dataLen];
        Utils.I420ToNV21(videoFrame.data, data, videoFrame.width, videoFrame.height);
        sender.sendData2SubProcess(data);
    }
}
