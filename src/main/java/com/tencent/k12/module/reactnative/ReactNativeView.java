/*
 * Stacks a loading view, an optional web view and an optional React root view in one full-size
 * FrameLayout. It shows exactly one of them, or none, according to a state. Every constructor
 * creates the loading view, and the other two views are attached later through setWebView and
 * setReactRootView. setState toggles the visibility of whichever children are present, and destroy
 * unmounts the React app and destroys the web view.
 */
package com.tencent.k12.module.reactnative;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.facebook.react.ReactRootView;
import com.tencent.edu.webview.EduWebView;

/**
 * 使用这个View作为RN的容器，可以方便切换RN和WebView
 */

public class ReactNativeView extends FrameLayout {

    /**
     * Selects which child setState shows; INVISIBLE hides all three.
     */
    public enum ReactNativeViewState {
        LOADING,
        WEBVIEW,
        REACTNATIVE,
        INVISIBLE
    }

    private EduWebView webView;
    private ReactRootView reactRootView;
    private ReactLoadingView loadingView;

    /**
     * Matches the state set by the constructors. getState returns the last value passed to
     * setState, even when the matching child was never attached.
     */
    private ReactNativeViewState state = ReactNativeViewState.INVISIBLE;

    public ReactNativeView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public ReactNativeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ReactNativeView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(21)
    public ReactNativeView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * The loading view is added first, so the children added later by the setters draw above it in
     * the FrameLayout.
     */
    private void initViews(Context context) {
        // Set Layout Params
        LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        loadingView = new ReactLoadingView(context);
        loadingView.setLayoutParams(fl);

        addView(loadingView);

        setState(ReactNativeViewState.INVISIBLE);
    }

    public void setState(ReactNativeViewState state) {
        this.state = state;

        // Each branch hides the other children before it shows its own. The null checks let a
        // state be set before its child exists; for example, REACTNATIVE with no root view shows
        // nothing.
        switch (state) {
            case LOADING:
                if (webView != null) webView.setVisibility(View.INVISIBLE);
                if (reactRootView != null) reactRootView.setVisibility(View.INVISIBLE);
                if (loadingView != null) loadingView.setVisibility(View.VISIBLE);
                break;
            case WEBVIEW:
                if (loadingView != null) loadingView.setVisibility(View.INVISIBLE);
                if (reactRootView != null) reactRootView.setVisibility(View.INVISIBLE);
                if (webView != null) webView.setVisibility(View.VISIBLE);
                break;
            case REACTNATIVE:
                if (loadingView != null) loadingView.setVisibility(View.INVISIBLE);
                if (webView != null) webView.setVisibility(View.INVISIBLE);
                if (reactRootView != null) reactRootView.setVisibility(View.VISIBLE);
                break;
            case INVISIBLE:
                if (loadingView != null) loadingView.setVisibility(View.INVISIBLE);
                if (reactRootView != null) reactRootView.setVisibility(View.INVISIBLE);
                if (webView != null) webView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * After this, all three references are null, so a later setState finds nothing to toggle. The
     * children stay attached to this layout.
     */
    public void destroy() {
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
            reactRootView = null;
        }

        if (webView != null) {
            webView.destroy();
            webView = null;
        }

        if (loadingView != null) {
            loadingView = null;
        }
    }

    public ReactNativeViewState getState() {
        return state;
    }

    /**
     * Each call adds another child, and only the latest one is tracked. The new view keeps its own
     * visibility until the next setState, so callers set the state after attaching. A null
     * argument throws at setLayoutParams.
     */
    public void setReactRootView(ReactRootView reactRootView) {
        LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.reactRootView = reactRootView;
        this.reactRootView.setLayoutParams(fl);
        addView(this.reactRootView);
    }

    public ReactRootView getReactRootView() {
        return reactRootView;
    }

    public boolean hasReactRootView() {
        return reactRootView != null;
    }

    /**
     * Follows the same attach rules as setReactRootView; destroy() later destroys this web view.
     */
    public void setWebView(EduWebView webView) {
        LayoutParams fl = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.webView = webView;
        this.webView.setLayoutParams(fl);
        addView(this.webView);
    }

    public EduWebView getWebView() {
        return webView;
    }

    public boolean hasWebView() {
        return webView != null;
    }
}
