/*
 * Wraps the event-reporting and track-recording singletons behind null-guarded methods for the
 * breadcrumb module. init() must run first: it fetches both singletons, configures the event
 * manager with fixed callbacks and upload and channel options, starts it, then initialises the
 * record manager. If anything in init throws, both fields are reset to null, so each guarded
 * method afterwards returns early instead of failing. The event builders copy caller data into an
 * AthenaEvent, hand it to the record manager and return its event id. The bucket, flush and flag
 * methods forward to the event manager.
 */
package com.tencent.qapmsdk.athena;

import android.text.TextUtils;

import com.tencent.qapmsdk.athena.eventcon.callback.AthenaConfigProvider;
import com.tencent.qapmsdk.athena.eventcon.callback.AthenaPlainCallback;
import com.tencent.qapmsdk.athena.eventcon.callback.EventCon;
import com.tencent.qapmsdk.athena.eventcon.enums.AthenaEventKey;
import com.tencent.qapmsdk.athena.eventcon.event.AthenaEvent;
import com.tencent.qapmsdk.athena.trackrecord.core.RecordCallback;
import com.tencent.qapmsdk.athena.trackrecord.core.RecordConfigProvider;
import com.tencent.qapmsdk.athena.trackrecord.core.RecordManager;
import com.tencent.qapmsdk.base.breadcrumbreflect.AthenaInfo;
import com.tencent.qapmsdk.base.meta.BaseInfo;
import com.tencent.qapmsdk.common.logger.Logger;
import com.tencent.qapmsdk.common.util.SdkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * athena 封装模块
 */

public class AthenaProxy {
    static final String TAG = "QAPM_breadcrumb_AthenaProxy";
    /**
     * Both fields stay null until init() succeeds, and the null checks in the other methods rely
     * on this.
     */
    private EventCon athenaManager = null;
    private RecordManager recordManager = null;

    public AthenaProxy() {
    }

    /**
     * Builds an event with the caller's name and records it. Only non-zero numbers, non-empty
     * strings and non-null maps are copied from info, so absent fields keep the event's defaults.
     * A null info yields an event that carries only its name. Returns an empty string, not null,
     * when recording is unavailable.
     */
    String generateEvent(String event, AthenaInfo info) {
        if (recordManager == null) {
            return "";
        }

        AthenaEvent build = new AthenaEvent(event);
        if (info != null) {

            if (info.getValue() != 0) {
                build.setValue(info.getValue());
            }

            if (!TextUtils.isEmpty(info.getLabel())) {
                build.setLabel(info.getLabel());
            }

            long time = info.getTime();
            if (time != 0) {
                build.setTime(time);
            }

            String state = info.getState();
            if (!TextUtils.isEmpty(state)) {
                build.setState(state);
            }

            Map<String, Integer> values = info.getValues();
            if (values != null) {
                build.setValues(values);
            }

            Map<String, String> tags = info.getTags();
            if (tags != null) {
                build.setTags(tags);
            }
        }

        recordManager.record(build);

        return build.getEventId();
    }

    /**
     * Unlike generateEvent, this always sets value, even when it is zero, and applies the maps
     * only when they are non-empty. It returns null when the event name is null or recording is
     * unavailable.
     */
    String generateUserEvent(String event, String state, String label, int value, Map<String, String> vectorDimension, Map<String, Integer> values) {
        if (event == null) {
            return null;
        }
        if (recordManager == null) {
            return null;
        }

        AthenaEvent build = new AthenaEvent(event);
        build.setValue(value);

        // The state argument is stored as the event's label and the label argument as its
        // description.
        if (!TextUtils.isEmpty(state)) {
            build.setLabel(state);
        }
        if (!TextUtils.isEmpty(label)) {
            build.setDescription(label);
        }
        if (vectorDimension != null && !vectorDimension.isEmpty()) {
            build.setTags(vectorDimension);
        }
        if (values != null && !values.isEmpty()) {
            build.setValues(values);
        }
        recordManager.record(build);
        return build.getEventId();
    }

