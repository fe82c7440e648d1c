/*
 * Fetches playable video info for one file or for a batch, and records how long each step takes. A
 * single lookup first tries the protocol from InternalApplication. If the protocol is missing,
 * switched off or returns a failure, it falls back to a signed-url chain: SafeSignCallback, then
 * PlayUrlCallback. Batch lookups have no fallback and fail at once without a protocol. On each
 * success path every url gets an auth token inserted before its last path segment, and timings
 * build up in one list per instance.
 */
package com.tencent.edu.eduvodsdk.Internal;

import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.edu.arm.player.profile.TimeCostItem;
import com.tencent.edu.eduvodsdk.EduVodSDKMgr;
import com.tencent.edu.eduvodsdk.player.arm.QCloudVodAuthInfo;
import com.tencent.edu.eduvodsdk.qcloud.qcloud.TranscodeItem;
import com.tencent.edu.utils.EduLog;

import java.util.ArrayList;
import java.util.List;

public class RecVideoRequest {

    private static final String TAG = "RecVideoRequest";
    /**
     * The callbacks append to this on each timed success and it is never cleared, so reusing one
     * instance mixes the timings of several lookups; the getter returns this same list.
     */
    private ArrayList<TimeCostItem> timeCostItems = new ArrayList<>();
    /**
     * Read once at construction, so a protocol set later is not seen by this instance.
     */
    private RecVideoProtocol recVideoProtocol;

    public interface IGetSingleRecVideoResultCallback {
		void onSuccess(RecVideoInfo videoInfo, String extra);

		void onFail(int errCode, String errInfo);
	}

    public interface IGetPatchRecVideoResultCallback {
        void onSuccess(PatchRecVideoInfo videoInfos);

        void onFail(int errCode, String errInfo);
    }

    public RecVideoRequest() {
        this.recVideoProtocol = InternalApplication.get().getRecVideoProtocol();
    }

    final String getAuthToken(int templateId) {
        return QCloudVodAuthInfo.getEncodeAuthTokenInfo(templateId);
    }

    // Inserts "voddrm.token.<token>." before the last path segment of the url
    String buildTokenUrl(String url, String authToken) {
        int iIndexOfSlash = url.lastIndexOf('/') + 1;
        String iPreFix = url.substring(0, iIndexOfSlash);
        String iPostFix = url.substring(iIndexOfSlash);
        iPreFix += "voddrm.token." + authToken + "." + iPostFix;
        return iPreFix;
    }

    final void addTimeCost(RecVideoEventType eventType, long startTime, long costTime) {
        // eventType.strType becomes the event name, and every item is marked as not cached.
        TimeCostItem timeCostItem = new TimeCostItem(eventType.strType, startTime, costTime, false);
        timeCostItems.add(timeCostItem);
    }

    public List<TimeCostItem> getTimeCostItems() {
        return timeCostItems;
    }

    final void requestSafeSign(EduVodSDKMgr.ProductType productType, int templateId, String fileId, String extra,
                               IGetSingleRecVideoResultCallback callback) {
        // Elapsed times use uptimeMillis, the same clock the callbacks read, so wall-clock changes
        // do not affect them.
        final long startTime = SystemClock.uptimeMillis();
        QCloudVodAuthInfo.getQCloudSafeSign(productType, templateId, fileId,
                new SafeSignCallback(this, fileId, startTime, templateId, callback, extra));
    }

    /**
     * Changes the entries of the given info in place; its video list must be non-null.
     */
    void rewriteUrls(int templateId, RecVideoInfo videoInfos) {
        String authToken = getAuthToken(templateId);
        List<TranscodeItem> items = videoInfos.getVideoInfos();
        for (TranscodeItem item : items) {
            item.setUrl(buildTokenUrl(item.getUrl(), authToken));
        }
    }

    public void getRecVideo(int templateId, String fileId, String extra,
                            IGetSingleRecVideoResultCallback callback) {
        // An empty fileId or a template id of zero or less fails at once with code -1, before any
        // request is made.
        if (TextUtils.isEmpty(fileId) || templateId <= 0) {
            EduLog.e(TAG, "getSingleRecVideo Illegal parameter");
            callback.onFail(-1, "getSingleRecVideo Illegal parameter");
            return;
        }

        // Unlike batch lookups, a missing protocol is not an error here; the signed-url fallback
        // is used instead.
        if (null == recVideoProtocol) {
            EduLog.e(TAG, "getSingleRecVideo mRecVideoProtocol == null");
            requestSafeSign(EduVodSDKMgr.getInstance().getProductType(), templateId, fileId, extra, callback);
            return;
        }

        if (!recVideoProtocol.getDescribeRecVideoState()) {
            EduLog.w(TAG, "The DescribeRecVideo interface is closed. Please open ！");
            requestSafeSign(EduVodSDKMgr.getInstance().getProductType(), templateId, fileId, extra, callback);
            return;
        }

        // If this call fails, SingleRecVideoCallback falls back to requestSafeSign, so the caller
        // gets the fallback's outcome instead of the failure.
        final long startTime = SystemClock.uptimeMillis();
        recVideoProtocol.getSingleRecVideo(templateId, fileId, new SingleRecVideoCallback(this, templateId,
                fileId, extra, callback, startTime));
    }

    public void getRecVideos(int templateId, List<Long> fileIdList, final IGetPatchRecVideoResultCallback callback) {
        // A null or empty list, or a template id of zero or less, is rejected with code -1.
        if (fileIdList == null || fileIdList.size() == 0 || templateId <= 0) {
            EduLog.e(TAG, "getPatchRecVideo Illegal parameter");
            callback.onFail(-1, "getPatchRecVideo Illegal parameter");
            return;
        }

        // Batches have no signed-url fallback, so a missing protocol ends the call here.
        if (null == recVideoProtocol) {
            EduLog.e(TAG, "getRecVideos mRecVideoProtocol == null");
            callback.onFail(-1, "getRecVideos mRecVideoProtocol == null");
            return;
        }

        final long startTime = SystemClock.uptimeMillis();
        recVideoProtocol.getPatchRecVideo(templateId, fileIdList, new PatchRecVideoCallback(this, callback, startTime, templateId));
    }
}
