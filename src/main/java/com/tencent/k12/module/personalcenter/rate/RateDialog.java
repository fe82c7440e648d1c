/*
 * Builds in code a bottom-anchored dialog that lists the app stores able to open this app's store
 * page. onCreate calls initViews, which fetches the list through RateHelper and stacks a title, a
 * grid, a divider and a cancel text in a vertical container. It then sizes the window and attaches
 * an AppInfoAdapter over that same list. Tapping a cell starts that entry's intent and dismisses
 * the dialog, while the cancel text only dismisses it.
 */
package com.tencent.k12.module.personalcenter.rate;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.kernel.AppRunTime;

import java.util.ArrayList;

public class RateDialog extends Dialog implements AdapterView.OnItemClickListener {

    private LinearLayout container;
    private GridView gridView;
    private float density;
    private AppInfoAdapter adapter;
    private ArrayList<APPInfo> appList;

    private static final String TAG = "RateDialog";
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed dialog.
     */
    private static volatile RateDialog instance;

    /**
     * The context of the first call wins, and later calls get the cached dialog whatever context
     * they pass, until rateDialogCancel clears it.
     */
    public static RateDialog getInstance(Context context) {

        if (instance == null) {
            synchronized (RateDialog.class) {
                if (instance == null) {
                    instance = new RateDialog(context);
                }
            }
        }

        return instance;
    }

    /**
     * The constructor is public, so dialogs created directly, as RateHelper.toRateApp does, are
     * not the cached instance and rateDialogCancel does not touch them.
     */
    public RateDialog(Context context) {
        super(context, R.style.rateDialogTheme);
    }

    /**
     * Must run before setContentView in onCreate, because container, gridView and appList are all
     * read right after it.
     */
    void initViews(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        appList = new ArrayList<>();
        // Queries the stores again each time the dialog is created. The adapter and onItemClick
        // both index this list, so grid positions map straight to entries.
        appList.addAll(RateHelper.getAppList(context));

        container = new LinearLayout(context);
        // 251 dp matches the window height that onCreate sets.
        LinearLayout.LayoutParams containerparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dp2px(251));
        container.setLayoutParams(containerparams);
        container.setBackgroundColor(Color.parseColor("#ffffff"));
        container.setOrientation(LinearLayout.VERTICAL);

        TextView label = new TextView(context);
        label.setText(context.getString(R.string.rate_dialog_title));
        label.setTextSize(16);
        label.setTextColor(Color.parseColor("#f8777777"));
        label.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParamsLabel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsLabel.topMargin = Utils.dp2px(16);
        layoutParamsLabel.bottomMargin = Utils.dp2px(10);
        layoutParamsLabel.gravity = Gravity.CENTER_VERTICAL;
        label.setLayoutParams(layoutParamsLabel);
        container.addView(label);

        gridView = new GridView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(layoutParams);
        gridView.setHorizontalSpacing((int)(16 * density));
        // Column width and spacing are converted with the density read above, while the column
        // count is fixed at 4 in onCreate.
        gridView.setColumnWidth((int)(60 * density));
        gridView.setHorizontalScrollBarEnabled(false);
        gridView.setVerticalScrollBarEnabled(false);
        container.addView(gridView);

        View divider = new View(getContext());
        divider.setBackgroundColor(getContext().getResources().getColor(R.color.rate_divider));
        LinearLayout.LayoutParams layoutParamsDivider = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dp2px(0.5f));
        layoutParamsDivider.topMargin = Utils.dp2px(16);
        divider.setLayoutParams(layoutParamsDivider);
        container.addView(divider);

        TextView cancel = new TextView(context);
        cancel.setText(context.getString(R.string.rate_dialog_cancel));
        cancel.setTextSize(16);
        cancel.setTextColor(Color.BLACK);
        cancel.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParamsCancel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        // Weight 1 lets the cancel text fill the height left below the divider.
        layoutParamsCancel.weight = 1f;
        layoutParamsCancel.gravity = Gravity.CENTER_VERTICAL;
        cancel.setLayoutParams(layoutParamsCancel);
        container.addView(cancel);

        cancel.setOnClickListener(new RateDialogDismissListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews(getContext());
        setContentView(container);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, Utils.dp2px(251));
        gridView.setNumColumns(4);
        // The adapter casts its context to Activity to read the screen width, so it gets the
        // current activity from AppRunTime rather than the dialog's context.
        adapter = new AppInfoAdapter(AppRunTime.getInstance().getCurrentActivity(), appList);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes appList in the adapter's order, and the dialog closes even when the
        // entry is null.
        APPInfo appInfo = appList.get(position);
        if (appInfo != null) {
            getContext().startActivity(appInfo.getIntent());
        }
        this.dismiss();
    }

    /**
     * Cancels the cached instance and forgets it, and does nothing when no instance is cached.
     */
    public static void rateDialogCancel() {
        if (instance != null) {
            instance.cancel();
            instance = null;
            LogUtils.i(TAG, "login diaglog cancel");
        }
    }

}
