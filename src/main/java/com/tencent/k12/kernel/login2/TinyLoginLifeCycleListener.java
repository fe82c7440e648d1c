/*
 * App lifecycle listener that forwards activity results to TinyLoginInternal, keeping a reference
 * to its TinyLoginMgr.
 */
package com.tencent.k12.kernel.login2;

import android.app.Activity;
import android.content.Intent;

import com.tencent.k12.common.applife.LifeCycleListener;
import com.tencent.k12.kernel.login2.tinylogin.TinyLoginInternal;

class TinyLoginLifeCycleListener extends LifeCycleListener {

    final TinyLoginMgr mgr;

    TinyLoginLifeCycleListener(TinyLoginMgr mgr, Host host) {
        super(host);
        this.mgr = mgr;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The base handling runs for every request code. Only 11101 is then passed on with its
        // original arguments, and other codes go no further.
        super.onActivityResult(activity, requestCode, resultCode, data);

        switch (requestCode) {
            case 11101:
                TinyLoginInternal.getInstance().onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
