/*
 * Tests the parser that turns recorded lesson signals into PPT show spans, PPT download urls and a
 * map from page to signals, plus one controller case. Each signal's ntp time goes through the
 * given time slices; with the single slice used here every time becomes ntp minus 1000. A span
 * opens on a PPT open or a PPT tab signal and closes on a video tab signal or at the last signal.
 * Signals whose times go backwards invalidate the whole file.
 */
package com.tencent.k12.module.txvideoplayer.vodsignal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.k12.module.txvideoplayer.timeslice.model.PlaybackTimeSliceItem;
import com.tencent.k12.module.txvideoplayer.vodsignal.model.PptShowTime;
import com.tencent.pbvodsignal.PbVodSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaybackSignalPbParserTest {

    // one slice: every signal time maps to pts = ntp - 1000
    private static List<PlaybackTimeSliceItem> slices() {
        // A slice whose length is far beyond any test time, so every signal falls in it and gets
        // the same offset of 1000.
        PlaybackTimeSliceItem item = new PlaybackTimeSliceItem();
        item.length = 1000000;
        item.duration = 1000;
        return Collections.singletonList(item);
    }

    /**
     * Every signal is put on page 11, so all of them are counted under that page.
     */
    private static PbVodSignal.PlaybackSignalFile_Msg msg(int subCmd, long ntp) {
        PbVodSignal.PlaybackSignalFile_Msg msg = new PbVodSignal.PlaybackSignalFile_Msg();
        msg.sub_cmd.set(subCmd);
        msg.ntp_time.set(ntp);
        msg.page_id.set(11L);
        return msg;
    }

    /**
     * A signal of sub-command 3 with trigger reason 6; the tab type says which tab was shown, and
     * in these tests 2 closes a PPT span and 1 opens one.
     */
    private static PbVodSignal.PlaybackSignalFile_Msg tab(long ntp, int tabType) {
        PbVodSignal.PlaybackSignalFile_Msg msg = msg(3, ntp);
        msg.sub_cmd_sync_ppt_state.trigger_reason.set(6);
        msg.sub_cmd_sync_ppt_state.teacher_video_tab_type.set(tabType);
        return msg;
    }

    /**
     * Each span is written as its start and end, both read from the field named endTime of its two
     * time objects, joined by single spaces.
     */
    private static String spans(PlaybackSignalPbParser parser) {
        StringBuilder sb = new StringBuilder();
        for (PptShowTime time : parser.getPptShowTimeList()) {
            sb.append(time.startTime.endTime).append('-').append(time.endTime.endTime).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void pptIsShownFromOpenToVideoTabAndFromPptTabToTheLastSignal() {
        List<PbVodSignal.PlaybackSignalFile_Msg> msgs = new ArrayList<>();
        // The open at 5000 starts the first span at 5000 - 1000 = 4000 and gives the parser its
        // one download url.
        PbVodSignal.PlaybackSignalFile_Msg open = msg(1, 5000);
        open.sub_cmd_open_ppt.ppt_h5_download_url.set("https://cdn.example/ppt.zip");
        msgs.add(open);
        msgs.add(tab(9000, 2));
        msgs.add(tab(12000, 1));
        msgs.add(msg(4, 15000));

        // The parser does all its work in the constructor; the getters below only read its
        // results.
        PlaybackSignalPbParser parser = new PlaybackSignalPbParser(msgs, slices());

        assertTrue(parser.isSignalValid());
        // Traced: open at 5000 to video tab at 9000 gives 4000-8000; PPT tab at 12000 to the last
        // signal at 15000 gives 11000-14000.
        assertEquals("4000-8000 11000-14000", spans(parser));
        assertEquals(Collections.singletonList("https://cdn.example/ppt.zip"),
                new ArrayList<>(parser.getPptDownloadUrls().values()));
        // All four signals of page 11 are kept in its first list.
        assertEquals(4, parser.getPageToSignals().get(11L).get(0).size());
    }

    @Test
    public void signalsGoingBackInTimeInvalidateThePptSpans() {
        List<PbVodSignal.PlaybackSignalFile_Msg> msgs = new ArrayList<>();
        msgs.add(msg(1, 5000));
        // The video tab at 3000 comes before the open at 5000, so time runs backwards.
        msgs.add(tab(3000, 2));

        PlaybackSignalPbParser parser = new PlaybackSignalPbParser(msgs, slices());

        // Invalid signals leave no spans at all, not even the one the open would start.
        assertFalse(parser.isSignalValid());
        assertEquals("", spans(parser));
    }

    @Test
    public void aVideoTabBeforeTheFirstOpenKeepsTheLaterPptSpans() {
        List<PbVodSignal.PlaybackSignalFile_Msg> msgs = new ArrayList<>();
        // A video tab with no open before it has no span to close and is skipped, and it does not
        // invalidate the later signals, which keep their order.
        msgs.add(tab(3000, 2));
        msgs.add(msg(1, 5000));
        msgs.add(tab(9000, 2));
        msgs.add(msg(4, 12000));

        PlaybackSignalPbParser parser = new PlaybackSignalPbParser(msgs, slices());

        // Only the open at 5000 to the video tab at 9000 forms a span, 4000-8000; the last signal
        // at 12000 opens nothing.
        assertEquals("4000-8000", spans(parser));
    }

    @Test
    public void aSignalFileWithPptsButNoSignalsFallsBackToTheVideo() {
        // The file has one PPT but no signal messages.
        PbVodSignal.PlaybackSignalFile file = new PbVodSignal.PlaybackSignalFile();
        PbVodSignal.PlaybackSignalFile_PPTInfo ppt = new PbVodSignal.PlaybackSignalFile_PPTInfo();
        ppt.ppt_url.set("https://cdn.example/ppt.zip");
        file.ppt_infos.add(ppt);
        PlaybackSignalController controller = new PlaybackSignalController();

        controller.setPlaybackSignalData(file, slices(), 103, 20001L);
        controller.setPlaybackPptContainer(null, null);
        // Null containers and page 0: the controller still has no signals for the PPT, so it must
        // switch to showing the video.
        controller.firstOpenPPTAndGotoPage(0);

        assertTrue(controller.switchedToVideo);
    }

    @Test
    public void everySecondHeartbeatInARowIsDropped() {
        List<PbVodSignal.PlaybackSignalFile_Msg> msgs = new ArrayList<>();
        // Heartbeats of sub-command 7 at 1000, 2000, 3000 and 4000 follow one another with nothing
        // between them.
        for (int i = 1; i <= 4; i++) {
            msgs.add(msg(7, 1000L * i));
        }
        msgs.add(msg(4, 6000));
        msgs.add(msg(7, 7000));

        // Traced: heartbeats at 1000 and 3000 are kept and those at 2000 and 4000 dropped; the pen
        // mark at 6000 resets the count, so the heartbeat at 7000 is kept, four signals in all.
        PlaybackSignalPbParser parser = new PlaybackSignalPbParser(msgs, slices());

        // heartbeats 1 and 3 are kept, the pen mark resets the count, so the next heartbeat is kept
        assertEquals(4, parser.getPageToSignals().get(11L).get(0).size());
    }
}
