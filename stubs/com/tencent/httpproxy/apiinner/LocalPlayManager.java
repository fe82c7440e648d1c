package com.tencent.httpproxy.apiinner;

import android.content.Context;
import android.os.RemoteException;

import com.tencent.httpproxy.api.IDownloadRecord;

import java.util.HashMap;
import java.util.Map;

/**
 * The play manager of this stand-in. There is no P2P/HTTP proxy and no video info service: a play
 * of a finished offline download (or one started by URL) gets a play id whose play URL is the
 * local file (or that URL); any other play fails with -1. Live plays, adverts, speeds and reports
 * don't exist here and answer 0/null.
 */
class LocalPlayManager implements IPlayManager {
    private final Map<Integer, String> plays = new HashMap<>();
    private int lastPlayId;
    private volatile PlayListener playListener;
    private volatile PrepareListener prepareListener;

    private int open(String vid, String format, boolean isOffline) {
        IDownloadRecord record = FactoryManager.getDownloadManager().queryDownload(vid, format);
        if (record == null || record.getState() != IDownloadRecord.STATE_FINISHED) {
            return -1;
        }
        synchronized (plays) {
            plays.put(++lastPlayId, record.getSavePath());
            return lastPlayId;
        }
    }

    private String url(int playId) {
        synchronized (plays) {
            return plays.get(playId);
        }
    }

    @Override
    public void setCookie(String cookie) {
    }

    @Override
    public void setOpenApi(String openId, String accessToken, String consumerKey, String platform) {
    }

    @Override
    public void setIsVip(boolean isVip) {
    }

    @Override
    public void setUpc(String upc) {
    }

    @Override
    public void setModuleUpdateP2PVersion(String version) {
    }

    @Override
    public int startOnlineOrOfflinePlay(Context context, int playType, String vid, String format, String extInfo, boolean isCharge, boolean isOffline, int playMode, Map<String, String> extras) throws Exception {
        return open(vid, format, isOffline);
    }

    @Override
    public int getDlnaUrl(int playType, String vid, String format, String extInfo, boolean isCharge, boolean isOffline, String deviceInfo, Map<String, String> extras) {
        return 0;
    }

    @Override
    public String startAdvPlay(String advInfo) throws RemoteException {
        return null;
    }

    @Override
    public void stopPlay(int playId) {
        synchronized (plays) {
            plays.remove(playId);
        }
        PlayListener l = playListener;
        if (l != null) {
            l.onStopped(playId);
        }
    }

    @Override
    public void setPlayCapacity(int capacity) {
    }

    @Override
    public void deinit() {
    }

    @Override
    public void setServerConfig(String config) {
    }

    @Override
    public void prepareMP4(int playId) {
        PrepareListener l = prepareListener;
        if (l != null) {
            l.onPrepare(playId);
        }
    }

    @Override
    public String buildPlayURLMP4(int playId, boolean flag) {
        return url(playId);
    }

    @Override
    public String[] buildPlayURLMP4Back(int playId) {
        String url = url(playId);
        return url == null ? new String[0] : new String[] { url };
    }

    @Override
    public String buildCaptureImageURLMP4(int playId, boolean flag) {
        return url(playId);
    }

    @Override
    public String getCurrentVersion() {
        return "";
    }

    @Override
    public int getErrorCode(int playId) {
        return url(playId) == null ? -1 : 0;
    }

    @Override
    public boolean isLocalVideo(int playId) {
        return url(playId) != null;
    }

    @Override
    public long getCurrentOffset(int playId) {
        return 0;
    }

    @Override
    public long getTotalOffset(int playId) {
        return 0;
    }

    @Override
    public int getDWType() {
        return 0;
    }

    @Override
    public void setAdvDownloadListener(AdvDownloadListener listener) {
    }

    @Override
    public void setPlayListener(PlayListener listener) {
        playListener = listener;
    }

    @Override
    public void setPrepareListener(PrepareListener listener) {
        prepareListener = listener;
    }

    @Override
    public TimecostReport getTimecostReport(int playId) {
        return null;
    }

    @Override
    public int setNextVid(Context context, String vid, String format, boolean isCharge, boolean isOffline, boolean flag, long startPosition, long endPosition) {
        return 0;
    }

    @Override
    public void setPlayingState(int playId, int state) {
    }

    @Override
    public void setRemainTime(int playId, int remainTime) {
    }

    @Override
    public int setErrorCode(int playId, int errorCode) {
        return 0;
    }

    @Override
    public int getCkeyVer() {
        return 0;
    }

    @Override
    public void setUserData(Map<String, Object> userData) {
    }

    @Override
    public int startLivePlay(String programId, String format, String extInfo, int playType, String config) {
        return 0;
    }

    @Override
    public void stopLivePlay(int playId) {
    }

    @Override
    public int setLiveLibraryPath(String path) {
        return 0;
    }

    @Override
    public void setMaxUseMemory(int maxMemory) {
    }

    @Override
    public String getCurrentPlayURL() {
        synchronized (plays) {
            return plays.get(lastPlayId);
        }
    }

    @Override
    public int StartPlayByUrl(int playType, int dlType, int fileType, String url, String vid, int duration, boolean isCharge, String format, int startPosition, int endPosition, String extInfo) {
        synchronized (plays) {
            plays.put(++lastPlayId, url);
            return lastPlayId;
        }
    }

    @Override
    public int setNextVidByUrl(int playId, int dlType, String url, String vid, int duration, boolean isCharge, String format, String extInfo) {
        return 0;
    }

    @Override
    public void pauseDownloadOn3G() {
    }

    @Override
    public void resumeDownloadOn3G() {
    }

    @Override
    public int GetDownloadSpeed(int playId, int type) {
        return 0;
    }

    @Override
    public void pushEvent(int event) {
    }

    @Override
    public boolean isExistP2P() {
        return false;
    }

    @Override
    public void appToBack() {
    }

    @Override
    public void appToFront() {
    }

    @Override
    public boolean isOfflineRecord(String vid, String format) {
        IDownloadRecord record = FactoryManager.getDownloadManager().queryDownload(vid, format);
        return record != null && record.getState() == IDownloadRecord.STATE_FINISHED;
    }

    @Override
    public int getRecordDuration(String vid, String format) {
        return 0;
    }

    @Override
    public long getCurrentDuration(int playId) {
        return 0;
    }

    @Override
    public boolean isPermitForceOnline(int playId) {
        return false;
    }

    @Override
    public void setConfig(String config) {
    }

    @Override
    public void clearChargeVideoInfo() {
    }
}
