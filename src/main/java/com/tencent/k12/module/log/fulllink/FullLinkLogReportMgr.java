/*
 * Collects full-link log and monitor entries in memory and posts them in JSON batches to a report
 * endpoint on the sub thread. Callers go through reportLog or reportMonitor, which append to
 * msgQueue; ReportRetryTask drains it periodically, and when the queue nears MAX_CACHE_SIZE the
 * oldest batch is polled and uploaded at once by a posted task. Remote config read in init can
 * turn reporting off or set the batch size and interval. Each server reply may raise maxLogLevel,
 * the highest level that reportLog accepts. Until init runs, the defaults apply and no periodic
 * drain is scheduled.
 */
package com.tencent.k12.module.log.fulllink;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.common.utils.CmdUtils;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.VersionUtils;
import com.tencent.k12.kernel.login.mgr.AccountMgr;
import com.tencent.k12.kernel.login2.cookie.K12CookieMgr;
import com.tencent.k12.kernel.tde.TdeEnvUtil;
import com.tencent.k12.module.log.LogMgr;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FullLinkLogReportMgr {
    private static final String TAG = "FullLinkLogReportMgr";

    /**
     * Queue size cap. A queue holding MAX_CACHE_SIZE - reportBatchSize entries (950 with the
     * default batch of 50) triggers an immediate flush of its oldest batch.
     */
    private static final int MAX_CACHE_SIZE = 1000;

    private static FullLinkLogReportMgr instance = new FullLinkLogReportMgr();
    /**
     * Set from config in init; when true, every report method returns at once. It starts false, so
     * reports are accepted before init.
     */
    private boolean closed;

    public static FullLinkLogReportMgr getInstance() {
        return instance;
    }

    /**
     * Default period in ms for the retry and flush tasks, and the default batch size; init
     * replaces each one with its config value when that value is nonzero.
     */
    long reportInterval = 10000L;
    int reportBatchSize = 50;
    private String reportUrl = "https://report.edu.qq.com/data_report/fulllink_report/client_report";
    /**
     * Highest level reportLog accepts, DEBUG by default. Only parseResponse changes it, and only
     * upward.
     */
    private int maxLogLevel = 1;


    /**
     * Higher numbers are more severe. UNSET (-1) is the level that monitor entries carry.
     */
    public interface LogLevel {
        int UNSET = -1;
        int VERBOSE = 0;
        int DEBUG = 1;
        int INFO = 2;
        int WARN = 3;
        int ERROR = 4;
        int FATAL = 5;
    }

    /**
     * Reads the close switch first; if it is set, nothing else is configured and no observer or
     * task is registered.
     */
    public void init() {
        closed = FullLinkLogCSCMgr.getInstance().isFullLinkLogClose();
        if(closed){
            return;
        }
        this.reportInterval = FullLinkLogCSCMgr.getInstance().getFullLinkReportInterval(10000L);
        this.reportBatchSize = FullLinkLogCSCMgr.getInstance().getFullLinkReportNum(50);

        EventMgr.getInstance().addEventObserver("ev_InForeground", eventObserver);
        EventMgr.getInstance().addEventObserver("ev_InBackground", eventObserver);

        // The first drain comes after a minute; ReportRetryTask then reposts itself every
        // reportInterval.
        ThreadMgr.getInstance().getSubThreadHandler().postDelayed(retryTask, 60000L);

    }

    /**
     * Stops the retry loop and the foreground listener; entries already in msgQueue stay there.
     */
    public void unInit() {
        ThreadMgr.getInstance().getSubThreadHandler().removeCallbacks(retryTask);

        EventMgr.getInstance().delEventObserver("ev_InForeground", eventObserver);
        EventMgr.getInstance().delEventObserver("ev_InBackground", eventObserver);
    }

    public void reportLog(int returnCode,  String errorMsg, String cmd, int logLevel,String additional,String traceId, long costTime) {
        // With maxLogLevel DEBUG (1), an INFO (2) entry is dropped, while VERBOSE and DEBUG
        // entries pass.
        if (maxLogLevel < logLevel || closed) {
            return;
        }
        enqueueQueued(returnCode, errorMsg, cmd, logLevel, additional, traceId,  costTime);
    }

    public void reportMonitor(int returnCode, String errorMsg, String cmd,String additional, String traceId, long costTime) {
        if (closed) {
            return;
        }
        // Monitor entries skip the level filter and are tagged UNSET (-1).
        enqueueQueued(returnCode, errorMsg, cmd, -1, additional, traceId,  costTime);
    }

    public void reportMonitor(HashMap<String, Object> params) {
        if (closed) {
            return;
        }
        // The map's entries become extra keys of the JSON entry, whose cmd is fixed to monitor.
        enqueueParams(params, "monitor", -1);
    }


    /**
     * pendingMsgs and overflowMsgs feed ReportFlushTask: enqueuePending moves the oldest batch
     * from pending to overflow when pending gets close to the cap. msgQueue is the list the public
     * report methods use.
     */
    ArrayList<LogMsg> pendingMsgs = new ArrayList<>();
    List<LogMsg> overflowMsgs = new ArrayList<>();

    ArrayDeque<LogMsg> msgQueue = new ArrayDeque<>();

    Runnable flushTask = new ReportFlushTask(this);
    Runnable retryTask = new ReportRetryTask(this);


    private EventObserver eventObserver = new ForegroundObserver(this,null);

    /**
     * Written by ForegroundObserver; it starts true.
     */
    boolean inForeground = true;

    /**
     * Synchronized on the manager, as uploadLogs is. With batch 50, once pendingMsgs reaches 950
     * its first 50 entries are copied to overflowMsgs and then removed, so the list stays under
     * MAX_CACHE_SIZE without losing entries.
     */
    private synchronized void enqueuePending(int returnCode, String errorMsg, String cmd, int logLevel, String additional, String traceId, long costTime) {
        if (pendingMsgs == null) {
            return;
        }
        if (pendingMsgs.size() >= MAX_CACHE_SIZE - reportBatchSize) {
            // subList is a view, so addAll copies the entries before the iterator loop below
            // removes the same 50 from the front; the loop stops early at a null element.
            List<LogMsg> overflowList = pendingMsgs.subList(0, reportBatchSize);
            overflowMsgs.addAll(overflowList);

            Iterator<LogMsg> iterator = pendingMsgs.iterator();

            for (int i = 0; iterator.hasNext() && iterator.next() != null && i < reportBatchSize; i++) {
                iterator.remove();
            }
        }
        LogMsg msg = new LogMsg();
        msg.returnCode = returnCode;
        msg.errorMsg = errorMsg;
        msg.additional = additional;
        msg.cmd = cmd;
        msg.logLevel = logLevel;
        // A null traceId is stored as an empty string, but the module choice below still tests the
        // original argument.
        msg.traceId = traceId == null ? "" : traceId;
        msg.costTime = costTime;
        // Without a trace id, module is the cmd itself; with one, it is looked up from
        // CmdUtils.commandModuleMap by cmd.
        if(TextUtils.isEmpty(traceId)){
            msg.module = cmd;
        }else {
            msg.module = CmdUtils.commandModuleMap.get(cmd);
        }
        pendingMsgs.add(msg);
    }

    private void enqueueQueued(int returnCode, String errorMsg, String cmd, int logLevel, String additional, String traceId, long costTime) {
        if (msgQueue == null) {
            return;
        }
        // With batch 50, at 950 entries the 50 oldest are polled and handed to a DequeFlushTask on
        // the sub thread. The queue drops to 900 before the new entry is added.
        if (msgQueue.size() >= MAX_CACHE_SIZE - reportBatchSize) {
            ArrayList<LogMsg> overflowMsgs = new ArrayList<>(reportBatchSize);
            for (int i = 0 ; i < reportBatchSize ; i++){
                overflowMsgs.add(msgQueue.poll());
            }
            ThreadMgr.postToSubThread(new DequeFlushTask(this, overflowMsgs));
        }
        LogMsg msg = new LogMsg();
        msg.returnCode = returnCode;
        msg.errorMsg = errorMsg;
        // A null additional or traceId becomes an empty string rather than null.
        msg.additional = additional == null ? "" : additional;
        msg.cmd = cmd;
        msg.logLevel = logLevel;
        msg.traceId = traceId == null ? "" : traceId;
        msg.costTime = costTime;
        if(TextUtils.isEmpty(traceId)){
            msg.module = cmd;
        }else {
            msg.module = CmdUtils.commandModuleMap.get(cmd);
        }
        msgQueue.addLast(msg);
    }

    /**
     * Uses the same overflow rule as enqueueQueued but hands the batch to ParamsFlushTask, and a
     * null map is ignored. The entry carries only cmd, level and params, so its other fields keep
     * their defaults.
     */
    private void enqueueParams(HashMap<String, Object> params, String cmd, int logLevel) {
        if (msgQueue == null || params == null) {
            return;
        }
        if (msgQueue.size() >= MAX_CACHE_SIZE - reportBatchSize) {
            ArrayList<LogMsg> overflowMsgs = new ArrayList<>(reportBatchSize);
            for (int i = 0 ; i < reportBatchSize ; i++){
                overflowMsgs.add(msgQueue.poll());
            }
            ThreadMgr.postToSubThread(new ParamsFlushTask(this, overflowMsgs));
        }
        LogMsg msg = new LogMsg();
        msg.cmd = cmd;
        msg.logLevel = logLevel;
        msg.params = params;
        msgQueue.addLast(msg);
    }

    /**
     * Reaching FATAL (5) also triggers LogMgr's automatic log upload.
     */
    private void setLogLevel(int logLevel) {
        maxLogLevel = logLevel;
        if (maxLogLevel >= LogLevel.FATAL) {
            LogMgr.getInstance().autoUploadLog();
        }
    }

    /**
     * Synchronous POST of one batch; callers run it on the sub thread, and a null or empty batch
     * sends nothing. Every failure is logged and swallowed, and callers get no result either way.
     */
    synchronized void uploadLogs(List<LogMsg> logMsgs) {
        if (logMsgs == null || logMsgs.isEmpty()) {
            return;
        }
        String reportUrl = this.reportUrl;
        // With the TDE environment on, the URL is rewritten, and the request also carries the
        // general cookie and a fixed Host header.
        if (TdeEnvUtil.isTdeOpen()) {
            reportUrl = TdeEnvUtil.getTdeUrl(reportUrl);
        }

        HttpURLConnection connection = null;
        try {
            URL url = new URL(reportUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(5000);
            connection.setDoInput(true);
            connection.setUseCaches(false);

            if (TdeEnvUtil.isTdeOpen()) {
                String generalCookie = K12CookieMgr.getInstance().getGeneralCookie();
                connection.setRequestProperty("Cookie", generalCookie);
                connection.setRequestProperty("Host", "tde.fudao.qq.com");
            }

            String pStr = buildPayload(logMsgs);


            OutputStream os = connection.getOutputStream();
            // getBytes uses the platform default charset.
            byte[] dataByte = pStr.getBytes();
            os.write(dataByte);
            os.flush();

            int responseCode = connection.getResponseCode();
            // Only a 200 reply is read. Its body is parsed for err and LogLevel, and LogLevel may
            // raise maxLogLevel.
            if (responseCode == 200) {
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int len = 0;
                byte[] buffer = new byte[1024];
                while ((len = in.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
                in.close();
                bos.close();

                String result = new String(bos.toByteArray());
                int errCode = parseResponse(result);
                Log.i(TAG, String.format("report result code is %d", errCode));
            } else {
                Log.i(TAG, String.format("request error return, code is %d", responseCode));
            }
        } catch (MalformedURLException e) {
            Log.e(TAG, String.format("report error, msg is %s", e.getMessage()));
        } catch (SocketTimeoutException e) {
            Log.e(TAG, String.format("report error, msg is %s", e.getMessage()));
        } catch (IOException e) {
            Log.e(TAG, String.format("report error, msg is %s", e.getMessage()));
        } catch (Exception e) {
            Log.e(TAG, String.format("report error, msg is %s", e.getMessage()));
        } finally {
            if (null != connection)
                connection.disconnect();
        }
    }

    /**
     * Builds an object with uin, ver, platform 1 and a msg array in which each non-null message is
     * one object. A failed account lookup leaves uin out rather than aborting the build. Params
     * entries with a null key or value are skipped; the others are written as strings and can
     * replace fixed keys such as cmd.
     */
    private String buildPayload(List<LogMsg> msgs){
        if (msgs == null || msgs.size() == 0) {
            return null;
        }

        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("uin", AccountMgr.getInstance().getCurrentAccountData().getAccountId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        jsonObject.addProperty("ver", VersionUtils.getVersionName());
        jsonObject.addProperty("platform", 1);

        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i < msgs.size(); i++) {
            LogMsg logMsg = msgs.get(i);
            if (logMsg == null) {
                continue;
            }
            JsonObject j = new JsonObject();
            j.addProperty("cmd", logMsg.cmd);
            j.addProperty("return_code", logMsg.returnCode);
            j.addProperty("error_msg", logMsg.errorMsg);
            j.addProperty("loglevel", logMsg.logLevel);
            j.addProperty("additional", logMsg.additional);
            j.addProperty("trace_id", logMsg.traceId);
            j.addProperty("module", logMsg.module);

            if (logMsg.params != null) {
                for (Map.Entry<String, Object> entry : logMsg.params.entrySet()) {
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    if (key!= null && value != null) {
                        j.addProperty(String.valueOf(key), String.valueOf(value));
                    }
                }
            }

            jsonArray.add(j);
        }
        jsonObject.add("msg", jsonArray);
        return jsonObject.toString();
    }

    /**
     * Returns the server's nonzero err unchanged, 0 on success, and -1 when the body fails to
     * parse. On success, a LogLevel above the current maximum raises it. A missing LogLevel reads
     * as 0 and changes nothing, since the maximum starts at 1.
     */
    private int parseResponse(String responeStr) {
        Log.i(TAG, "response is " + responeStr);
        try {
            JSONObject jsonObject = new JSONObject(responeStr);

            int err = jsonObject.optInt("err");
            if (err != 0) {
                String errMsg = jsonObject.optString("msg");
                LogUtils.e(TAG, String.format("response is error. errorCode is %d, msg is %s", err, errMsg));
                return err;
            }

            int level = jsonObject.optInt("LogLevel");
            if(level > maxLogLevel){
                setLogLevel(level);
            }
            return 0;
        } catch (Exception e) {
            LogUtils.e(TAG, "parse response failed: " + e.getMessage());
            e.printStackTrace();
        }
        return -1;
    }
}
