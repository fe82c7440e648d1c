/*
 * Runnable that finishes the LoginActivity it holds whenever it is run.
 */
package com.tencent.k12.kernel.login.activity;

class FinishLoginRunnable implements Runnable {

    final LoginActivity activity;

    FinishLoginRunnable(LoginActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
