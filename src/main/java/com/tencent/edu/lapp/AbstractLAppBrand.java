/*
 * Hosts one lapp in an activity. onCreate reads the URI from the launching intent's data, takes a
 * view from the subclass or builds a plain LAppView, starts the app in it and then installs a
 * CommonActionBar. The activity acts as the app's IWindowController and offers addRightView,
 * marked @Exported, for adding action-bar buttons. Back presses, the menu key, destruction and
 * activity results are handed to the app's manager or to LAppManagerService.
 */
package com.tencent.edu.lapp;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.edu.framework.app.AbstractCompatActivity;
import com.tencent.edu.framework.app.CommonActionBar;
import com.tencent.edu.lapp.core.Exported;
import com.tencent.edu.lapp.core.IExportedMap;
import com.tencent.edu.lapp.core.IFunction;

public abstract class AbstractLAppBrand extends AbstractCompatActivity implements IWindowController {
    /**
     * Null until initActionBar runs at the end of onCreate, and addRightView needs it to be set.
     */
    private CommonActionBar actionBar2;


    private LAppView appView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Without an intent or a data URI there is nothing to start, so the activity closes at
        // once and appView stays null.
        if (intent == null) {
            finish();
            return;
        }

        String spec = intent.getDataString();
        if (spec == null) {
            finish();
            return;
        }

        // init content
        appView = applyStatusBarTint();
        if (appView == null) {
            appView = new LAppView(this);
        }
        Uri uri = Uri.parse(spec);
        // Passes this activity as the window controller, so the manager can reach setTitleText
        // here.
        appView.startApplication(this, uri, this);
        appView.getLAppManager();

        setContentView(appView);

        initActionBar();
    }

    private void initActionBar() {
        actionBar2 = new CommonActionBar(this);
        setActionBar(actionBar2);
    }


    /**
     * Called once in onCreate, before the app starts. Returning null makes the activity use a
     * plain LAppView.
     */
    protected abstract LAppView applyStatusBarTint();

    public LAppView getLAppView() {
        return appView;
    }

    @Exported("addRightView")
    public void addRightView(IExportedMap param, IFunction callback) {
        TextView view = new Button(getApplicationContext());
        view.setTextSize(18);
        ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((LinearLayout.LayoutParams) lp).gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        view.setLayoutParams(lp);
        view.setText(param.getString("text", ""));
        if (param.has("textColor")) {
            // Color.parseColor accepts values such as "#FF0000" or "red" and throws
            // IllegalArgumentException for anything else, including the empty default.
            view.setTextColor(Color.parseColor(param.getString("textColor", "")));
        }
        view.setOnClickListener(new CallbackClickListener(AbstractLAppBrand.this, param));
        actionBar2.addRightView(view);

    }

    @Override
    public void setTitleText(String text) {
        setTitle(text);
    }

    @Override
    public void onBackPressed() {
        // The manager gets the first chance at the back press. Only when it returns false does the
        // activity run its default back handling.
        if (!appView.getLAppManager().onBackPressed()) {
            super.onBackPressed();
        }
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The menu key opens the app's developer options and is consumed by returning true.
            // Other keys keep the default behaviour.
            case KeyEvent.KEYCODE_MENU:
                appView.getLAppManager().showDevOptions();
                break;
            default:
                return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the activity may have finished in onCreate before the view was set up
        if (appView != null) {
            appView.getLAppManager().setWindowController(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results go through the service, which passes them to every manager registered for this
        // activity.
        LAppManagerService.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
}
