/*
 * Delivers one stored result to an OnResultListener when run: 0 calls onComplete, 1 calls
 * onCancel, and every other value, such as 2 or -1, calls onError.
 */
package com.tencent.k12.module.share;

final class ResultRunnable implements Runnable {

    final int code;

    final Share2QQ.OnResultListener listener;

    ResultRunnable(int code, Share2QQ.OnResultListener listener) {
        this.code = code;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (code == 0) {
            listener.onComplete();
        } else if (code == 1) {
            listener.onCancel();
        } else {
            listener.onError();
        }
    }

}
