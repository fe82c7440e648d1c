/*
 * Checks that hot words fetched on one visit show on the next, and that tapping one searches it
 * and stores it in the history. The first activity only starts the fetch; the test waits for the
 * word in the database before building a second activity that shows it. After the tap, the test
 * waits for the history write and builds a third activity, which must list the word first.
 */
package com.tencent.k12.module.searchpage;

import static android.os.Looper.getMainLooper;
import static com.tencent.k12.module.SignedIn.texts;
import static com.tencent.k12.module.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.module.Launched;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private static final String WORD = "英语阅读专题课";

    /**
     * Depth-first search for the first `TextView` whose text equals `text`. `contentEquals`
     * compares against any `CharSequence`, so styled text matches too.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Job 16: the hot words the server gave last time show; a tap on one searches it, keeps it in
     * the history (listed on the next visit) and shows the results view.
     */
    @Test
    public void aTappedHotWordIsSearchedAndKeptInTheHistory() {
        Launched.signIn();
        // This activity is not kept; building it only triggers loading the hot words.
        Robolectric.buildActivity(SearchActivity.class).setup();
        assertTrue(waitFor(() -> HotWordMgr.readWordFromDB().contains(WORD)));

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals("清空", texts(activity.findViewById(R.id.activity_search_history_clear_tv)).trim());
        View hotWords = activity.findViewById(R.id.activity_search_flow_layout);
        assertTrue(texts(hotWords).contains(WORD));
        find(hotWords, WORD).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_search_react_view_ly).getVisibility());

        // the history is written in the background; the next visit lists the word first
        assertTrue(waitFor(() -> SearchHistoryMgr.getSearchHistory().contains(WORD)));
        // A new activity is built only after the wait, so its setup reads the history that now
        // holds the word.
        SearchActivity next = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView history = next.findViewById(R.id.activity_search_history_list_view);
        // Item 0 of the history adapter must be the word just searched.
        assertEquals(WORD, ((SearchHistoryInfo) history.getAdapter().getItem(0)).getHistoryWord());
        assertEquals(View.VISIBLE, next.findViewById(R.id.activity_search_history_ly).getVisibility());
    }
}
