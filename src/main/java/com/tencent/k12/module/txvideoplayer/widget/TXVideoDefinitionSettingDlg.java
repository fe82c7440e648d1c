/*
 * Lets the user pick a video definition from a dialog. setDefinitionInfo must be called before
 * show. show builds one label per non-null list entry, highlights the current definition and falls
 * back to highlighting the first when none matches. When the choice is locked or the list or
 * current value is missing, the list is hidden and shrunk to 50 dp. getSelectDefinition returns
 * selectedDefinition, which this class itself never assigns.
 */
package com.tencent.k12.module.txvideoplayer.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.edu.eduvodsdk.player.EduVodPlayer;
import com.tencent.edu.eduvodsdk.player.VideoDefinitionInfo;
import com.tencent.k12.R;
import com.tencent.k12.common.utils.Utils;

import java.util.List;

public class TXVideoDefinitionSettingDlg extends Dialog {

    private RelativeLayout  container;
    private Context         context;
    private List<VideoDefinitionInfo> definitionList;
    private VideoDefinitionInfo currentDefinition;
    private boolean     isLocked;

    private LinearLayout        clarityContainer;

    VideoDefinitionInfo selectedDefinition;

    public TXVideoDefinitionSettingDlg(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public TXVideoDefinitionSettingDlg(Context context) {
        super(context);
        this.context = context;
    }

    public void setDefinitionInfo(VideoDefinitionInfo selectDefn, List<VideoDefinitionInfo> definitionList, boolean isLock) {
        currentDefinition = selectDefn;
        this.definitionList = definitionList;
        isLocked = isLock;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_txvideo_definition_setting_dlg);
        container = (RelativeLayout) findViewById(R.id.container);
        clarityContainer = (LinearLayout) findViewById(R.id.clarity_container);
        // Taps on the outer container go to DefinitionDialogCancelListener.
        container.setOnClickListener(new DefinitionDialogCancelListener(this));

    }

    //选择的码率
    public VideoDefinitionInfo getSelectDefinition() {
        return selectedDefinition;
    }

    @Override
    public void show() {
        // super.show() runs onCreate on first display, so clarityContainer is looked up before it
        // is used below.
        super.show();
        if (isLocked || definitionList == null || currentDefinition == null) {
            clarityContainer.setVisibility(View.INVISIBLE);
            // Reuses the container's own RelativeLayout params and changes only the height.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) clarityContainer.getLayoutParams();
            params.height = Utils.dp2px(50);
            clarityContainer.setLayoutParams(params);
        } else {
            // Cleared first so showing again does not duplicate labels.
            clarityContainer.removeAllViews();
            TextView firstView = null;
            boolean isSelected = false;
            for (int i = 0; i < definitionList.size(); ++i) {
                VideoDefinitionInfo vi = definitionList.get(i);
                if (vi == null) {
                    continue;
                }
                TextView tv = new TextView(getContext());
                tv.setTextSize(18);
                tv.setText(EduVodPlayer.getDefinitionString(context, vi.getDefn()));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Every entry after index 0 gets a 30 dp top gap.
                if (i != 0) {
                    params.topMargin = Utils.dp2px(30);
                }
                tv.setLayoutParams(params);
                clarityContainer.addView(tv);
                clarityContainer.setClickable(!isLocked);
                // Each label is tagged with its VideoDefinitionInfo.
                tv.setTag(vi);
                if(i==0) {
                    firstView = tv;
                }
                // Compared by definition id with equals.
                if (currentDefinition.getDefn().equals(vi.getDefn())) {
                    tv.setTextColor(0xFFFFC94D);
                    isSelected = true;
                } else {
                    tv.setTextColor(0xFFFFFFFF);
                }
                tv.setOnClickListener(new DefinitionSelectListener(this));
            }
            // firstView is set only for index 0, so if that entry is null no fallback highlight
            // happens; with list A, B and current C, A is highlighted.
            if(!isSelected && firstView!=null) {
                firstView.setTextColor(0xFFFFC94D);
            }
        }
        // Touches outside the dialog window dismiss it.
        setCanceledOnTouchOutside(true);
    }
}
