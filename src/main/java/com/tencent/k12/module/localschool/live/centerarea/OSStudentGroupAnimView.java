/*
 * Holds two stacked SGStudentGroupView layers and swaps them with OSChangeGroupAnimation.
 * startChangeGroup slides the back layer in and the front layer out. The group-end callback then
 * exchanges the references, raises the new front, resets the old one and notifies an optional
 * listener. Every single-layer lookup and update except the three-argument updateStudentScreen
 * targets the current front layer, and that overload can also write to the back layer to prepare
 * the next group. isChanging drops further swap requests until the running one ends.
 */
package com.tencent.k12.module.localschool.live.centerarea;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.studygroup.live.bean.SGStudent;
import com.tencent.k12.module.studygroup.live.centerarea.SGStudentGroupView;
import com.tencent.k12.module.studygroup.live.centerarea.SGStudentView;

/**
 * 真正的学生小组画面的View，这层view也有动画效果，原来其实就是两个学生画面界面叠在一起层叠来实现的
 * 分为前后两层，前层表示显示的界面，后层表示要转换为的界面
 */
public class OSStudentGroupAnimView extends FrameLayout implements AnimationListener {
    private SGStudentGroupView frontGroupView;//正在显示的view
    private SGStudentGroupView backGroupView;//要转换为的view
    private OSChangeGroupAnimation changeGroupAnim;

    /**
     * True from startChangeGroup until onGroupAnimationEnd. Starts requested in between are logged
     * and ignored.
     */
    private boolean isChanging;

    private OSAnimationListener animationEndListener;

    public OSStudentGroupAnimView(@NonNull Context context) {
        this(context, null);
    }

    public OSStudentGroupAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OSStudentGroupAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        frontGroupView = new SGStudentGroupView(context);
        backGroupView = new SGStudentGroupView(context);
        // The back layer is added first, so the front layer is drawn on top.
        addView(backGroupView);
        addView(frontGroupView);

        isChanging = false;
        frontGroupView.setVisibility(View.VISIBLE);
        backGroupView.setVisibility(View.VISIBLE);

        changeGroupAnim = new OSChangeGroupAnimation();
        changeGroupAnim.setAnimationListener(this);
    }

    /**
     * 切换组员方法
     */
    public void startChangeGroup() {
        LogUtils.i("GroupAnimView", "startChangeGroup");
        if (isChanging) {
            LogUtils.e("GroupAnimView", "mIsChanging true");
            return;
        }
        isChanging = true;
        // The back layer is passed as the entering view and the front layer as the exiting one.
        changeGroupAnim.startChangeGroupAnim(backGroupView, frontGroupView);
    }

    @Override
    public void onGroupAnimationEnd() {
        // References are exchanged after the slide, so the layer that just entered becomes the
        // front.
        SGStudentGroupView tmp = backGroupView;
        backGroupView = frontGroupView;
        frontGroupView = tmp;

        // Without bringToFront, the new front would stay below the old one in child drawing order.
        frontGroupView.bringToFront();
        // The previous front is reset so it can be filled as the next back layer.
        backGroupView.resetState();
        isChanging = false;
        if (animationEndListener != null) {
            animationEndListener.onAnimationEnd();
        }
    }

    public SGStudentView getStudentView(int index) {
        // Lookups follow the front layer, so a view fetched before a swap belongs to the back
        // layer afterwards.
        return frontGroupView.getStudentView(index);
    }

    public void updateStudentScreen(final SGStudent info, final int type) {
        frontGroupView.updateStudentScreen(info, type);
    }

    public void updateStudentForbidState(SGStudent sgStudent, final int type) {
        frontGroupView.updateStudentForbidState(sgStudent, type);
    }

    public void resetStudentScreen(SGStudent sgStudent) {
        frontGroupView.resetStudentScreen(sgStudent);
    }

    public void showStudentLiveRootContainer(SGStudent student) {
        frontGroupView.showStudentLiveRootContainer(student);
    }

    public void onRedPacketCome(SGStudent student, int status, int index) {
        frontGroupView.onRedPacketCome(student, status, index);
    }

    public void setClickListener(SGStudentGroupView.ClickListener listener) {
        frontGroupView.setClickListener(listener);
        // Both layers get the listener, so clicks keep working after each swap.
        backGroupView.setClickListener(listener);
    }

    public void updateStudentScreen(SGStudent info, int type, boolean isBack) {
        if (isBack) {
            backGroupView.updateStudentScreen(info, type);
        } else {
            frontGroupView.updateStudentScreen(info, type);
        }
    }

    public void setOSAnimationListener(OSAnimationListener listener) {
        this.animationEndListener = listener;
    }

    public void onClassOver() {
        frontGroupView.onClassOver();
    }


    public interface OSAnimationListener {
        void onAnimationEnd();
    }

}
