/*
 * Calls the page's `showShareSelectDlg` with a JSON payload and a callback id, then takes the
 * newest dialog as the share selector. Clicking copy-link and idling the main looper must leave
 * the payload's url on the clipboard.
 */
package com.tencent.k12.module.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.tencent.k12.R;
import com.tencent.k12.module.webapi.WebPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CommonShareTest {

    /** Job 69: showShareSelectDlg shows the share selector; copy link puts the shared url on the clipboard. */
    @Test
    public void shareSelectDialogCopiesTheLink() throws Exception {
        WebPage page = new WebPage("https://tutoring.example/a.html");
        // The payload's url differs from the page's own url, so the clipboard check shows which of
        // the two is copied.
        page.call("showShareSelectDlg", "{\"title\":\"数学\",\"summary\":\"好课\",\"url\":\"https://tutoring.example/course.html?courseid=101\",\"coverImageUrl\":\"\"}", "cb3");
        Dialog selector = ShadowDialog.getLatestDialog();
        assertTrue(selector.isShowing());
        selector.findViewById(R.id.share_select_item_copylink).performClick();
        // Idling runs the work the click posted, which writes the clipboard.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager cb = (ClipboardManager) page.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://tutoring.example/course.html?courseid=101", cb.getText().toString());
    }
}
