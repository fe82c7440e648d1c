/*
 * Maps event names to class names read from an XML resource and, on request, runs the mapped class
 * by reflection. The map is parsed once, either by start() or lazily by the first
 * notifyRegisterClass call, and is then kept. Each notification builds a fresh instance with the
 * no-argument constructor and calls its public invoke(Object) with the caller's data.
 */
package com.tencent.k12.common.event;

import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.tencent.k12.R;
import com.tencent.k12.common.core.AppMgrBase;
import com.tencent.k12.kernel.AppRunTime;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * @Description 配置是如何绑定、重新解析的
 */
public class ConfigEventMgr extends AppMgrBase {

    private static final String TAG = "ConfigEventMgr";
    private static final int EVENT_LIMIT = 10;
    /**
     * Null until first parsed; once set, parseXml is not called again.
     */
    private Map<String, String> eventConfig = null;
    private Map<String, List<Object>> eventListeners = new HashMap<>();

    public static ConfigEventMgr getInstance() {
        return getAppCore().getAppMgr(ConfigEventMgr.class);
    }

    public void start() {
        if (eventConfig == null) {
            eventConfig = EventConfigParser.parseXml();
        }
    }

    @Override
    protected void onTerminate() {
    }

    /**
     * An unknown name, or an empty or missing class name, throws IllegalArgumentException. The
     * five caught reflection failures are only printed, including an exception thrown inside
     * invoke, and are not rethrown.
     */
    public void notifyRegisterClass(String eventName, Object data) {
        if (eventConfig == null) {
            eventConfig = EventConfigParser.parseXml();
        }
        if (!eventConfig.containsKey(eventName)) {
            throw new IllegalArgumentException("event name has not register");
        }
        String clsName = eventConfig.get(eventName);
        if (TextUtils.isEmpty(clsName)) {
            throw new IllegalArgumentException("class name has not register");
        }
        try {
            // A new instance is created on every call, so nothing held in instance fields survives
            // between notifications.
            Class<?> clazz = Class.forName(clsName);
            Object instance = clazz.newInstance();
            Method method = clazz.getMethod("invoke", Object.class);
            method.invoke(instance, data);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }


    private static class EventConfigParser {
        private static final String TAG = "ParseEventConfigHelper";

        private static final String EVENT_OBJECT_TAG = "event-object";

        /**
         * Walks the pull-parser events until the end of the document. Each event-object start tag
         * adds its eventname attribute as key and its clsname attribute as value. A repeated
         * eventname keeps the last value, and a missing attribute gives a null key or value.
         */
        public static Map<String, String> parseXml() {
            Map<String, String> map = new HashMap<>();
            XmlResourceParser xmlResourceParser = AppRunTime.getInstance()
                    .getApplication()
                    .getResources().getXml(R.xml.eventconfig);
            if (xmlResourceParser == null) {
                throw new IllegalArgumentException("no xml config res!");
            }
            // A parse error or any other throwable stops the walk early; entries read before it
            // are still returned.
            try {
                int eventType = xmlResourceParser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            if (EVENT_OBJECT_TAG.equals(xmlResourceParser.getName())) {
                                map.put(xmlResourceParser.getAttributeValue(null, "eventname"), xmlResourceParser.getAttributeValue(null, "clsname"));
                            }
                            break;
                        default:
                            break;

                    }
                    eventType = xmlResourceParser.next();
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (Throwable e) {
            }
            return map;
        }

    }


}
