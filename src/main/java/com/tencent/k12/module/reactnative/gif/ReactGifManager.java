/*
 * Exposes ReactGifView to React Native as the native component RCTGifView. Props from JavaScript
 * are forwarded to setters on the view, which only record them and flag a pending update. After
 * each prop batch, onAfterUpdateTransaction makes the view apply them in one step. The start, stop
 * and reset commands reach the view by id, and dropping a view releases its decoded GIF.
 */
package com.tencent.k12.module.reactnative.gif;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

import javax.annotation.Nullable;

public class ReactGifManager extends SimpleViewManager<ReactGifView> {
    /**
     * Command ids shared with ReactGifView.receiveCommand, which switches on these same constants;
     * getCommandsMap publishes them to JavaScript by name.
     */
    static final int COMMAND_START = 0;
    static final int COMMAND_STOP = 1;
    static final int COMMAND_RESET = 2;
    private static final String REACT_CLASS = "RCTGifView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Nullable
    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // Maps GifLoadEvent type codes to JS callback props. ReactGifView dispatches type 1 when a
        // source fails to load (onError) and type 2 when an animation completes (onLoad).
        return MapBuilder.of(
                GifLoadEvent.eventNameForType(4), MapBuilder.of("registrationName", "onLoadStart"),
                GifLoadEvent.eventNameForType(2), MapBuilder.of("registrationName", "onLoad"),
                GifLoadEvent.eventNameForType(1), MapBuilder.of("registrationName", "onError"),
                GifLoadEvent.eventNameForType(3), MapBuilder.of("registrationName", "onLoadEnd"));
    }

    @Override
    protected ReactGifView createViewInstance(ThemedReactContext context) {
        return new ReactGifView(context);
    }

    @ReactProp(name = "shouldNotifyLoadEvents")
    public void setLoadHandlersRegistered(ReactGifView view, boolean shouldNotifyLoadEvents) {
        view.setShouldNotifyLoadEvents(shouldNotifyLoadEvents);
    }

    @ReactProp(name = "autoPlay")
    public void autoPlay(ReactGifView view, boolean autoPlay) {
        view.setAutoPlay(autoPlay);
    }

    @ReactProp(name = "loop")
    public void loop(ReactGifView view, int loop) {
        view.setLoop(loop);
    }

    @ReactProp(name = "src")
    public void setUrl(ReactGifView view, @Nullable String url) {
        view.setSource(url);
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        return MapBuilder.of("start", COMMAND_START,
                "stop", COMMAND_STOP,
                "reset", COMMAND_RESET);
    }

    @Override
    public void receiveCommand(ReactGifView view, int commandId, @Nullable ReadableArray args) {
        view.receiveCommand(commandId, args);
    }

    @Override
    protected void onAfterUpdateTransaction(ReactGifView view) {
        super.onAfterUpdateTransaction(view);
        // Runs after every prop of the batch has been set, so loop and autoPlay are applied
        // together whatever order their setters ran in.
        view.maybeUpdateView();
    }

    @Override
    public void onDropViewInstance(ReactGifView view) {
        super.onDropViewInstance(view);
        // Frees the drawable's native memory once React Native no longer uses this view.
        view.dropViewInstance();
    }
}
