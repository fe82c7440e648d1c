/*
 * Listens for a published verification event whose payload is an int login type. LOGIN_TYPE_SMS
 * marks SMS verification as done. LOGIN_TYPE_PASSWORD marks voice verification as done for the
 * number currently in the phone field. A null payload changes nothing.
 */
package com.tencent.k12.kernel.login.activity;

import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.event.EventObserverHost;
import com.tencent.k12.common.utils.LogUtils;

class MobileVerifyEventObserver extends EventObserver {
    final LoginCustomMobileView view;

    MobileVerifyEventObserver(LoginCustomMobileView view, EventObserverHost host) {
        super(host);
        this.view = view;
    }

    @Override
    public void onEvent(String pubName, Object pubData) {
        int nVerifyType = -1;
        if (null == pubData) {
        } else {
            try {
                // A payload that is not an Integer throws ClassCastException on the cast. The
                // catch logs it, so such events have no effect.
                nVerifyType = (int)pubData;
                if (nVerifyType == LoginCustomMobileView.LOGIN_TYPE_SMS) {
                    view.setSmsVerifySuccess();
                }
                if (nVerifyType == LoginCustomMobileView.LOGIN_TYPE_PASSWORD) {
                    // With no phone field, the voice success is skipped.
                    if (view.phoneEditText == null) {
                    } else {
                        String strMobile = view.phoneEditText.getText().toString();
                        view.setVoiceVerifySuccess(strMobile);
                    }
                }
            } catch (Exception ex) {
                LogUtils.e("CustomMobileView", ex.toString());
            }
        }
    }
}
