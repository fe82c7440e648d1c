/*
 * Base for one login type: geType gives its type, doLogin runs it and reports to a LoginCallback,
 * and setTinyLogin injects the shared TinyLogin.
 */
package com.tencent.k12.kernel.login2.tinylogin;

import android.os.Bundle;

import com.tencent.tinylogin.ITinyLoginCallback;
import com.tencent.tinylogin.TinyLogin;

public abstract class ILoginProcessor implements ITinyLoginCallback {

    protected TinyLogin tinyLogin;

    public abstract int geType();

    public abstract void doLogin(Bundle params, LoginCallback callback);

    public void setTinyLogin(TinyLogin tinyLogin) {
        this.tinyLogin = tinyLogin;
    }

}
