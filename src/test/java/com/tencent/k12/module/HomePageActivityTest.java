package com.tencent.k12.module;

import static com.tencent.k12.module.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.k12.module.gotoclass.GotoClassTabFragment;
import com.tencent.k12.module.homepage.MyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

    static HomePageActivity open(String tabIndex) {
        Launched.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class).putExtra("tabindex", tabIndex);
        return Robolectric.buildActivity(HomePageActivity.class, intent).setup().get();
    }

    /** Job 14: the home page opens on the tab the route names, and a tap on another tab shows its page. */
    @Test
    public void opensOnTheNamedTabAndSwitchesOnATap() {
        HomePageActivity activity = open("2");
        assertEquals(2, activity.getCurTabIndex());
        assertTrue(activity.tabAdapter.getFragment(2) instanceof GotoClassTabFragment);

        activity.getTabItems().get(3).performClick();
        waitFor(() -> activity.getCurTabIndex() == 3);
        assertEquals(3, activity.getCurTabIndex());
        assertTrue(activity.tabAdapter.getFragment(3) instanceof MyFragment);
    }

    /** A tab index out of range, or not a number, opens the first tab. */
    @Test
    public void badTabIndexOpensTheFirstTab() {
        assertEquals(0, open("9").getCurTabIndex());
        assertEquals(0, open("x").getCurTabIndex());
    }
}
