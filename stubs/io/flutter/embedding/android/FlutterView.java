package io.flutter.embedding.android;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Stand-in for Flutter's FlutterView: an empty view attached to an engine; nothing is rendered.
 */
public class FlutterView extends FrameLayout {
    public enum RenderMode { surface, texture }

    public enum TransparencyMode { opaque, transparent }

    private FlutterEngine attachedEngine;

    public FlutterView(Context context, TransparencyMode transparencyMode) {
        super(context);
        setBackgroundColor(transparencyMode == TransparencyMode.transparent ? Color.TRANSPARENT : Color.WHITE);
    }

    public void attachToFlutterEngine(FlutterEngine engine) {
        // Only the engine reference is kept here, while Flutter's FlutterView also connects its
        // render surface, text input and accessibility to the engine it attaches to.
        attachedEngine = engine;
    }

    public void detachFromFlutterEngine() {
        attachedEngine = null;
    }

    public FlutterEngine getAttachedFlutterEngine() {
        return attachedEngine;
    }
}
