/*
 * Turns upload callbacks for one photo into JSON events and hands each one to
 * PhotoUploadHelper.notifyUploadEvent, which posts it to the UI thread. Each event carries the
 * photo's tag and a status: "0" while uploading or when done, "1" on failure. It also carries a
 * message, a progress value or a URL. uploadPhotoInBackground creates a new instance for every
 * upload, so the two flags below only ever describe a single photo.
 */
package com.tencent.k12.module.camera;

import com.tencent.k12.common.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class BackgroundUploadListener implements PhotoUploadHelper.PhotoUploadListener
{
    /**
     * Set once a failure has been reported. Only onUploadProgress reads it, so failure events
     * themselves are never held back.
     */
    private boolean failed;
    private boolean succeeded;

    BackgroundUploadListener()
    {
        failed = false;
        succeeded = false;
    }

    @Override
    public void onUploadFail(PhotoInfo photoInfo, String reason)
    {
        if (photoInfo == null)
        {
            return;
        }

        if (reason == null)
        {
            // A null reason still produces a failure event, with this default text as its message.
            reason = "上传失败";
        }

        LogUtils.e("PhotoUploadHelper", "uploadPhotoInBackground, onUploadFail, photo path = %s", photoInfo.getThumbnailPath());

        // The flag is set before the JSON is built, so progress is silenced even if a put below
        // throws.
        failed = true;
        try
        {
            JSONObject object = new JSONObject();
            object.put("tag", photoInfo.getTag());
            object.put("status", "1");
            object.put("msg", reason);

            PhotoUploadHelper.notifyUploadEvent(object);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onUploadProgress(PhotoInfo photoInfo, int progress)
    {
        // 此前已经出现过失败结果
        if (failed)
        {
            return;
        }

        // 此前已经出现过成功结果
        if (succeeded)
        {
            return;
        }

        if (photoInfo == null)
        {
            return;
        }

        // 0% 和 100% 不发送
        if (progress == 0 || progress >= 100)
        {
            return;
        }

        // 只发送 progress 是 10 的倍数的结果
        if (progress % 10 != 0)
        {
            return;
        }

        // Only 10, 20, … 90 get past the filters above. For example, 37 and 0 are dropped, each
        // call with 40 sends an event, and 100 is left to onUploadSuccess, which sends its own
        // progress of 100 together with the URL.
        LogUtils.i("PhotoUploadHelper", "uploadPhotoInBackground, onUploadProgress, progress: %d, tag: %s", progress, photoInfo.getTag());

        try
        {
            JSONObject object = new JSONObject();
            object.put("tag", photoInfo.getTag());
            object.put("status", "0");
            object.put("progress", progress);

            PhotoUploadHelper.notifyUploadEvent(object);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onUploadSuccess(PhotoInfo photoInfo, String url)
    {
        // A success without a URL is dropped: no event is sent and the succeeded flag stays clear,
        // so later progress is still forwarded.
        if (photoInfo == null || url == null)
        {
            return;
        }

        // Set before sending, so any progress callback that arrives after success is ignored. A
        // later onUploadFail is still forwarded.
        succeeded = true;
        try
        {
            JSONObject object = new JSONObject();
            object.put("tag", photoInfo.getTag());
            object.put("status", "0");
            object.put("progress", 100);
            object.put("url", url);

            LogUtils.i("PhotoUploadHelper", "uploadPhotoInBackground, onUploadSuccess, url: %s, tag: %s", url, photoInfo.getTag());

            PhotoUploadHelper.notifyUploadEvent(object);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
