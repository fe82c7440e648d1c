package com.tencent.k12.module.audiovideo.vote.EventCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.audiovideo.Classroom;
import com.tencent.k12.module.audiovideo.vote.widget.VoteAreaView;
import com.tencent.k12.module.audiovideo.vote.widget.VoteButton;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.popup.PopRewardDialog;
import com.tencent.pblivevotepush.Pblivevotepush;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LiveVoteControllerTest {

    /**
     * Job 37: entering the class, the quiz running in it shows its card; the user picks B and
     * submits; B shows right with its two votes, the reward pops up, and the ranking has the
     * classmate who answered right first and the user second. The choice quiz leaves the number
     * keypad closed; a fill-in quiz the teacher begins next opens only the keypad.
     */
    @Test
    public void theRunningQuizIsAnsweredAndTheRankingShowsTheUser() {
        ClassroomActivity activity = Classroom.open();
        LiveVoteController controller = Classroom.field(activity, "voteController");
        VoteAreaView card = controller.voteArea;
        ViewGroup options = card.findViewById(R.id.vote_view_vote_item_container);
        // four options and the submit button
        assertTrue(SignedIn.waitFor(() -> card.getVisibility() == View.VISIBLE && options.getChildCount() == 5));
        assertTrue(SignedIn.texts(card).contains("单选题"));
        // a choice quiz leaves the number keypad closed
        assertEquals(View.GONE, controller.mathSheet.getVisibility());

        VoteButton b = (VoteButton) options.getChildAt(1);
        b.performClick();
        TextView submit = (TextView) options.getChildAt(4);
        assertTrue(SignedIn.waitFor(() -> "提交".equals(submit.getText().toString())));
        submit.performClick();

        assertTrue(SignedIn.waitFor(() -> b.getState() == VoteButton.STATE_RIGHT));
        assertTrue(SignedIn.texts(b).contains("B\n2"));
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward instanceof PopRewardDialog);
        assertTrue(((TextView) reward.findViewById(R.id.reward_text)).getText().toString().startsWith("+ 5"));

        View ranking = activity.findViewById(R.id.vote_ranking_view);
        TextView gold = ranking.findViewById(R.id.gold_student).findViewById(R.id.ranking_nick);
        TextView silver = ranking.findViewById(R.id.silver_student).findViewById(R.id.ranking_nick);
        assertTrue(SignedIn.waitFor(() -> "小明".contentEquals(silver.getText())));
        assertEquals("小红", gold.getText().toString());
        assertEquals(View.VISIBLE, ranking.getVisibility());
        assertTrue(SignedIn.texts(ranking).contains("排行榜"));

        // the teacher closes it and begins a fill-in quiz (type 1): only its keypad opens, reading 0-9 and "."
        Pblivevotepush.MsgBody close = new Pblivevotepush.MsgBody();
        close.uint32_subcmd.set(4);
        close.msg_subcmd0x4_vote_close.uint32_vote_id.set(90001);
        Classroom.push(LiveVotePushMgr.PUSH_VOTE, close);
        Pblivevotepush.MsgBody begin = new Pblivevotepush.MsgBody();
        begin.uint32_subcmd.set(1);
        begin.msg_subcmd0x1_vote_begin.uint32_vote_id.set(90002);
        begin.msg_subcmd0x1_vote_begin.uint32_type.set(VoteEventCenter.MATH_VOTE_TYPE);
        Classroom.push(LiveVotePushMgr.PUSH_VOTE, begin);
        assertEquals(View.VISIBLE, controller.mathSheet.getVisibility());
        assertEquals(View.GONE, card.getVisibility());
        assertTrue(SignedIn.texts(controller.mathSheet).contains("0\n1\n2\n3\n4\n5\n6\n7\n8\n9\n.\n"));
        // its keys lie apart, and a finger on "5" enters 5
        int[] keys = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6,
                R.id.btn_7, R.id.btn_8, R.id.btn_9, R.id.btn_point, R.id.btn_delete};
        View[] keyViews = new View[keys.length];
        for (int i = 0; i < keys.length; i++) {
            keyViews[i] = controller.mathSheet.findViewById(keys[i]);
        }
        SignedIn.apart(keyViews);
        SignedIn.touch(keyViews[5]);
        assertEquals("5", ((TextView) controller.mathSheet.findViewById(R.id.input_result_tv)).getText().toString());
    }
}
