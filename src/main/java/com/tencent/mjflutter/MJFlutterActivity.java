/*
 * Hosts a Flutter screen: it starts the Flutter loader, builds a full-window FlutterView opened on
 * the intent's "route" extra, and initializes singleton managers for channels, navigation, CS
 * data, storage and logging. Public methods only forward to those managers, and only the channel
 * manager is released again in onDestroy.
 */
package com.tencent.mjflutter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import io.flutter.app.FlutterActivity;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.FlutterMain;
import io.flutter.view.FlutterView;

public class MJFlutterActivity extends FlutterActivity {

    private String initialRoute = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Started before super.onCreate, which builds the Flutter view through createFlutterView,
        // so the loader is already running when the view is made.
        FlutterMain.startInitialization(this);
        super.onCreate(savedInstanceState);
        initManagers();
    }

    private void initManagers() {
        // init engine related managers
        MJFlutterChannelManager.getInstance().init(this);

        // init engine unrelated managers
        MJFlutterNavigatorManager.getInstance().init();
        MJFlutterCSSenderManager.getInstance().init();
        MJFlutterStorageManager.getInstance().init(getApplication());
        MJFlutterLogManager.getInstance().init();
    }

    @Override
    public FlutterView createFlutterView(Context context) {
        FlutterView flutterView = new FlutterView(this);
        WindowManager.LayoutParams matchParent = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
        );
        flutterView.setLayoutParams(matchParent);
        setContentView(flutterView);
        Intent intent = getIntent();
        // A local shadows the field, so the field changes only for a non-empty route; e.g. route
        // "/home" is stored and set as the initial route, while a missing or empty extra leaves
        // the field null and the view on its default route.
        String initialRoute = null;
        if (intent != null) {
            initialRoute = getSafeStringExtra("route", intent);
        }
        if (!TextUtils.isEmpty(initialRoute)) {
            this.initialRoute = initialRoute;
            flutterView.setInitialRoute(this.initialRoute);
        }

        return flutterView;
    }

    public void invokeMJFlutterMethod(String routeName, String methodName) {
        // The overloads fill in null for the arguments and for the result callback.
        invokeMJFlutterMethod(routeName, methodName, null);
    }

    public void invokeMJFlutterMethod(String routeName, String methodName, Object params) {
        invokeMJFlutterMethod(routeName, methodName, params, null);
    }

    public void invokeMJFlutterMethod(String routeName, String methodName,
                                             Object invokeMethodArguments, MethodChannel.Result result) {
        MJFlutterChannelManager.getInstance().invokeMethod(routeName, methodName, invokeMethodArguments, result);
    }

    public void registerCommonMethodListener(String methodName, IMJFlutterMethodListener listener) {
        MJFlutterChannelManager.getInstance().registerMethodListener(methodName, listener);
    }

    public void setCSSenderListener(IMJFlutterCSListener listener) {
        MJFlutterCSSenderManager.getInstance().setListener(listener);
    }

    public void sendCSDataToFlutter(int version, String msfCmd, int callbackHandle, byte[] payload) {
        // The callback handle moves to the last argument in the manager call.
        MJFlutterCSSenderManager.getInstance().sendMJFlutterCSData(version, msfCmd, payload, callbackHandle);
    }

    public void setLogListener(IMJFlutterLogListener listener) {
        MJFlutterLogManager.getInstance().setListener(listener);
    }

    public void setNavigatorListener(IMJFlutterNavigatorListener listener) {
        MJFlutterNavigatorManager.getInstance().setListener(listener);
    }

    @Override
    protected void onDestroy() {
        // release engine related managers
        releaseManagers();

        super.onDestroy();
    }

    private void releaseManagers() {
        // Only the channel manager, the one given this activity in initManagers, is released; the
        // other managers stay initialized on their singletons.
        MJFlutterChannelManager.getInstance().release();
    }

    // Touching the extras forces unparceling, which may throw on malformed intents
    private boolean canReadExtras(Intent intent) {
        try {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                extras.size();
            }
            return true;
        } catch (Exception e) {
            // Any failure while unparceling counts as unreadable, so getSafeStringExtra returns ""
            // instead of passing the exception on.
            return false;
        }
    }

    /**
     * Never returns null: a null key or intent, extras that cannot be unparceled, an exception
     * from getStringExtra or an absent key all give "", so callers only need TextUtils.isEmpty.
     */
    private String getSafeStringExtra(String key, Intent intent) {
        if (key == null || intent == null) {
            return "";
        }

        if (!canReadExtras(intent)) {
            return "";
        }

        String safeValue = "";
        try {
            safeValue = intent.getStringExtra(key);
        } catch (Exception e) {
            return "";
        }
        if (null == safeValue) {
            return "";
        }
        return safeValue;
    }

    public String getRouteName() {
        // Null until createFlutterView finds a non-empty route extra.
        return initialRoute;
    }

    /**
     * Handlers are registered per method name through registerCommonMethodListener; result lets
     * the handler reply to the Flutter caller.
     */
    public interface IMJFlutterMethodListener {
        void onMJFlutterMethodListener(Object invokeMethodArguments, MethodChannel.Result result);
    }

    /**
     * Installed on the CS sender manager through setCSSenderListener.
     */
    public interface IMJFlutterCSListener {
        void getPBData(int csSeq, String cmd, byte[] pb);
    }

    /**
     * Installed through setLogListener; each method gets the route name along with the message.
     */
    public interface IMJFlutterLogListener {
        void e(String routeName, String msg);
        void i(String routeName, String msg);
        void k(String routeName, String msg);
    }

    /**
     * Installed through setNavigatorListener to receive push, pop and page-dispose events.
     */
    public interface IMJFlutterNavigatorListener {
        void onMJFlutterNavigatorPush(String routeName, Object param);
        void onMJFlutterNavigatorPop();
        void onMJFlutterPageDispose(String routeName);
    }
}
