/*
 * Holds two developer-page tests. In the first, the switch for entering tasks that have not begun
 * or have ended must turn the static permission on and get it stored. In the second, the file
 * browser opened while external storage is unmounted must finish when back is released.
 */
package com.tencent.k12.module.personalcenter.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Switch;

import com.tencent.k12.R;
import com.tencent.k12.module.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeveloperSettingsActivityTest {

    /** Job 80: the developer page's switch lets the user enter tasks that have not begun, and stores it. */
    @Test
    public void enterAnyTaskSwitchIsStored() {
        SignedIn.signIn();
        DeveloperSettingsActivity a = Robolectric.buildActivity(DeveloperSettingsActivity.class).setup().get();
        // The permission is off by default, so the click below is what turns it on.
        assertFalse(DeveloperSettingsActivity.canUserEnterAnyTask());
        ViewGroup items = a.findViewById(R.id.item_parent);
        // Children are matched by type and label. If no switch carries this label, nothing is
        // clicked and the next assertion fails.
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i) instanceof Switch && "允许进入未开始或已结束的任务".contentEquals(((Switch) items.getChildAt(i)).getText())) {
                items.getChildAt(i).performClick();
            }
        }
        assertTrue(DeveloperSettingsActivity.canUserEnterAnyTask());
        // The stored setting is polled because it may be written after the in-memory flag changes.
        assertTrue(SignedIn.waitFor(SettingUtil::getIsEnterAnyTask));
    }

    /** Without mounted storage the developer page's file browser lists nothing, and back closes it. */
    @Test
    public void backClosesTheFileBrowserWithoutStorage() {
        // The storage state is set before the activity is built, so its listing sees no mounted
        // storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        DocumentSDActivity a = Robolectric.buildActivity(DocumentSDActivity.class).setup().get();

        // Back is sent to the key-up handler together with a matching up event.
        a.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertTrue(a.isFinishing());
    }
}
