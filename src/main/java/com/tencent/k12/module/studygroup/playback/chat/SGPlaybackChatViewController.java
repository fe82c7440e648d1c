/*
 * Drives the study-group playback chat panel. The constructor finds the message RecyclerView in
 * the given root, gives it a vertical linear layout and an SGChatMsgAdapter, and binds the
 * teacher-only button and the group-name label. Most interface methods pass straight through to
 * the adapter or the RecyclerView, so the constructor must finish before any of them is called.
 * seeTeacherOnly and seeTeacherButton are package-visible so that SeeTeacherToggleListener can
 * flip the mode and update the icon.
 */
package com.tencent.k12.module.studygroup.playback.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.k12.R;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.module.coursemsg.msg.BaseMessage;
import com.tencent.k12.module.studygroup.common.SGChatMsgAdapter;
import com.tencent.k12.module.studygroup.live.chat.SGChatRecyclerView;
import com.tencent.k12.module.txvideoplayer.classlive.chat.PlaybackChatViewController;
import com.tencent.pblessoninfo.PbLessonInfo;

public class SGPlaybackChatViewController implements PlaybackChatViewController {
    ImageButton seeTeacherButton;
    /**
     * Starts false, so the first click on the button switches to teacher-only mode.
     */
    boolean seeTeacherOnly = false;
    private SGChatRecyclerView msgRecyclerView;
    private TextView groupNameView;
    private SGChatMsgAdapter msgAdapter;

    @Override
    public void setOnTouchListener(View.OnTouchListener l)
    {
        msgRecyclerView.setOnTouchListener(l);
    }

    @Override
    public void setScrollListener(final ScrollListener scrollListener) {
        // Each call installs a new wrapper through setOnScrollListener, which replaces any
        // listener set there before.
        msgRecyclerView.setOnScrollListener(new ChatScrollStateListener(this, scrollListener));
    }

    @Override
    public void setOnItemLongClickListener(final ItemLongClickListener itemLongClickListener) {
        msgAdapter.setOnLongClickListener(new ChatItemLongClickBridge(this, itemLongClickListener));
    }

    @Override
    public void addMsg(BaseMessage message) {
        msgAdapter.addMsg(message);
    }

    @Override
    public void addMsg(int index, BaseMessage message) {
        msgAdapter.addMsg(index, message);
    }


    @Override
    public void refresh() {
        msgAdapter.refresh();
    }

    @Override
    public int getCount() {
        return msgAdapter.getCount();
    }

    @Override
    public BaseMessage getItem(int position) {
        return msgAdapter.getItem(position);
    }

    @Override
    public void setSelection(int position) {
        // Jumps straight to the position without a smooth scroll animation.
        msgRecyclerView.scrollToPosition(position);
    }

    @Override
    public void setSeeMode(int seeMode) {
        msgAdapter.setSeeMode(seeMode);
    }


    @Override
    public void setLessonInfo(PbLessonInfo.LessonInfo reqInfo) {
        // reqInfo and its group_live_room are read directly, so both must be non-null.
        String name = reqInfo.group_live_room.group_live_room_name.get();
        //分组的名字
        LogUtils.d("SGPlaybackChatViewController", "%s", name);
        // A null or empty group name shows the placeholder 未分配组名 instead.
        groupNameView.setText(TextUtils.isEmpty(name)?"未分配组名":name);
    }

    /**
     * root must contain the chat list, the teacher-only button and the group-name view. The
     * adapter is attached before the button is bound, so a click can already reach it.
     */
    public SGPlaybackChatViewController(Context context, View root) {
        msgRecyclerView = root.findViewById(R.id.sg_chat_msg_view);
        LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        msgRecyclerView.setLayoutManager(manager);
        msgAdapter = new SGChatMsgAdapter(context);
        msgRecyclerView.setAdapter(msgAdapter);
        bindSeeTeacherButton(root);
        bindGroupNameView(root);
    }

    private void bindSeeTeacherButton(View view) {
        seeTeacherButton = view.findViewById(R.id.sg_see_only_teachermsg_btn);
        seeTeacherButton.setOnClickListener(new SeeTeacherToggleListener(this));
    }


    //绑定组名控件
    private void bindGroupNameView(View root){
        groupNameView = root.findViewById(R.id.sg_tv_group_name);
    }
}
