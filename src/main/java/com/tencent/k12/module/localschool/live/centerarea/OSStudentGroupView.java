/*
 * Horizontal strip of six equally wide student tiles, with each student placed by the index stored
 * on the student record. The tiles are created once in the constructor, each with a click
 * forwarder that carries its position. Every per-student update goes through findStudentView,
 * which maps a student to its tile. A null student or an out-of-range index makes the update a
 * silent no-op. Best-student views are built for every tile, but showBestStudent does nothing
 * here.
 */
package com.tencent.k12.module.localschool.live.centerarea;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.studygroup.live.bean.SGStudent;
import com.tencent.k12.module.studygroup.live.centerarea.SGStudentGroupView;
import com.tencent.k12.module.studygroup.live.centerarea.SGStudentView;

import java.util.ArrayList;
import java.util.List;

/**
 * 小组课直播视图
 */
public class OSStudentGroupView extends SGStudentGroupView {

    private static final String LOG_TAG = "SGStudentGroupView";

    /**
     * initViews builds exactly this many tiles, so findStudentView accepts indexes 0 through 5.
     */
    private int studentCount = 6;

    /**
     * 屏幕点击回调监听器
     */
    public interface ClickListener {
        /**
         * 屏幕点击事件
         * @param index 视图索引
         */
        void onClick(int index, String uin, int state, int forbidState);
    }

    /**
     * Package-private so that OSStudentClickForwarder can read it at click time. It is null until
     * setClickListener is called.
     */
    OSStudentGroupView.ClickListener clickListener;

    /**
     * Holds the tiles in the order they were added to the layout, so a list index matches the
     * tile's child position.
     */
    private List<SGStudentView> studentViews;

    public OSStudentGroupView(Context context) {
        this(context, null);
    }

    public OSStudentGroupView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OSStudentGroupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        studentViews = new ArrayList<>(studentCount);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < studentCount; i++) {
            SGStudentView sgStudentView = new SGStudentView(context);
            View view = sgStudentView.getRooView();
            // Every tile but the last gets 4 dp of right padding, which leaves gaps between
            // neighbours but none at the end. With six tiles, indexes 0 to 4 are padded and index
            // 5 is not.
            view.setPadding(0, 0, i == studentCount - 1 ? 0 : Utils.dp2px(4.0f), 0);
            addView(view, getParams());
            bindItemClick(i, sgStudentView);
            studentViews.add(sgStudentView);
        }
        setBackgroundColor(getResources().getColor(R.color.sg_live_blue));
    }

    @Override
    public void initBestStudentView(Context context, ViewGroup bottomContainer) {
        for (SGStudentView student : studentViews) {
            student.initBestView(context, bottomContainer);
        }
    }

    @Override
    public void showBestStudent(String uin, int index) {
    }

    private LinearLayout.LayoutParams getParams() {
        // Width 0 with weight 1 makes the row split evenly, so each of the six tiles takes one
        // sixth of the width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1.0f;
        return params;
    }

    @Override
    public SGStudentView getStudentView(int index) {
       // Unlike findStudentView, this has no range check, so an index outside 0..5 throws
       // IndexOutOfBoundsException.
       return studentViews.get(index);
    }

    private void bindItemClick(int index, SGStudentView studentView) {
        studentView.setClickListener(new OSStudentClickForwarder(this, index));
    }

    @Override
    public void updateStudentScreen(SGStudent sgStudent, int state) {
        SGStudentView findStudentView = findStudentView(sgStudent);
        if (findStudentView == null) {
            return;
        }
        findStudentView.updateScreenState(sgStudent, state);
    }

    @Override
    public void showStudentLiveRootContainer(SGStudent sgStudent) {
        SGStudentView findStudentView = findStudentView(sgStudent);
        if (findStudentView == null) {
            return;
        }
        findStudentView.showLiveRootViewContainer(sgStudent);
    }

    @Override
    public void updateStudentForbidState(SGStudent sgStudent, int forbidState) {
        SGStudentView findStudentView = findStudentView(sgStudent);
        if (findStudentView == null) {
            return;
        }
        findStudentView.updateForbidState(sgStudent, forbidState);
    }

    @Override
    public void resetStudentScreen(SGStudent sgStudent) {
        SGStudentView findStudentView = findStudentView(sgStudent);
        if (findStudentView == null) {
            return;
        }
        findStudentView.resetScreen();
    }

    @Override
    public void onRedPacketCome(SGStudent sgStudent, int myRedPacketCount, int hotRedPacketCount) {
        SGStudentView findStudentView = findStudentView(sgStudent);
        if (findStudentView == null) {
            return;
        }
        findStudentView.updateRedPacketCount(sgStudent, myRedPacketCount, hotRedPacketCount);
    }

    public void setClickListener(OSStudentGroupView.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Nullable
    private SGStudentView findStudentView(SGStudent student) {
        if (student == null) {
            return null;
        }
        // The student's index is used directly as the tile position. For example, index 6 or -1
        // finds no tile, and the caller's update is skipped.
        if (student.getIndex() < 0 || student.getIndex() >= studentViews.size()) {
            return null;
        }
        return studentViews.get(student.getIndex());
    }
}
