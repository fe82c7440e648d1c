package io.flutter.embedding.engine.dart;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * Stand-in for Flutter's DartMessenger, the messenger between the platform and Dart. No Dart runs
 * here: what the platform sends gets a null reply (no Dart handler), and handleMessageFromDart is
 * where a message from the Dart side enters and reaches the platform handler of its channel.
 */
public class DartMessenger implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();

    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        if (callback != null) {
            callback.reply(null);
        }
    }

    @Override
    public synchronized void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** Hands a message from the Dart side to the channel's handler; no handler replies null. */
    public void handleMessageFromDart(String channel, Object message, BinaryReply reply) {
        BinaryMessageHandler handler;
        synchronized (this) {
            handler = handlers.get(channel);
        }
        BinaryReply r = reply != null ? reply : new BinaryReply() {
            @Override
            public void reply(Object value) {
            }
        };
        if (handler == null) {
            r.reply(null);
        } else {
            handler.onMessage(message, r);
        }
    }
}
