/*
 * Serves the remote play interface by forwarding each AIDL call to an IPlayManager fetched lazily
 * from FactoryManager. Every method first calls ensurePlayManager, then passes its arguments
 * through. It adds only what AIDL can't carry: a Context, typed maps, and listener or report
 * objects, which are bridged by adapter classes. Only startOnlinePlay and startAdvPlay turn
 * failures into RemoteException; the other methods do not catch exceptions from the manager.
 */
package com.tencent.httpproxy.service;

import android.content.Context;
import android.os.RemoteException;

import com.tencent.httpproxy.aidl.AdvDownloadCallback;
import com.tencent.httpproxy.aidl.PlayCallback;
import com.tencent.httpproxy.aidl.PlayServiceStub;
import com.tencent.httpproxy.aidl.PrepareCallback;
import com.tencent.httpproxy.aidl.TimecostReportCallback;
import com.tencent.httpproxy.api.TencentDownloadProxy;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.httpproxy.apiinner.TimecostReport;

import java.util.Map;

public class PlayServiceBinder
        extends PlayServiceStub
{
    private IPlayManager playManager = null;
    /**
     * This is the service that created this binder in onBind.
     */
    final PlayService service;

    public PlayServiceBinder(PlayService playService) {
        service = playService;
    }

    // Fetches the play manager on first use
    private void ensurePlayManager()
    {
        // If FactoryManager returns null, the field stays null and the fetch is retried on the
        // next call.
        if (playManager == null)
            playManager = FactoryManager.getPlayManagerService();
    }

    @Override
    public void setCookie(String cookie)
    {
        ensurePlayManager();
        playManager.setCookie(cookie);
    }

    @Override
    public void setOpenApi(String openId, String accessToken, String consumerKey, String platform)
    {
        ensurePlayManager();
        playManager.setOpenApi(openId, accessToken, consumerKey, platform);
    }

    @Override
    public void setIsVip(boolean isVip)
    {
        ensurePlayManager();
        playManager.setIsVip(isVip);
    }

    @Override
    public void setUpc(String upc)
    {
        ensurePlayManager();
        playManager.setUpc(upc);
    }

    @Override
    public void setModuleUpdateP2PVersion(String version)
    {
        ensurePlayManager();
        playManager.setModuleUpdateP2PVersion(version);
    }

    @Override
    public int startOnlinePlay(int playType, String vid, String format, String extInfo, boolean isCharge, boolean isOffline, int playMode, Map extras)
            throws RemoteException
    {
        ensurePlayManager();
        // Any Throwable, including the declared Exception, is printed and replaced by a
        // RemoteException with no message. The client therefore gets a remote failure rather than
        // a return value.
        try
        {
            // Passes null for the Context, unlike setNextVid, which supplies the application
            // context.
            return playManager.startOnlineOrOfflinePlay(null, playType, vid, format, extInfo, isCharge, isOffline, playMode, extras);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }throw new RemoteException();
    }

    @Override
    public int getDlnaUrl(int playType, String vid, String format, String extInfo, boolean isCharge, boolean isOffline, String deviceInfo, Map extras)
    {
        ensurePlayManager();
        // Forwarded without a try/catch, so a runtime exception from the manager is not converted
        // as it is in startOnlinePlay.
        return playManager.getDlnaUrl(playType, vid, format, extInfo, isCharge, isOffline, deviceInfo, extras);
    }

    @Override
    public String startAdvPlay(String advInfo)
            throws RemoteException
    {
        ensurePlayManager();
        try
        {
            return playManager.startAdvPlay(advInfo);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        // Reached only after the manager threw; the original cause is not attached.
        throw new RemoteException();
    }

    @Override
    public void stopPlay(int playId)
    {
        ensurePlayManager();
        playManager.stopPlay(playId);
    }

    @Override
    public void setPlayCapacity(int capacity)
    {
        ensurePlayManager();
        playManager.setPlayCapacity(capacity);
    }

    @Override
    public void deinit()
    {
        ensurePlayManager();
        // Does not reset playManager, so calls after deinit still go to the same manager instance.
        playManager.deinit();
    }

    @Override
    public void setServerConfig(String config)
    {
        ensurePlayManager();
        playManager.setServerConfig(config);
    }

    @Override
    public void prepareMP4(int playId)
    {
        ensurePlayManager();
        playManager.prepareMP4(playId);
    }

    @Override
    public String buildPlayURLMP4(int playId, boolean flag)
    {
        ensurePlayManager();
        // The URL builders return whatever the manager returns, null included, with no caching
        // between calls.
        return playManager.buildPlayURLMP4(playId, flag);
    }

    @Override
    public String[] buildPlayURLMP4Back(int playId)
    {
        ensurePlayManager();
        return playManager.buildPlayURLMP4Back(playId);
    }

    @Override
    public String buildCaptureImageURLMP4(int playId, boolean flag)
    {
        ensurePlayManager();
        return playManager.buildCaptureImageURLMP4(playId, flag);
    }

    @Override
    public String getCurrentVersion()
    {
        ensurePlayManager();
        return playManager.getCurrentVersion();
    }

    // Returns -1 when the play service is not in use
    @Override
    public int getErrorCode(int playId)
    {
        // This check runs before ensurePlayManager, so in that case the manager is not even
        // fetched. For example, with the service off, any playId yields -1.
        if (!FactoryManager.getIsUseService())
            return -1;
        ensurePlayManager();
        return playManager.getErrorCode(playId);
    }

    @Override
    public boolean isLocalVideo(int playId)
    {
        ensurePlayManager();
        return playManager.isLocalVideo(playId);
    }

    @Override
    public long getCurrentOffset(int playId)
    {
        ensurePlayManager();
        return playManager.getCurrentOffset(playId);
    }

    @Override
    public long getTotalOffset(int playId)
    {
        ensurePlayManager();
        return playManager.getTotalOffset(playId);
    }

    @Override
    public int getDWType()
    {
        ensurePlayManager();
        return playManager.getDWType();
    }

    @Override
    public void setAdvDownloadCallback(AdvDownloadCallback callback)
    {
        ensurePlayManager();
        // Each registration builds a fresh adapter around the remote callback; the binder itself
        // keeps no reference to the adapter.
        AdvDownloadListenerAdapter adapter = new AdvDownloadListenerAdapter(this, callback);
        playManager.setAdvDownloadListener(adapter);
    }

    @Override
    public void setPlayCallback(PlayCallback callback)
    {
        ensurePlayManager();
        // Playback events follow the same pattern. A null callback is wrapped as is, and each
        // adapter method then fails inside its own catch.
        PlayListenerAdapter adapter = new PlayListenerAdapter(this, callback);
        playManager.setPlayListener(adapter);
    }

    @Override
    public void setPrepareCallback(PrepareCallback callback)
    {
        ensurePlayManager();
        PrepareListenerAdapter adapter = new PrepareListenerAdapter(this, callback);
        // Prepare events reach the remote side through PrepareListenerAdapter, which swallows
        // failures the same way.
        playManager.setPrepareListener(adapter);
    }

    @Override
    public TimecostReportCallback getTimecostReport(int playId)
    {
        ensurePlayManager();
        TimecostReport timecostReport = playManager.getTimecostReport(playId);
        // A missing report stays null for the client. Otherwise it is wrapped in a
        // TimecostReportAdapter stub so its getters can be called remotely.
        if (timecostReport == null)
            return null;
        return new TimecostReportAdapter(this, timecostReport);
    }

    @Override
    public int setNextVid(String vid, String format, boolean isCharge, boolean isOffline, boolean flag, long startPosition, long endPosition)
    {
        ensurePlayManager();
        // The AIDL signature carries no Context, so the application context is taken from
        // TencentDownloadProxy.
        Context context = TencentDownloadProxy.getApplicationContext();
        return playManager.setNextVid(context, vid, format, isCharge, isOffline, flag, startPosition, endPosition);
    }

    @Override
    public int setErrorCode(int playId, int errorCode)
    {
        ensurePlayManager();
        return playManager.setErrorCode(playId, errorCode);
    }

    @Override
    public int startLivePlay(String programId, String format, String extInfo, int playType, String config)
    {
        ensurePlayManager();
        // Live play is a plain pass-through; the returned int is handed back unchanged.
        return playManager.startLivePlay(programId, format, extInfo, playType, config);
    }

    @Override
    public void stopLivePlay(int playId)
    {
        ensurePlayManager();
        playManager.stopLivePlay(playId);
    }

    @Override
    public int setLiveLibraryPath(String path)
    {
        ensurePlayManager();
        return playManager.setLiveLibraryPath(path);
    }

    @Override
    public void setMaxUseMemory(int maxMemory)
    {
        ensurePlayManager();
        playManager.setMaxUseMemory(maxMemory);
    }

    @Override
    public String getCurrentPlayURL()
    {
        ensurePlayManager();
        return playManager.getCurrentPlayURL();
    }

    @Override
    public void pauseDownloadOn3G()
    {
        ensurePlayManager();
        // Pause and resume are plain forwards; any state they change lives in the manager.
        playManager.pauseDownloadOn3G();
    }

    @Override
    public void resumeDownloadOn3G()
    {
        ensurePlayManager();
        playManager.resumeDownloadOn3G();
    }

    @Override
    public int startPlayByUrl(int playType, int dlType, int fileType, String url, String vid, int duration, boolean isCharge, String format, int startPosition, int endPosition, String extInfo)
    {
        ensurePlayManager();
        // Maps the lowercase AIDL name onto the manager's capitalized StartPlayByUrl; all eleven
        // arguments keep their order.
        return playManager.StartPlayByUrl(playType, dlType, fileType, url, vid, duration, isCharge, format, startPosition, endPosition, extInfo);
    }

    @Override
    public int setNextVidByUrl(int playId, int dlType, String url, String vid, int duration, boolean isCharge, String format, String extInfo)
    {
        ensurePlayManager();
        return playManager.setNextVidByUrl(playId, dlType, url, vid, duration, isCharge, format, extInfo);
    }

    @Override
    public int getDownloadSpeed(int playId, int type)
    {
        ensurePlayManager();
        // Likewise maps getDownloadSpeed to GetDownloadSpeed.
        return playManager.GetDownloadSpeed(playId, type);
    }

    @Override
    public void pushEvent(int event)
    {
        ensurePlayManager();
        playManager.pushEvent(event);
    }

    @Override
    public boolean isExistP2P()
    {
        ensurePlayManager();
        return playManager.isExistP2P();
    }

    @Override
    public void appToBack()
    {
        ensurePlayManager();
        // Foreground and background notices are forwarded one for one.
        playManager.appToBack();
    }

    @Override
    public void appToFront()
    {
        ensurePlayManager();
        playManager.appToFront();
    }

    @Override
    public boolean isOfflineRecord(String vid, String format)
    {
        ensurePlayManager();
        // Offline-record queries take vid and format rather than a playId.
        return playManager.isOfflineRecord(vid, format);
    }

    @Override
    public int getRecordDuration(String vid, String format)
    {
        ensurePlayManager();
        return playManager.getRecordDuration(vid, format);
    }

    @Override
    public long getCurrentDuration(int playId)
    {
        ensurePlayManager();
        return playManager.getCurrentDuration(playId);
    }

    @Override
    public boolean isPermitForceOnline(int playId)
    {
        ensurePlayManager();
        return playManager.isPermitForceOnline(playId);
    }

    @Override
    public void setUserData(Map userData)
    {
        ensurePlayManager();
        // The raw AIDL Map is passed unchecked to the manager's Map<String, Object> parameter, so
        // its entry types are not verified here.
        playManager.setUserData(userData);
    }

    @Override
    public int getCkeyVer()
    {
        ensurePlayManager();
        return playManager.getCkeyVer();
    }

    @Override
    public void setConfig(String config)
    {
        ensurePlayManager();
        // setConfig and setServerConfig are separate manager calls; each string is forwarded
        // untouched.
        playManager.setConfig(config);
    }

    @Override
    public void setPlayingState(int playId, int state)
    {
        ensurePlayManager();
        playManager.setPlayingState(playId, state);
    }
}
