package io.flutter.embedding.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

/**
 * Stand-in for Flutter's FlutterFragment: takes the engine cached under the "cached_engine_id"
 * argument (else a new one) and shows an empty FlutterView attached to it; the engine is destroyed
 * on detach unless "destroy_engine_with_fragment" is false for a cached engine. No Dart runs.
 */
public class FlutterFragment extends Fragment {
    private FlutterEngine flutterEngine;
    private FlutterView flutterView;
    private boolean destroyEngine = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        String cachedId = args == null ? null : args.getString("cached_engine_id");
        if (cachedId != null) {
            flutterEngine = FlutterEngineCache.getInstance().get(cachedId);
            if (flutterEngine == null) {
                throw new IllegalStateException("The requested cached FlutterEngine did not exist in the FlutterEngineCache: '" + cachedId + "'");
            }
            destroyEngine = args.getBoolean("destroy_engine_with_fragment", false);
        } else {
            flutterEngine = new FlutterEngine(context);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        String mode = args == null ? null : args.getString("flutterview_transparency_mode");
        flutterView = new FlutterView(getActivity(), mode == null ? FlutterView.TransparencyMode.transparent : FlutterView.TransparencyMode.valueOf(mode));
        flutterView.attachToFlutterEngine(flutterEngine);
        return flutterView;
    }

    /** Called by the host activity after its onPostResume. */
    public void onPostResume() {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (flutterView != null) {
            flutterView.detachFromFlutterEngine();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (destroyEngine && flutterEngine != null) {
            flutterEngine.destroy();
        }
    }
}
