/*
 * Runnable that triggers the owner's HTTP DNS lookup when it runs.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask;

class HttpDnsStartTask implements Runnable {
    final StartupInitHttpDns owner;

    HttpDnsStartTask(StartupInitHttpDns startupInitHttpDns) {
        this.owner = startupInitHttpDns;
    }

    @Override
    public void run() {
        owner.lookupHttpDns();
    }
}
