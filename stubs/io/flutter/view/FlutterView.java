package io.flutter.view;

import android.content.Context;
import android.widget.FrameLayout;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * Stand-in for Flutter's (v1) FlutterView: an empty view that is the BinaryMessenger of its
 * native view, so channels created on it reach the same handlers. Nothing is rendered.
 */
public class FlutterView extends FrameLayout implements BinaryMessenger {
    private FlutterNativeView nativeView = new FlutterNativeView();

    public FlutterView(Context context) {
        super(context);
    }

    public void setInitialRoute(String route) {
        new io.flutter.plugin.common.MethodChannel(this, "flutter/navigation").invokeMethod("setInitialRoute", route);
    }

    public FlutterNativeView getFlutterNativeView() {
        return nativeView;
    }

    public void destroy() {
        nativeView = null;
    }

    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        if (nativeView != null) {
            nativeView.getDartExecutor().getBinaryMessenger().send(channel, message, callback);
        } else if (callback != null) {
            callback.reply(null);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (nativeView != null) {
            nativeView.getDartExecutor().getBinaryMessenger().setMessageHandler(channel, handler);
        }
    }
}
