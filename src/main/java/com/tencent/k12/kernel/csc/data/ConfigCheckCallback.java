/*
 * Adapts a config-check response into calls on the checker's receivedListener, so cloud-channel
 * replies take the same parse-and-post path as WNS replies.
 */
package com.tencent.k12.kernel.csc.data;

import android.util.Base64;

import com.tencent.k12.module.configcheck.ConfigCheckCSMgr;
import com.tencent.k12.module.configcheck.ConfigResponse;

class ConfigCheckCallback implements ConfigCheckCSMgr.IConfigCheckCSCallback {

    final EduCSCUpdateChecker checker;

    ConfigCheckCallback(EduCSCUpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onResult(ConfigResponse response) {
        int code = response.getCode();
        // Code 0 means success, and any other code goes to onError with the server's message. When
        // no receivedListener is set, nothing happens.
        if (code == 0) {
            if (checker.receivedListener != null) {
                // A missing or empty result list is reported as success with a null body.
                if (response.getResults() == null || response.getResults().size() == 0) {
                    checker.receivedListener.onReceived(0, null);
                } else {
                    // Only the first result is used. Its data is the Base64 text of the protobuf
                    // reply, decoded back to bytes here.
                    ConfigResponse.ConfigResult result = response.getResults().get(0);
                    String s = result.getData();

                    checker.receivedListener.onReceived(0, Base64.decode(s, Base64.DEFAULT));
                }
            }
        } else {
            if (checker.receivedListener != null) {
                checker.receivedListener.onError(code, response.getErrMsg());
            }
        }
    }
}
