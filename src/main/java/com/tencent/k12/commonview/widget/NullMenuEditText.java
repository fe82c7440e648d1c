/*
 * Creates an edit field whose long-press and selection menu never opens. Three settings in the
 * constructor work together: long click is off, text is not selectable, and the selection menu
 * callback refuses to start.
 */
package com.tencent.k12.commonview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 不弹出复制、粘贴等长按菜单的输入框
 */
public class NullMenuEditText extends AppCompatEditText {

    public NullMenuEditText(Context context) {
        this(context, null);
    }

    public NullMenuEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without long click the usual long-press selection does not start.
        setLongClickable(false);
        setTextIsSelectable(false);
        // This callback also covers selection started in other ways, such as a double tap.
        setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false cancels creation, so no copy or paste menu is shown.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }
}
