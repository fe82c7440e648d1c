/*
 * One call that hands a captured ScreenFrame to the controller.
 */
package com.tencent.edulivesdk.adapt;

public interface IScreenCaptureCtrl {
    void fillScreenFrame(IVideoCtrl.ScreenFrame frame);
}
