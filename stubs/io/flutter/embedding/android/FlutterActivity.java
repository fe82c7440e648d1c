package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

/**
 * Stand-in for Flutter's FlutterActivity: takes the engine cached under the "cached_engine_id"
 * extra (else provideFlutterEngine, else a new one), shows an empty FlutterView attached to it,
 * and destroys the engine with the activity unless "destroy_engine_with_activity" is false for a
 * cached engine. No Dart runs.
 */
public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;
    private FlutterView flutterView;
    private boolean destroyEngine = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String cachedId = getIntent() == null ? null : getIntent().getStringExtra("cached_engine_id");
        if (cachedId != null) {
            flutterEngine = FlutterEngineCache.getInstance().get(cachedId);
            if (flutterEngine == null) {
                throw new IllegalStateException("The requested cached FlutterEngine did not exist in the FlutterEngineCache: '" + cachedId + "'");
            }
            destroyEngine = getIntent().getBooleanExtra("destroy_engine_with_activity", false);
        } else {
            flutterEngine = provideFlutterEngine(this);
            if (flutterEngine == null) {
                flutterEngine = new FlutterEngine(this);
            } else {
                destroyEngine = false;
            }
        }
        flutterView = new FlutterView(this, FlutterView.TransparencyMode.opaque);
        flutterView.attachToFlutterEngine(flutterEngine);
        setContentView(flutterView);
    }

    public FlutterEngine provideFlutterEngine(Context context) {
        return null;
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (flutterView != null) {
            flutterView.detachFromFlutterEngine();
        }
        if (destroyEngine && flutterEngine != null) {
            flutterEngine.destroy();
        }
    }
}
