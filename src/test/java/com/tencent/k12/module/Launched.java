package com.tencent.k12.module;

import com.tencent.k12.kernel.UserDB;

import org.robolectric.RuntimeEnvironment;

/**
 * User 10001 signed in, with the user store that the launch's prepare stage opens and what a phone
 * login keeps in it.
 */
public final class Launched {

    public static void signIn() {
        SignedIn.signIn();
        UserDB.init(RuntimeEnvironment.getApplication());
        UserDB.writeValue("mobile_login_type", "1002", "10001");
    }

    private Launched() {
    }
}
