/*
 * Drives a classroom through a web page's showVoteResponseView call and checks three effects in
 * order: the response view becomes visible, the latest dialog is a reward popup whose text starts
 * with the count, and the view later goes back to GONE. It runs under Robolectric, so the popup is
 * read through ShadowDialog.
 */
package com.tencent.k12.module.audiovideo.vote.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.audiovideo.Classroom;
import com.tencent.k12.module.popup.PopRewardDialog;
import com.tencent.k12.module.webapi.WebPage;

import com.tencent.k12.module.SignedIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VoteResultResponseViewTest {

    /**
     * Job 37: in the classroom, the answer-card page reports the answer right with 5 fish cakes
     * (showVoteResponseView); the classroom shows the right feedback with its reward, then hides it.
     */
    @Test
    public void answeredRightShowsRewardInClassroom() throws Exception {
        ClassroomActivity activity = Classroom.enter().get();
        VoteResultResponseView response = activity.findViewById(R.id.vote_result_response_view);

        // The payload has type 1 and count 5, and the reward text is checked below for that count
        // as "+ 5".
        new WebPage("https://tutoring.example/vote.html").call("showVoteResponseView", "{\"type\":1,\"count\":5}", "1");

        assertEquals(View.VISIBLE, response.getVisibility());
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward instanceof PopRewardDialog);
        assertTrue(((TextView) reward.findViewById(R.id.reward_text)).getText().toString().startsWith("+ 5"));
        // The view was just asserted VISIBLE, so this polls for GONE instead of checking once.
        assertTrue(SignedIn.waitFor(() -> response.getVisibility() == View.GONE));
    }
}
