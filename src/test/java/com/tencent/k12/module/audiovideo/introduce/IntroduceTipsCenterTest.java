package com.tencent.k12.module.audiovideo.introduce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.audiovideo.Classroom;
import com.tencent.k12.module.popup.PopRewardDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.pbcodingtask.PbCodingTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The poster is drawn for real: its picture is what the share hands on. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class IntroduceTipsCenterTest {

    private static PbCodingTask.MsgBody someMsg() {
        PbCodingTask.MsgBody body = new PbCodingTask.MsgBody();
        body.subcmd.set(1);
        return body;
    }

    private static IntroduceTipsView tips(ClassroomActivity activity) {
        ViewGroup container = activity.findViewById(R.id.recommond_class_container);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof IntroduceTipsView) {
                return (IntroduceTipsView) container.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Job 43: the teacher's invite push (20) shows the invite prompt; inviting opens the poster
     * of this course, whose picture is shared to WeChat, over the class's running quiz.
     */
    @Test
    @Config(qualifiers = "w731dp-h411dp-land")
    public void theInvitePromptOpensTheCoursePoster() throws InterruptedException {
        SignedIn.signIn();
        ActivityController<ClassroomActivity> controller = Classroom.enter();
        ClassroomActivity activity = controller.get();
        // the class's choice quiz runs from the start
        assertTrue(SignedIn.waitFor(() -> activity.findViewById(R.id.vote_view_vote_item_container).isShown()));

        Classroom.push("20", someMsg());
        assertTrue(SignedIn.waitFor(() -> tips(activity) != null && tips(activity).getVisibility() == View.VISIBLE));
        IntroduceTipsView view = tips(activity);

        view.findViewById(R.id.btn_invite_tips).performClick();
        IntroduceView poster = activity.findViewById(R.id.live_introduce_view);
        assertEquals(View.VISIBLE, poster.getVisibility());
        assertTrue(SignedIn.texts(poster).contains("初一数学同步提高班"));
        // with the course's subject
        assertEquals("数学", ((TextView) poster.findViewById(R.id.poster_teacher_info_subject)).getText().toString());
        // the prompt's close and the poster's share and close buttons show a picture
        for (View button : new View[] {view.findViewById(R.id.close_coding_tips), poster.findViewById(R.id.poster_share_wx),
                poster.findViewById(R.id.poster_share_pengyouquan), poster.findViewById(R.id.close_poster_btn)}) {
            assertNotNull(((ImageView) button).getDrawable());
        }

        // the poster's picture arrives from the CDN and fills the poster
        ImageView posterPicture = poster.findViewById(R.id.poster_view_bg_iv);
        assertTrue(SignedIn.waitFor(() -> posterPicture.getDrawable() != null));
        // once the poster is drawn, its three buttons lie apart from it and each other; the user's finger shares it to a
        // WeChat friend: WeChat gets its picture
        Classroom.idle(500);
        SignedIn.apart(poster.findViewById(R.id.poster_view), poster.findViewById(R.id.poster_share_wx),
                poster.findViewById(R.id.poster_share_pengyouquan), poster.findViewById(R.id.close_poster_btn));
        assertEquals(poster.findViewById(R.id.poster_view).getHeight(), posterPicture.getHeight());
        SignedIn.touch(poster.findViewById(R.id.poster_share_wx));
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.SENT.get(WXAPIFactory.SENT.size() - 1);
        byte[] picture = ((WXImageObject) req.message.mediaObject).imageData;
        assertEquals(poster.findViewById(R.id.poster_view).getWidth(), BitmapFactory.decodeByteArray(picture, 0, picture.length).getWidth());
        // over the background, the picture's parts lie one under another, none drawn over another
        ViewGroup parts = (ViewGroup) ((ViewGroup) poster.findViewById(R.id.poster_view)).getChildAt(1);
        for (int i = 1; i < parts.getChildCount(); i++) {
            assertTrue(parts.getChildAt(i).getTop() >= parts.getChildAt(i - 1).getBottom());
        }
        // the day's first share asks its reward (ShareConsultInClass); back from WeChat (the class looks at most every
        // 3 s, by the wall clock), the reward pops up with the fish cakes it earned
        assertTrue(SignedIn.waitFor(() -> IntroduceShareUtil.lastShareType >= 0));
        Thread.sleep(3000);
        controller.pause().resume();
        assertTrue(SignedIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PopRewardDialog));
        TextView reward = ShadowDialog.getLatestDialog().findViewById(R.id.reward_text);
        assertTrue(reward.getText().toString().startsWith("今日首推奖励 +10"));
        // to the moments, a second later (ClickUtil reads the wall clock): WeChat's timeline page gets the poster saved as a picture
        Thread.sleep(1000);
        poster.findViewById(R.id.poster_share_pengyouquan).performClick();
        Intent moments = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", moments.getComponent().getClassName());
        assertTrue(moments.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(".jpg"));
        // a second later, a finger on close closes the poster and shares nothing
        int sent = WXAPIFactory.SENT.size();
        Thread.sleep(1000);
        SignedIn.touch(poster.findViewById(R.id.close_poster_btn));
        assertEquals(View.GONE, poster.getVisibility());
        assertEquals(sent, WXAPIFactory.SENT.size());
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    /** The close push (260) takes a shown prompt away. */
    @Test
    public void theClosePushTakesThePromptAway() {
        ClassroomActivity activity = Classroom.enter().get();
        Classroom.push("20", someMsg());
        assertTrue(SignedIn.waitFor(() -> tips(activity) != null && tips(activity).getVisibility() == View.VISIBLE));
        IntroduceTipsView view = tips(activity);

        Classroom.push("260", someMsg());
        assertTrue(SignedIn.waitFor(() -> view.getVisibility() == View.GONE));
    }
}
