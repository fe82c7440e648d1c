/*
 * Copies an IVideoCtrl screen frame into the AV SDK's byte-buffer frame and hands it to the
 * wrapped AVVideoCtrl.
 */
package com.tencent.edulivesdk.av;

import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.edulivesdk.adapt.IScreenCaptureCtrl;
import com.tencent.edulivesdk.adapt.IVideoCtrl;

public class OpenSdkFillScreenImpl implements IScreenCaptureCtrl {

    private final AVVideoCtrl videoCtrl;

    OpenSdkFillScreenImpl(AVVideoCtrl ctrl) {
        this.videoCtrl = ctrl;
    }

    @Override
    public void fillScreenFrame(IVideoCtrl.ScreenFrame frame) {
        AVVideoCtrl.VideoFrameWithByteBuffer frm = new AVVideoCtrl.VideoFrameWithByteBuffer();
        frm.data = frame.data;
        // Length is stride times height; for example, stride 1920 and height 1080 give 2073600.
        frm.dataLen = frame.stride * frame.height;
        frm.stride = frame.stride;
        frm.width = frame.width;
        frm.height = frame.height;
        frm.rotate = frame.rotate;
        frm.videoFormat = frame.videoFormat;
        frm.srcType = 2;
        this.videoCtrl.fillScreenFrame(frm);
    }
}
