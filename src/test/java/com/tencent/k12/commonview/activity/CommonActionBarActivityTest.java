/*
 * Checks an action bar set on a CommonActionBarActivity subclass. Its title must appear in the
 * action_bar_title view, and a click on its left container must finish the activity.
 */
package com.tencent.k12.commonview.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.commonview.actionbar.CommonActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonActionBarActivityTest {

    /**
     * Page gives the activity an empty content view and a CommonActionBar titled 设置. The bar is
     * set after super.onCreate, once the base activity has run its own creation.
     */
    public static class Page extends CommonActionBarActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new View(this));
            CommonActionBar actionBar = new CommonActionBar(this);
            actionBar.setTitle("设置");
            setActionBar(actionBar);
        }
    }

    @Test
    public void actionBarFromLayoutShowsTitleAndBackClosesPage() {
        Page page = Robolectric.buildActivity(Page.class).create().get();

        TextView title = page.findViewById(R.id.action_bar_title);
        assertEquals("设置", title.getText().toString());

        ((CommonActionBar) page.getBaseActionBar()).getLeftViewContainer().performClick();
        assertTrue(page.isFinishing());
    }
}
