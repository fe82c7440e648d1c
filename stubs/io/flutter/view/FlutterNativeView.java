package io.flutter.view;

import io.flutter.embedding.engine.dart.DartExecutor;

/**
 * Stand-in for Flutter's (v1) native view: the engine side of a FlutterView, holding its
 * DartExecutor. No Dart runs.
 */
public class FlutterNativeView {
    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
