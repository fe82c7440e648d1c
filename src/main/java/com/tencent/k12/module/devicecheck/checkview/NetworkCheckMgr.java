/*
 * Measures the network for the check step in two independent ways. A background AsyncTask pings
 * two hosts and records whether both answered, which getPingState reads later. sendRaceRequest
 * sends a timed race request over the tiny channel, and its listener gets this manager and the
 * send time. postRaceResult hands a latency to the UI thread, and getLatencyLevel turns a latency
 * into the levels 2, 3 or 4 that the view shows as good, fair or poor.
 */
package com.tencent.k12.module.devicecheck.checkview;

import android.os.AsyncTask;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.log.fulllink.Util;
import com.tencent.k12.module.push.tinypush.TinyChannelMgr;
import com.tencent.pbRace.pbRace;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class NetworkCheckMgr  {
    private final String TAG = "NetworkCheckMgr";
    public long latencySum = 0;
    int sampleCount = 0;
    NetworkCheckStateListener listener;
    int retryLimit = 3;
    private boolean pingSuccess = false;



    /**
     * Holds false until PingTask finishes, so reading it earlier gives false even on a good
     * network.
     */
    public boolean getPingState(){
        return pingSuccess;
    }

    /**
     * Only hands a NetworkCheckTask to a worker thread; the calling thread does no network work.
     */
    public void getTinyRace() {
        Runnable runnable = new NetworkCheckTask(this);
        ThreadMgr.postToSubThread(runnable);
    }

    public void setListener(NetworkCheckStateListener listener) {
        this.listener = listener;
    }



    /**
     *发送测速请求
     */
    final void sendRaceRequest() {
        // Without a connection the request is skipped and nothing reaches the listener.
        if (!TinyChannelMgr.getInstance().isConnected()) {
            LogUtils.d(TAG, "do Racing but is not Connected");
            return;
        }
        final String traceId = Util.generateTraceId();
        LogUtils.d(TAG, "start race, traceId = " + traceId);
        pbRace.QAppReq qAppReq = new pbRace.QAppReq();
        qAppReq.start_time.set(System.currentTimeMillis());
        // This local send time, not the one written into the request, is handed to the listener.
        final long currentTimeMills = System.currentTimeMillis();
        TinyChannelMgr.getInstance().sendMsg("tiny.race.getRace", traceId, qAppReq.toByteArray(),
                new TinyRaceListener(this,currentTimeMills));
    }

    /**
     *推送测速结果
     */
    final void postRaceResult(final long latency) {
        // The completion task runs on the UI thread, where view updates are allowed.
        Runnable runnable = new NetworkRaceCompletionTask(this,latency);
        ThreadMgr.postToUIThread(runnable);
    }

    public void startPing() {
        new PingTask().execute();
    }

    /**
     * ping 指定主机，返回是否可达
     */
    public boolean Ping(String ipAddress) {
        boolean pingRes = false;
        try {
            // -c 2 sends two echo requests, and -w 3 ends ping after at most three seconds.
            Process p = Runtime.getRuntime().exec("ping -c 2 -w 3 " + ipAddress);//ping2次
            // 读取ping的内容，可不加。
            int status = p.waitFor();
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            while ((line = in.readLine()) != null) {
                buffer.append(line);
            }
            LogUtils.d(TAG, "ping details " + buffer.toString());
            // ping的状态
            if (status == 0) {
                pingRes = true;
            } else {
                pingRes = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return pingRes;
    }

    private class PingTask extends AsyncTask<String, Void,  Boolean> {

        @Override
        protected Boolean doInBackground(String[] objects) {
            // 耗时任务写在这里面
            return pingHosts(objects);
        }

        /**
         * The arguments are ignored. && stops early, so the second host is pinged only if the
         * first answered. The outcome goes into pingSuccess, not into the returned value.
         */
        protected Boolean pingHosts(String... ips) {
            if (Ping("cloud.tencent.com") && Ping("tutor.example")) {
                pingSuccess = true;
            } else {
                pingSuccess = false;
            }
            return false;
        }
    }


    /**
     * Latency up to 100 gives 2, below 200 gives 3, and anything else gives 4. For example, 150
     * gives 3, which is shown as fair, and exactly 200 gives 4.
     */
    final int getLatencyLevel(long latency) {
        int latencyLevel;
        if (latency <= 100) {
            latencyLevel = 2;
        } else if (latency < 200) {
            latencyLevel = 3;
        } else {
            latencyLevel = 4;
        }
        return latencyLevel;
    }

    public interface NetworkCheckStateListener {
         void checkOver(int state);
    }
}
