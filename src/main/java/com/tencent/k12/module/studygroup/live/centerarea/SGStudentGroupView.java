/*
 * A horizontal row of six equal-width SGStudentView tiles, created once at construction and kept
 * in studentViews in display order. Most public methods find a tile through findStudentView and
 * forward the call to it. findStudentView drops null students and out-of-range indexes with a log.
 * Tile clicks go through a StudentClickForwarder built with this group and the tile's position,
 * and clickListener holds the listener the owner sets. showBestStudent posts a show task right
 * away and a hide task 3000 ms later to the UI thread.
 */
package com.tencent.k12.module.studygroup.live.centerarea;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.tencent.k12.R;
import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.common.utils.Utils;
import com.tencent.k12.module.studygroup.live.bean.SGStudent;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播课程课堂，学生占位图容器。默认6个view
 */
public class SGStudentGroupView extends LinearLayout {
    private static final String TAG = "SGStudentGroupView";

    /**
     * Read only in initViews during construction. Changing it later neither adds nor removes
     * tiles.
     */
    private int studentCount = 6;

    /**
     * The position in this list is the tile's position from left to right, and it is the index
     * that SGStudent.getIndex() refers to.
     */
    private List<SGStudentView> studentViews;


    public SGStudentGroupView(Context context) {
        this(context, null);
    }

    public SGStudentGroupView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SGStudentGroupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        studentViews = new ArrayList<>(studentCount);

        // 所有学生view水平排列
        setOrientation(LinearLayout.HORIZONTAL);

        SGStudentView sgStudentView;

        for (int i = 0; i < studentCount; i++) {
            sgStudentView = new SGStudentView(context);
            View itemView = sgStudentView.getRooView();
            // Every tile except the last gets 4 dp of right padding, which puts a gap between
            // neighbours.
            itemView.setPadding(0, 0, (i == studentCount - 1 ? 0 : Utils.dp2px(4)), 0);
            // Zero width with weight 1 splits the row equally among the six tiles.
            addView(itemView, getParams());
            bindItemClick(i, sgStudentView);
            studentViews.add(sgStudentView);

        }

        // 设置底层背景
        setBackgroundColor(getResources().getColor(R.color.sg_live_blue));

    }

    /**
     * No range check: an index outside 0..5 throws, unlike the lookups that go through
     * findStudentView.
     */
    public SGStudentView getStudentView(int index) {
        return studentViews.get(index);
    }

    /**
     * Runs initBestView on every tile with the same root view group.
     */
    public void initBestStudentView(Context context, ViewGroup rootViewGroup) {
        for (SGStudentView sgStudentView : studentViews) {
            sgStudentView.initBestView(context, rootViewGroup);
        }


    }

    /**
     * @param index 最佳学生在本地的位置
     */
    public void showBestStudent(String accountId, int index) {
        // Ignores indexes outside the list, and tiles that are not currently showing accountId.
        // For example, index 6 does nothing.
        if(index >= 0 && index < studentViews.size()) {
            final SGStudentView sgStudentView = studentViews.get(index);
            if(!sgStudentView.getStudentUin().equals(accountId)) {
                return;
            }
            ThreadMgr.postToUIThread(new ShowBestViewTask(this, sgStudentView));
            // Each call queues its own show/hide pair. A second call within 3000 ms does not
            // cancel the earlier hide.
            ThreadMgr.postToUIThread(new HideBestViewTask(this, sgStudentView), 3000);
        }


    }


    private LinearLayout.LayoutParams getParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        return params;
    }

    private void bindItemClick(final int index, SGStudentView itemView) {
        // The forwarder stores the fixed position, so clicks are reported by tile position rather
        // than by student.
        itemView.setClickListener(new StudentClickForwarder(this, index));
    }


    /**
     * The state value goes unchanged to the tile. A null student or a bad index returns silently
     * after the log in findStudentView.
     */
    public void updateStudentScreen(SGStudent student, int state) {
        SGStudentView studentView = findStudentView(student);
        if (studentView == null) {
            return;
        }
        studentView.updateScreenState(student, state);
    }

    public void updateStudentForbidState(SGStudent student, int forbidState) {
        SGStudentView studentView = findStudentView(student);
        if (studentView == null) {
            return;
        }
        studentView.updateForbidState(student, forbidState);
    }

    public void showStudentLiveRootContainer(SGStudent student) {
        SGStudentView studentView = findStudentView(student);
        if (studentView == null) {
            return;
        }

        studentView.showLiveRootViewContainer(student);
    }

    public void resetStudentScreen(SGStudent student) {
        SGStudentView studentView = findStudentView(student);
        if (studentView == null) {
            return;
        }
        studentView.resetScreen();

    }

    /**
     * Unlike the other forwarders, it logs the student when no tile matches.
     */
    public void onRedPacketCome(SGStudent student, int totalCount, int rightCount) {
        SGStudentView studentView = findStudentView(student);
        if (studentView == null) {
            LogUtils.e(TAG, "sgStudentView == null %s", student);
            return;
        }
        studentView.updateRedPacketCount(student, totalCount, rightCount);
    }


    public interface ClickListener {
        void onClick(int index, String uin, int height, int width);
    }

    /**
     * Null until setClickListener runs.
     */
    ClickListener clickListener;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Returns the tile at the student's own index. For example, with six tiles index 5 returns the
     * last tile, while -1 or 6 logs and returns null.
     */
    private SGStudentView findStudentView(SGStudent student) {
        if (student == null) {
            LogUtils.e(TAG, "findStudentView student null");
            return null;
        }
        if (student.getIndex() < 0 || student.getIndex() >= studentViews.size()) {
            LogUtils.e(TAG, "student index error %s", student.getIndex());
            return null;

        }
        return studentViews.get(student.getIndex());
    }


    /**
     * 恢复所有学生视图的初始状态
     */
    public void resetState() {
        // Calls initState on every tile, in the same order as the row.
        for (int i = 0; i < studentViews.size(); i++) {
            SGStudentView studentView = studentViews.get(i);
            if (studentView != null) {
                studentView.initState();
            }
        }
    }

    public int getStudentCount() {
        return studentCount;
    }


    /**
     * Passes the class-over notice to every tile. The controller calls this after updating the
     * current user's tile.
     */
    public void onClassOver() {
        for (int i = 0; i < studentViews.size(); i++) {
            SGStudentView studentView = studentViews.get(i);
            if (studentView != null) {
                studentView.onClassOver();
            }
        }
    }
}
