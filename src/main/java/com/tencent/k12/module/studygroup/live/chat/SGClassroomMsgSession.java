/*
 * Study-group version of the classroom message session. It supplies the study-group chat list
 * controller and points each protected find hook at a view in the study-group layout, looked up by
 * resource id in parentView. After base creation it shows the group name. It switches the input
 * mode button's icon by see mode, and it sends messages on the given session with type 8.
 */
package com.tencent.k12.module.studygroup.live.chat;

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
import com.tencent.k12.module.audiovideo.chat.LiveChatViewController;
import com.tencent.k12.module.coursemsg.misc.ClassroomMsgSession;
import com.tencent.k12.module.coursemsg.misc.MsgSession;
import com.tencent.k12.module.coursemsg.msg.MsgItemDef;
import com.tencent.k12.module.coursemsg.widget.SendFlowerAnimationView;

public class SGClassroomMsgSession extends ClassroomMsgSession {

    public SGClassroomMsgSession(Activity activity) {
        super(activity);
    }

    @Override
    protected LiveChatViewController createChatView() {
        // Returns a new study-group chat controller on every call.
        return new SGLiveChatViewController();
    }

    @Override
    public void doCreate(ClassroomInfoHolder infoHolder) {
        // Base creation runs before the group name view is looked up in parentView and filled.
        super.doCreate(infoHolder);
        TextView groupNameTxt = (TextView) parentView.findViewById(R.id.sg_group_name);
        // String.valueOf turns the group name into text whatever its declared type.
        groupNameTxt.setText(String.valueOf(infoHolder.getRequestInfo().groupName));
    }

    @Override
    protected ImageView findEmojiSwitchBtn() {
        return parentView.findViewById(R.id.sg_face_btn1);
    }

    @Override
    protected ImageButton findInputModeBtn() {
        return parentView.findViewById(R.id.sg_see_only_teachermsg_btn);
    }

    @Override
    protected void setMsgSeeMode(int mode) {
        // Mode 0 shows the teacher-only icon; any other mode, including an unknown value, keeps
        // the see-all default.
        int res = R.drawable.sg_icon_see_all;
        switch (mode) {
            case 0:
                res = R.drawable.sg_icon_see_teacher;
                break;
        }
        // The button is found again on each call, and the drawable comes from the application's
        // resources, not the activity's.
        findInputModeBtn().setImageDrawable(AppRunTime.getInstance().getApplication().getResources().getDrawable(res));
    }

    @Override
    protected LinearLayout findInputZone() {
        return parentView.findViewById(R.id.sg_input_default);
    }

    @Override
    protected TextView findForbidTipView() {
        return parentView.findViewById(R.id.sg_forbid_tips);
    }

    @Override
    protected TextView findFullscreenInput() {
        return parentView.findViewById(R.id.sg_input1);
    }

    @Override
    protected View findFastReplyContainer() {
        return parentView.findViewById(R.id.sg_chat_view_default);
    }

    @Override
    protected View findFastReplyPanel() {
        return parentView.findViewById(R.id.sg_chat_view_fast);
    }

    @Override
    protected ImageView findFastReplyBtn() {
        return parentView.findViewById(R.id.sg_fast_btn);
    }

    @Override
    protected View findFastReplyClose() {
        return parentView.findViewById(R.id.sg_ll_chat_view_fast_reply_container);
    }

    @Override
    protected NoScrollGridView findShortChoiceGrid() {
        return parentView.findViewById(R.id.sg_fast_grid_abcd);
    }

    @Override
    protected NoScrollGridView findShortNumGrid() {
        return parentView.findViewById(R.id.sg_fast_grid_1234);
    }

    @Override
    protected FluidLayout findShortStringLayout() {
        return parentView.findViewById(R.id.sg_fast_list);
    }

    @Override
    protected LinearLayout findFlowerBtn() {
        return parentView.findViewById(R.id.sg_send_flower_ly);
    }

    @Override
    protected TextView findFlowerCountView() {
        return parentView.findViewById(R.id.sg_flower_count_tv);
    }

    @Override
    protected SendFlowerAnimationView findFlowerAnimView() {
        return parentView.findViewById(R.id.sg_flower_animation_view);
    }

    @Override
    protected void sendMsgToSession(MsgSession session, MsgItemDef.MsgPack msgPack, MsgSession.OnMsgEventListener listener) {
        // Sends with type 8 on the session it is given; the listener is passed along to receive
        // the send result.
        session.sendMsg(8, msgPack, listener);
    }

}
