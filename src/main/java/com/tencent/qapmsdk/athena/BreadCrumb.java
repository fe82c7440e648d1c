/*
 * Singleton plugin that turns monitoring results and app lifecycle changes into breadcrumb events
 * through an AthenaProxy. start() initialises the proxy, marks the module enabled, replays queued
 * events and registers for lifecycle callbacks. Each public forwarding method returns early or a
 * default while disabled. Launch and page performance events that arrive while disabled are queued
 * per type in pendingEvents and sent on the next start(), while other types are dropped.
 * Foreground and background callbacks emit system events, and the background one carries how long
 * the app stayed in the foreground.
 */
package com.tencent.qapmsdk.athena;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.qapmsdk.athena.eventcon.callback.EventMeta;
import com.tencent.qapmsdk.athena.trackrecord.ui.element.ElementTagHelper;
import com.tencent.qapmsdk.base.breadcrumbreflect.AthenaInfo;
import com.tencent.qapmsdk.base.breadcrumbreflect.BreadCrumbEventType;
import com.tencent.qapmsdk.base.listener.IBaseListener;
import com.tencent.qapmsdk.base.monitorplugin.QAPMMonitorPlugin;
import com.tencent.qapmsdk.common.lifecycle.MonitorListener;
import com.tencent.qapmsdk.common.lifecycle.MonitorRegistry;
import com.tencent.qapmsdk.common.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/*
* 面包屑模块单例
*/
public class BreadCrumb extends QAPMMonitorPlugin implements MonitorListener {

    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * built instance.
     */
    private static volatile BreadCrumb instance = null;
    private boolean enabled = false;
    private final AthenaProxy proxy = new AthenaProxy();
    /**
     * Marks the start of the current foreground period: it is reset in start() and onForeground
     * and read in onBackground.
     */
    private static long foregroundTime;
    /**
     * Queued infos keyed by event type; only the launch and page performance types are ever added.
     */
    private final ConcurrentHashMap<BreadCrumbEventType, List<AthenaInfo>> pendingEvents = new ConcurrentHashMap<>();

    private BreadCrumb() {
    }

    public static BreadCrumb getInstance() {
        if (instance == null) {
            synchronized (BreadCrumb.class) {
                if (instance == null) {
                    instance = new BreadCrumb();
                }
            }
        }

        return instance;
    }

    @Override
    public void start() {
        // A second start() while enabled does nothing, but after stop() it runs the proxy's init
        // again.
        if (proxy == null || enabled) {
            return;
        }
        proxy.init();
        // enabled must be true before sendLastEvents runs, or generateEvent would push each
        // replayed event back into the queue.
        enabled = true;
        foregroundTime = System.currentTimeMillis();
        sendLastEvents();
        MonitorRegistry.instance.register(this);
    }

    private void sendLastEvents() {
        for (BreadCrumbEventType key : pendingEvents.keySet()) {
            List<AthenaInfo> events = pendingEvents.get(key);
            if (null != events) {
                for (int i = 0; i < events.size(); i++) {
                    generateEvent(key, events.get(i));
                }
            }
        }
        // The queue is cleared after replay so that each queued event is sent once.
        pendingEvents.clear();
    }

    @Override
    public void stop() {
        // Only the flag is cleared and the listener stays registered, so later lifecycle events
        // are dropped or queued instead of sent.
        enabled = false;
    }

    public boolean isEnable() {
        return enabled;
    }

    public void setFlag(int flag) {
        if (proxy == null || !enabled) {
            return;
        }
        proxy.setFlag(flag);
    }

    /**
     * The int argument is forwarded as the event's value, and null is returned while the module is
     * disabled.
     */
    public String generateUserEvent(String key, String value, String label, int time, Map<String, String> keyValue,
                             Map<String, Integer> values) {
        if (proxy == null || !enabled) {
            return null;
        }
        return proxy.generateUserEvent(key, value, label, time, keyValue, values);
    }

    public void addBucket(String bucketName) {
        if (proxy == null || !enabled) {
            return;
        }
        proxy.addBucket(bucketName);
    }

    public void removeBucket(String bucketName) {
        if (proxy == null || !enabled) {
            return;
        }
        proxy.removeBucket(bucketName);
    }

    public void removeAllBuckets() {
        if (proxy == null || !enabled) {
            return;
        }
        proxy.removeAllBuckets();
    }

    /**
     * While disabled, the channel is kept in BreadCrumbConfig for the proxy's init() to apply;
     * once enabled, it goes straight to the event manager.
     */
    public void setChannelInstall(String channelInstall) {
        if (proxy == null || !enabled) {
            BreadCrumbConfig.INSTALL_CHANNEL = channelInstall;
        } else {
            proxy.setChannelInstall(channelInstall);
        }
    }

