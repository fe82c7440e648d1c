/*
 * Base screen for offline-download lists that can switch into an edit mode for multi-select
 * deletion. Subclasses supply the layout through getLayoutId and the list through
 * getSelectableView; onCreate inflates the layout, then wires up the edit-mode bar and the action
 * bar. The editMode flag is shared with the listener classes in this package. Tapping the right
 * title toggles it; entering edit mode switches the list into selection mode and shows the bar;
 * selection and deletion callbacks lead back into updateEditModeBar so the bar's counts follow the
 * list.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.commonview.actionbar.CommonActionBar;
import com.tencent.k12.commonview.activity.CommonActionBarActivity;
import com.tencent.k12.kernel.report.Report;

public class BaseDownloadActivity extends CommonActionBarActivity
{
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must contain a view with id editmode_bar, because setupEditModeBar looks it
        // up during initViews and uses it without a null check.
        setContentView(getLayoutId());
        initViews();
    }

    @Override protected void onResume()
    {
        super.onResume();
        // 上报查看
        Report.reportk12("download_second_page", "download", Report.Action.EXPOSURE, -1, "second_all", null, null, 0);
    }

    protected void initViews()
    {
        setupEditModeBar();
        setupActionBar();
    }

    @Override protected void onDestroy()
    {
        super.onDestroy();
    }

    ////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////
    // ActionBar

    protected CommonActionBar actionBar;

    protected void setupActionBar()
    {
        actionBar = new CommonActionBar(this);
        setActionBar(actionBar);
        // Runs only after actionBar is assigned, because showRightTitle and hideRightTitle
        // silently do nothing while it is null.
        refreshRightTitle();
        actionBar.setLeftImageView(R.drawable.commonactionbar_back);
        actionBar.setLeftClickedListener(new BackClickListener(this));
        actionBar.setRightClickedListener(new RightTitleClickListener(this));
        View view = actionBar.getBottomView();
        if (view != null)
        {
            view.setBackgroundColor(0xfff3f3f3);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null)
            {
                params.height = Utils.dp2px(1.0f);
                view.setLayoutParams(params);
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////
    // EditModeBar

    protected boolean editMode = false;
    protected EditModeBar editModeBar;

    protected void setupEditModeBar()
    {
        // The listener fields further down are set when the object is constructed, before onCreate
        // runs, so editModeBarListener is already non-null here.
        editModeBar = (EditModeBar) findViewById(R.id.editmode_bar);
        editModeBar.setListener(editModeBarListener);
    }

    protected void enterEditMode()
    {
        // Repeated calls are ignored, so the report is sent and the selection reset only once per
        // entry.
        if (editMode)
        {
            return;
        }

        // 上报进入编辑列表
        Report.reportk12("download_second_edit", "download", Report.Action.CLICK, -1, "second_edit", null, null, 0);

        editMode = true;
        // setEditMode(true) also clears the list's selection, so the updateEditModeBar call below
        // shows 0 selected out of the total. The flag is set before refreshRightTitle so the title
        // reads "取消".
        getSelectableView().setEditMode(true);
        editModeBar.setVisibility(View.VISIBLE);
        updateEditModeBar();
        refreshRightTitle();
    }

    protected void exitEditMode()
    {
        if (!editMode)
        {
            return;
        }

        editMode = false;
        // Leaving edit mode also clears the list's selection. The bar is hidden rather than
        // updated, and enterEditMode refreshes it the next time it is shown.
        getSelectableView().setEditMode(false);
        editModeBar.setVisibility(View.GONE);
        refreshRightTitle();
    }

    public void refreshRightTitle()
    {
        // A null list counts as non-empty, so the title stays visible. An empty list hides the
        // title in either mode.
        boolean empty = getSelectableView() != null ? getSelectableView().isEmpty() : false;
        if (empty)
        {
            hideRightTitle();
        } else
        {
            showRightTitle(editMode ? "取消" : "管理");
        }
    }

    private void showRightTitle(String title)
    {
        if (actionBar == null)
            return;
        actionBar.setRightTitle(title);
        // The toggle listener is attached again each time the title is shown.
        actionBar.getRightTitleView().setOnClickListener(rightTitleClickListener);
        actionBar.setRightTitleColor(this.getBaseContext().getResources().getColor(R.color.black));
    }

    private void hideRightTitle()
    {
        if (actionBar == null)
            return;
        // The title is hidden by clearing its text.
        actionBar.setRightTitle("");
    }

    protected void updateEditModeBar()
    {
        // Both counts are read fresh from the list on every call, so this can run after any
        // selection change. It requires getSelectableView to be non-null.
        int selectedCount = getSelectableView().getSelectedCount();
        int totalCount = getSelectableView().getTotalCount();
        editModeBar.update(selectedCount, totalCount);
    }

    /**
     * Hook that SelectionListener calls when the list becomes empty or non-empty; it does nothing
     * here. Those callbacks only arrive once selectionListener has been passed to
     * SelectableView.setListener, which this class does not do itself.
     */
    protected void onSelectionUpdated(SelectableView view) {}

    ////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////
    // Listener

    // 全选、取消全选、删除Listener
    private EditModeBar.Listener editModeBarListener = new EditModeBarListener(this);

    // 管理/取消按钮Listener
    private View.OnClickListener rightTitleClickListener = new EditToggleClickListener(this);

    // SelectableView Listener，选中个数变化或列表为空/非空时回调
    protected SelectableView.Listener selectionListener = new SelectionListener(this);

    ////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////
    // Overridable

    protected int getLayoutId()
    {
        // 0 is not a real layout, so subclasses must override this for setContentView to succeed.
        return 0;
    }

    protected SelectableView getSelectableView()
    {
        // refreshRightTitle tolerates this null default, but enterEditMode, exitEditMode and
        // updateEditModeBar call through it directly.
        return null;
    }
}
