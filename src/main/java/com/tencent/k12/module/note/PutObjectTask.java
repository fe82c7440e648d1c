/*
 * Runs one COS putObject request on the manager's shared cosClient when it is executed.
 */
package com.tencent.k12.module.note;

import com.tencent.cos.model.PutObjectRequest;

/**
 * 开始上传文件到cos
 */
class PutObjectTask implements Runnable {
    final NoteMgr mgr;
    final PutObjectRequest request;

    PutObjectTask(NoteMgr mgr, PutObjectRequest request) {
        this.mgr = mgr;
        this.request = request;
    }

    @Override
    public void run() {
        mgr.cosClient.putObject(request);
    }
}
