/*
 * Answers the classroom's running choice quiz wrongly and checks how the option buttons, the
 * feedback dialog and the ranking react. The option container holds four options with the submit
 * button at index 4. The test picks A, clicks submit once its label appears, and then expects A to
 * show wrong, B to show right, an empty reward text, and a ranking without the user.
 */
package com.tencent.k12.module.audiovideo.vote.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.audiovideo.Classroom;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.popup.PopRewardDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VoteButtonTest {

    /**
     * The user picks A where B is right: A shows wrong, B right, the feedback gives no points, and
     * the ranking holds only the classmate who answered right.
     */
    @Test
    public void aWrongAnswerShowsWrongAndLeavesTheUserOffTheRanking() {
        ClassroomActivity activity = Classroom.open();
        ViewGroup options = activity.findViewById(R.id.vote_view_vote_item_container);
        // Five children means the four options and the submit button have all been built.
        assertTrue(SignedIn.waitFor(() -> options.getChildCount() == 5));
        VoteButton a = (VoteButton) options.getChildAt(0);
        VoteButton b = (VoteButton) options.getChildAt(1);

        a.performClick();
        // The submit label appears only after an option is picked, so the test waits for it before
        // clicking.
        assertTrue(SignedIn.waitFor(() -> "提交".equals(((TextView) options.getChildAt(4)).getText().toString())));
        options.getChildAt(4).performClick();

        assertTrue(SignedIn.waitFor(() -> a.getState() == VoteButton.STATE_WRONG));
        // Once A is marked wrong, the right answer B is already marked as well, so no second wait
        // is needed.
        assertEquals(VoteButton.STATE_RIGHT, b.getState());
        // A's texts must include its letter followed by its vote count of 2.
        assertTrue(SignedIn.texts(a).contains("A\n2"));
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback instanceof PopRewardDialog);
        // An empty reward text in the feedback dialog means no points were given.
        assertEquals("", ((TextView) feedback.findViewById(R.id.reward_text)).getText().toString());

        View ranking = activity.findViewById(R.id.vote_ranking_view);
        assertTrue(SignedIn.waitFor(() -> SignedIn.texts(ranking).contains("小红")));
        // After another 6000 ms of idling, the user's name is still missing, so the absence is not
        // just a late update.
        Classroom.idle(6000);
        assertFalse(SignedIn.texts(ranking).contains("小明"));
    }
}
