/*
 * Runnable that broadcasts a single upload JSON event under the name ev_photo_upload through
 * EventMgr, on whichever thread runs it.
 */
package com.tencent.k12.module.camera;

import com.tencent.k12.common.event.EventMgr;

import org.json.JSONObject;

class HomeworkUploadEventTask implements Runnable
{
    final HomeworkUploadMgr uploadMgr;
    final JSONObject event;

    HomeworkUploadEventTask(HomeworkUploadMgr uploadMgr, JSONObject event)
    {
        this.uploadMgr = uploadMgr;
        this.event = event;
    }

    @Override
    public void run()
    {
        EventMgr.getInstance().notify("ev_photo_upload", event);
    }
}
