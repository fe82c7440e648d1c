/*
 * Converts upload callbacks for one photo into JSON result objects and passes each to
 * HomeworkUploadMgr.postResult. Each object holds the tag, a status of "0" or "1", and then a
 * progress value, a URL or a message. The failed and succeeded flags are never cleared, so once a
 * final result is seen this instance reports no further progress.
 */
package com.tencent.k12.module.camera;

import com.tencent.k12.common.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class HomeworkUploadListener implements PhotoUploadHelper.PhotoUploadListener
{
    final HomeworkUploadMgr uploadMgr;
    private boolean failed;
    private boolean succeeded;

    HomeworkUploadListener(HomeworkUploadMgr uploadMgr)
    {
        this.uploadMgr = uploadMgr;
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
            // A null reason is replaced with this default text, so the failure result always
            // carries a msg field.
            reason = "上传失败";
        }

        LogUtils.e("HomeworkUploadMgr", "uploadPhotoInBackground, onUploadFail, photo path = %s", photoInfo.getThumbnailPath());

        // Set before the JSON is built, so progress is suppressed even if building or posting the
        // result throws.
        failed = true;
        try
        {
            JSONObject object = new JSONObject();
            object.put("tag", photoInfo.getTag());
            object.put("status", "1");
            object.put("msg", reason);

            uploadMgr.postResult(object);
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

        // Reaching here requires a step of 10 strictly between 0 and 100. For example, 95 and 100
        // are dropped and 90 is posted.
        LogUtils.i("HomeworkUploadMgr", "uploadPhotoInBackground, onUploadProgress, progress: %d, tag: %s", progress, photoInfo.getTag());

        try
        {
            JSONObject object = new JSONObject();
            object.put("tag", photoInfo.getTag());
            object.put("status", "0");
            object.put("progress", progress);

            uploadMgr.postResult(object);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onUploadSuccess(PhotoInfo photoInfo, String url)
    {
        // Without a URL nothing is posted and succeeded stays false, so later progress callbacks
        // are still forwarded.
        if (photoInfo == null || url == null)
        {
            return;
        }

        // Marking success first means any progress that arrives afterwards is ignored, even if
        // posting this result throws.
        succeeded = true;
        try
        {
            JSONObject object = new JSONObject();
            object.put("tag", photoInfo.getTag());
            object.put("status", "0");
            // Success also carries progress 100, so receivers see completion in the same field
            // that progress events use.
            object.put("progress", 100);
            object.put("url", url);

            LogUtils.i("HomeworkUploadMgr", "uploadPhotoInBackground, onUploadSuccess, url: %s, tag: %s", url, photoInfo.getTag());

            uploadMgr.postResult(object);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
