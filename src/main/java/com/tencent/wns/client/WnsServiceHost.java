/*
 * Starts, binds and calls a service running in another process through the IWnsService binder, and
 * turns request methods into callback-based remote commands. startService(Reason) starts and binds
 * the service. onServiceConnected then pings it, registers client info, replays cached server and
 * key-value settings, and wakes any thread blocked in remoteService(). Each request becomes a
 * RemoteCode: execute() arms a timeout on the timeoutMonitor thread, sends the binder call from
 * the requestCenter thread and delivers the reply on the bizCenter thread. Whichever of reply or
 * timeout sets the finished flag first wins. Service events arrive on eventCenter and go to
 * Observers unless onServiceEvent consumes them, and disconnects fail in-flight requests and then
 * rebind, capped by restartTimes.
 */
package com.tencent.wns.client;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.base.Global;
import com.tencent.base.debug.PerfLog;
import com.tencent.base.os.HandlerThreadEx;
import com.tencent.base.os.Native;
import com.tencent.base.util.CaseInsensitiveHashMap;
import com.tencent.base.util.ExceptionUtil;
import com.tencent.base.util.ProcessUtils;
import com.tencent.wns.access.AccessCollector;
import com.tencent.wns.access.Statistic;
import com.tencent.wns.account.AccountDB;
import com.tencent.wns.config.Operator;
import com.tencent.wns.config.Settings;
import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.AccountInfo;
import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.data.Client;
import com.tencent.wns.data.CustomizeServer;
import com.tencent.wns.data.Option;
import com.tencent.wns.ipc.IRemoteCallback;
import com.tencent.wns.ipc.IWnsService;
import com.tencent.wns.ipc.RemoteCallback;
import com.tencent.wns.ipc.RemoteData;
import com.tencent.wns.service.WnsAlarm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Random;
import java.util.Set;

/**
 * Extends Observable so that service events not consumed by onServiceEvent reach registered
 * observers. Implements ServiceConnection so this instance is what bindService and unbindService
 * receive.
 */
public class WnsServiceHost extends Observable implements ServiceConnection {

	public static final String TAG = "WnsClient";

	/**
	 * Parcelled into the client-info bundle on every connect, and read for its QUA string in
	 * bind-failure mail reports.
	 */
	private Client client;

	/**
	 * Null means not bound. It is read without locking from the request and callback threads,
	 * written under this object's lock in onServiceConnected, and cleared by stopAndUnbindService.
	 */
	private volatile IWnsService remoteService;

	/**
	 * Integer.MIN_VALUE is the sentinel for "setClientInfo has not returned a pid".
	 * onServiceConnected treats it as a failed connect. Nothing here resets it on stop, so
	 * killService targets the last recorded pid.
	 */
	private volatile int servicePid = Integer.MIN_VALUE;

	// bindService 已发起、尚未收到 onServiceConnected
	private volatile boolean serviceConnecting = false;

	/**
	 * Passed to the service as the onStartCommandReturn intent extra by initService.
	 */
	private int onStartCommandReturn;

	// remoteService() 等待 onServiceConnected 通知用的锁
	private volatile Object SERVICE_LOCK = new Object();

	/**
	 * Runs on the eventCenter thread, whose Messenger is handed to the service in
	 * onServiceConnected. setChanged must come first, because Observable only notifies observers
	 * after it.
	 */
	private Handler.Callback eventCallback = new Handler.Callback() {

		public boolean handleMessage(Message msg) {
			if (!onServiceEvent(msg)) {
				setChanged();
				notifyObservers(msg);
			}
			return false;
		}
	};

	/**
	 * Handles plain messages sent to the requestCenter handler. 0xCA101 needs only a non-null
	 * binder, while the other two first ping the service through isServiceAlive. Binder failures
	 * are dropped silently.
	 */
	private Handler.Callback requestCallback = new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// msg.obj must be a Bundle here, or the cast throws on the requestCenter thread.
			case 0xCA101:
				if (isServiceAvailable()) {
					try {
						remoteService.setClientInfo((Bundle) msg.obj);
					} catch (RemoteException e) {
					}
				}
				break;

