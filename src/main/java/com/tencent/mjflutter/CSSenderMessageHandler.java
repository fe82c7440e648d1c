/*
 * Receives binary request messages from a Flutter engine, answers each accepted one with a
 * sequence number, and hands the command and payload to the listener registered under this
 * engine's name in the sender manager.
 */
package com.tencent.mjflutter;

import android.util.Log;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.HashMap;
import java.util.Map;

class CSSenderMessageHandler implements BasicMessageChannel.MessageHandler<Object> {
    final String engineName;
    final MJFlutterCSSenderManager senderManager;
    CSSenderMessageHandler(MJFlutterCSSenderManager manager, String name) {
        senderManager = manager;
        engineName = name;
    }
    @Override
    public void onMessage(Object message, BasicMessageChannel.Reply<Object> reply) {
        // The number is drawn before the message is checked, so rejected messages also use one up.
        int seqNo = senderManager.nextSeqNo();
        if (message instanceof HashMap<?, ?>) {
            Map<String, Object> messageMap = (HashMap<String, Object>)message;
            if (messageMap.get("cmd") instanceof String && messageMap.get("reqData") instanceof byte[]) {
                String cmd = (String)messageMap.get("cmd");
                byte[] data = (byte[])messageMap.get("reqData");
                // The reply goes out before the listener lookup, so Dart receives the number even
                // when no listener is registered for this engine.
                reply.reply(seqNo);
                if (senderManager.listeners.get(engineName) != null) {
                    ((MJFlutter.IMJFlutterCSListener) senderManager.listeners.get(engineName)).getPBData(seqNo, cmd, data);
                }
            } else {
                Log.d("MJFlutterCSSender", "failed to send pb");
            }
        }
    }
}
