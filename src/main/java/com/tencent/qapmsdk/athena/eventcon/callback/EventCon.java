/*
 * Entry point for recording tracked events: a lazily created singleton that must be init()-ed and
 * then start()-ed before reportEvent() accepts anything. setOption() feeds metadata into EventMeta
 * and stores the upload strategy and periods that init() and start() later read, so strategy
 * changes made after those calls do not alter what they already set up. Reported events are either
 * written straight to the local log or posted as messages (1003 cron, 1004 realtime, 1007 flush)
 * to EventTaskHandler. start() arms EventScheduler with the matching interval, and bucket calls
 * pass through to EventMeta, which persists them.
 */
package com.tencent.qapmsdk.athena.eventcon.callback;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.qapmsdk.athena.eventcon.store.EventLogStore;
import com.tencent.qapmsdk.athena.eventcon.enums.AthenaEventKey;
import com.tencent.qapmsdk.athena.eventcon.enums.UploadStrategy;
import com.tencent.qapmsdk.athena.eventcon.event.RecordedEvent;
import com.tencent.qapmsdk.base.meta.BaseInfo;
import com.tencent.qapmsdk.common.logger.Logger;
import com.tencent.qapmsdk.common.util.ProcessUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 打点事件上报入口
 */

public class EventCon {

    /**
     * volatile so the double-checked locking in getInstance() never hands out a partly built
     * instance.
     */
    private static volatile EventCon instance;

    private boolean initialized = false;
    private boolean started = false;

    private Context context;

    /**
     * Strategy code read by init() (2 skips the log store), start() (1 schedules cron, 2 or 3
     * schedules realtime) and the UploadStrategy checks in reportEvent() and flush(); set through
     * setOption(UPLOAD_STRATEGY).
     */
    private byte uploadStrategy = 1;
    /**
     * Seconds passed to scheduleRealtime by start(); reset to 60 when setOption gets a
     * non-Integer.
     */
    private int realtimePeriod = 60;
    /**
     * Read as minutes through EventConfig.getCronIntervalMinutes(), both for the cron timer and
     * for the file age window in EventController.
     */
    private int cronPeriod = 60;

    private Map<String,String> extraParams = new HashMap<>();

    private EventCon() {

        // context stays null if BaseInfo.app is not set when the singleton is first created;
        // nothing later refreshes it, and scheduleCron passes it to ProcessUtil.isMainProcess.
        if (BaseInfo.app != null) {
            context = BaseInfo.app.getApplicationContext();
        }
    }

    public static EventCon getInstance() {
        if (instance == null) {
            synchronized (EventCon.class) {
                if(instance == null) {
                    instance = new EventCon();
                }
            }
        }
        return instance;
    }


    public boolean isStarted() {
        return started;
    }

    public void init(AthenaPlainCallback callback, AthenaConfigProvider provider) {
        // Repeated calls are ignored once initialized; a failed attempt with a null app leaves the
        // flag false, so init can be retried.
        if (initialized) return;
        Logger.INSTANCE.i("QAPM_athena_EventCon", "EventCon init!");
        if (BaseInfo.app == null) {
            Logger.INSTANCE.e("QAPM_athena_EventCon", "EventCon init failed app context is null!");
            return;
        }
        EventStorage.setCallback(callback);
        EventConfig.apply(provider);
        // uploadStrategy must be set through setOption before init, since strategy 2 skips the log
        // store here; the store's enabled flag comes from the provider and is false when the
        // provider is null.
        if (uploadStrategy != 2) {
            EventLogStore.getInstance().init((provider != null && provider.isLogStoreEnabled()));
        }
        initialized = true;
    }

    /**
     * 用于上报打点参数配置
     *
     * @param key 枚举类{@link AthenaEventKey}
     * @param value value：设备打点的值
     */
    public void setOption(AthenaEventKey key, Object value) {
        // value is typed per key: a String for the channel keys (anything else becomes "unknown",
        // which is then stored because it is non-empty), a HashMap with "name" and "value" for
        // FLAG and LABEL, and a Map for APP.
        String channel = "unknown";
        if (value instanceof String) {
            channel = (String) value;
        }
        HashMap<String, ?> label = null;
        if (value instanceof HashMap) {
            label = (HashMap) value;
        }
        switch (key) {
            case APP:
                Map<String, String> attr = null;
                if (value instanceof Map) {
                    attr = (Map<String, String>) value;
                }
                EventMeta.getInstance().addAttributes(attr);
                break;
            case APP_CHANNEL_OPEN:
                EventMeta.getInstance().setChannelOpen(channel);
                break;
            case APP_CHANNEL_INSTALL:
                EventMeta.getInstance().setChannelInstall(channel);
                break;
            case UPLOAD_STRATEGY:                   //上报方式
                // The cast unboxes a Byte, so value must be a Byte here; an Integer or null throws
                // instead of being stored.
                uploadStrategy = (byte) value;
                break;
            case UPLOAD_CRON_PERIOD:
                if(value instanceof Integer){
                    // A non-Integer value resets the period to 60 rather than keeping the previous
                    // one.
                    cronPeriod = (int) value;
                } else {
                    cronPeriod = 60;
                }
                Logger.INSTANCE.d("QAPM_athena_EventCon","uploadCronFilePeriod is " + cronPeriod);
                break;
            case UPLOAD_REALTIME_PERIOD:
                if(value instanceof Integer){
                    realtimePeriod = (int) value;
                } else {
                    realtimePeriod = 60;
                }
                Logger.INSTANCE.d("QAPM_athena_EventCon","uploadRealtimePeriod is " + realtimePeriod);
                break;
            case FLAG:
                EventMeta.getInstance().addFlag(label);
                break;
            case LABEL:
                EventMeta.getInstance().addLabel(label);
                break;
            default:
                Logger.INSTANCE.w("QAPM_athena_EventCon", "EventCon can not found the Field：" + key);
                break;
        }
    }

