package com.tencent.k12.module.txvideoplayer.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.edu.eduvodsdk.player.PlayerState;
import com.tencent.edu.eduvodsdk.player.arm.QCloudVodAuthInfo;
import com.tencent.k12.R;
import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.kernel.AppRunTime;
import com.tencent.k12.module.SignedIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Job 53 online: a lesson that is over plays its recorded video from the URL the VOD lookup gives, to its end; one to come has none. */
@RunWith(RobolectricTestRunner.class)
public class TXVideoPlayerLiveActivityOnlineTest {

    private ActivityController<TXVideoPlayerLiveActivity> replay;

    /** The user leaves the replay, as the next test's route needs (none may be open). */
    @After
    public void leave() {
        replay.pause().stop().destroy();
    }

    @Test
    public void routeOfALessonThatIsOverPlaysItsVideoFromTheVodService() throws Exception {
        List<DataSource> played = new ArrayList<>();
        TXVideoPlayerLiveActivity activity = playRecording(1010002L, 3600000, played);
        assertEquals("5285890781541010002", activity.eduVodPlayer.getDataSource().getVideoFileId());
        assertEquals(3600000, activity.eduVodPlayer.getDuration());
        // the largest of the three sizes the lookup lists, for the definition the settings ask, with the term's token
        String token = QCloudVodAuthInfo.getEncodeAuthTokenInfo(1101);
        assertEquals(DataSource.toDataSource("http://vod.k12stub.invalid/1101/5285890781541010002/voddrm.token." + token + ".f30.mp4"),
                played.get(0));
        // its annex replays the class: the classmates' chat from the start, each row with its sender's name, the quiz
        // from the lesson's begin, and the quiz's result from the second the teacher ended it (300 s in)
        assertTrue(SignedIn.shows(activity, "小红 老师好"));
        assertTrue(SignedIn.waitFor(() -> activity.voteAreaView != null && activity.voteAreaView.getVisibility() == View.VISIBLE));
        TextView tip = activity.voteAreaView.findViewById(R.id.vote_static_tip);
        assertEquals("单选题", tip.getText().toString());
        activity.eduVodPlayer.seekTo(301000);
        assertTrue(SignedIn.waitFor(() -> "答题结果".equals(tip.getText().toString())));
        // a choice quiz, begun or ended, leaves the number keypad closed
        assertEquals(View.INVISIBLE, activity.mathSheetView.getVisibility());
        // and the coupon the teacher sent 20 minutes in, under its scratch layer; its close closes it
        activity.eduVodPlayer.seekTo(1201000);
        assertTrue(SignedIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.view_layer) != null));
        Dialog coupon = ShadowDialog.getLatestDialog();
        SignedIn.touch(coupon.findViewById(R.id.btn_close));
        assertFalse(coupon.isShowing());
    }

    @Test
    public void aLessonStillToComeHasNoVideoSoThePageSaysSoAndCloses() throws Exception {
        TXVideoPlayerLiveActivityTest.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TXVideoPlayerLiveActivity.class).putExtra("lessonid", "1010004");
        replay = Robolectric.buildActivity(TXVideoPlayerLiveActivity.class, intent).setup();
        TXVideoPlayerLiveActivity activity = replay.get();
        for (int i = 0; i < 1000 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
        assertEquals("信息拉取失败，播放失败", ShadowToast.getTextOfLatestToast());
        assertEquals(null, activity.eduVodPlayer);
    }

    @Test
    public void draggingTheBarPastTheEndWithTheQuizShownEndsTheReplay() throws Exception {
        // a recording that runs a minute past the lesson's hour, so past the quiz's close as the lesson ends
        TXVideoPlayerLiveActivity activity = playRecording(1010001L, 3660000, new ArrayList<>());
        assertTrue(SignedIn.waitFor(() -> activity.voteAreaView != null && activity.voteAreaView.getVisibility() == View.VISIBLE));
        // the finger goes down on the bar and slides off its right end: no quiz there, so it closes
        SeekBar bar = activity.playerControlView.seekBar;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, bar.getWidth() + 100, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, bar.getWidth() + 100, 1, 0));
        assertTrue(SignedIn.waitFor(() -> activity.eduVodPlayer.getPlayState() == PlayerState.State_Finished));
        assertEquals(View.GONE, activity.voteAreaView.getVisibility());
    }

    /** An annex that hides chat, once chat was expanded, shows the no-chat picture in place of the chat tabs. */
    @Test
    public void anAnnexHidingChatAfterChatWasExpandedShowsTheNoChatPicture() throws Exception {
        TXVideoPlayerLiveActivity activity = playRecording(1010002L, 3600000, new ArrayList<>());
        assertTrue(SignedIn.waitFor(() -> activity.annexProvider != null && activity.annexProvider.getPlaybackBody() != null));
        activity.annexProvider.getPlaybackBody().hideChatView = true;
        activity.isChatExpandedOnce = true;
        new RefreshAfterAnnexTask(new AnnexTaskListener(activity, activity.playVideoHelper.getCurrentPlayVideoInfo())).run();
        View chat = activity.playbackChatViewPanel.getChatMsgContainer();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.pic_nochat).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.chat_tab_container).getVisibility());
    }

    /** Opens the recording by its route, online, and waits until its video (of durationMs) plays; the sources played go to played. */
    private TXVideoPlayerLiveActivity playRecording(long lessonId, int durationMs, List<DataSource> played) throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(durationMs, 0);
        });
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        TXVideoPlayerLiveActivityTest.signIn();
        // from a page in front, which stops as the replay comes up (what BaseActivity.onPause tells AppRunTime)
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRunTime.getInstance().setCurrentActivity(from);
        LocalUri.openPage("recordvideo?lessonid=%d", lessonId);
        AppRunTime.getInstance().setCurrentActivityHasStop(from);
        replay = Robolectric.buildActivity(TXVideoPlayerLiveActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        TXVideoPlayerLiveActivity activity = replay.get();
        for (int i = 0; i < 1000 && (activity.eduVodPlayer == null || activity.eduVodPlayer.getPlayState() != PlayerState.State_Playing); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(PlayerState.State_Playing, activity.eduVodPlayer.getPlayState());
        return activity;
    }
}
