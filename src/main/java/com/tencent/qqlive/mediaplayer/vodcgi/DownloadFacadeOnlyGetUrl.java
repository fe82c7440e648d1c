/*
 * Serves as a URL-only download facade: of its interface, only starting playback, stopping it, and
 * reading back the play URL, time-cost report and error code do real work, while the rest are
 * no-ops or return fixed null, false or 0 values. _startPlayEx stores the request parameters in
 * fields, assigns a new player ID, registers a MediaUrlCallback under that ID and asks
 * VideoServices for the media URL. The callback caches the VideoInfo or the mapped error code per
 * player ID and posts a message to EventHandler, which calls the IPlayListener on the handler's
 * looper. Credentials and the user ID are read when a request is built, so setCookie or
 * setOpenApi, setUin or setUserData_new, and setPlayListener should come before startPlayEx_V5 or
 * startPlayExEdu.
 */
package com.tencent.qqlive.mediaplayer.vodcgi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.tencent.httpproxy.IDownloadFacade;
import com.tencent.httpproxy.api.IAdvDownloadListener;
import com.tencent.httpproxy.api.IDownloadListener;
import com.tencent.httpproxy.api.IDownloadRecord;
import com.tencent.httpproxy.api.IGetvinfoResult;
import com.tencent.httpproxy.api.ILoadRecordsListener;
import com.tencent.httpproxy.api.IPlayListener;
import com.tencent.httpproxy.api.IPrepareListener;
import com.tencent.httpproxy.api.IQualityReport;
import com.tencent.httpproxy.api.ISwitchRecordDirectoryListener;
import com.tencent.httpproxy.api.ISwitchVideoDirectoryListener;
import com.tencent.httpproxy.api.ITimecostReport;
import com.tencent.httpproxy.api.UserDataClass;
import com.tencent.p2pproxy.RecordSwitchHelperWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pi.Log;

public class DownloadFacadeOnlyGetUrl implements IDownloadFacade {

    /**
     * Lazily created by the synchronized instance(), so every caller shares one facade and its
     * maps.
     */
    private static DownloadFacadeOnlyGetUrl mInstance;
    /**
     * Counter for player IDs; it is incremented before use, so the first ID handed out is 1.
     */
    static private int mPlayerIDBase = 0;
    /**
     * mVid through mEduExt hold the parameters of the most recent start only; the retry in
     * EventHandler rebuilds its request from them rather than from per-player data.
     */
    String mVid;
    String mFormat;
    int mDlType;
    boolean mIsCharge;
    boolean mIsDrm;
    String mUpc = null;
    EventHandler mEventHandler;
    String mCookie = "";
    String mUin;
    /**
     * Set while the single key-error retry is in flight; it is shared by all players and cleared
     * on the next success or reported failure.
     */
    boolean isRetry = false;
    String mEduExt = "";

    private static final String FILE_NAME = "DownloadFacadeOnlyGetUrl.java";
    private static final String TAG = "MediaPlayerMgr";
    private static final int INTERNAL_MSG_FAIL = 1;
    private static final int INTERRAL_MSG_SUCCEED = 2;

    String mOpenId = "";
    String mPf = "";
    String mAccessToken = "";
    String mOauthConsumerKey = "";

    IPlayListener mPlayListener;
    /**
     * Per-player state keyed by player ID: the pending callback, the last mapped error code and
     * the VideoInfo from a successful lookup.
     */
    SparseArray<MediaUrlCallback> mCallBackMap = new SparseArray<MediaUrlCallback>();
    SparseIntArray mErrorCodeMap = new SparseIntArray();
    SparseArray<VideoInfo> mVideoInfoMap = new SparseArray<VideoInfo>();
    /**
     * Maps the service's internal error codes to the codes reported to the listener; rebuilt by
     * addErrCodeMap on each start.
     */
    Map<Integer, Integer> errCode;

    /**
     * Codes missing from this table are reported as -1 by onVidVerifyErr; for example internal
     * 1303 becomes 10006 and 1010 becomes 10001.
     */
    void addErrCodeMap() {

        errCode = new HashMap<Integer, Integer>();

        errCode.put(1007, 10008);
        errCode.put(1010, 10001);
        errCode.put(1302, 10005);
        errCode.put(1303, 10006);
        errCode.put(1008, 40000);
        errCode.put(1304, 30001);
        errCode.put(1002, 30004);
    }

