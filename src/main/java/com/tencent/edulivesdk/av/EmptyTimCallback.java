/*
 * IM SDK callback whose success and error handlers both do nothing, so any request given this
 * callback has its outcome ignored.
 */
package com.tencent.edulivesdk.av;

import com.tencent.imsdk.TIMCallBack;

class EmptyTimCallback implements TIMCallBack{
    EmptyTimCallback(TIMLoginCtrl loginCtrl) {
        this.loginCtrl = loginCtrl;
    }
    final TIMLoginCtrl loginCtrl;

    @Override
    public void onError(int code, String desc) {

    }

    @Override
    public void onSuccess() {

    }
}
