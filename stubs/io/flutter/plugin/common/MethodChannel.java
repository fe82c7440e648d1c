package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's MethodChannel on a BinaryMessenger. Calls that arrive from the Dart side
 * go to the MethodCallHandler, whose Result answers with a reply envelope; invokeMethod sends a
 * MethodCall to the Dart side and a null reply (no Dart handler) is reported as notImplemented.
 */
public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** The reply to a call: a value, or an error code, message and details. */
    public static final class Envelope {
        public final boolean ok;
        public final Object value;
        public final String errorCode;
        public final String errorMessage;

        Envelope(boolean ok, Object value, String errorCode, String errorMessage) {
            this.ok = ok;
            this.value = value;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }
    }

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, final Result callback) {
        messenger.send(name, new MethodCall(method, arguments), callback == null ? null : new BinaryMessenger.BinaryReply() {
            @Override
            public void reply(Object reply) {
                if (!(reply instanceof Envelope)) {
                    callback.notImplemented();
                } else if (((Envelope) reply).ok) {
                    callback.success(((Envelope) reply).value);
                } else {
                    Envelope e = (Envelope) reply;
                    callback.error(e.errorCode, e.errorMessage, e.value);
                }
            }
        });
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new BinaryMessenger.BinaryMessageHandler() {
            @Override
            public void onMessage(Object message, final BinaryMessenger.BinaryReply reply) {
                handler.onMethodCall((MethodCall) message, new Result() {
                    @Override
                    public void success(Object result) {
                        reply.reply(new Envelope(true, result, null, null));
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        reply.reply(new Envelope(false, errorDetails, errorCode, errorMessage));
                    }

                    @Override
                    public void notImplemented() {
                        reply.reply(null);
                    }
                });
            }
        });
    }
}
