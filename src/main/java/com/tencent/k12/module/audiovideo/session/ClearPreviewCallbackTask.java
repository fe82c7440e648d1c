/*
 * Runnable that unregisters the preview callback by setting it to null for the owning
 * PreviewFrameCallback's source id and type on the stored video controller; PreviewFrameCallback
 * posts it to the UI thread.
 */
package com.tencent.k12.module.audiovideo.session;

class ClearPreviewCallbackTask implements Runnable{
    final PreviewFrameCallback parent;
    ClearPreviewCallbackTask(PreviewFrameCallback parent){
        this.parent = parent;
    }
    @Override
    public void run() {
        parent.shots.videoCtrl.setVideoPreviewCallback(parent.sourceId,parent.sourceType,null);
    }
}
