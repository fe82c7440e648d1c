package com.tencent.k12.module.studygroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.edu.proto.push.PushMsgData;
import com.tencent.k12.R;
import com.tencent.k12.cocos.pk.PkExamInfo;
import com.tencent.k12.cocos.processbridge.MainProcessBridge;
import com.tencent.k12.kernel.push.CSPush;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.audiovideo.vote.widget.VoteButton;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.studygroup.group.presenter.GroupInfo;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.pbexercisepush.PbExercisePush;
import com.tencent.pblivevotepush.Pblivevotepush;
import com.tencent.pbstudygrouppush.pbstudygrouppush;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class K12GroupManagerTest {

    static void idle(int millis) {
        for (int i = 0; i < millis / 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    /** Opens the live lesson 1010003 of course 101 in the given course mode, as a course card does. */
    public static ClassroomActivity openClass(String courseMode) {
        SignedIn.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassroomActivity.class)
                .putExtra("courseid", "101").putExtra("lessonid", "1010003").putExtra("coursemode", courseMode);
        ActivityController<ClassroomActivity> controller = Robolectric.buildActivity(ClassroomActivity.class, intent);
        try {
            controller.setup();
        } catch (IllegalStateException e) {
            // the red-packet Lottie animation (see ClassroomActivityTest)
        }
        SignedIn.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_play) != null) {
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_play).performClick();
        }
        idle(5000);
        // the user's group arrives and the class's session starts with it (the manager keeps an earlier class's group)
        SignedIn.waitFor(() -> K12GroupManager.getInstance().getGroupInfo() != null && controller.get().getEduSession() != null);
        return controller.get();
    }

    /** A study-group push (13002 a group message, 13003 a red packet) as the push channel hands it on. */
    public static void push(String pushType, MessageMicro<?> body) {
        PushMsgData data = new PushMsgData(0, 1);
        data.put("pushtype", pushType);
        data.put("msg", Base64.encodeToString(body.toByteArray(), Base64.DEFAULT));
        CSPush.PushInfo info = new CSPush.PushInfo();
        info.setPushMsgData(data);
        CSPush.dispatchPush(info);
        idle(500);
    }

    /** Whether the group's best-student icon is shown in the view tree. */
    static boolean bestMark(View view) {
        if (view instanceof ImageView && view.isShown() && ((ImageView) view).getDrawable() != null
                && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == R.drawable.sg_icon_best) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (bestMark(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Job 49: a small-group class fetches the user's group (EnterGroupLiveRoom), hands it to the
     * session and the group layout; a classmate entering (push 13002) joins it, and a red packet
     * for a classmate (push 13003) reaches the classmate's place on the wall. A PK exercise (job 38)
     * finds its opponent in the group (GetPkExamInfo), and a closed quiz marks the group's best
     * student (GetGroupScoreInfo).
     */
    @Test
    @Config(qualifiers = "w731dp-h411dp-land")
    public void aGroupClassJoinsTheUsersGroupAndTakesInAClassmateWhoEnters() {
        ClassroomActivity activity = openClass("8");
        assertFalse(activity.isFinishing());
        GroupInfo group = K12GroupManager.getInstance().getGroupInfo();
        assertEquals(10100031, group.roomId);
        assertEquals("第1组", group.roomName);
        assertEquals(3, group.students.size());
        assertEquals(10100031, activity.getEduSession().getRequestInfo().groupRoomId);

        pbstudygrouppush.StudyGroupMsgBody body = new pbstudygrouppush.StudyGroupMsgBody();
        body.sub_cmd.set(1);
        body.enter_room_msg.cid.set(101);
        body.enter_room_msg.lesson_id.set(1010003);
        body.enter_room_msg.room_id.set(10100031);
        body.enter_room_msg.user.uid.set(10004L);
        body.enter_room_msg.user.index.set(3);
        body.enter_room_msg.user.name.set("小亮");
        push("13002", body);
        assertTrue(SignedIn.waitFor(() -> K12GroupManager.getInstance().getGroupInfo().students.size() == 4));
        assertEquals("小亮", K12GroupManager.getInstance().queryLocalStudent("10004").getName());

        pbstudygrouppush.StudyGroupCreditMsgEntry credit = new pbstudygrouppush.StudyGroupCreditMsgEntry();
        credit.head.lesson_id.set(1010003);
        credit.body.uid.set("10002");
        credit.body.amount.set(2);
        credit.body.lesson_amount.set(5);
        push("13003", credit);
        assertTrue(SignedIn.waitFor(() -> K12GroupManager.getInstance().queryLocalStudent("10002").getRedPacketCount() == 5));

        // job 38: a PK exercise (practice mode 1) finds a classmate of the room as the opponent
        PbExercisePush.SubCmd0x2ExamInfo exam = new PbExercisePush.SubCmd0x2ExamInfo();
        exam.uint32_sub_cmd.set(1);
        exam.msg_subcmd0x1_class_exam.uint64_exam_id.set(56);
        exam.msg_subcmd0x1_class_exam.uint32_termid.set(activity.getEduSession().getRequestInfo().termId);
        exam.msg_subcmd0x1_class_exam.practice_mode.set(1);
        push("14", exam);
        assertTrue(SignedIn.waitFor(() -> MainProcessBridge.pkController.getPKExamInfo() != null));
        PkExamInfo pk = MainProcessBridge.pkController.getPKExamInfo();
        assertEquals(10002L, pk.opponentUser.uid.get());
        assertEquals(56, pk.pkId);
        assertTrue(MainProcessBridge.pkController.getPkInfoJson().contains("小红"));

        // the class's choice quiz runs, its options a finger high: a finger on B picks B
        ViewGroup options = activity.findViewById(R.id.vote_view_vote_item_container);
        assertTrue(SignedIn.waitFor(() -> options.isShown() && options.getChildCount() == 5));
        assertTrue(options.getChildAt(1).getHeight() >= 48 * activity.getResources().getDisplayMetrics().density);
        SignedIn.touch(options.getChildAt(1));
        assertEquals(VoteButton.STATE_SELECTED, ((VoteButton) options.getChildAt(1)).getState());

        // the quiz closes: the earliest right answer of the room (小红, place 1) gets the best mark
        Pblivevotepush.MsgBody close = new Pblivevotepush.MsgBody();
        close.uint32_subcmd.set(4);
        close.msg_subcmd0x4_vote_close.uint32_vote_id.set(90001);
        close.msg_subcmd0x4_vote_close.uint32_term_id.set(activity.getEduSession().getRequestInfo().termId);
        push("7", close);
        assertTrue(SignedIn.waitFor(() -> bestMark(activity.getWindow().getDecorView())));
    }

    /**
     * The group class enters its group room (10100031, its own EnterRoomAuth) on the AV
     * backend; in the lesson's class time the teacher's camera sends frames there, and the first
     * one takes the loading page off the group's video.
     */
    @Test
    @Config(qualifiers = "w731dp-h411dp-land")
    public void aGroupClassInClassTimeShowsTheTeachersVideo() {
        ClassroomActivity activity = openClass("8");
        assertEquals(10100031, activity.getEduSession().getTeacherEduLive().getRoomMultiCtrl().getRoomId());
        View loading = activity.findViewById(R.id.loading_page);
        assertTrue(SignedIn.waitFor(() -> !loading.isShown()));
    }
}
