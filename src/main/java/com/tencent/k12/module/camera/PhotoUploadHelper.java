/*
 * Uploads a saved photo's thumbnail file by POST to a fixed endpoint from an AsyncTask, sending
 * the upload cookie as a header and the photo tag as the filename field. The HTTP client reports
 * progress through UploadProgressCallback and the outcome through UploadResponseCallback. Both
 * lead back into the same UploadTask, which parses the JSON reply and calls the listener.
 * Background uploads use a BackgroundUploadListener, whose JSON events return through
 * notifyUploadEvent and are posted to the UI thread as ev_photo_upload broadcasts.
 */
package com.tencent.k12.module.camera;

import android.os.AsyncTask;

import com.tencent.edu.download.download.http.HttpClientUtil;
import com.tencent.edu.http.HttpConfigs;
import com.tencent.edu.http.Response;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.login2.cookie.K12CookieMgr;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoUploadHelper
{
    private static final String TAG = "PhotoUploadHelper";

    /**
     * Implemented by BackgroundUploadListener and HomeworkUploadListener. Success carries the
     * uploaded URL; failure carries a reason that may be null.
     */
    public interface PhotoUploadListener
    {
        void onUploadSuccess(PhotoInfo photoInfo, String url);

        void onUploadProgress(PhotoInfo photoInfo, int progress);

        void onUploadFail(PhotoInfo photoInfo, String reason);
    }

    private static final String UPLOAD_URL = "https://upload.example/cgi-bin/exam/upload_pic";

    /**
     * Rebuilds the photo from its tag and starts a background upload. It returns false only when
     * no photo can be recreated, and true once the task has started, which does not mean the
     * upload succeeded.
     */
    public static boolean uploadPhotoInBackgroundByTag(String tag)
    {
        LogUtils.i(TAG, "uploadPhotoInBackgroundByTag: " + tag);

        PhotoInfo photoInfo = PhotoInfo.recreatePhotoInfoByTag(tag);

        if (photoInfo == null)
        {
            return false;
        }

        uploadPhotoInBackground(photoInfo);

        return true;
    }

    public static void uploadPhotoInBackground(PhotoInfo photoInfo)
    {
        if (photoInfo == null)
        {
            return;
        }

        PhotoUploadListener listener = new BackgroundUploadListener();

        // Each call gets a new listener, so the flags set during one upload never affect another.
        new UploadTask(photoInfo, listener).execute();
    }

    // 在 UI 线程上发送上传事件
    private static void postUploadEvent(JSONObject object)
    {
        // A null event is dropped. Any other event is queued on the UI thread handler, so
        // ev_photo_upload receivers run on the UI thread after its current work.
        if (object == null)
        {
            return;
        }
        ThreadMgr.getInstance().getUIThreadHandler().post(new PhotoUploadEventTask(object));
    }

    private static String getUploadCookie()
    {
        return K12CookieMgr.getInstance().getPhotoUploadCookie();
    }

    private static String getMimeType(PhotoInfo photoInfo)
    {
        // The content type is fixed as JPEG; the photo info does not change it.
        return "image/jpeg";
    }

    /**
     * Entry point the listeners use to publish events; it delegates to the UI-thread posting
     * above.
     */
    static void notifyUploadEvent(JSONObject object)
    {
        postUploadEvent(object);
    }

    /**
     * One upload per instance. execute() runs doInBackground on a worker thread, which starts the
     * HTTP request. Results arrive through the callback objects rather than through the AsyncTask
     * result, which is always null.
     */
    static class UploadTask extends AsyncTask<Void, Integer, Void>
    {
        private PhotoInfo photoInfo;
        private PhotoUploadListener listener;

        public UploadTask(PhotoInfo photoInfo, PhotoUploadListener listener)
        {
            this.photoInfo = photoInfo;
            this.listener = listener;
        }

        /**
         * Called on the UI thread for values given to publishProgress, which this class never
         * calls. HTTP progress reaches reportProgress directly through UploadProgressCallback.
         */
        protected void onProgressUpdate(Integer... progress)
        {
            reportProgress(progress);
        }

        protected void reportProgress(Integer... progress)
        {
            // Only the first value is forwarded. A missing listener or a null or empty array
            // reports nothing.
            if (listener != null && progress != null && progress.length > 0)
            {
                listener.onUploadProgress(photoInfo, progress[0]);
            }
        }

        protected Void doInBackground(Void... params)
        {
            return uploadInBackground(params);
        }

        protected Void uploadInBackground(Void... params)
        {
            // A null photo info ends the task without contacting the server or the listener.
            if (photoInfo != null)
            {
                startUpload();
            }

            return null;
        }

        private void startUpload()
        {
            if (listener == null || photoInfo == null)
            {
                return;
            }

            LogUtils.i(TAG, "uploadPhotoInternal");
            // The file sent is the one at the thumbnail path.
            File photoFile = new File(photoInfo.getThumbnailPath());
            final HttpConfigs httpConfigs = new HttpConfigs();
            // The connect, write and read timeouts are all set to the same value, 60.
            httpConfigs.connectTimeout = 60;
            httpConfigs.writeTimeout = 60;
            httpConfigs.readTimeout = 60;

            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Cookie", getUploadCookie());
            Map<String, String> params = new HashMap<String, String>();
            // Form fields: type is always "1" and filename is the photo's tag.
            params.put("type", "1");
            params.put("filename", photoInfo.getTag());

            // Progress and the server's reply come back through the two callback objects bound to
            // this task, not through a return value here.
            HttpClientUtil.getHttpClient(httpConfigs).postFile(UPLOAD_URL, headers, photoFile, getMimeType(photoInfo), params, new UploadProgressCallback(this), new UploadResponseCallback(this),
                    1);
        }

        /**
         * Success needs HTTP 200, a JSON body, retcode 0 and a result.url string. For example,
         * {"retcode":0,"result":{"url":"u"}} gives onUploadSuccess(photo, "u"), and
         * {"retcode":5,"msg":"m"} gives onUploadFail(photo, "m"). A missing key, a body that is
         * not JSON, or any other status code fails with a null reason.
         */
        void handleResponse(Response response)
        {
            if (response.code() == 200)
            {
                LogUtils.e(TAG, "uploadPhotoInternal, upload photo response code: %d", response.code());

                String responseStr = response.string();

                try
                {
                    JSONObject responseObject = new JSONObject(responseStr);

                    int retcode = responseObject.getInt("retcode");

                    if (retcode == 0)
                    {
                        JSONObject result = responseObject.getJSONObject("result");

                        String url = result.getString("url");

                        if (url != null)
                        {
                            listener.onUploadSuccess(photoInfo, url);
                            LogUtils.e(TAG, "uploadPhotoInternal, upload photo success, url is %s", url);
                        }
                        else
                        {
                            listener.onUploadFail(photoInfo, null);
                            LogUtils.e(TAG, "uploadPhotoInternal, upload photo fail, url is empty");
                        }
                    }
                    else
                    {
                        // The message stays null when the reply has no msg field, and the listener
                        // then uses its own default text.
                        String errorMessage = null;
                        if (responseObject.has("msg"))
                        {
                            errorMessage = responseObject.getString("msg");
                        }

                        listener.onUploadFail(photoInfo, errorMessage);
                        LogUtils.e(TAG, "uploadPhotoInternal, upload photo fail, error msg: %s", errorMessage);
                    }
                }
                catch (JSONException e)
                {
                    listener.onUploadFail(photoInfo, null);
                    LogUtils.e(TAG, "uploadPhotoInternal, upload photo fail, response data not json: " + responseStr, e);
                }
            }
            else
            {
                listener.onUploadFail(photoInfo, null);
                LogUtils.e(TAG, "uploadPhotoInternal, upload photo fail, response code is %d", response.code());
            }
        }

        void handleFailure(Throwable throwable)
        {
            // The cast expects the failure to be an Exception. The listener is given a null
            // reason, and the throwable only reaches the log.
            Exception e = (Exception) throwable;

            listener.onUploadFail(photoInfo, null);
            LogUtils.e(TAG, "uploadPhotoInternal, upload photo fail, send request fail", e);
        }
    }
}
