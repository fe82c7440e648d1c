/*
 * showRationaleTips posts this 100 ms after the system prompt starts. When run on the UI thread,
 * it shows PermissionTipsDialog with the title and content already resolved from the first
 * requested permission.
 */
package com.tencent.k12.common.permission;

/**
 * 弹出引导弹框的Runnable
 */
class ShowTipsRunnable implements Runnable {
    final PermissionsDispatcher dispatcher;
    final String title;
    final String content;

    ShowTipsRunnable(PermissionsDispatcher dispatcher, String title, String content) {
        this.dispatcher =dispatcher;
        this.title = title;
        this.content = content;
    }

    @Override
    public void run() {
        PermissionTipsDialog.showDialog(title, content);
    }
}
