/*
 * Frame layout that holds one lapp's content inside an inner container. startApplication gets the
 * manager for the URI from LAppManagerService, registers this view as its page-status listener and
 * hands over a non-null window controller. It then has the service attach and start the app. The
 * page-status callbacks do nothing here.
 */
package com.tencent.edu.lapp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.tencent.edu.lapp.runtime.IExportedView;

public class LAppView extends FrameLayout implements IPageStatusListener {

    private IExportedView exportedView;
    private LAppManager manager;

    public LAppView(@NonNull Context context) {
        super(context);
        // The container is built in the constructor, so setExportedView can use it at any time
        // after construction.
        container = new FrameLayout(context);
        addView(container, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private FrameLayout container;

    void setExportedView(IExportedView view) {
        // Clearing first keeps at most one exported view in the container. The cast needs the
        // IExportedView to be a View, or it throws ClassCastException.
        container.removeAllViews();

        exportedView = view;
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView((View) exportedView, 0, params);
    }

    public IExportedView getExportedView() {
        return exportedView;
    }

    void setManager(LAppManager manager) {
        this.manager = manager;
    }

    public LAppManager getLAppManager() {
        return this.manager;
    }

    public void startApplication(Activity context, Uri uri, IWindowController controller) {
        // Replaces any earlier manager. For an http URI this is a new manager on each call.
        this.manager = LAppManagerService.getInstance().getLAppManager(uri);
        manager.setPageStatusListener(this, this);

        if (controller != null) {
            manager.setWindowController(controller);
        }
        LAppManagerService.getInstance().attachAndStart(manager, context, this, uri);
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onProgressChanged(long finished, long total) {

    }

    @Override
    public void onReceivedTitle(String title) {

    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {

    }


}
