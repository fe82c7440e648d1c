/*
 * Forwards log records sent by Dart over a message channel to the log listener registered under
 * this handler's engine name in the log manager.
 */
package com.tencent.mjflutter;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.HashMap;
import java.util.Map;

class LogMessageHandler implements BasicMessageChannel.MessageHandler {
    final MJFlutterLogManager logManager;
    final String engineName;
    LogMessageHandler(MJFlutterLogManager manager, String name) {
        logManager = manager;
        engineName = name;
    }

    @Override
    public void onMessage(Object message, BasicMessageChannel.Reply reply) {
        // A reply of -1 tells the Dart side that no log listener is registered for this engine.
        if (logManager.listeners.get(engineName) == null)
            reply.reply(-1);
        else if(message instanceof Map<?,?>)
        {
            Map<String, Object> map = (HashMap<String, Object>)message;
            // The map must carry an integer level; the cast unboxes it, so a missing level throws.
            int level = (Integer)map.get("level");
            String logTag = (String)map.get("tag");
            String msg = (String)map.get("message");
            // Levels map 0 to i, 1 to e and 2 to k; any other value, such as 5, falls back to i.
            switch(level)
            {
                case 0:
                    ((MJFlutter.IMJFlutterLogListener) logManager.listeners.get(engineName)).i(logTag, msg);
                    break;
                case 1:
                    ((MJFlutter.IMJFlutterLogListener) logManager.listeners.get(engineName)).e(logTag, msg);
                    break;
                case 2:
                    ((MJFlutter.IMJFlutterLogListener) logManager.listeners.get(engineName)).k(logTag, msg);
                    break;
                default:
                    ((MJFlutter.IMJFlutterLogListener) logManager.listeners.get(engineName)).i(logTag, msg);
                    break;
            }
        }
    }
}
