package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's StandardMessageCodec (null, booleans, numbers, strings, byte arrays,
 * lists and maps); the values pass through unencoded.
 */
public class StandardMessageCodec implements MessageCodec<Object> {
}
