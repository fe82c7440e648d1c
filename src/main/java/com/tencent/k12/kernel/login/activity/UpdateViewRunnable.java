/*
 * Runnable that, while the callback's customViewRef still returns a view, refreshes that view's
 * procy state and then its password-free mobile login view.
 */
package com.tencent.k12.kernel.login.activity;

class UpdateViewRunnable implements Runnable {
    final LoginActivity.GetMobileCallback viewRef;

    UpdateViewRunnable(LoginActivity.GetMobileCallback callback) {
        viewRef = callback;
    }

    @Override
    public void run() {
        if (viewRef.customViewRef.get() != null) {
            viewRef.customViewRef.get().updateProcy();
            viewRef.customViewRef.get().updateFreePWMobileLoginView();
        }
    }
}
