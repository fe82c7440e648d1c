package com.tencent.httpproxy.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.Map;

/**
 * Stand-in for the play service's AIDL stub. The service runs in the app's process here, so a
 * bound binder is this stub itself and asInterface hands it back; no remote proxy is made.
 */
public abstract class PlayServiceStub extends Binder {
    /**
     * Any binder that is not this class, such as one from another process, gives null here, where
     * a generated AIDL stub's asInterface would wrap it in a proxy. The check uses instanceof
     * because this stub never calls attachInterface, so queryLocalInterface would find nothing. It
     * also overrides no onTransact, so calls from other processes are not dispatched.
     */
    public static PlayServiceStub asInterface(IBinder binder) {
        return binder instanceof PlayServiceStub ? (PlayServiceStub) binder : null;
    }

    public abstract void setCookie(String cookie);

    public abstract void setOpenApi(String openId, String accessToken, String consumerKey, String platform);

    public abstract void setIsVip(boolean isVip);

    public abstract void setUpc(String upc);

    public abstract void setModuleUpdateP2PVersion(String version);

    public abstract int startOnlinePlay(int playType, String vid, String format, String extInfo, boolean isCharge, boolean isOffline, int playMode, Map extras) throws RemoteException;

    public abstract int getDlnaUrl(int playType, String vid, String format, String extInfo, boolean isCharge, boolean isOffline, String deviceInfo, Map extras);

    public abstract String startAdvPlay(String advInfo) throws RemoteException;

    public abstract void stopPlay(int playId);

    public abstract void setPlayCapacity(int capacity);

    public abstract void deinit();

    public abstract void setServerConfig(String config);

    public abstract void prepareMP4(int playId);

    public abstract String buildPlayURLMP4(int playId, boolean flag);

    public abstract String[] buildPlayURLMP4Back(int playId);

    public abstract String buildCaptureImageURLMP4(int playId, boolean flag);

    public abstract String getCurrentVersion();

    public abstract int getErrorCode(int playId);

    public abstract boolean isLocalVideo(int playId);

    public abstract long getCurrentOffset(int playId);

    public abstract long getTotalOffset(int playId);

    public abstract int getDWType();

    public abstract void setAdvDownloadCallback(AdvDownloadCallback callback);

    public abstract void setPlayCallback(PlayCallback callback);

    public abstract void setPrepareCallback(PrepareCallback callback);

    public abstract TimecostReportCallback getTimecostReport(int playId);

    public abstract int setNextVid(String vid, String format, boolean isCharge, boolean isOffline, boolean flag, long startPosition, long endPosition);

    public abstract int setErrorCode(int playId, int errorCode);

    public abstract int startLivePlay(String programId, String format, String extInfo, int playType, String config);

    public abstract void stopLivePlay(int playId);

    public abstract int setLiveLibraryPath(String path);

    public abstract void setMaxUseMemory(int maxMemory);

    public abstract String getCurrentPlayURL();

    public abstract void pauseDownloadOn3G();

    public abstract void resumeDownloadOn3G();

    public abstract int startPlayByUrl(int playType, int dlType, int fileType, String url, String vid, int duration, boolean isCharge, String format, int startPosition, int endPosition, String extInfo);

    public abstract int setNextVidByUrl(int playId, int dlType, String url, String vid, int duration, boolean isCharge, String format, String extInfo);

    public abstract int getDownloadSpeed(int playId, int type);

    public abstract void pushEvent(int event);

    public abstract boolean isExistP2P();

    public abstract void appToBack();

    public abstract void appToFront();

    public abstract boolean isOfflineRecord(String vid, String format);

    public abstract int getRecordDuration(String vid, String format);

    public abstract long getCurrentDuration(int playId);

    public abstract boolean isPermitForceOnline(int playId);

    public abstract void setUserData(Map userData);

    public abstract int getCkeyVer();

    public abstract void setConfig(String config);

    public abstract void setPlayingState(int playId, int state);
}
