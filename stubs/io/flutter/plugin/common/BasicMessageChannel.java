package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's BasicMessageChannel: values sent to the Dart side, and the handler for
 * values that arrive from it.
 */
public class BasicMessageChannel<T> {
    private final BinaryMessenger messenger;
    private final String name;
    private final MessageCodec<T> codec;

    public interface MessageHandler<T> {
        void onMessage(T message, Reply<T> reply);
    }

    public interface Reply<T> {
        void reply(T reply);
    }

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(T message) {
        messenger.send(name, message, null);
    }

    public void setMessageHandler(final MessageHandler<T> handler) {
        messenger.setMessageHandler(name, handler == null ? null : new BinaryMessenger.BinaryMessageHandler() {
            @Override
            @SuppressWarnings("unchecked")
            public void onMessage(Object message, final BinaryMessenger.BinaryReply reply) {
                // The codec is never applied here: the messenger's object is cast straight to T,
                // while Flutter decodes the incoming bytes with the channel's codec.
                handler.onMessage((T) message, new Reply<T>() {
                    @Override
                    public void reply(T value) {
                        reply.reply(value);
                    }
                });
            }
        });
    }
}