    /**
     * 打点上报事件
     *
     * @param event 打点参数,被封装成实体类
     * @param isSync 是否写入本地日志文件
     */
    public void reportEvent(RecordedEvent event, boolean isSync) {
        // Events reported before start() are dropped with only an error log; nothing is queued for
        // later.
        if (started) {
            if(extraParams != null && extraParams.size() > 0){
                event.addParams(extraParams);
            }
            if (UploadStrategy.hasRealtime(uploadStrategy)) {
                // With isSync the event is handed straight to EventController.logEventToFile
                // instead of the handler queue. When the strategy includes both realtime and cron,
                // the same event also goes down the cron path below.
                if (isSync) {
                    EventController.logEventToFile(event);
                } else {
                    sendRealtimeEvent(event);
                }
            }
            if (UploadStrategy.hasCron(uploadStrategy)) {
                sendCronEvent(event, isSync);
            }
        } else {
            Logger.INSTANCE.e("QAPM_athena_EventCon", "EventCon is not start!");
        }
    }

    /**
     * 定时上报事件，放入messageQueue
     *
     * @param event 打点参数,被封装成实体类
     * @param isSync 是否执行同步操作
     */
    public void sendCronEvent(RecordedEvent event, boolean isSync) {
        Message msg = Message.obtain();
        msg.what = 1003;
        msg.obj = event;
        // arg1 carries isSync as 1 or 0 for the handler that processes message 1003.
        msg.arg1 = isSync ? 1 : 0;
        EventTaskHandler.getInstance().sendMessage(msg);
    }

    /**
     * 发送 flush 消息，放入messageQueue
     */
    public void flushEvents() {
        Message msg = Message.obtain();
        msg.what = 1007;
        EventTaskHandler.getInstance().sendMessage(msg);
    }

    /**
     * 即时上报事件，放入messageQueue
     *
     * @param event 打点参数,被封装成实体类
     */
    public void sendRealtimeEvent(RecordedEvent event) {
        Message msg = Message.obtain();
        msg.what = 1004;
        msg.obj = event;
        EventTaskHandler.getInstance().sendMessage(msg);
    }

    /**
     * 启动打点上报
     */
    public void start() {

        if (!initialized) {
            Logger.INSTANCE.e("QAPM_athena_EventCon", "EventCon is not init!");
            return;
        }
        Logger.INSTANCE.i("QAPM_athena_EventCon", "EventCon start!");

        if (started) return;

        started = true;
        //开启上报
        if (1 == uploadStrategy) {
            // cronPeriod is treated as minutes and converted to seconds, so the default 60 gives
            // 3600. Strategy 3 schedules only the realtime timer here.
            scheduleCron(context, EventConfig.getCronIntervalMinutes() * 60);
        } else if (2 == uploadStrategy || 3 == uploadStrategy) {
            scheduleRealtime(realtimePeriod);
        }
    }

    private void scheduleCron(Context context, int cronIntervalSeconds) {
        // The cron timer runs only in the main process, so other processes that start EventCon do
        // not schedule it.
        if (ProcessUtil.isMainProcess(context)) {
            EventScheduler.getInstance().startCron(cronIntervalSeconds);
        }
    }

    private void scheduleRealtime(int realtimeIntervalSeconds) {

        EventScheduler.getInstance().startRealtime(realtimeIntervalSeconds);
    }

    public String getBucketKeys() {
        com.tencent.qapmsdk.athena.eventcon.bucket.BucketMap bucketSet = EventMeta.getInstance().getBucketSet();
        if (bucketSet == null) {
            return "";
        }
        // Joins the stored "bucket:"-prefixed names with ";", e.g. "bucket:a;bucket:b", and
        // returns "" when no bucket set is loaded.
        return TextUtils.join(";", bucketSet.keySet());
    }

    /**
     * 添加定制参数
     */
    public void addBucket(String bucket) {
        EventMeta.getInstance().addBucket(bucket);
    }

    /**
     * 去除定制的参数
     */
    public void removeBucket(String bucket) {
        EventMeta.getInstance().removeBucket(bucket);
    }

    /**
     * 清除定制的参数
     *
     */
    public void clearBuckets() {
        EventMeta.getInstance().clearBuckets();
    }

    public void flush() {
        // Unlike flushEvents(), which always posts message 1007, this calls the handler's flush
        // directly and only when the strategy includes cron.
        if (UploadStrategy.hasCron(uploadStrategy)) {
            EventTaskHandler.getInstance().flush();
        }
    }

    public int getRealtimePeriod() {
        return realtimePeriod;
    }

    public int getCronPeriod() {
        return cronPeriod;
    }
}
