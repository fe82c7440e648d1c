package com.tencent.k12.module.audiovideo.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.audiovideo.Classroom;
import com.tencent.k12.module.audiovideo.chat.LiveChatViewController;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.coursemsg.msg.FlowerMessage;
import com.tencent.k12.module.popup.PopupPraiseDialog;
import com.tencent.pbpraisepush.PbPraisePush;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PraiseControllerTest {

    /** The teacher praises the whole class (type 1), the class being 3rd. */
    private static byte[] classPraise(long termId) {
        PbPraisePush.PraiseMsg msg = new PbPraisePush.PraiseMsg();
        msg.type.set(1);
        msg.termid.set(termId);
        msg.class_index.set(3);
        msg.praise_msg.set("全班都很棒");
        return msg.toByteArray();
    }

    /**
     * Job 34: the teacher's praise push (211) for this class pops up the class praise with the
     * class's place; praise for another class's term is dropped.
     */
    @Test
    public void thePraisePushPopsUpThePraise() {
        Classroom.open();

        Classroom.push("211", classPraise(9999));
        assertFalse(praiseShowing());

        Classroom.push("211", classPraise(1101));
        assertTrue(SignedIn.waitFor(PraiseControllerTest::praiseShowing));
    }

    /** Whether a praise popup shows, among the class's other dialogs (a newbie guide may come up after it). */
    private static boolean praiseShowing() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof PopupPraiseDialog && d.isShowing());
    }

    /** Job 34: a classmate's flowers (push 13004) show in the class chat under the classmate's name with the count. */
    @Test
    public void aClassmatesFlowersShowInTheChat() {
        ClassroomActivity activity = Classroom.open();
        Classroom.pushClassmatesFlowers();
        LiveChatViewController chat = ReflectionHelpers.getField(Classroom.field(activity, "msgSession"), "chatViewController");
        FlowerMessage row = (FlowerMessage) chat.getItem(chat.getCount() - 1);
        assertEquals("10002", row.fromUin);
        assertEquals("小红", row.nickName);
        assertEquals(2, row.flowerCount);
        assertTrue(SignedIn.shows(activity, "小红 送了"));
    }

    /**
     * Job 34: with no flowers left the flower button opens the exchange panel with the user's fish cakes and
     * the tiers; a tier bought with them gives flowers that the button then sends.
     */
    @Test
    public void fishCakesBuyFlowersToSend() {
        ClassroomActivity activity = Classroom.open();
        View button = activity.findViewById(R.id.send_flower_ly);
        TextView count = activity.findViewById(R.id.flower_count_tv);
        // the user sends all the flowers left
        for (int i = Integer.parseInt(count.getText().toString()); i > 0; i--) {
            button.performClick();
        }
        Classroom.idle(5000);
        button.performClick();
        View panel = activity.findViewById(R.id.exchange_flower_view);
        TextView fishCakes = panel.findViewById(R.id.fishcake_cnt_tv);
        TextView price = panel.findViewById(R.id.score_num_tv2);
        assertTrue(SignedIn.waitFor(() -> panel.getVisibility() == View.VISIBLE
                && "120".equals(fishCakes.getText().toString()) && "45".equals(price.getText().toString())));

        // 5 flowers for 45 fish cakes, then one of them sent
        panel.findViewById(R.id.exchange_flower_ll2).performClick();
        assertTrue(SignedIn.waitFor(() -> "5".equals(count.getText().toString())));
        button.performClick();
        Classroom.idle(5000);
        assertEquals("4", count.getText().toString());
    }

    /** Job 34: flowers sent in a row, and again once those are sent, show their count in one set of digits. */
    @Test
    public void flowersSentInARowShowOneCount() {
        ClassroomActivity activity = Classroom.open();
        View button = activity.findViewById(R.id.send_flower_ly);
        button.performClick();
        button.performClick();
        Classroom.idle(5000);
        button.performClick();
        button.performClick();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.flower_animation_view)).getChildCount());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.flower_num_view)).getChildCount());
    }
}