    public void setChannelOpen(String channelOpen) {
        if (proxy == null || !enabled) {
            BreadCrumbConfig.OPEN_CHANNEL = channelOpen;
        } else {
            proxy.setChannelOpen(channelOpen);
        }
    }

    /**
     * Returns an empty string while disabled; otherwise returns the attribute read from EventMeta.
     */
    public String getInfoFromApp(String key) {
        if (proxy == null || !enabled) {
            return "";
        }
        return EventMeta.getInstance().getAttribute(key);
    }

    public void setElementTag(Object element, String label) {
        ElementTagHelper.setTag(element, label);
    }

    /**
     * Tags the element and also marks it for exposure tracking through the element_need_exposure
     * attribute.
     */
    public void setExposureElement(Object element, String label) {
        ElementTagHelper.setTag(element, label);
        ElementTagHelper.setAttribute(element, "element_need_exposure", true);
    }

    /**
     * Maps the monitoring type to its event name and records it. Types without a mapping are
     * logged and produce an empty id, as does every call made while disabled.
     */
    private String generateEvent(BreadCrumbEventType type, AthenaInfo info) {
        String eventType = "";

        if (!isEnable()) {
            handlerWhenIsNotEnable(type, info);
            return "";
        }

        switch (type) {
            case EVENT_LAUNCH_PERF:
                eventType = "PERF_LAUNCH";
                break;
            case EVENT_PAGE_PERF:
                eventType = "PERF_PAGE_SLOW";
                break;
            case EVENT_SLOW_REQUEST:
                eventType = "PERF_NET_SLOW";
                break;
            case EVENT_HTTP_ERROR:
                eventType = "PERF_NET_ERROR";
                break;
            case EVENT_LAG:
                eventType = "PERF_LAG";
                break;
            case EVENT_CRASH:
                eventType = "PERF_CRASH";
                break;
            case EVENT_ANR:
                eventType = "PERF_ANR";
                break;
            case EVENT_FOREGROUND:
                eventType = "_SYS.FOREGROUND";
                break;
            case EVENT_BACKGROUND:
                eventType = "_SYS.BACKGROUND";
                break;
            default:
                Logger.INSTANCE.w("QAPM_athena_BreadCrumb", "what are you looking for");
                break;
        }

        if (TextUtils.isEmpty(eventType)) {
            return "";
        }
        return proxy.generateEvent(eventType, info);
    }

    // Launch and page events arriving before start() are kept and sent once the module is enabled
    private void handlerWhenIsNotEnable(BreadCrumbEventType eventType, AthenaInfo athenaInfo) {
        if (eventType == BreadCrumbEventType.EVENT_LAUNCH_PERF || eventType == BreadCrumbEventType.EVENT_PAGE_PERF) {
            List<AthenaInfo> list = null;
            // The first event of a type creates its list, and later events of that type append to
            // it.
            if (pendingEvents.containsKey(eventType)) {
                list = pendingEvents.get(eventType);
            } else {
                list = new ArrayList<>();
                pendingEvents.put(eventType, list);
            }

            if (null != list) {
                list.add(athenaInfo);
            }
        }

    }

    private void flushMemory() {
        if (proxy == null || !enabled) {
            return;
        }
        proxy.flushMemory();
    }

    @Override
    public void clearUp() {
    }

    @Override
    public void setListener(@NonNull IBaseListener iListener) {
    }

    @Override
    public void onCreate(@NonNull Activity activity) {


    }

    @Override
    public void onResume(@NonNull Activity activity) {

    }

    @Override
    public void onForeground(@NonNull Activity activity) {
        foregroundTime = System.currentTimeMillis();
        // Passing a null info yields an event that carries only its name.
        generateEvent(BreadCrumbEventType.EVENT_FOREGROUND, null);
    }

    @Override
    public void onBackground(@NonNull Activity activity) {
        // Elapsed milliseconds are clamped to fit an int: 3,000,000,000 ms exceeds 2,147,483,647
        // and so becomes Integer.MAX_VALUE.
        long foregroundPeriodTimeLong = System.currentTimeMillis() - foregroundTime;
        int foregroundPeriodTime = foregroundPeriodTimeLong >= Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) foregroundPeriodTimeLong;
        // The duration is passed as the second AthenaInfo constructor argument, and the other
        // fields are left null or zero.
        generateEvent(BreadCrumbEventType.EVENT_BACKGROUND,
                new AthenaInfo(null, foregroundPeriodTime, 0, null, null, null));
    }

    @Override
    public void onStop(@NonNull Activity activity) {

    }

    @Override
    public void onDestroy(@NonNull Activity activity) {

    }
}
