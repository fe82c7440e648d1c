/*
 * Builds a CommonActionBar in a real Robolectric activity and applies two WindowStyle values in
 * turn. The light style sets the title with black text on a white background. A dark style with an
 * explicit color gives white text and uses that color, parsed from an #AARRGGBB string, as the
 * background.
 */
package com.tencent.edu.framework.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.tencent.edu.framework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommonActionBarTest {

    @Test
    public void windowStyleSetsTitleAndColors() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonActionBar bar = new CommonActionBar(activity);
        // The title view is found by its resource id inside the bar, so the assertions read what
        // the bar actually shows.
        TextView title = bar.findViewById(R.id.ef__action_bar_title);

        WindowStyle light = new WindowStyle();
        light.actionBarStyle = "light";
        light.title = "课程";
        bar.setWindowStyle(light);
        assertEquals("课程", title.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.ef__black), title.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.ef__white), bar.getBackgroundColor());

        WindowStyle custom = new WindowStyle();
        custom.actionBarStyle = "dark";
        custom.actionBarColor = "#FF112233";
        // Applied to the same bar, so the second style must override the colors set by the first.
        bar.setWindowStyle(custom);
        assertEquals(activity.getResources().getColor(R.color.ef__white), title.getCurrentTextColor());
        // "#FF112233" parsed as an ARGB int equals the literal 0xFF112233.
        assertEquals(0xFF112233, bar.getBackgroundColor());
    }
}
