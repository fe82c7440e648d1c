/*
 * Builds the full-screen, title-less guide screen: it inflates the layout, wraps the root view in
 * a GuideView, creates a GuidePresenter from this activity, and links the two both ways so taps
 * reach the presenter and the presenter can finish this activity.
 */
package com.tencent.k12.module.guide;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.k12.R;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.module.guide.presenter.GuidePresenter;
import com.tencent.k12.module.guide.view.GuideView;

public class GuideActivity extends CommonActionBarActivity {

    private GuidePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before content is added, so these two calls come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        initPresenterAndView();
        hideActionBar();
    }

    private void initPresenterAndView() {
        GuideView view = new GuideView(findViewById(R.id.view_root));
        presenter = new GuidePresenter(this);

        view.setPresenter(presenter);
        presenter.setView(view);
    }

    private void hideActionBar() {
        getSupportActionBar().hide();
    }
}
