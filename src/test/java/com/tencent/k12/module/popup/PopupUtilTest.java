/*
 * Registers an observer for the show-popup event, then marks the three dialogs finished one at a
 * time, idling the main looper after each so any posted event is delivered. After the first two
 * marks the pop-up may not show directly and no event has arrived. The third mark lets it show and
 * delivers exactly one event carrying true.
 */
package com.tencent.k12.module.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PopupUtilTest {

    /** The pop-up waits for the phone-support, update and welfare dialogs: only the last of the three lets it show. */
    @Test
    public void popupWaitsUntilAllThreeDialogsAreDone() {
        List<Object> shown = new ArrayList<>();
        // The observer is registered before any dialog is marked, so no event can be missed.
        EventObserver observer = new EventObserver() {
            @Override
            public void onEvent(String eventName, Object data) {
                shown.add(data);
            }
        };
        EventMgr.getInstance().addEventObserver("ev_show_popup", observer);

        PopupUtil.setDlgFinished(1, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PopupUtil.canShowPopupDirectly());
        PopupUtil.setDlgFinished(2, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PopupUtil.canShowPopupDirectly());
        assertTrue(shown.isEmpty());

        // Only this third mark changes the outcome.
        PopupUtil.setDlgFinished(3, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PopupUtil.canShowPopupDirectly());
        assertEquals(1, shown.size());
        assertEquals(true, shown.get(0));
    }
}
