/*
 * One call that hands a VideoFrame in together with a buffer id.
 */
package com.tencent.edulivesdk.adapt;

public interface IExternalCaptureCtrl {
    void fillFrame(int buffId, IVideoCtrl.VideoFrame frame);
}
