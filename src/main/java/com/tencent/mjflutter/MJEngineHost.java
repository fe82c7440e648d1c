/*
 * Holds, for one named engine, the five channels that the channel manager's init creates, plus a
 * map of common-method listeners keyed by method name.
 */
package com.tencent.mjflutter;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public class MJEngineHost {
    HashMap<String, MJFlutter.IMJFlutterMethodListener> listeners = new HashMap<String, MJFlutter.IMJFlutterMethodListener>();
    MethodChannel commonMethodChannel;
    MethodChannel navigatorChannel;
    BasicMessageChannel csSenderChannel;
    BasicMessageChannel logChannel;
    MethodChannel storageChannel;
    String engineName;

    MJEngineHost(String name) {
        engineName = name;
    }
}
