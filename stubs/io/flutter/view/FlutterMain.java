package io.flutter.view;

import android.content.Context;

/**
 * Stand-in for Flutter's (v1) loader: there are no Flutter assets or native libraries to load.
 */
public class FlutterMain {
    public static void startInitialization(Context applicationContext) {
    }
}
