package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's BinaryMessenger. No Dart runs here, so messages are not encoded: a
 * channel hands its message objects (MethodCall, values, reply envelopes) straight through.
 * setMessageHandler registers the platform side's handler for messages that Dart sends on a
 * channel; send goes to the Dart side.
 */
public interface BinaryMessenger {
    void send(String channel, Object message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }
}
