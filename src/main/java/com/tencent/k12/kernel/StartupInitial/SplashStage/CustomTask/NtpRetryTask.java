/*
 * Performs one scheduled NTP retry. It increments the owner's sent counter before calling
 * sendNtpRequest, so the retry cap sees this attempt.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask;

class NtpRetryTask implements Runnable {
    final NtpRequestListener listener;

    NtpRetryTask(NtpRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.ntp.sentCount.getAndIncrement();
        listener.ntp.sendNtpRequest();
    }
}
