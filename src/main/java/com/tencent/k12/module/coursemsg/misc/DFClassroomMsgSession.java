/*
 * Adapts the classroom message session to one particular screen layout. Each find* override looks
 * up a widget by id in the inherited parentView and hands it to the base class. It also supplies a
 * DFLiveChatViewController and maps the see-mode to a button icon. It owns a member info view,
 * which is set up after the base doCreate and released after the base doDestroy. Outgoing messages
 * go to the given session with a fixed 0 as the first argument.
 */
package com.tencent.k12.module.coursemsg.misc;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.commonview.widget.FluidLayout;
import com.tencent.k12.commonview.widget.NoScrollGridView;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.audiovideo.chat.DFLiveChatViewController;
import com.tencent.k12.module.audiovideo.chat.LiveChatViewController;
import com.tencent.k12.module.audiovideo.widget.CourseMemberInfoView;
import com.tencent.k12.module.coursemsg.msg.MsgItemDef;
import com.tencent.k12.module.coursemsg.widget.SendFlowerAnimationView;

public class DFClassroomMsgSession extends ClassroomMsgSession {

    /**
     * Null until doCreate runs initMemberView or the setter stores a view; doDestroy checks for
     * null before releasing it.
     */
    private CourseMemberInfoView memberInfoView;

    public DFClassroomMsgSession(Activity activity) {
        super(activity);
    }

    @Override
    protected LiveChatViewController createChatView() {
        return new DFLiveChatViewController();
    }

    @Override
    protected ImageView findEmojiSwitchBtn() {
        return (ImageView) parentView.findViewById(R.id.face_btn1);
    }

    @Override
    protected ImageButton findInputModeBtn() {
        return (ImageButton) parentView.findViewById(R.id.see_only_teachermsg_btn);
    }

    /**
     * nMode is expected to be a MsgSeeMode constant: seeAll (1) picks icon_see_all, and seeTeacher
     * (0) or any other value leaves icon_see_teacher, so an unknown mode shows the teacher icon.
     */
    @Override
    protected void setMsgSeeMode(int nMode) {
        int id = R.drawable.icon_see_teacher;
        switch (nMode) {
            case MsgSeeMode.seeTeacher:
                id = R.drawable.icon_see_teacher;
                break;
            case MsgSeeMode.seeAll:
                id = R.drawable.icon_see_all;
                break;
            default:
                break;
        }
        // The button is looked up again on every call rather than cached, so parentView must
        // already hold see_only_teachermsg_btn when this runs.
        final ImageButton imageButton = findInputModeBtn();
        imageButton.setImageDrawable(AppRunTime.getInstance().getApplication().getResources().getDrawable(id));
    }

    @Override
    protected LinearLayout findInputZone() {
        return (LinearLayout) parentView.findViewById(R.id.input_default);
    }

    @Override
    protected TextView findForbidTipView() {
        return (TextView) parentView.findViewById(R.id.forbid_tips);
    }

    @Override
    protected TextView findFullscreenInput() {
        return (TextView) parentView.findViewById(R.id.input1);
    }

    @Override
    protected View findFastReplyContainer() {
        return parentView.findViewById(R.id.chat_view_default);
    }

    @Override
    protected View findFastReplyPanel() {
        return parentView.findViewById(R.id.chat_view_fast);
    }

    @Override
    protected ImageView findFastReplyBtn() {
        return (ImageView) parentView.findViewById(R.id.fast_btn);
    }

    @Override
    protected View findFastReplyClose() {
        return parentView.findViewById(R.id.ll_chat_view_fast_reply_container);
    }

    @Override
    protected NoScrollGridView findShortChoiceGrid() {
        return (NoScrollGridView) parentView.findViewById(R.id.fast_grid_abcd);
    }

    @Override
    protected NoScrollGridView findShortNumGrid() {
        return (NoScrollGridView) parentView.findViewById(R.id.fast_grid_1234);
    }

    @Override
    protected FluidLayout findShortStringLayout() {
        return (FluidLayout) parentView.findViewById(R.id.fast_list);
    }

    @Override
    protected LinearLayout findFlowerBtn() {
        return (LinearLayout) parentView.findViewById(R.id.send_flower_ly);
    }

    @Override
    protected TextView findFlowerCountView() {
        return (TextView) parentView.findViewById(R.id.flower_count_tv);
    }

    @Override
    protected SendFlowerAnimationView findFlowerAnimView() {
        return (SendFlowerAnimationView) parentView.findViewById(R.id.flower_animation_view);
    }

    @Override
    public void doDestroy() {
        // The base session is torn down first, and then the member view; the null check covers a
        // destroy that comes before doCreate.
        super.doDestroy();
        if (memberInfoView != null) {
            memberInfoView.onDestroy();
        }
    }

    @Override
    public void doCreate(ClassroomInfoHolder holder) {
        // Base creation runs first, and then the member view is loaded with the term id from the
        // holder's request info.
        super.doCreate(holder);
        initMemberView(holder.getRequestInfo().termId);
    }


    /**
     * Looks up the member view and passes it the term id. It replaces any view stored through the
     * setter.
     */
    private void initMemberView(int termId) {
        memberInfoView = (CourseMemberInfoView) parentView.findViewById(R.id.member_view);
        memberInfoView.initData(termId);
    }

    public CourseMemberInfoView getCourseMemberInfoView() {
        return memberInfoView;
    }

    /**
     * Whatever view is stored here is the one doDestroy calls onDestroy on, unless a later
     * doCreate overwrites it.
     */
    public void setCourseMemberInfoView(CourseMemberInfoView courseMemberInfoView) {
        this.memberInfoView = courseMemberInfoView;
    }

    @Override
    protected void sendMsgToSession(MsgSession session, MsgItemDef.MsgPack msgPack, MsgSession.OnMsgEventListener listener) {
        // Every message goes to the given session with the pack and listener unchanged and 0 as
        // the first sendMsg argument.
        session.sendMsg(0, msgPack, listener);
    }


}
