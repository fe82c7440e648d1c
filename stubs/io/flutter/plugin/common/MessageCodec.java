package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's message codec type. Messages stay objects here, so a codec only names
 * the format a channel would use.
 */
public interface MessageCodec<T> {
}
