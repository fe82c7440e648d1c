/*
 * Runs on a ThreadMgr worker thread and sends one prepared upload request through the manager's
 * shared COS client.
 */
package com.tencent.k12.module.album.Helper;

import com.tencent.cos.model.PutObjectRequest;

class PutObjectTask implements Runnable {
    final AvatarSaveMgr mgr;
    final PutObjectRequest request;

    PutObjectTask(AvatarSaveMgr mgr, PutObjectRequest request) {
        super();
        this.mgr = mgr;
        this.request = request;
    }

    public void run() {
        mgr.cosClient.putObject(request);
    }
}
