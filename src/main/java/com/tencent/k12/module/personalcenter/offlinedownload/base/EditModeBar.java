/*
 * Bottom bar shown in edit mode, with a select-all toggle and a delete button. It caches the
 * selected and total counts passed to update. The package's click listeners read those cached
 * values, together with the listener field, to choose between select-all and unselect-all and to
 * decide whether deleting is allowed. update must therefore be called whenever the selection
 * changes, or those decisions act on stale counts.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.k12.R;

import java.util.Locale;

public class EditModeBar extends LinearLayout
{
    /**
     * Receives select-all, unselect-all and delete requests; while it is null, the bar's buttons
     * do nothing.
     */
    Listener listener;
    int selectedCount = 0;
    int totalCount = 0;

    public EditModeBar(Context context)
    {
        super(context);
        initView();
    }

    public EditModeBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    private ImageView selectAllImageView;
    private TextView selectAllTextView;
    private TextView deleteTextView;

    private void initView()
    {
        // Inflates into this view itself. The three ids looked up below must exist in that layout,
        // or the listener calls that follow will fail.
        inflate(getContext(), R.layout.view_offline_editmodebar, this);

        setOrientation(HORIZONTAL);

        selectAllImageView = (ImageView) findViewById(R.id.select_all_imageview);
        // The icon and the label share one listener, so tapping either one toggles selection.
        selectAllImageView.setOnClickListener(selectAllClickListener);

        selectAllTextView = (TextView) findViewById(R.id.select_all_textview);
        selectAllTextView.setOnClickListener(selectAllClickListener);

        deleteTextView = (TextView) findViewById(R.id.delete);
        deleteTextView.setOnClickListener(deleteClickListener);
    }

    public void setListener(Listener listener)
    {
        this.listener = listener;
    }

    public void update(int selectedCount, int totalCount)
    {
        this.selectedCount = selectedCount;
        this.totalCount = totalCount;
        // The filled icon shows when every item is selected, including 0 of 0. For example, 3 of 3
        // shows selected, and 2 of 3 shows unselected.
        selectAllImageView.setBackgroundResource(selectedCount == totalCount ? R.drawable.offline_download_select : R.drawable.offline_download_unselect);

        // 未选中任何条目时为不可删除状态，已选中条目时为可删除状态
        if (selectedCount > 0)
        {
            // For example, 2 selected gives "删除(2)" in red. Locale.CHINA fixes the number
            // formatting instead of using the device default.
            deleteTextView.setText(String.format(Locale.CHINA, "删除(%d)", selectedCount));
            deleteTextView.setTextColor(0xffff1b1b);
        } else
        {
            deleteTextView.setText("删除");
            deleteTextView.setTextColor(0xff9e9e9e);
        }
    }

    public interface Listener
    {
        void onClickSelectAll();

        void onClickUnSelectAll();

        void onClickDelete();
    }

    private OnClickListener selectAllClickListener = new SelectAllClickListener(this);

    private OnClickListener deleteClickListener = new DeleteClickListener(this);
}
