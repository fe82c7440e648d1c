/*
 * Runnable that lets a scheduler trigger the owner's app-config fetch by calling fetchAppConfig
 * when it runs.
 */
package com.tencent.k12.kernel.StartupInitial.SplashStage.CustomTask;

class AppConfigFetchTask implements Runnable {
    final StartupInitFetchAppConfig owner;

    AppConfigFetchTask(StartupInitFetchAppConfig startupInitFetchAppConfig) {
        this.owner = startupInitFetchAppConfig;
    }

    @Override
    public void run() {
        owner.fetchAppConfig();
    }
}