    public synchronized static DownloadFacadeOnlyGetUrl instance() {
        if (mInstance == null) {
            mInstance = new DownloadFacadeOnlyGetUrl();
        }
        return mInstance;
    }

    private DownloadFacadeOnlyGetUrl() {
        Looper looper;
        // The main looper is preferred so listener callbacks arrive on the UI thread; the calling
        // thread's looper is used only as a fallback.
        if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            Log.printTag(FILE_NAME, 0, 10, TAG, "MediaPlayerManager, mEventHandler is NULL");
            mEventHandler = null;
        }
    }

    @Override
    public void initHandler(Looper looper) {
    }

    @Override
    public void setPlayCapacity(int arg0) {

    }

    @Override
    public void setContext(Context context) {
    }

    @Override
    public void prepareMP4(int arg0) {

    }

    @Override
    public void prepareClipMP4(int arg0, int arg1) {

    }

    @Override
    public void prepareHLS(int arg0) {

    }

    @Override
    public void stopPlay(int playerID) {
        // Cancelling the callback stops its request, and removing it means a later key-error retry
        // in EventHandler finds no callback for this ID and does nothing; the cached VideoInfo and
        // error code remain.
        MediaUrlCallback cb = mCallBackMap.get(playerID);
        cb.cancel();
        mCallBackMap.delete(playerID);
    }

    @Override
    public void setPlayListener(IPlayListener listener) {
        mPlayListener = listener;
    }

    @Override
    public void pushEvent(int arg0) {

    }

    @Override
    public void setPrepareListener(IPrepareListener listener) {

    }

    @Override
    public void setDownloadListener(IDownloadListener listener) {

    }

    @Override
    public void setSwitchRecordDirectoryListener(ISwitchRecordDirectoryListener listener) {

    }

    @Override
    public void setSwitchVideoDirectoryListener(ISwitchVideoDirectoryListener listener) {

    }

    @Override
    public void setLoadRecordsListener(ILoadRecordsListener listener) {

    }

    @Override
    public void loadOfflineDownloads(boolean arg0) {

    }

    @Override
    public int getDWType() {
        return 3;
    }

    @Override
    public boolean currentProxySupportOfflineDownload() {
        return false;
    }

    @Override
    public ITimecostReport getTimecostReport(int playerID) {
        // Stays null until the lookup for this player ID has succeeded.
        VideoInfo info = mVideoInfoMap.get(playerID);
        return info == null ? null : new TimecostReport(info);
    }

    @Override
    public IQualityReport getQualityReport(int arg0) {
        return null;
    }

    @Override
    public String getReportID(int arg0) {
        return null;
    }

    @Override
    public String getVersion() {
        return null;
    }

    @Override
    public IGetvinfoResult getVideoInfo(int arg0) {
        return null;
    }

    @Override
    public long getCurrentOffset(int arg0) {
        return 0;
    }

    @Override
    public long getTotalOffset(int arg0) {
        return 0;
    }

    @Override
    public String buildPlayURLMP4(int index, boolean isHead) {
        // The index is treated as a player ID; before a successful lookup this returns an empty
        // string, and isHead is not used.
        VideoInfo info = mVideoInfoMap.get(index);
        return info == null ? "" : info.getPlayUrl();
    }

    @Override
    public String buildCaptureImageURLMP4(int arg0, boolean arg1) {
        return null;
    }

    @Override
    public String buildPlayURLHLS(int index) {
        VideoInfo info = mVideoInfoMap.get(index);
        return info == null ? "" : info.getPlayUrl();
    }

    @Override
    public int setNextVid(int arg0, int arg1, String arg2, String arg3, boolean arg4) {
        return 0;
    }

    @Override
    public int getErrorCode(int playerID) {
        // SparseIntArray returns 0 for an ID with no recorded failure.
        Integer errorCode = mErrorCodeMap.get(playerID);
        return errorCode != null ? errorCode : 0;
    }

    @Override
    public boolean addFakeVideoInfo(String arg0, String arg1, long arg2) {
        return false;
    }

    @Override
    public String getCurrentVideoStorage() {
        return null;
    }

    @Override
    public int getVideoStorageState(String path) {
        return 0;
    }

    @Override
    public String getVideoPath() {
        return null;
    }

    @Override
    public void clearCache() {
    }

    @Override
    public boolean convertVideoCacheMP4v1(String srcPath, String dstPath, String format) {
        return false;
    }

    @Override
    public boolean updateDownloadPosition(String fileId) {
        return false;
    }

    @Override
    public String getVideoStorageDirectory(String key) {
        return null;
    }

    @Override
    public void setVideoStorage(String path, String directory) {
        
    }

    @Override
    public void setVideoStorageState(String path, int accessibility) {
    }

    @Override
    public void removeVideoStorage(String path) {
    }

    @Override
    public void switchVideoStorage(String path) {
    }

    @Override
    public void switchRecordStorage(RecordSwitchHelperWrapper switchHelper) {
    }

    @Override
    public IDownloadRecord createDownloadRecord() {
        return null;
    }

    @Override
    public boolean startDownload(String arg0) {
        return false;
    }

    @Override
    public boolean restartDownload(String arg0) {
        return false;
    }

    @Override
    public boolean stopDownload(String arg0, boolean arg1) {
        return false;
    }

    @Override
    public void setAdvDownloadListener(IAdvDownloadListener listener) {
    }

    @Override
    public String startPlayMutliPlay(String arg0) {
        return null;
    }

    @Override
    public boolean addDownloadRecord(IDownloadRecord record) {
        return false;
    }

    @Override
    public boolean removeDownloadRecord(String arg0) {
        return false;
    }

    @Override
    public boolean updateDownloadRecord(IDownloadRecord record) {
        return false;
    }

    @Override
    public IDownloadRecord getDownloadRecord(String arg0) {
        return null;
    }

    @Override
    public IDownloadRecord[] getDownloadRecords() {
        return null;
    }

    @Override
    public void deinit() {
    }

    @Override
    public int init(String flowId, String userData, String versionType, ArrayList<UserDataClass> userDataList) {
        return 0;
    }

    /**
     * Only the keys "QQ" and "unicom_pesudo_code" are read, compared exactly; if a key repeats,
     * the last entry wins.
     */
    public void setUserData_new(ArrayList<UserDataClass> userData) {
        int sizelist = userData.size();
        for (int i = 0; i < sizelist; i++) {
            UserDataClass data = userData.get(i);
            if ("QQ".equals(data.getDatakey())) {
                mUin = data.getDataValue();
            }
            if ("unicom_pesudo_code".equals(data.getDatakey())) {
                mUpc = data.getDataValue();
            }

        }

    }

    @Override
    public void setCookie(String cookie) {
        mCookie = cookie;
    }

    public void setUin(String uin) {
        mUin = uin;
    }

    @Override
    public int startPlayEx_V5(int index, String playinfo, String vid, String format, boolean isCharge, boolean isDrm, String upc) {
        return _startPlayEx(index, playinfo, vid, format, isCharge, isDrm, upc, "");
    }

    @Override
    public int startPlayExEdu(int index, String playinfo, String vid, String format, boolean isCharge, boolean isDrm, String upc, String eduExt) {
        return _startPlayEx(index, playinfo, vid, format, isCharge, isDrm, upc, eduExt);
    }

    /**
     * Returns the new player ID at once; the result arrives later through the listener, tagged
     * with that ID.
     */
    private int _startPlayEx(int index, String playinfo, String vid, String format, boolean isCharge, boolean isDrm, String upc, String eduExt) {
        mDlType = index;
        mVid = vid;
        mFormat = format;
        mIsCharge = isCharge;
        mIsDrm = isDrm;
        mUpc = upc;
        mEduExt = eduExt;
        mPlayerIDBase++;
        // Captured as a final local so each callback tags its results with its own ID even after
        // later starts have moved the counter on.
        final int playerID = mPlayerIDBase;
        addErrCodeMap();
        MediaUrlCallback tmpCB = new MediaUrlCallback() {
            @Override
            public void onVidVerifySuc(VideoInfo videoInfo) {
                GetvinfoResult result = new GetvinfoResult(videoInfo);
                // Cached before the message is posted so buildPlayURLMP4, buildPlayURLHLS and
                // getTimecostReport already see the URL when the listener runs.
                mVideoInfoMap.put(playerID, videoInfo);
                Message msg = Message.obtain(mEventHandler, INTERRAL_MSG_SUCCEED);
                msg.arg1 = playerID;
                msg.arg2 = playerID;
                msg.obj = result;
                mEventHandler.sendMessage(msg);
            }

            @Override
            public void onVidVerifyErr(int errCode) {
                // For example, service code 1303 becomes 10006 and an unlisted code such as 1234
                // becomes -1; the mapped code goes to the listener in arg2 and is stored for
                // getErrorCode.
                int newerr = DownloadFacadeOnlyGetUrl.this.errCode.containsKey(errCode) ? DownloadFacadeOnlyGetUrl.this.errCode.get(errCode) : -1;
                Message msg = Message.obtain(mEventHandler, INTERNAL_MSG_FAIL);
                msg.arg1 = playerID;
                msg.arg2 = newerr;
                msg.obj = null;
                mEventHandler.sendMessage(msg);
                mErrorCodeMap.put(playerID, newerr);
            }
        };

        mCallBackMap.put(mPlayerIDBase, tmpCB);
        // A non-empty cookie takes precedence; otherwise the four open-API values from setOpenApi
        // are sent, defaulting to empty strings.
        VideoServices.AuthParam authParam = !TextUtils.isEmpty(mCookie) ? new VideoServices.AuthParam(mCookie)
                : new VideoServices.AuthParam(mOpenId, mAccessToken, mOauthConsumerKey, mPf);

        VideoServices service = VideoServices.create();
        service.getMediaUrl(mPlayerIDBase, vid, mUin, mUpc, index, format, isCharge, isDrm, mEduExt, authParam, tmpCB);
        return mPlayerIDBase;
    }

    @Override
    public boolean startDownloads(List<String> arg0) {
        return false;
    }

    @Override
    public boolean restartDownloads(List<String> arg0) {
        return false;
    }

    @Override
    public boolean stopDownloads(List<String> arg0, boolean arg1) {
        return false;
    }

    @Override
    public boolean removeDownloadRecords(List<String> arg0) {
        return false;
    }

    @Override
    public void setUserData(List<UserDataClass> userData) {
    }

    @Override
    public List<String> getVideoStoragesList() {
        return null;
    }

    @Override
    public HashMap<String, String> getVideoStorages_new() {
        return null;
    }

    @Override
    public boolean isLocalVideo(int arg0) {
        return false;
    }

    @Override
    public void setOpenApi(String openId, String accessToken, String oauthConsumerKey, String pf) {
        mOpenId = openId;
        mAccessToken = accessToken;
        mOauthConsumerKey = oauthConsumerKey;
        mPf = pf;
    }

    @SuppressLint("HandlerLeak")
    static class EventHandler extends Handler {
        final DownloadFacadeOnlyGetUrl facade;

        public EventHandler(DownloadFacadeOnlyGetUrl facade, Looper looper) {
            super(looper);
            this.facade = facade;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case INTERNAL_MSG_FAIL:
                // Error 85 on the key: reset the server time and request the URL once more
                if (msg.arg2 == 10006 && facade.getErrorCode(msg.arg1) == 85 && !facade.isRetry) {
                    Log.printTag(FILE_NAME, 0, 10, TAG, "key fail,retry ");
                    facade.isRetry = true;
                    MediaUrlCallback callback = facade.mCallBackMap.get(msg.arg1);
                    if (callback != null) {
                        VideoServices.AuthParam authParam;
                        // The cached server time is zeroed before the new request is built, and
                        // the same callback and player ID are reused so its result reaches the
                        // listener under the original ID.
                        ServerTimeProcessor.mServerTime = 0;
                        authParam = !TextUtils.isEmpty(facade.mCookie) ? new VideoServices.AuthParam(facade.mCookie)
                                : new VideoServices.AuthParam(facade.mOpenId, facade.mAccessToken,
                                facade.mOauthConsumerKey, facade.mPf);

                        VideoServices service = VideoServices.create();
                        service.getMediaUrl(msg.arg1, facade.mVid, facade.mUin, facade.mUpc, facade.mDlType, facade.mFormat, facade.mIsCharge,
                                facade.mIsDrm, facade.mEduExt, authParam, callback);

                    }

                } else {
                    // Any other failure, or a failure after the retry, clears the flag and is
                    // passed on with the mapped code from arg2.
                    facade.isRetry = false;
                    if (facade.mPlayListener != null) {
                        facade.mPlayListener.onPlayInfoError(msg.arg1, msg.arg2);
                    }
                }
                break;
            case INTERRAL_MSG_SUCCEED:
                // A success also ends any retry state before the GetvinfoResult is handed to the
                // listener.
                facade.isRetry = false;
                if (facade.mPlayListener != null) {
                    facade.mPlayListener.onPlayInfoData(msg.arg1, (GetvinfoResult) msg.obj);
                }
                break;
            default:
                break;
            }
        }
    }
}
