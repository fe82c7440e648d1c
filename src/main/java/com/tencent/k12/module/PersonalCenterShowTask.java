/*
 * Runnable that calls setMyHomeVisible(true) on the activity it was built with, and nothing else.
 */
package com.tencent.k12.module;

/**
 * 启动参数要求打开个人中心时，在界面就绪后展开个人中心
 */
class PersonalCenterShowTask implements Runnable {
    final AppIndexActivity activity;

    PersonalCenterShowTask(AppIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setMyHomeVisible(true);
    }
}
