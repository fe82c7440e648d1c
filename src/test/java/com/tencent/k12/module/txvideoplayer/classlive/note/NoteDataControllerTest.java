/*
 * Tests that the note controller still sends notes that follow a deleted one. Notes are sent
 * through the listener as playback progress passes their times, and replacing the note list during
 * playback must neither resend notes already sent nor skip the ones still ahead.
 */
package com.tencent.k12.module.txvideoplayer.classlive.note;

import static org.junit.Assert.assertEquals;

import com.tencent.k12.module.note.CourseNoteDataMgr;
import com.tencent.k12.module.txvideoplayer.player.TXPlayVideoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoteDataControllerTest {

    private static List<CourseNoteDataMgr.NoteData> notes(long... times) {
        List<CourseNoteDataMgr.NoteData> list = new ArrayList<>();
        for (long time : times) {
            list.add(new CourseNoteDataMgr.NoteData(101, 1010001L, time, 0));
        }
        return list;
    }

    // notes at 10, 20, 30 and 40; 10 and 20 are sent at 25, then the note at 10 is deleted
    @Test
    public void aNoteAfterADeletedOneIsStillSent() {
        NoteDataController controller = new NoteDataController();
        controller.setPlayVideoHelper(new TXPlayVideoHelper());
        List<Long> sent = new ArrayList<>();
        // Only notes with a nonzero course id are recorded, so just the real notes sent through
        // the listener are counted.
        controller.setNotegDataListener((courseId, note) -> {
            if (note.getCourseId() != 0) {
                sent.add(note.getTimeStamp());
            }
        });
        controller.setNoteInfo(0, notes(10, 20, 30, 40));
        // Progress 25 passes the notes at 10 and 20, so both are sent.
        controller.updateProgress(25);

        controller.setNoteInfo(notes(20, 30, 40));
        // After the list drops the note at 10, progress 30 must send only the note at 30; the note
        // at 20, already sent, must not be sent again.
        controller.updateProgress(30);

        assertEquals(Arrays.asList(10L, 20L, 30L), sent);
    }
}