			case 0xCA102:
				if (isServiceAlive()) {
					setCustomizeServer();
				}
				break;
			case 0xCA103:
				if (isServiceAlive()) {
					setExtraKV();
				}
			}
			return false;
		}
	};

	/**
	 * True after startService(Reason), and cleared by the public stopService.
	 * onServiceDisconnected schedules a rebind only while it is true.
	 */
	private volatile boolean userStartService = true;

	/**
	 * Android Handlers run a posted Runnable directly without consulting this callback. So the
	 * timeouts armed by monitorRemoteCall never come here and keep their own errorCode. Only plain
	 * messages whose obj is a RemoteCode are failed here with code 650.
	 */
	private Handler.Callback timeoutCallback = new Handler.Callback() {

		public boolean handleMessage(Message msg) {

			if (msg.obj != null) {
				if (msg.obj instanceof RemoteCode) {
					RemoteCode code = (RemoteCode) msg.obj;
					code.errorCode = 650;
					code.run();
				}
			}
			return false;
		}
	};

	/**
	 * Work on bizCenter arrives as posted Runnables, which bypass this callback, so it has nothing
	 * to do.
	 */
	private Handler.Callback bizCallback = new Handler.Callback() {

		public boolean handleMessage(Message msg) {

			return false;
		}
	};

	/**
	 * Receives service events through its Messenger and dispatches them to eventCallback.
	 */
	private HandlerThreadEx eventCenter;

	/**
	 * Target of ASYNC. Outgoing binder calls posted here run one at a time in posting order, and
	 * remoteService() may block this thread while it binds.
	 */
	private HandlerThreadEx requestCenter;

	/**
	 * Runs request timeouts, the 10 s callback watchdog and the reconnect task posted by
	 * onServiceDisconnected.
	 */
	HandlerThreadEx timeoutMonitor;

	/**
	 * Runs every remote reply's LocalCallback, so user callbacks execute serially on this single
	 * thread.
	 */
	private HandlerThreadEx bizCenter;

	/**
	 * Start time of the callback currently running on bizCenter, or 0 when idle. A later callback
	 * overwrites it, so a watchdog whose saved copy no longer matches knows its callback has
	 * ended.
	 */
	volatile long asyncDealGuard = 0L;

	/**
	 * Incremented on each disconnect and reset to 0 by every RemoteCode.execute. A rebind is
	 * attempted only while it is below 3. For example, a third disconnect with no request in
	 * between makes it 3, and no rebind is tried.
	 */
	volatile int restartTimes = 0;

	private String mPrivateServer = null;

	private String mPrivateServerType = "wns.debug.ip";

	/**
	 * Pending RemoteCodes that have a callback, guarded by its own monitor. Entries leave it on
	 * finish, or in bulk through the two clearTimeoutMonitor methods.
	 */
	private HashSet<RemoteCode> remoteCodeSet;

    /**
     * Built by cacheCustomServer and sent by setCustomizeServer, so it is replayed to the service
     * on each connect.
     */
    protected CustomizeServer customizeServer;

	/**
	 * When non-null, onServiceConnected sends it to the service under the key "idle.timespan".
	 */
	protected Boolean isBackground = null;

    /**
     * Receives server config through wnsClientObserver. The two bind-wait values are copied from
     * it into Option for remoteService().
     */
    Settings settings = new Settings();

    /**
     * Overwritten from Option at each bind loop in remoteService(). The first round's wait still
     * uses the value left from the previous loop.
     */
    private long bindWaitTimeMin = 20 * 1000;
    private long bindWaitTimeMax = 60 * 1000;

    /**
     * Defaults for the bind-wait bounds: each bind round counts down in 20 s steps, and a bind
     * loop runs at most 100 iterations.
     */
    private static final long MIN_BIND_WAIT_TIME =  20 * 1000;
    private static final long MAX_BIND_WAIT_TIME =  60 * 1000;
    private static final long BIND_WAIT_TIME_INTERVAL = 20 * 1000;
    private static final int SERVICE_START_THRESHOLD = 100;


	/**
	 * Posts the "restart the device" dialog when remoteService() gives up.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Static, so the two-hour spacing between mailed bind-failure logs is shared by every instance
     * in the process.
     */
    private static long lastReportLogTime = 0;

	/**
	 * When set through setDomain, it is attached to every auth request's args.
	 */
	private ArrayList<String> domainForPSkey = null;

	public enum ServiceStartResult {
		Success, SystemError, NativeDownloadFailed, NativeUnzipFailed, NativeLoadFailed
	}

	public interface OnServiceStartListener {

		void onServiceStarted(ServiceStartResult result);
	}


	/**
	 * Labels each start and stop in the log; toString returns the label so it prints directly.
	 */
	private enum Reason {
		UserCall("用户调用"), Restart("断开后重连"), Disconnect("服务主动断开"), ClientError("发生错误断开"), RemoteDead("服务挂了"), SystemFatal("服务启动失败");

		private String reason;

		Reason(String reason) {
			this.reason = reason;
		}

		public String toString() {
			return reason;
		}
	}

	/**
	 * Remembers every pair given to setExtraParamsMem so that setExtraKV can resend them after
	 * each reconnect.
	 */
	private Map<String, String > extraKV = new HashMap<String, String>();

	/**
	 * Registered on this Observable in the constructor, and only onConfigUpdate does any work.
	 */
	WnsObserver wnsClientObserver = new WnsObserver() {

		@Override
		public void onConfigUpdate(Map<String, Map<String, Object>> config) {
			Map<String, Map<String, Object>> insensitiveConfig = CaseInsensitiveHashMap.transform(config);
			settings.onConfigUpdate(insensitiveConfig);
			// The values go through Option rather than straight into the fields because
			// remoteService() reloads them from Option at the start of each bind loop.
			Option.putLong("BindWaitTimeMin", settings.getLong("BindWaitTimeMin", MIN_BIND_WAIT_TIME));
			Option.putLong("BindWaitTimeMax", settings.getLong("BindWaitTimeMax", MAX_BIND_WAIT_TIME));
			Option.commit();
		}

		@Override
		public void onAuthFailed(String name, int errCode) {
		}

		@Override
		public void onExpVersionLimit(int errCode, String errMsg, String info) {
		}

		@Override
		public void onInternalError(int errCode, String errMsg) {
		}

		@Override
		public void onOtherEvent(Message msg) {
		}

		@Override
		public void onServerLoginFailed(long uin, int errCode, String errMsg) {
		}

		@Override
		public void onServerLoginSucc(long uin, int code) {
		}

		@Override
		public void onServerStateUpdate(int oldState, int newState) {
		}

		@Override
		public void onServiceConnected(long time) {
		}

		@Override
		public void onSuicideTime(int time) {
		}

		@Override
		public void onWnsHeartbeat(int code, long time) {
		}

		@Override
		public void onlineStateUpdate() {
		}
	};


	/**
	 * When the process name is known and this is not the main process, it only logs an error with
	 * a stack trace and continues. It then creates the four handler threads, the pending-request
	 * set and the config observer.
	 */
	public WnsServiceHost(Client client) {
		long timeStart = System.currentTimeMillis();
		if (!TextUtils.isEmpty(ProcessUtils.myProcessName(Global.getContext()))) {
			if (!ProcessUtils.isMainProcess(Global.getContext())) {
				WnsClientLog.e(TAG, "", ExceptionUtil.here("call this from main proc!,curr proc name is " +
						ProcessUtils.myProcessName(Global.getContext())));
			}
		}

		this.setClient(client);
		eventCenter = new HandlerThreadEx("Tencent_Wns.Event.Notifier", true, 10, eventCallback);
		requestCenter = new HandlerThreadEx("Tencent_Wns.Service.Invoker", true, 0, requestCallback);
		timeoutMonitor = new HandlerThreadEx("Tencent_Wns.Timeout.Monitor", true, 0,timeoutCallback);
		bizCenter = new HandlerThreadEx("Tencent_Wns.Service.callback", true, 0,bizCallback);

		remoteCodeSet = new HashSet<RemoteCode>();

        addObserver(wnsClientObserver);
		PerfLog.w("WnsServiceHost init cost=" +(System.currentTimeMillis()-timeStart));
	}

	protected WnsServiceHost() {
	}

	protected void setDomain(ArrayList<String> domainForPSkey) {
		this.domainForPSkey = domainForPSkey;
	}

	/**
	 * Returns true only for event 12, which sets the collector's run mode from arg1. A true result
	 * stops observers from seeing that event.
	 */
	protected boolean onServiceEvent(Message msg) {
		if (msg.what == 12) {

			AccessCollector.getInstance().setRunMode(msg.arg1);

			return true;
		}

		return false;
	}

	/**
	 * Starts the service by explicit component before binding, so it is also a started service
	 * that outlives the binding until stopped. Failures are only logged, and binding proceeds
	 * anyway.
	 */
	private void initService() {
		try {
			Intent intent = new Intent();
			intent.putExtra("start_source", 0);
			intent.putExtra("onStartCommandReturn", onStartCommandReturn);
			intent.setComponent(new ComponentName(Global.getContext(), "com.tencent.wns.service.WnsMain"));

			boolean result = Global.startService(intent);

			WnsClientLog.i(TAG, "Service Prepared as <" + result + "> with flag = " + intent.getFlags());
		} catch (Exception e) {
			WnsClientLog.e(TAG, "initService failed", e);
		}
	}

	/**
	 * Runs on the caller's thread; exceptions from the start path are caught inside, so callers
	 * see false rather than a throw.
	 */
	public boolean startService() throws Native.NativeException {
		return startService(false, null);
	}

	/**
	 * The listener is called on the caller's thread before this returns, with Success or
	 * SystemError only.
	 */
	public boolean startService(OnServiceStartListener listener) {
		return startService(true, listener);
	}

	/**
	 * result is true also when a bind was already in progress, since startService(Reason) then
	 * returns true without binding again.
	 */
	private boolean startService(boolean isAsync, OnServiceStartListener listener) {
		long timeStart = System.currentTimeMillis();
		boolean result;

		try {
			result = startService(Reason.UserCall);
		} catch (Exception e) {
			result = false;
			WnsClientLog.e(TAG, "startService(Reason.Restart) exception  :", e);
		}

		if (listener != null) {
			listener.onServiceStarted(result ? ServiceStartResult.Success : ServiceStartResult.SystemError);
		}
		PerfLog.w("startService  cost=" + (System.currentTimeMillis() - timeStart));
		return result;
	}

	public void stopService() {
		stopService(true);
	}

	public void stopService(boolean logoutNeeded) {
		// The argument decides whether the logout is sent. The service process is not killed.
		stopService(logoutNeeded, false);
	}

	/**
	 * The logout (command 6) is sent synchronously on the caller's thread, and only when the
	 * service answers a ping. Any RemoteException is ignored.
	 */
	public void stopService(boolean notify, boolean killService) {
		WnsClientLog.d(TAG, "Stop Service By User [ Logout = " + notify + ", Kill = " + killService + " ]");

		if (notify) {
			RemoteData.LogoutArgs logoutArgs = new RemoteData.LogoutArgs(-1L, null, true, true);
			if (isServiceAlive()) {
				try {
					remoteService.invoke(6, logoutArgs.toBundle(), null);
				} catch (RemoteException localRemoteException) {
				}
			}
		}

		// Cleared before stopping, so a disconnect arriving after this does not schedule a
		// reconnect.
		userStartService = false;

		stopService(Reason.UserCall);

		if (killService) {
			killService();
		}
	}

	/**
	 * Serialized on this object with onServiceConnected and the stop paths. A bind already in
	 * flight counts as success, so the repeated calls from remoteService() do not stack binds.
	 */
	private boolean startService(Reason reason) {
		synchronized (this) {
            WnsClientLog.w(TAG, "Service START for " + reason);

            if (serviceConnecting) {
				WnsClientLog.w(TAG, "I'm Connecting now, Take it Easy, Man?");
				return true;
			} else {
                // Set only when a new bind is about to start.
                userStartService = true;
			}

			initService();

			Intent intent = new Intent();
			intent.setComponent(new ComponentName(Global.getContext(), "com.tencent.wns.service.WnsMain"));

			boolean isBindServiceSuc = Global.bindService(intent, this, Context.BIND_AUTO_CREATE);

			// One retry after 100 ms. If both attempts fail, the service is torn down and, 200 ms
			// later, onServiceConnected is called on the main looper with a null binder. That runs
			// its failure path and wakes threads waiting on SERVICE_LOCK, so they need not sit out
			// the full 20 s wait.
			if (!isBindServiceSuc) {
                WnsClientLog.i(TAG, "bindService() first time failed!!");
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
                isBindServiceSuc = Global.bindService(intent, this, Context.BIND_AUTO_CREATE);
                if (!isBindServiceSuc) {
                    WnsClientLog.i(TAG, "bindService() second time failed too!!");
                    stopService(Reason.SystemFatal);
                    Handler handler = new Handler(Global.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            WnsClientLog.i(TAG,
                                    "bindService() twice failed , then inform the client by called onServiceConnected()");
                            onServiceConnected(new ComponentName(Global.getContext(), "com.tencent.wns.service.WnsMain"), null);
                        }
                    }, 200L);
                    return false;
                }
			}

			WnsClientLog.i(TAG, "bindService() success!!");

			if (isBindServiceSuc) {
				// Marks the bind in flight until onServiceConnected or stopAndUnbindService clears
				// it.
				serviceConnecting = true;
			}

            return isBindServiceSuc;
		}
	}

	/**
	 * Stops the alarm and kills the pid recorded by the last successful setClientInfo.
	 */
	public void killService() {
		WnsClientLog.e(TAG, "Service[" + servicePid + "] will be Terminated");
		WnsAlarm.stop();
		android.os.Process.killProcess(servicePid);
	}

	/**
	 * Returns -1 while unbound, even though servicePid may still hold an older value.
	 */
	public int getServicePid() {
		if (remoteService != null) {
			return servicePid;
		}
		return -1;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		synchronized (this) {
			try {
				WnsClientLog.e(TAG, "onServiceConnected, service=" + service);
				if (serviceConnecting) {
					serviceConnecting = false;
				}

 	            // For a null binder, the generated asInterface returns null, so the ping is
 	            // skipped and the connect counts as failed.
 	            remoteService = IWnsService.Stub.asInterface(service);

                boolean pingSuccess = false;
                if (remoteService != null) {
                    pingSuccess = remoteService.ping();
                }

				if (!pingSuccess) {
					WnsClientLog.w(TAG, "ping failed");
					stopService(Reason.ClientError);
				}

				Bundle data = new Bundle();
				data.putParcelable("ipc.client.info", getClient());
				// The Messenger lets the service send events into eventCenter, and from there to
				// eventCallback.
				data.putParcelable("ipc.client.notifier", eventCenter.getMessenger());
				data.putString("ipc.client.proc_name", ProcessUtils.myProcessName(Global.getContext()));

                if (isServiceAvailable()) {
                    servicePid = remoteService.setClientInfo(data);
                }

				// Still MIN_VALUE means no pid has been returned yet, for example because the
				// failed ping above already cleared the binder.
				if (servicePid == Integer.MIN_VALUE) {
					WnsClientLog.w(TAG, "setClientInfo failed");
					stopService(Reason.ClientError);
				} else {
					// setCustomizeServer, setExtraParams and setExtraKV each post to
					// requestCenter, so the replay reaches the service after this method returns
					// and in this order.
					if (isServiceAlive()) {
						setCustomizeServer();
					}

					if (isBackground != null) {
						WnsClientLog.i(TAG,"Set background => " + isBackground);
						setExtraParams("idle.timespan",String.valueOf(isBackground));
					}

					setExtraKV();

				}
			} catch (Exception e) {
				WnsClientLog.w(TAG, "", e);
				stopService(Reason.ClientError);
			}

			if (remoteService != null) {
				WnsClientLog.e(TAG, "onServiceConnected got a binder");
			}

			// Notified on every path, including failures, so waiters in remoteService() must
			// re-check the binder rather than assume success.
			synchronized(SERVICE_LOCK) {
				SERVICE_LOCK.notifyAll();
			}
		}
	}

	private void stopService(Reason reason) {
		synchronized (this) {
			try {
				WnsClientLog.w(TAG, "Service STOP for " + reason);
				stopAndUnbindService();
			} catch (Exception e) {
				WnsClientLog.e(TAG, "", e);
			}
		}
	}

	/**
	 * Clearing serviceConnecting lets the next startService(Reason) bind again. Each teardown step
	 * has its own try, so a failing unbind still stops both services and nulls the binder. It is
	 * also called from remoteService() without this object's lock.
	 */
	private void stopAndUnbindService(){
		WnsClientLog.w(TAG, "stopAndUnbindService now");
		serviceConnecting = false;

		try {
			Global.unbindService(this);
		}catch (Exception e){
			WnsClientLog.e(TAG, "", e);
		}

		try {
			Intent i = new Intent();
			i.setComponent(new ComponentName(Global.getContext(), "com.tencent.wns.service.WnsMain"));
			Global.stopService(i);
		}catch (Exception e){
			WnsClientLog.e(TAG, "", e);
		}

		try {
			Intent intD1 = new Intent();
			intD1.setComponent(new ComponentName(Global.getContext(), "com.tencent.wns.export.EmptyService"));

			Global.stopService(intD1);
		}catch (Exception e){
			WnsClientLog.e(TAG, "", e);
		}

		remoteService = null;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		synchronized (this) {
			++restartTimes;

			stopService(Reason.Disconnect);

			if (userStartService) {
				timeoutMonitor.getHandler().postAtFrontOfQueue(new Runnable() {
					// 已在等待远端回包的请求按断开处理, 然后尝试重连
					public void run() {
						// Fails with code 528 only requests whose invoke already returned.
						// Requests not yet sent stay pending, and reach the service after the
						// rebind through remoteService().
						clearTimeoutMonitorExcept(528);

						try {
							Thread.sleep(500L);
						} catch (InterruptedException e) {
						}

						if (restartTimes < 3) {

							try {
								startService(Reason.Restart);
							} catch (Exception e) {
								WnsClientLog.e(TAG, "startService(Reason.Restart) exception  :", e);
							}
						}
					}
				});
			}
		}
	}

	/**
	 * Checks only for a non-null binder without any IPC; isServiceAlive additionally pings the
	 * service.
	 */
	public boolean isServiceAvailable() {
		return remoteService != null;
	}

	/**
	 * Returns 0 when unbound or when the call fails.
	 */
	public int getWifiOperator() {
		try {
			if (remoteService != null) {
				return remoteService.getWifiOperator();
			}
		} catch (RemoteException e) {
			WnsClientLog.e(TAG, "getWifiOperator Throw Exception, errMsg = " + e.getMessage());
		}
		return 0;
	}
	/**
	 * Any exception from the ping, not only RemoteException, counts as a dead service.
	 */
	public boolean isServiceAlive() {

		boolean result = false;

		try {

			if (isServiceAvailable() && remoteService.ping()) {
				result = true;
			}

		} catch (Exception e) {

			WnsClientLog.e(TAG, "Remote Service is Dead", e);
			result = false;
		}

		return result;
	}

	/**
	 * Returns the binder, blocking the calling thread until one is bound or the loop gives up. The
	 * request paths call it from requestCenter, so a long wait holds up every queued request. A
	 * bind-failure statistic is collected after each loop, including one that ends bound.
	 */
	public IWnsService remoteService() {

        if (remoteService == null) {
            long bindWait = bindWaitTimeMin; //需要等待的时间,单位ms
            long bindWaitLeft = bindWait; // 本轮剩余的等待时间,单位ms
            int bindTryTimes = 0; // 已尝试启动服务的次数

            boolean startService = false;

            long timeBegin = System.currentTimeMillis();
            int errCode = 0;
            bindWaitTimeMin =  Option.getLong("BindWaitTimeMin", MIN_BIND_WAIT_TIME);
            bindWaitTimeMax = Option.getLong("BindWaitTimeMax", MAX_BIND_WAIT_TIME);


            // At most SERVICE_START_THRESHOLD iterations. One iteration can be short when a bind
            // fails (1 s sleep) or when a connect notification wakes the wait early.
            while ((remoteService == null) && (bindTryTimes++ < SERVICE_START_THRESHOLD)) {
                try {
                    if (startService) {
                        // The countdown drops 20 s per round, however long the wait actually took.
                        // With the 20 s and 60 s defaults, rounds 2 and 4 tear down and rebind
                        // with bindWait 40 s and then 60 s. Round 7 reaches zero with bindWait at
                        // 60 s and gives up, after up to six 20 s waits.
                        bindWaitLeft = bindWaitLeft - BIND_WAIT_TIME_INTERVAL;
                        if (bindWaitLeft <= 0) {
                            // Giving up needs bindWait to have reached the maximum and the maximum
                            // to be at least the minimum. If the configured maximum is below the
                            // minimum, the wait keeps growing and only the iteration cap ends the
                            // loop.
                            if (bindWait >= bindWaitTimeMax && bindWaitTimeMax >= bindWaitTimeMin) {
                                WnsClientLog.w(TAG, "post delay to clean app user data");
                                // The code depends only on the platform level: 604 from KITKAT on,
                                // 605 below.
                                errCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? 604 : 605;

                                mainHandler.postDelayed(new Runnable() {
                                    @SuppressLint("NewApi")
                                    @Override
                                    public void run() {
                                        WnsClientLog.w(TAG, "warn user to restart device");
                                        Global.getHostInterface().showDialog(BIND_FAIL_DIALOG_TITLE, BIND_FAIL_DIALOG_CONTENT);
                                    }
                                }, 10000L);

                                break;
                            }else {
                                WnsClientLog.w(TAG, "stop and unbind service ,wait time = " + bindWait);
                                stopAndUnbindService();
                                bindWait = bindWait + BIND_WAIT_TIME_INTERVAL;
                                bindWaitLeft = bindWait;
                            }
                        }
                    }

                    try {
                        // Reuses the method-local name startService. False leaves the countdown
                        // frozen on the next round, because the countdown advances only after a
                        // bind was started.
                        startService = startService(Reason.Restart);

                        if (startService) {
                            synchronized(SERVICE_LOCK) {
                                try {
                                    // Woken early by onServiceConnected's notifyAll, whether that
                                    // connect succeeded or not.
                                    SERVICE_LOCK.wait(20000L);
                                } catch (InterruptedException ite) {}
                            }
                        } else {
                            SystemClock.sleep(1000L);
                        }
                    } catch (Exception e){
                        WnsClientLog.e(TAG, "startService(Reason.Restart) exception  ", e);
                        SystemClock.sleep(5000L);
                    }

                } catch (Exception e) {
                    WnsClientLog.e(TAG, "startService(Reason.Restart) exception  ", e);
                    SystemClock.sleep(5 * 1000);
                }
            }

            long timeEnd = System.currentTimeMillis();
            long timeCost = (timeEnd - timeBegin) / 1000;

            Map<Long, String> map = getLoginedAccounts();
            // Takes the last key in the returned map's iteration order, or keeps 10000 when
            // unbound.
            long uin = 10000L;
            if (map != null) {
                for (Map.Entry<Long, String> entry : map.entrySet()) {
                    uin = entry.getKey();
                }
            }

            Statistic stat = AccessCollector.getInstance().create();
            stat.setValue(9, uin);
            stat.setValue(10, "wns.bind.fail");
            stat.setValue(12, timeCost);

            if (remoteService == null) {

                // 按概率上报日志, 两次上报至少间隔两小时
                int randomVal = 100000;
                Random rd = new Random(System.currentTimeMillis());

                // Mails a log only if still unbound, at least two hours after the last one, and
                // with a 1 in 100000 chance.
                if (System.currentTimeMillis() - lastReportLogTime >= (3600*2*1000)) {
                    if (rd.nextInt(randomVal) == 0) {
                        lastReportLogTime = System.currentTimeMillis();
                        String buffer = getClient().getQUA() + "-" + Build.VERSION.SDK_INT + "-"
                                + "wns.bind.fail" + "-" + (uin == 10000L ? 0L : uin) + "-" + errCode + "-" + timeCost;
                        Global.getHostInterface().mailLog(buffer, "");
                    }
                }
            }

            stat.setValue(11, errCode);
            AccessCollector.getInstance().collect(stat);

            WnsClientLog.i(TAG, "wns.bind.fail report to mm , errCode = " + errCode + ",timecost=" + timeCost + " s");
        }


        return remoteService;
	}

	/**
	 * Posts to requestCenter, which runs the tasks one at a time in posting order.
	 */
	protected void ASYNC(Runnable runnable) {
		requestCenter.getHandler().post(runnable);
	}

	protected void ASYNC(Runnable runnable, long delayMillis) {
		requestCenter.getHandler().postDelayed(runnable, delayMillis);
	}

	/**
	 * A timeout of 1 ms or less arms no timer. The RemoteCode is passed both as the Runnable and
	 * as the token, so finishRemoteCall can remove exactly this one.
	 */
	private void monitorRemoteCall(RemoteCode remoteCode) {

		if (remoteCode.getTimeout() > 1L) {
			timeoutMonitor.getHandler().postAtTime(remoteCode, remoteCode, SystemClock.uptimeMillis() + remoteCode.getTimeout());
		}

		synchronized (remoteCodeSet) {
			remoteCodeSet.add(remoteCode);
		}
	}

	/**
	 * Removes the timer and the set entry under the set's lock, so a concurrent bulk clear cannot
	 * take and fail it at the same time.
	 */
	private void finishRemoteCall(RemoteCode remoteCode) {
		synchronized (remoteCodeSet) {
			timeoutMonitor.getHandler().removeCallbacks(remoteCode, remoteCode);
			remoteCodeSet.remove(remoteCode);
		}
	}

	/**
	 * Copies and empties the set under the lock, then runs the callbacks outside it. Each code
	 * reports onTimeout with errorCode unless it has already finished.
	 */
	private void clearTimeoutMonitor(int errorCode) {
		Set<RemoteCode> set = null;

		synchronized (remoteCodeSet) {
			set = new HashSet<RemoteCode>(remoteCodeSet);
			remoteCodeSet.clear();
		}

		for (RemoteCode r : set) {
			timeoutMonitor.getHandler().removeCallbacks(r, r);
			r.errorCode = errorCode;
			r.run();
		}
	}


	/**
	 * Takes out only codes whose invoke has returned. Requests still queued or mid-call stay in
	 * the set and keep their timers.
	 */
	final void clearTimeoutMonitorExcept(int errorCode) {
		Set<RemoteCode> set = null;

		synchronized (remoteCodeSet) {

			set = new HashSet<RemoteCode>();
			Iterator<RemoteCode> iterator = remoteCodeSet.iterator();
			while (iterator.hasNext()) {
				RemoteCode remoteCode = iterator.next();

				if (remoteCode.isWaitingRemote()) {
					set.add(remoteCode);
					iterator.remove();
				}

			}
		}

		for (RemoteCode r : set) {
			timeoutMonitor.getHandler().removeCallbacks(r, r);
			r.errorCode = errorCode;
			r.run();
		}
	}

	/**
	 * One request. As an IRemoteCallback.Stub it is passed to invoke so the service can reply to
	 * it; as a Runnable its run() is the timeout. The finished flag lets the callback get at most
	 * one onTimeout and receive replies only until it is finished. The default timeout is 150 s,
	 * and the default errorCode is 528.
	 */
	protected class RemoteCode extends IRemoteCallback.Stub implements Runnable {

		RemoteData args;

		RemoteCallback.LocalCallback callback;

		int cmd;

		private long timeout = 150 * 1000L;

		protected volatile boolean finished = false;

		protected volatile boolean isWaitingRemote = false;

		public int errorCode = 528;

		public RemoteCode(int cmd, RemoteData args, RemoteCallback.LocalCallback callback) {
			this(cmd, args, callback, 150 * 1000L);
		}

		public RemoteCode(int cmd, RemoteData args, RemoteCallback.LocalCallback callback, long timeout) {
			setCmd(cmd);
			setArgs(args);
			setCallback(callback);
			setTimeout(timeout);
			setFinished(false);
		}

		public final RemoteData getArgs() {
			return args;
		}

		public final RemoteCallback.LocalCallback getCallback() {
			return callback;
		}

		public final int getCmd() {
			return cmd;
		}

		/**
		 * Resetting restartTimes gives a later disconnect fresh rebind attempts. The request is
		 * skipped on requestCenter if it timed out or finished while queued. remoteService() there
		 * may block until the service is bound.
		 */
		public void execute() {
			restartTimes = 0;
			if (this.callback != null) {
				monitorRemoteCall(this);
			}
			ASYNC(new Code() {

				public void code() throws RemoteException {

					if (!isFinished()) {
					    IWnsService wnsService = remoteService();
						if (wnsService != null) {
						    // isWaitingRemote becomes true only after invoke returns, which is
						    // what makes clearTimeoutMonitorExcept fail this request on a
						    // disconnect.
						    setWaitingRemote(false);
							wnsService.invoke(cmd, getArgs().toBundle(), RemoteCode.this);
							setWaitingRemote(true);
						} else { // 服务不可用, 直接按超时回调
							timeoutMonitor.getHandler().removeCallbacks(this, this);
							// run() marks the code finished, which also cancels its timer through
							// finishRemoteCall, and reports onTimeout with the current errorCode.
							RemoteCode.this.run();
						}
					}
				}
			});

			return;
		}

		public final void setArgs(RemoteData args) {
			this.args = args;
		}

		public final void setCallback(RemoteCallback.LocalCallback callback) {
			this.callback = callback;
		}

		public final void setCmd(int cmd) {
			this.cmd = cmd;
		}

		public void setTimeout(long timeout) {
			this.timeout = timeout;
		}

		public long getTimeout() {
			return this.timeout;
		}

		@Override
		public void onRemoteCallback(final Bundle bundle) throws RemoteException {

			bizCenter.getHandler().post(new Runnable() {

				@SuppressWarnings("deprecation")
				@Override
				public void run() {

					asyncDealGuard = System.currentTimeMillis();

					WnsClientLog.d(TAG, "bizcallback begin, guard = " + asyncDealGuard + ", args = " + args);

					BizCallbackMonitor monitor = new BizCallbackMonitor(asyncDealGuard);// 10s
																					// 后将堆栈写入到日志
					monitor.startMonitor();

					try {
						RemoteCallback.LocalCallback cb = callback;
						if (cb != null && !isFinished()) {
							boolean bFinish = cb.onRemoteCallback(args, bundle);
							if (bFinish) {
								setFinished(bFinish);
							}
						}
					} catch (Exception e) {

						WnsClientLog.e("Binder", "Remote Exception Protection : ", e);
					}

					monitor.cancelMonitor();
					WnsClientLog.d(TAG, "bizcallback end, guard = " + asyncDealGuard + ",cost(ms) = " + (System.currentTimeMillis() - asyncDealGuard));

					asyncDealGuard = 0L;
				}
			});

		}

		/**
		 * The timeout path, run by timeoutMonitor or directly by the clear methods. It sets
		 * finished before calling onTimeout, so a late reply finds it finished and is dropped.
		 */
		public void run() {

			RemoteCallback.LocalCallback cb = this.callback;
			if (cb != null && !isFinished()) {
				setFinished(true);
				cb.onTimeout(args, errorCode);
			}
		}

		final boolean isFinished() {
			synchronized (this) {
				return finished;
			}
		}

		/**
		 * The early return makes finishRemoteCall run only on the change to true.
		 */
		final void setFinished(boolean finished) {

			if (this.finished == finished) {
				return;
			}

			synchronized (this) {
				this.finished = finished;
			}

			if (finished) {
				finishRemoteCall(this);
			}
		}

		public boolean isWaitingRemote() {
			return isWaitingRemote;
		}

		public void setWaitingRemote(boolean isWaitingRemote) {
			this.isWaitingRemote = isWaitingRemote;
		}
	};

    /**
     * Watchdog for one callback on bizCenter, run on timeoutMonitor 10 s after startMonitor. If
     * asyncDealGuard still equals its saved start time, that callback is still running. It then
     * logs the bizCenter thread's stack in an exception, and reports a statistic with the elapsed
     * time and the stack text, forcing immediate delivery.
     */
    protected class BizCallbackMonitor implements Runnable {
        public static final int TIMEOUT = 10 * 1000; // 10 s

        private long dealGuard = 0L;

        private long uin = 10000L;

        public BizCallbackMonitor(long dealGuard) {
            this.dealGuard = dealGuard;
        }

        public void run() {
            if (this.dealGuard == asyncDealGuard) {
                RuntimeException e = new RuntimeException("business callback timeout, please check!");
                try {
                    e.setStackTrace(bizCenter.getThread().getStackTrace());
                    WnsClientLog.e("BizCallbackMonitor", "bizCenter thread blocking, asyncDealGuard = " + dealGuard,
                            e);

                    String buffer = Log.getStackTraceString(e);

                    Statistic stat = AccessCollector.getInstance().create();
                    stat.setValue(9, uin);
                    stat.setValue(10, "wns.callback.monitor");
                    stat.setValue(12, System.currentTimeMillis() - dealGuard);
                    stat.setValue(11, 0);
                    stat.setValue(17, buffer);
                    AccessCollector.getInstance().collect(stat);
                    AccessCollector.getInstance().forceDeliver();
                    AccessCollector.getInstance().flush();
                } catch (Throwable t) {
					WnsClientLog.e("WnsClient", "BizCallbackMonitor", t);
                }
            }
        }

        public void startMonitor() {
            timeoutMonitor.getHandler().postDelayed(this, TIMEOUT);
        }

        public void cancelMonitor() {
            timeoutMonitor.getHandler().removeCallbacks(this, this);
        }

        public void stopMonitor() {
            cancelMonitor();
        }
    }

	/**
	 * Wraps a binder call for ASYNC. On DeadObjectException it stops the service, which nulls the
	 * binder, and reruns from the start. code() then obtains a fresh binder through
	 * remoteService(), which rebinds. Other RemoteExceptions are logged and the call is dropped.
	 */
	protected abstract class Code implements Runnable {
		public abstract void code() throws RemoteException;

		public void run() {
			try {
				code();
			} catch (DeadObjectException deade) {
				stopService(Reason.RemoteDead);
				run();
			} catch (RemoteException e) {
				WnsClientLog.e(TAG, "Remote Code Exception : ", e);
			}
		}

	}

	/**
	 * Command 1; the configured domain list is attached to the args first. oauth below sends the
	 * same command without domains.
	 */
	public void auth(RemoteData.AuthArgs args, RemoteCallback.AuthCallback cb) {

		if (domainForPSkey != null) {
			args.setDomain(domainForPSkey);
		}

		new RemoteCode(1, (RemoteData) args, cb).execute();
	}

	public void oauth(RemoteData.AuthArgs args, RemoteCallback.OAuthLocalCallback cb) {
		new RemoteCode(1, args, cb).execute();
	}

	public void register(RemoteData.RegArgs args, RemoteCallback.RegCallback cb) {
		new RemoteCode(2, args, cb).execute();
	}
	public void statePass(RemoteData.StatePassArgs args, RemoteCallback.StatePassCallback cb) {

		new RemoteCode(3, (RemoteData) args, (RemoteCallback.LocalCallback) cb).execute();
	}

	public void login(RemoteData.LoginArgs args, RemoteCallback.LoginCallback cb) {
		new RemoteCode(4, (RemoteData) args, (RemoteCallback.LocalCallback) cb).execute();
	}

	public void transfer(RemoteData.TransferArgs args, RemoteCallback.TransferCallback cb) {

		// The local timeout is the request's own timeout plus 90 s; for example, a 30000 ms
		// request gets 120000 ms. transferAnonymous uses the same rule with command 9.
		new RemoteCode(5, args, cb, args.getTimeout() + 90 * 1000L).execute();
	}

	public void transferAnonymous(RemoteData.TransferArgs args, RemoteCallback.TransferCallback cb) {

		new RemoteCode(9, args, cb, args.getTimeout() + 90 * 1000L).execute();
	}

	public void regGid(RemoteData.RegGidArgs args, RemoteCallback.RegGidCallback cb) {
		new RemoteCode(7, args, cb).execute();
	}
	public void reportLog(RemoteData.ReportLogArgs args, RemoteCallback.ReportLogCallback cb) {
		new RemoteCode(8, args, cb).execute();
	}

	public void uploadFile(RemoteData.ReportLogArgs args, RemoteCallback.ReportLogCallback cb) {
		new RemoteCode(10, args, cb).execute();
	}

	/**
	 * First fails every pending request with 583, including ones not yet sent. The logout then
	 * gets 20 s when the server is told and 15 s otherwise.
	 */
	public void logout(RemoteData.LogoutArgs args, RemoteCallback.LogoutCallback cb) {

		WnsClientLog.w(TAG, "Clear All Pendin' Request For LOGOUT");
		clearTimeoutMonitor(583);

		long timeout = args.isTellServer() ? 20 * 1000L : 15 * 1000L;
		new RemoteCode(6, args, cb, timeout).execute();
	}

	/**
	 * Returns null when unbound, on RemoteException, or when the result is not a usable Map.
	 */
	public Map<Long, String> getLoginedAccounts() {
	    if (isServiceAvailable()) {
	        try {
	            return remoteService.getLoginedAccounts();
	        } catch (RemoteException e) {
	        } catch (ClassCastException cce) {
	        	WnsClientLog.e(TAG, "Cannot use the Map", cce);
	        }
	    }
		return null;
	}

	/**
	 * A live answer, even null, is written to the AccountDB cache. The cache is read only when
	 * unbound or when the call throws RemoteException.
	 */
	public A2Ticket getA2Ticket(String nameUin) {
	    if(isServiceAvailable()){
			try {
				A2Ticket a2 = remoteService.getA2Ticket(nameUin);
				AccountDB.cacheA2Ticket(nameUin, a2);

				if (a2 == null) {
					WnsClientLog.i(TAG, "getA2 from wns is null");
				}

				return a2;

			} catch (RemoteException localRemoteException) {
			}
	    }

		WnsClientLog.i(TAG, "getA2 from db cache");

	    return AccountDB.getCachedA2Ticket(nameUin);
	}

	/**
	 * Returns null while bound if no accounts are stored locally. The cached list is used when
	 * unbound or when the call fails.
	 */
	public HashMap<AccountInfo, A2Ticket> getA2TicketList() {
	    if(isServiceAvailable()){
	        List<AccountInfo> list = AccountDB.getAccountList();
	        int len = (list == null) ? 0 : list.size();

	        if (len < 1) {
	            return null;
	        }

	        String[] nameUins = new String[len];
	        for (int i = 0; i < len; ++i) {
	            nameUins[i] = list.get(i).getNameAccount();
	        }

	        try {
	            return (HashMap<AccountInfo, A2Ticket>) remoteService.getA2TicketList(nameUins);
	        } catch (RemoteException e) {
	        } catch (ClassCastException e) {

	        }
	    }

	    return AccountDB.getCachedA2TicketList();
	}

	/**
	 * loginType -1 is rejected. The live call ignores loginType, and only the cache lookup uses
	 * it.
	 */
	public B2Ticket getB2Ticket(long uin, int loginType) {

		if (loginType == -1) {
			throw new IllegalArgumentException("please use proper loginType , see Const.LoginType for more info");
		}

		if (isServiceAvailable()) {
			try {
				B2Ticket b2 = remoteService.getB2Ticket(uin);
				if (b2 == null) {
					WnsClientLog.i(TAG, "getB2 from wns is null");
				}
				return b2;
			} catch (RemoteException localRemoteException) {
			}
		}


		WnsClientLog.i(TAG, "getB2 from db cache ");
		return com.tencent.wns.account.AccountDB.getCachedB2Ticket(uin, loginType);
	}

	@Deprecated
	public B2Ticket getB2Ticket(long uin) {
		return getB2Ticket(uin, 0);
	}

	/**
	 * Returns null when uid is not a decimal long, instead of throwing.
	 */
	public B2Ticket getB2Ticket(String uid, int loginType) {
		try {
			final long localUin = Long.parseLong(uid);
			return getB2Ticket(localUin, loginType);
		}catch (NumberFormatException ex) {
			WnsClientLog.e(TAG, "getB2Ticket with invalid uid", ex);
		}

		return null;
	}


	public void setPushState(long uin,boolean enable, int state) {
		ASYNC(new Code() {

			public void code() throws RemoteException {

				IWnsService wnsService = remoteService();

				if (wnsService != null) {
					wnsService.setPushState(uin, enable,state);
				}
			}
		});
	}

	/**
	 * Sends the bundle even when customizeServer is null, which means the service receives a null
	 * server entry.
	 */
	public void setCustomizeServer() {
		Bundle bundle = new Bundle();
		bundle.putParcelable("ipc.server.info", customizeServer);
		if (customizeServer != null) {
			WnsClientLog.i(TAG,"Set customizeServer =>" + customizeServer);
		}
		setExtraInfos("ipc.server.info", bundle);
	}

	/**
	 * The logged cost measures only the posting; the binder call runs later on requestCenter.
	 */
	public void setExtraInfos(final String key, final Bundle bundle) {
		long timeStart = System.currentTimeMillis();
		ASYNC(new Code() {

			public void code() throws RemoteException {

				IWnsService wnsService = remoteService();

				if (wnsService != null) {
					wnsService.setExtraInfos(key, bundle);
				}

			}
		});
		PerfLog.w("setExtraInfos cost=" + (System.currentTimeMillis() - timeStart));
	}

	public void setExtraParams(final String key, final String val) {
		long timeStart = System.currentTimeMillis();
		ASYNC(new Code() {

			public void code() throws RemoteException {

				IWnsService wnsService = remoteService();

				if (wnsService != null) {
					wnsService.setExtraParams(key, val);
				}
			}
		});
		PerfLog.w("setExtraParams cost=" + (System.currentTimeMillis() - timeStart));
	}

	/**
	 * Stored in extraKV before sending, so the pair is resent after each reconnect. It goes to the
	 * service under the "extra.deviceinfos" group.
	 */
	public void setExtraParamsMem(final String key, final String val) {
		extraKV.put(key, val);

		ASYNC(new Code() {

            public void code() throws RemoteException {

                IWnsService wnsService = remoteService();

                if (wnsService != null) {
                    wnsService.setExtraParamsMemKV("extra.deviceinfos", key, val);
                }
            }
        });
	}

	public void updateDeviceInfos (){
		ASYNC(new Code() {

			public void code() throws RemoteException {
				IWnsService wnsService = remoteService();

				if (wnsService != null) {
					wnsService.updateDeviceInfos();
				}
			}
		});
	}

	/**
	 * Each remembered pair becomes its own ASYNC post, so the pairs reach the service one at a
	 * time.
	 */
	private void setExtraKV (){

		for (Map.Entry<String, String> e :extraKV.entrySet()) {
			setExtraParamsMem(e.getKey(), e.getValue());
		}
	}

	public void setGuestMode(final long uin, final boolean enabled) {
		ASYNC(new Code() {

			public void code() throws RemoteException {
				WnsClientLog.i(TAG, "setGuestMode: uin=" + uin + "  ,  guestMode: " + enabled);
				IWnsService wnsService = remoteService();

				if (wnsService != null) {
					wnsService.setGuestMode(uin, enabled);
				}
			}
		});
	}

	/**
	 * Returns 0 when unbound or when the call fails.
	 */
	public int getServerState() {
	    if(isServiceAvailable()){
	        try {
	            return remoteService.getServerState();
	        } catch (RemoteException e) {
	        }
	    }

	    return 0;
	}

	public Map<String, Map<String, Object>> getConfigMap() {
		if (isServiceAvailable()) {
			try {
				return remoteService.getConfig();
			} catch (RemoteException localRemoteException) {
			}
		}
		return null;
	}

	public Client getClient() {
		return client;
	}

	public void setClient(Client client) {
		this.client = client;
	}

    /**
     * Only caches the settings; they reach the service on the next setCustomizeServer call or
     * reconnect.
     */
    public void cacheCustomServer(String type, String accAddress, Operator operator, byte[] bizBuffer) {
        customizeServer = new CustomizeServer();
        customizeServer.setType(type);
        customizeServer.setAccAddress(accAddress);
        customizeServer.setOperator(operator);
        customizeServer.setBizBuf(bizBuffer);
    }

    /**
     * Same as cacheCustomServer, with an unknown operator and no business buffer.
     */
    public void setPrivateServer(String type, String accAddress) {
        cacheCustomServer(type, accAddress, Operator.Unknown, null);
    }

    /**
     * Posted to requestCenter; the service's boolean result is only logged.
     */
    public void setTimer(final String id, final long start,
            final long end, final boolean wifiOnly) {
        ASYNC(new Code() {
            public void code() throws RemoteException {
                IWnsService wnsService = remoteService();
                if (wnsService != null) {
                    boolean result = wnsService.setTimer(id, start, end, wifiOnly);
                    WnsClientLog.i(TAG, "set wns Timer=" + result + ", id=" + id +
                            ",start=" + start + ",end=" + end + ",now=" + System.currentTimeMillis());
                }
            }
        });
    }

    public void removeTimer(final String id) {
        ASYNC(new Code() {
            public void code() throws RemoteException {
                IWnsService wnsService = remoteService();
                if (wnsService != null) {
                    boolean result = wnsService.removeTimer(id);
                    WnsClientLog.i(TAG, "remove wns Timer=" + result + ",id=" + id);
                }
            }
        });
    }

    /**
     * A synchronous binder call that returns false when unbound or when it fails.
     */
    public boolean checkTimer(String id) {
        if(isServiceAvailable()) {
            try {
                return remoteService.checkTimer(id);
            } catch (RemoteException localRemoteException) {
            }
        }
	    return false;
    }

	/**
	 * Like the four setters below it, this is a synchronous binder call that returns false when
	 * unbound or when the call fails, logging any RemoteException.
	 */
	public boolean setOppoId(final long uin, final String oppoID) {
		if(isServiceAvailable()){
			try{
				return remoteService.setOppoId(uin, oppoID);
			} catch (RemoteException localRemoteException) {
				WnsClientLog.e(TAG, "", localRemoteException);
			}
		}

		return false;
	}

	public boolean setXiaoMiId(final long uin, final String miID) {
		if(isServiceAvailable()){
			try{
				return remoteService.setXiaoMiId(uin, miID);
			} catch (RemoteException localRemoteException) {
				WnsClientLog.e(TAG, "", localRemoteException);
			}
		}

		return false;
	}

	public boolean setVivoId(final long uin, final String vivoID) {
		if(isServiceAvailable()){
			try{
				return remoteService.setVivoId(uin, vivoID);
			} catch (RemoteException localRemoteException) {
				WnsClientLog.e(TAG, "", localRemoteException);
			}
		}

		return false;
	}

	public boolean setHuaweiId(final long uin, final String huaweiID) {
		if(isServiceAvailable()){
			try{
				return remoteService.setHuaweiId(uin, huaweiID);
			} catch (RemoteException localRemoteException) {
				WnsClientLog.e(TAG, "", localRemoteException);
			}
		}

		return false;
	}
	public boolean setPushEnable(final long uin, final boolean enable) {
		if(isServiceAvailable()){
			try{
				return remoteService.setPushEnable(uin, enable);
			} catch (RemoteException localRemoteException) {
				WnsClientLog.e(TAG, "", localRemoteException);
			}
		}

		return false;
	}

	/**
	 * Reads "net.type" from the service's "wns.net.info" map, and keeps 0 when unbound, when the
	 * map is null, or when the call fails.
	 */
	public int getNetModeType() {
		int netType = 0;
		if (isServiceAvailable()) {
			try {
				Map<String, Object> mapInfos = remoteService.getServiceInfos("wns.net.info");
				if (mapInfos != null) {
					netType = (Integer) mapInfos.get("net.type");
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return netType;
	}

	/**
	 * When unbound, the ack is dropped with a log line rather than queued for later.
	 */
	public void ackPush(long uin, long uid) {
		if (isServiceAvailable()) {
			try {
				remoteService.ackPush(uin, uid);
			} catch (RemoteException e) {
				WnsClientLog.e(TAG, "", e);
			}
		}else {
			WnsClientLog.i(TAG, "service not available, client ack push failed");
		}
	}

    /**
     * Title and body of the dialog that remoteService() shows 10 s after it gives up binding.
     */
    private static final String BIND_FAIL_DIALOG_TITLE = "提示";
    private static final String BIND_FAIL_DIALOG_CONTENT = "异常情况导致应用无法正常启动，请尝试重启手机解决问题";
}
