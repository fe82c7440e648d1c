/*
 * Runnable holding one JSON event, which it broadcasts as ev_photo_upload through EventMgr when
 * run.
 */
package com.tencent.k12.module.camera;

import com.tencent.k12.common.event.EventMgr;

import org.json.JSONObject;

final class PhotoUploadEventTask implements Runnable
{
    final JSONObject event;

    PhotoUploadEventTask(JSONObject object)
    {
        event = object;
    }

    @Override
    public void run()
    {
        EventMgr.getInstance().notify("ev_photo_upload", event);
    }
}
