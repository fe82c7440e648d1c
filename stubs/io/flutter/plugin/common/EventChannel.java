package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's EventChannel: the Dart side's "listen" and "cancel" calls reach the
 * StreamHandler, and what the EventSink emits is sent back to the Dart side on the channel.
 */
public final class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(final StreamHandler handler) {
        final MethodChannel events = new MethodChannel(messenger, name);
        events.setMethodCallHandler(handler == null ? null : new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                if ("listen".equals(call.method)) {
                    handler.onListen(call.arguments, new EventSink() {
                        @Override
                        public void success(Object event) {
                            // Each event goes to the Dart side as an "event" method call here,
                            // while Flutter sends it as a success envelope encoded by the
                            // channel's method codec.
                            events.invokeMethod("event", event);
                        }

                        @Override
                        public void error(String errorCode, String errorMessage, Object errorDetails) {
                            events.invokeMethod("error", new Object[] { errorCode, errorMessage, errorDetails });
                        }

                        @Override
                        public void endOfStream() {
                            events.invokeMethod("endOfStream", null);
                        }
                    });
                    result.success(null);
                } else if ("cancel".equals(call.method)) {
                    // Cancel always succeeds here, while Flutter replies with an error when no
                    // stream is active.
                    handler.onCancel(call.arguments);
                    result.success(null);
                } else {
                    result.notImplemented();
                }
            }
        });
    }
}
