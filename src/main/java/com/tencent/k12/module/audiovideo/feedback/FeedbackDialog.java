/*
 * Feedback dialog where the user picks a problem type from a spinner and types a description
 * before committing. The item listener and the text watcher set two flags, hasSelectedItem and
 * hasEnoughText, and activate the commit button only once both hold. The commit listener checks
 * the flags again and hands the title and text to the callback. resetView clears all of this, and
 * a tap on the root view resets and closes the dialog.
 */
package com.tencent.k12.module.audiovideo.feedback;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import com.tencent.k12.R;
import com.tencent.k12.commonview.dialog.EduCommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈对话框
 */
public class FeedbackDialog extends EduCommonDialog {

    static String TAG = "FeedbackDialog";
    /**
     * Passed to the spinner as its initial text.
     */
    private String defaultHint = "请选择你遇到的问题";
    boolean hasSelectedItem = false;
    boolean hasEnoughText = false;
    EditText questionEditText;
    Button commitButton;
    private ArrayAdapter<String> adapter;
    FeedBackSpinner spinner;
    private LinearLayout spinnerLayout;
    private Context context;
    IFeedbackDialogCallback callback;
    /**
     * Default problem types. The spinner holds this same list instance, so setChoiceData replaces
     * its contents in place instead of assigning a new list.
     */
    private List<String> choices = new ArrayList<String>() {
        {
            add("音视频卡顿/黑屏");
            add("答题卡收不到");
            add("口语评分失败");
            add("其他");
        }
    };

    public FeedbackDialog(Context context) {
        super(context);

        this.context = context;
        // Views must be found before listeners are bound, because bindListeners uses commitButton.
        init2();
    }

    private void init2() {
        initViews();
        bindListeners();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initViews() {

        setContentView(View.inflate(getContext(), R.layout.dialog_feed_back, null));

        questionEditText = findViewById(R.id.questionEditText);
        commitButton = findViewById(R.id.commitBtn);
        spinnerLayout = findViewById(R.id.spinner_layout);
        // The activated state only changes the button's look. Taps still reach the commit
        // listener, which does its own checks.
        commitButton.setActivated(false);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setCloseIvVisible(View.GONE);
        initSpinner();
        questionEditText.addTextChangedListener(new FeedbackTextWatcher(this));
    }

    private void initSpinner() {
        spinner = new FeedBackSpinner(getContext(), defaultHint, choices);
        spinner.setOnFeedBackItemClickedListener(new FeedbackItemClickListener(this));
        spinnerLayout.addView(spinner);
    }


    /**
     * Ignores null data. Otherwise it replaces the default choices entirely, so a two-item list
     * leaves exactly two rows.
     */
    public void setChoiceData(List<String> data){
        if(data == null || spinner == null) return;
        choices.clear();
        choices.addAll(data);
        spinner.notifyAdapterDataChanged();
    }

    private void bindListeners() {
        commitButton.setOnClickListener(new FeedbackCommitListener(this));
        mRootView.setOnClickListener(new FeedbackCloseListener(this));
    }

    public void setFeedbackDialogCallback(IFeedbackDialogCallback callback) {
        this.callback = callback;
    }

    /**
     * 恢复默认
     */
    public void resetView() {

        commitButton.setActivated(false);
        questionEditText.setText("");
        spinner.resetSpinner(defaultHint);
        hasSelectedItem = false;
        hasEnoughText = false;
    }

    public interface IFeedbackDialogCallback{
        void onCommit(String title, String content);
    }

}
