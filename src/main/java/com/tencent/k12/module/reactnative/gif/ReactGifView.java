/*
 * A GifImageView that decodes a GIF from a file path or an /android_asset/ path and plays it under
 * React Native props and commands. Setting a source recycles any previous drawable and leaves the
 * new one stopped. Loop count and autoplay are only stored, and maybeUpdateView applies them once
 * per prop batch while updatePending is set. Load failures, and animation completion when load
 * events are enabled, are reported to JavaScript through the UIManager event dispatcher.
 */
package com.tencent.k12.module.reactnative.gif;

import android.text.TextUtils;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.EventDispatcher;

import javax.annotation.Nullable;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ReactGifView extends GifImageView implements AnimationListener {
    private final EventDispatcher eventDispatcher;
    private final ThemedReactContext context;
    private int loopCount;
    private boolean autoPlay;
    private String source;
    /**
     * Set by any prop change; cleared only once a drawable exists and the props have been applied
     * to it.
     */
    private boolean updatePending;
    private boolean loadEventsEnabled;
    private GifDrawable gifDrawable;

    public ReactGifView(ThemedReactContext context) {
        super(context);
        this.context = context;
        this.eventDispatcher = context.getNativeModule(UIManagerModule.class).getEventDispatcher();
    }

    public void setSource(String url) {
        // Detaches and recycles the old drawable first, so its native memory is freed even when
        // the new url is empty or fails to load.
        if (gifDrawable != null && !gifDrawable.isRecycled()) {
            setImageDrawable(null);
            gifDrawable.stop();
            gifDrawable.recycle();
            gifDrawable = null;
        }
        if (!TextUtils.isEmpty(url)) {
            source = url;
            try {
                // Paths under /android_asset/ are opened from the APK assets with the prefix
                // stripped, so /android_asset/a.gif opens asset a.gif; any other string goes to
                // GifDrawable as a file path.
                if (source.startsWith("/android_asset/")) {
                    gifDrawable = new GifDrawable(context.getAssets().open(source.substring("/android_asset/".length())));
                } else {
                    gifDrawable = new GifDrawable(source);
                }
                setImageDrawable(gifDrawable);
                // Kept stopped until maybeUpdateView decides from autoPlay whether to start it.
                gifDrawable.stop();
            } catch (Throwable t) {
                t.printStackTrace();
                // Type 1 is registered as onError. gifDrawable stays null, so maybeUpdateView
                // skips this source.
                eventDispatcher.dispatchEvent(new GifLoadEvent(getId(), 1, true, t.getMessage()));
            }
            updatePending = true;
        }
    }

    public void setLoop(int loop) {
        loopCount = loop;
        updatePending = true;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        updatePending = true;
    }

    public void maybeUpdateView() {
        // A pending update with no drawable stays pending, so props set before a successful source
        // are applied once one loads.
        if (gifDrawable != null && updatePending) {
            gifDrawable.setLoopCount(loopCount);
            gifDrawable.addAnimationListener(this);
            if (!autoPlay) {
                gifDrawable.stop();
            } else {
                gifDrawable.start();
            }
            updatePending = false;
        }
    }

    public void receiveCommand(int commandId, @Nullable ReadableArray args) {
        // Commands that arrive before a source has loaded are ignored, and so are unknown ids.
        if (gifDrawable != null) {
            switch (commandId) {
                case ReactGifManager.COMMAND_START:
                    gifDrawable.start();
                    break;
                case ReactGifManager.COMMAND_STOP:
                    gifDrawable.stop();
                    break;
                case ReactGifManager.COMMAND_RESET:
                    gifDrawable.reset();
                    break;
            }
        }
    }

    public void setShouldNotifyLoadEvents(boolean shouldNotifyLoadEvents) {
        loadEventsEnabled = shouldNotifyLoadEvents;
    }

    @Override
    public void onAnimationCompleted(int loopNumber) {
        if (loadEventsEnabled) {
            // Type 2 is registered as onLoad. It carries the source, the finished loop number and
            // the current view size.
            eventDispatcher.dispatchEvent(new GifLoadEvent(getId(), 2, source, loopNumber, getWidth(), getHeight()));
        }
    }

    public void dropViewInstance() {
        setImageDrawable(null);
        if (gifDrawable != null && !gifDrawable.isRecycled()) {
            gifDrawable.stop();
            gifDrawable.recycle();
            gifDrawable = null;
        }
    }
}
