/*
 * Declares the play-manager operations that PlayServiceBinder forwards its remote calls to. These
 * include session setters such as cookie, VIP and OpenAPI credentials, and calls that start
 * on-demand, URL, live or ad playback and return an int. It also covers per-play queries and
 * controls keyed by an int playId, listener registration, and app lifecycle hooks.
 * PlayServiceBinder obtains its implementation through FactoryManager.getPlayManagerService.
 */
package com.tencent.httpproxy.apiinner;

import android.content.Context;
import android.os.RemoteException;

import java.util.Map;

public abstract interface IPlayManager
{
  /**
   * These are values for the playType parameters; the binder passes playType through unchanged.
   */
  public static final int TYPE_AUTO = 0;
  public static final int TYPE_HTTP = 1;
  public static final int TYPE_HLS = 3;

  public abstract void setCookie(String cookie);

  public abstract void setOpenApi(String openId, String accessToken, String consumerKey, String platform);

  public abstract void setIsVip(boolean isVip);

  public abstract void setUpc(String upc);

  public abstract void setModuleUpdateP2PVersion(String version);

  /**
   * PlayServiceBinder passes a null Context here and converts any exception into a RemoteException
   * for its remote caller.
   */
  public abstract int startOnlineOrOfflinePlay(Context context, int playType, String vid, String format, String extInfo, boolean isCharge, boolean isOffline, int playMode, Map<String, String> extras)
    throws Exception;

  /**
   * Takes the same inputs as startOnlineOrOfflinePlay plus deviceInfo, but no Context, and
   * declares no checked exception.
   */
  public abstract int getDlnaUrl(int playType, String vid, String format, String extInfo, boolean isCharge, boolean isOffline, String deviceInfo, Map<String, String> extras);

  public abstract String startAdvPlay(String advInfo)
    throws RemoteException;

  public abstract void stopPlay(int playId);

  public abstract void setPlayCapacity(int capacity);

  public abstract void deinit();

  public abstract void setServerConfig(String config);

  public abstract void prepareMP4(int playId);

  public abstract String buildPlayURLMP4(int playId, boolean flag);

  public abstract String[] buildPlayURLMP4Back(int playId);

  public abstract String buildCaptureImageURLMP4(int playId, boolean flag);

  public abstract String getCurrentVersion();

  /**
   * PlayServiceBinder answers -1 without calling this when FactoryManager reports the service
   * unused.
   */
  public abstract int getErrorCode(int playId);

  public abstract boolean isLocalVideo(int playId);

  public abstract long getCurrentOffset(int playId);

  public abstract long getTotalOffset(int playId);

  public abstract int getDWType();

  /**
   * The binder registers adapters here that forward each event over AIDL to a remote callback.
   */
  public abstract void setAdvDownloadListener(AdvDownloadListener listener);

  public abstract void setPlayListener(PlayListener listener);

  public abstract void setPrepareListener(PrepareListener listener);

  /**
   * May return null; the binder passes null through and otherwise wraps the report for remote use.
   */
  public abstract TimecostReport getTimecostReport(int playId);

  /**
   * The binder supplies the application context from TencentDownloadProxy for this call.
   */
  public abstract int setNextVid(Context context, String vid, String format, boolean isCharge, boolean isOffline, boolean flag, long startPosition, long endPosition);

  public abstract void setPlayingState(int playId, int state);

  public abstract void setRemainTime(int playId, int remainTime);

  public abstract int setErrorCode(int playId, int errorCode);

  public abstract int getCkeyVer();

  /**
   * The binder hands its untyped AIDL map straight to this typed parameter.
   */
  public abstract void setUserData(Map<String, Object> userData);

  public abstract int startLivePlay(String programId, String format, String extInfo, int playType, String config);

  public abstract void stopLivePlay(int playId);

  public abstract int setLiveLibraryPath(String path);

  public abstract void setMaxUseMemory(int maxMemory);

  public abstract String getCurrentPlayURL();

  /**
   * Capitalized name; the binder's startPlayByUrl calls this, and its getDownloadSpeed calls
   * GetDownloadSpeed.
   */
  public abstract int StartPlayByUrl(int playType, int dlType, int fileType, String url, String vid, int duration, boolean isCharge, String format, int startPosition, int endPosition, String extInfo);

  public abstract int setNextVidByUrl(int playId, int dlType, String url, String vid, int duration, boolean isCharge, String format, String extInfo);

  public abstract void pauseDownloadOn3G();

  public abstract void resumeDownloadOn3G();

  public abstract int GetDownloadSpeed(int playId, int type);

  public abstract void pushEvent(int event);

  public abstract boolean isExistP2P();

  public abstract void appToBack();

  public abstract void appToFront();

  public abstract boolean isOfflineRecord(String vid, String format);

  public abstract int getRecordDuration(String vid, String format);

  public abstract long getCurrentDuration(int playId);

  public abstract boolean isPermitForceOnline(int playId);

  public abstract void setConfig(String config);

  public abstract void clearChargeVideoInfo();
}
