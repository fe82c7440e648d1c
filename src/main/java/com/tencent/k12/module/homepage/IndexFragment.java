/*
 * Hosts a React Native page inside a home tab. The module name stored by createInstance is read
 * back in onCreateView, which builds a React instance and view and stacks that view under a white,
 * status-bar-high spacer in a vertical layout. The shared ReactNativeDelegate stays null when no
 * module name was given, so each lifecycle, activity-result, key and JS-event forwarder below
 * checks it first. Pause and tab selection reach the JS side as "LifecycleStateChange" events. For
 * the "index" module, logins are relayed as a delayed "common:userDidLogin" event, and visibility
 * changes are broadcast through EventMgr.
 */
package com.tencent.k12.module.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.framework.account.IAccountChangeListener;
import com.tencent.k12.R;
import com.tencent.k12.common.compat.WindowCompat;
import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.kernel.report.Report;
import com.tencent.k12.module.JSEventCenter;
import com.tencent.k12.module.reactnative.ReactExceptionHandler;
import com.tencent.k12.module.reactnative.ReactNativeDelegate;
import com.tencent.k12.module.reactnative.ReactNativeMgr;
import com.tencent.k12.plato.HybridOnEduPolicy;

/**
 * 首页Fragment
 */
public class IndexFragment  extends HomeFragment implements IAccountChangeListener, JSEventCenter
{
    public final static String REACT_NATIVE_MODULE = "reactnative";
    /**
     * Created in onCreateView only when target is non-empty; when it stays null, every forwarding
     * method below falls back to doing nothing or to the superclass.
     */
    private ReactNativeDelegate reactDelegate;
    private String target; // 可能为空，首页reactnative传入的module
    /**
     * Stores target under the "target" argument key, which onCreateView reads back through
     * getArguments(), so this factory supplies the bundle that read depends on.
     */
    public static IndexFragment createInstance(String target) {
        IndexFragment fragment = new IndexFragment();
        Bundle bundle = new Bundle();
        bundle.putString("target", target);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        LinearLayout layout = null;
        // Read again on each view creation, so a recreated view uses the same module name from the
        // arguments bundle.
        target = getArguments().getString("target");
        if(!TextUtils.isEmpty(target)){
            reactDelegate = new ReactNativeDelegate(getActivity());
            // If the React instance cannot be created, layout stays null and the fragment shows no
            // view.
            if(reactDelegate.createReactInstance()){
                View contentView = reactDelegate.createReactNativeView(target, null);

                // Only the "index" module installs the exception listener and registers for
                // account changes; onLogin therefore fires only for that module.
                if(TextUtils.equals(target,"index")){
                    ReactNativeMgr.getInstance().listenException(new ReactExceptionHandler.Listener() {
                        @Override
                        public void handleException(Exception e) {
                            // The exception is passed on as its string form, not as the object.
                            HybridOnEduPolicy.getInstance().exceptionOccurred(String.valueOf(e));
                        }
                    });
                    EduFramework.getAccountManager().addAccountChangeListener(this);
                }
                // reactDelegate.onCreate runs only when a view was actually produced; with a null
                // view, layout stays null.
                if(contentView != null){
                    reactDelegate.onCreate();

                    layout =  new LinearLayout(getActivity());
                    layout.setOrientation(LinearLayout.VERTICAL);
                    // Spacer is added first so the React view starts below the status bar.
                    layout.addView(createStatusBarPlaceholder());

                    LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    // Weight 1 lets the React view take all height left after the fixed-height
                    // spacer.
                    pa.weight = 1;
                    layout.addView(contentView, pa);
                }
            }
        }
        // Null when target is empty, instance creation failed or no content view was made.
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the addAccountChangeListener call in onCreateView.
        EduFramework.getAccountManager().removeAccountChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tear-down order: delegate lifecycle first, then the view, then the React instance the
        // view runs on.
        if(reactDelegate != null){
            reactDelegate.onDestroy();
            reactDelegate.destroyReactNativeView();
            reactDelegate.destroyReactInstance();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(reactDelegate != null){
            reactDelegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // PAUSE is sent here, while the matching RESUMED event is sent from onLayoutViewSelected
        // rather than onResume.
        if(reactDelegate != null){
            reactDelegate.onPause();

            //设置react-native的生命周期
            reactDelegate.sendReactJSEvent("LifecycleStateChange", "PAUSE");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(reactDelegate != null){
            reactDelegate.onResume();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The delegate gets the key first; because of the short-circuit ||, super.onKeyUp runs
        // only when the delegate returns false.
        return reactDelegate == null ? super.onKeyUp(keyCode, event) :
                reactDelegate.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onLayoutViewSelected() {
        super.onLayoutViewSelected();

        // Tab selection, not onResume, is what tells the JS side the page is RESUMED.
        if(reactDelegate != null){
            //设置react-native的生命周期
            reactDelegate.sendReactJSEvent("LifecycleStateChange", "RESUMED");
        }

        // "index" reports target "explore", "coursebreak" reports "outofclass", and any other
        // module reports nothing.
        if(!TextUtils.isEmpty(target)){
            if(target.equals("index")){
                Report.k12Builder().setModuleName("navigation")
                        .setAction(Report.Action.CLICK)
                        .setPagelocation(-1)
                        .setTarget("explore")
                        .submit("navigation_click_explore");
            }else if(target.equals("coursebreak")){
                Report.k12Builder().setModuleName("navigation")
                        .setAction(Report.Action.CLICK)
                        .setPagelocation(-1)
                        .setTarget("outofclass")
                        .submit("navigation_click_outofclass");
            }
        }
    }

    @Override
    public void onRefresh() {
        if(reactDelegate != null){
            reactDelegate.refreshWebCookies();
        }
    }

    @Override
    public boolean sendJSEvent(String eventName, ReadableMap params) {
        // False when there is no React page; otherwise whatever the delegate returns.
        return  reactDelegate == null ? false :
                reactDelegate.sendReactJSEvent(eventName, params);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The Boolean event drives IntroPendantCenter's tab observer, showing the pendant when
        // this tab is visible and hiding it otherwise. The welfare event carries 1 or 0.
        if ("index".equals(target)) {
            EventMgr.getInstance().notify("ev_welfare_show", Integer.valueOf(isVisibleToUser ? 1 : 0));
            EventMgr.getInstance().notify("ev_click_find_course_tab", Boolean.valueOf(isVisibleToUser));
        }
    }

    @Override
    public void onLogin(String uin) {
        ReactNativeMgr.refreshWebCookies(getContext());
        // Cookies are refreshed first, then the JS event is posted on the UI handler 200 ms later
        // with the logged-in uin.
        EduFramework.getUiHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                WritableMap params = Arguments.createMap();
                params.putString("uin", uin);
                sendJSEvent("common:userDidLogin", params);
            }
        }, 200);
    }

    @Override
    public void onLogout() {

    }
    /**
     * White spacer whose height is the status bar height of the app's current activity.
     */
    private View createStatusBarPlaceholder(){
        // 占位view
        View placeHolderView = new View(getActivity());
        placeHolderView.setBackgroundColor(getResources().getColor(R.color.white));
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, WindowCompat.getStatusBarHeight(AppRunTime.getInstance().getCurrentActivity()));
        placeHolderView.setLayoutParams(layoutParams);
        return placeHolderView;
    }

    @Override
    public Fragment getFragment() {
        // Lets JSEventCenter callers reach this fragment.
        return this;
    }

}
