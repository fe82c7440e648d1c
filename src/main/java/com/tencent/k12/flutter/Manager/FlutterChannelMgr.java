/*
 * Keeps one Flutter MethodChannel and one EventChannel per FlutterActivity, all on fixed channel
 * names, and routes incoming calls to listeners stored in maps keyed by flag. Channels are created
 * lazily by whichever method first sees an activity, then cached for reuse. The listener maps are
 * shared across activities. A method call is matched by call.method against the flags, and an
 * event stream by the first element of its argument list. cancelFlutterMethodListener drops cached
 * method channels and method listeners together but leaves all event state in place.
 */
package com.tencent.k12.flutter.Manager;

import android.support.annotation.Nullable;

import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.common.utils.LogUtils;

import io.flutter.app.FlutterActivity;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;

public class FlutterChannelMgr extends AppMgrBase {
    private static final String TAG = "FlutterChannel";
    private static final String METHOD_CHANNEL_NAME = "k12FlutterMethodChannel";
    private static final String EVENT_CHANNEL_NAME = "k12FlutterEventChannel";

    /**
     * Cache keyed by activity instance, so invoking and registering on the same activity reuse one
     * channel object.
     */
    private HashMap<FlutterActivity, MethodChannel> methodChannels = new HashMap<>();
    /**
     * The key must equal the Flutter method name for onMethodCall to find it; a second listener
     * under the same flag replaces the first.
     */
    private HashMap<String, IFlutterMethodListener> methodListeners = new HashMap<>();

    private HashMap<FlutterActivity, EventChannel> eventChannels = new HashMap<>();
    /**
     * Keyed by flag, which is matched against the first element of the list Flutter passes when it
     * starts listening or cancels.
     */
    private HashMap<String, IFlutterEventListener> eventListeners = new HashMap<>();

    public static FlutterChannelMgr getInstance() {
        // The instance comes from the app core's manager registry, not from a static field.
        return getAppCore().getAppMgr(FlutterChannelMgr.class);
    }

    public void invokeFlutterMethod(FlutterActivity flutterActivity,
                                    String method,
                                    @Nullable Object arguments,
                                    @Nullable MethodChannel.Result callback) {
        MethodChannel methodChannel = methodChannels.get(flutterActivity);
        if (methodChannel == null) {
            methodChannel = new MethodChannel(flutterActivity.getFlutterView(), METHOD_CHANNEL_NAME);
            methodChannels.put(flutterActivity, methodChannel);
        }
        // With no callback, Flutter's reply to this call is not observed.
        if (callback == null) {
            methodChannel.invokeMethod(method, arguments);
        } else {

            methodChannel.invokeMethod(method, arguments, callback);
        }

    }

    public void registerFlutterMethodListener(FlutterActivity flutterActivity,
                                              String flag,
                                              final IFlutterMethodListener listener) {
        MethodChannel methodChannel = methodChannels.get(flutterActivity);
        if (methodChannel == null) {
            methodChannel = new MethodChannel(flutterActivity.getFlutterView(), METHOD_CHANNEL_NAME);
            methodChannels.put(flutterActivity, methodChannel);
        }
        // The listener is stored before the view check, so it is kept even when no handler is
        // installed below.
        methodListeners.put(flag, listener);
        // With no attached native view the handler is not installed, but the channel and listener
        // stay cached, so a later registration can install it.
        if (flutterActivity.getFlutterView() == null
                || flutterActivity.getFlutterView().getFlutterNativeView() == null) {
            return;
        }
        // Each registration sets a new handler on the same channel. Every handler reads the shared
        // map, so all registered flags stay reachable.
        methodChannel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                IFlutterMethodListener ls = methodListeners.get(call.method);
                if (ls != null) {
                    ls.onFlutterMethodListen(call.arguments, result);
                } else {
                    LogUtils.i(TAG, "flutter method : " + call.method + " is not implemented");
                    // Unknown method names are answered as not implemented rather than left
                    // without a reply.
                    result.notImplemented();
                }
            }
        });
    }

    /**
     * Event channels and event listeners are not cleared here.
     */
    public void cancelFlutterMethodListener() {
        methodChannels.clear();
        methodListeners.clear();
    }

    public void registerEventChannel(FlutterActivity flutterActivity,
                                     String flag,
                                     final IFlutterEventListener listener) {
        EventChannel eventChannel = eventChannels.get(flutterActivity);
        if (eventChannel == null) {
            eventChannel = new EventChannel(flutterActivity.getFlutterView(), EVENT_CHANNEL_NAME);
            eventChannels.put(flutterActivity, eventChannel);
        }
        // As with method listeners, the flag is stored before the view check, and the same flag
        // overwrites an earlier listener.
        eventListeners.put(flag, listener);
        if (flutterActivity.getFlutterView() == null
                || flutterActivity.getFlutterView().getFlutterNativeView() == null) {
            return;
        }
        // A channel has only one stream handler, so onListen and onCancel dispatch by the flag
        // carried in the arguments.
        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object args, EventChannel.EventSink events) {
                // Arguments that are not a list, are empty, start with a non-string or name no
                // registered flag are ignored, and the sink is never used.
                if (args instanceof List) {
                    List<Object> eventInfo = (List<Object>) args;
                    // first element is the event flag
                    if (eventInfo != null && eventInfo.size() >= 1) {
                        Object object = eventInfo.get(0);
                        if (object instanceof String) {
                            String eventFlag = (String) object;
                            IFlutterEventListener eventListener = eventListeners.get(eventFlag);
                            if (eventListener != null) {
                                // Strips the flag so the listener gets only the rest; for args
                                // ["progress", 5] it receives [5]. This changes the list Flutter
                                // supplied.
                                eventInfo.remove(0);
                                eventListener.onFlutterEvent(eventInfo, events);
                            }
                        }
                    }
                }
            }

            @Override
            public void onCancel(Object args) {
                if (args instanceof List) {
                    // first element is the event flag
                    List<Object> eventInfo = (List<Object>) args;
                    if (eventInfo != null && eventInfo.size() >= 1) {
                        Object object = eventInfo.get(0);
                        if (object instanceof String) {
                            String eventFlag = (String) object;
                            IFlutterEventListener eventListener = eventListeners.get(eventFlag);
                            if (eventListener != null) {
                                // The same stripping applies on cancel, so onFlutterEventCancel
                                // sees the arguments without the flag.
                                eventInfo.remove(0);
                                eventListener.onFlutterEventCancel(eventInfo);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Nothing is released here; the channel and listener maps are left as they are.
     */
    @Override
    protected void onTerminate() {

    }

    /**
     * The dispatcher does not answer the call itself, so an implementation must reply through
     * result.
     */
    public interface IFlutterMethodListener {
        void onFlutterMethodListen(Object arguments, MethodChannel.Result result);
    }

    /**
     * onFlutterEvent gets the argument list without its leading flag plus the sink for pushing
     * events; onFlutterEventCancel gets the same trimmed list.
     */
    public interface IFlutterEventListener {
        void onFlutterEvent(Object arguments, EventChannel.EventSink events);

        void onFlutterEventCancel(Object args);
    }


}