    public void init() {
        // When this platform check fails, both managers stay null and every guarded method of the
        // proxy does nothing.
        if (!SdkUtil.isAthenaSupported()) {
            return;
        }
        Logger.INSTANCE.d(TAG, "Init Athena");
        try {
            athenaManager = EventCon.getInstance();
            recordManager = RecordManager.getInstance();
            // The fixed config reports enabled, non-debug, non-test, level 0 and no tag, and the
            // plain callback supplies a null value.
            athenaManager.init(new AthenaPlainCallback() {
                @Override
                public String getValue() {
                    return null;
                }
            }, new AthenaConfigProvider() {
                @Override
                public boolean isDebug() {
                    return false;
                }

                @Override
                public boolean isEnabled() {
                    return true;
                }

                @Override
                public boolean isTest() {
                    return false;
                }

                @Override
                public int getLevel() {
                    return 0;
                }

                @Override
                public String getTag() {
                    return null;
                }
            });
            // Options are set after init and before start. The realtime period receives sixty
            // times the value given to the cron period.
            athenaManager.setOption(AthenaEventKey.UPLOAD_STRATEGY, BreadCrumbConfig.UPLOAD_MODE);
            athenaManager.setOption(AthenaEventKey.UPLOAD_REALTIME_PERIOD, BreadCrumbConfig.UPLOAD_MIN_INTERVAL * 60);
            athenaManager.setOption(AthenaEventKey.UPLOAD_CRON_PERIOD, BreadCrumbConfig.UPLOAD_MIN_INTERVAL);
            // Channels stored in BreadCrumbConfig while the module was disabled are applied here,
            // but only when they are non-empty.
            if (!TextUtils.isEmpty(BreadCrumbConfig.INSTALL_CHANNEL)) {
                athenaManager.setOption(AthenaEventKey.APP_CHANNEL_INSTALL, BreadCrumbConfig.INSTALL_CHANNEL);
            }
            if (!TextUtils.isEmpty(BreadCrumbConfig.OPEN_CHANNEL)) {
                athenaManager.setOption(AthenaEventKey.APP_CHANNEL_OPEN, BreadCrumbConfig.OPEN_CHANNEL);
            }
            if (!TextUtils.isEmpty(BreadCrumbConfig.INSTALL_CHANNEL)) {
                athenaManager.setOption(AthenaEventKey.APP_CHANNEL_INSTALL, BreadCrumbConfig.INSTALL_CHANNEL);
            }
            if (!TextUtils.isEmpty(BreadCrumbConfig.OPEN_CHANNEL)) {
                athenaManager.setOption(AthenaEventKey.APP_CHANNEL_OPEN, BreadCrumbConfig.OPEN_CHANNEL);
            }
            athenaManager.start();

            // Recording is initialised with the application context, auto-track turned on and a
            // log callback that discards each line.
            recordManager.init(BaseInfo.context, new RecordConfigProvider() {

                @Override
                public boolean isEnabled() {
                    return true;
                }

                @Override
                public boolean isAutoTrack() {
                    return true;
                }

                @Override
                public int getLevel() {
                    return 0;
                }

                @Override
                public String getTag() {
                    return null;
                }
            }, new RecordCallback() {
                @Override
                public void onLog(String rqdLog) {
                }
            });

        } catch (Exception e) {
            // Any exception during setup clears both managers, including one fetched before the
            // failure, which leaves the proxy inert.
            athenaManager = null;
            recordManager = null;
            Logger.INSTANCE.w(TAG, "no import athena jar");
        }

    }

    void addBucket(String name) {
        if (athenaManager == null) {
            return;
        }
        athenaManager.addBucket(name);
    }

    void removeBucket(String name) {
        if (athenaManager == null) {
            return;
        }
        athenaManager.removeBucket(name);
    }

    void removeAllBuckets() {
        if (athenaManager == null) {
            return;
        }
        athenaManager.clearBuckets();
    }

    /**
     * These two setters call the singleton directly without checking athenaManager; BreadCrumb
     * calls them only while it is enabled.
     */
    void setChannelInstall(String value) {
        EventCon.getInstance().setOption(AthenaEventKey.APP_CHANNEL_INSTALL, value);
    }

    void setChannelOpen(String value) {
        EventCon.getInstance().setOption(AthenaEventKey.APP_CHANNEL_OPEN, value);
    }

    void flushMemory() {
        if (athenaManager == null) {
            return;
        }
        athenaManager.flush();
    }

    /**
     * Sends the flag as a binary string. Bits are appended low bit first and the buffer is then
     * reversed: 6 (binary 110) appends 0, 1, 1 to give "011", which reverses to "110". Zero or a
     * negative input skips the loop entirely and sends an empty value.
     */
    void setFlag(int pluginStatus) {
        if (athenaManager == null) {
            return;
        }
        // binary string of the plugin flags, most significant bit first
        StringBuffer sbf = new StringBuffer(64);
        while (pluginStatus > 0) {
            int lowBit = 0x1 & (pluginStatus);
            if (lowBit > 0) {
                sbf.append("1");
            } else {
                sbf.append("0");
            }
            pluginStatus >>>= 1;
        }

        Map<String, String> value = new HashMap<>();
        value.put("name", "apm_plugin");
        value.put("value", sbf.reverse().toString());
        athenaManager.setOption(AthenaEventKey.FLAG, value);
    }
}
