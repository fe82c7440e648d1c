/*
 * Stores a picture note backed by a real JPEG file, opens the gallery through its page route with
 * the note's course, lesson and note ids, and waits for the time view to appear. A long press on
 * the picture brings up a save sheet. Its cancel button closes it without a toast, and its save
 * button closes it with a saved toast. Clicking the time view must then start the playback
 * activity at the note's moment.
 */
package com.tencent.k12.module.picslide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.k12.R;

import com.tencent.k12.common.misc.LocalUri;
import com.tencent.k12.kernel.login.misc.LoginStatus;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.note.CourseNoteDBHelper;
import com.tencent.k12.module.note.CourseNoteDataMgr;
import com.tencent.k12.module.txvideoplayer.widget.TXVideoPlayerLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Job 59: a note opened in the gallery jumps to its moment in the recorded lesson. */
@RunWith(RobolectricTestRunner.class)
public class PicGalleryActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void noteTimeOpensThePlaybackAtTheNoteMoment() throws Exception {
        SignedIn.storedAccount(LoginStatus.LoginType.LOGIN_TWO);

        // a picture note taken 600 s into the lesson, as the note page stores it
        CourseNoteDataMgr.NoteData note = new CourseNoteDataMgr.NoteData(101, 1010002L, 600000L, 0);
        note.setNoteId("note_1010002_1");
        note.setNoteType(3);
        // An 8 by 8 bitmap compressed to JPEG at quality 90 gives the note a real, decodable
        // picture at its storage path.
        File picture = new File(app.getFilesDir(), "note_1010002_1.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        note.setStoragePath(picture.getPath());
        // The note is saved before the gallery opens, so the page can load it by its id.
        CourseNoteDBHelper.getInstance().saveToDB(note);

        // The format arguments fill in course 101, lesson 1010002 and the note id, the same values
        // stored in the note above.
        LocalUri.openPage("picgallery?courseid=%d&lessonid=%d&noteid=%s&canvod=true", 101, 1010002L, "note_1010002_1");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PicGalleryActivity.class.getName(), intent.getComponent().getClassName());
        PicGalleryActivity activity = Robolectric.buildActivity(PicGalleryActivity.class, intent).setup().get();
        // The time view exists only once the note has loaded, so this polls up to 1000 rounds of
        // idle plus 10 ms, about 10 s.
        for (int i = 0; i < 1000 && activity.timeView == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(activity.timeView);

        // a long press on the picture offers the save sheet: its buttons lie apart, 取消 cancels, 保存 saves the picture
        View page = ((ViewGroup) ((ViewGroup) activity.timeView.getParent()).getChildAt(0)).getChildAt(0);
        // The picture page is found as the first child of the first child of the time view's
        // parent, so this depends on that layout order.
        page.performLongClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Idling lets the sheet finish laying out before its button positions are compared.
        shadowOf(Looper.getMainLooper()).idle();
        SignedIn.apart(sheet.findViewById(R.id.save), sheet.findViewById(R.id.delete), sheet.findViewById(R.id.cancel));
        SignedIn.touch(sheet.findViewById(R.id.cancel));
        assertFalse(sheet.isShowing());
        // Cancel shows no toast at all, which is why null is expected here.
        assertNull(ShadowToast.getTextOfLatestToast());
        // The sheet is opened again because cancel closed it.
        page.performLongClick();
        Dialog again = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        SignedIn.touch(again.findViewById(R.id.save));
        assertFalse(again.isShowing());
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());

        activity.timeView.performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(TXVideoPlayerLiveActivity.class.getName(), play.getComponent().getClassName());
        // Both extras are strings: the lesson id as stored, and the start position in seconds, so
        // the note's 600000 ms becomes 600.
        assertEquals("1010002", play.getStringExtra("lessonid"));
        assertEquals("600", play.getStringExtra("startpos"));
    }
}
