/*
 * Signs in, turns on the server switch showlevelevaluation, then uses the Me tab helpers of
 * HomePageMyHomeLayoutViewTest to click the evaluation row and check its web page URL.
 */
package com.tencent.k12.module.personalcenter;

import static com.tencent.k12.module.personalcenter.HomePageMyHomeLayoutViewTest.click;
import static com.tencent.k12.module.personalcenter.HomePageMyHomeLayoutViewTest.meTab;
import static com.tencent.k12.module.personalcenter.HomePageMyHomeLayoutViewTest.webPage;
import static org.junit.Assert.assertTrue;

import com.tencent.k12.module.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelEvaluationClickListenerTest {

    /** Job 63: with the server's switch on, the Me tab offers 能力评测, which opens the evaluation page. */
    @Test
    public void levelEvaluationShowsWithTheServerSwitchAndOpensItsPage() {
        SignedIn.signIn();
        // The switch is set before meTab builds the tab. click throws NullPointerException if no
        // row carries the label.
        assertTrue(SignedIn.serverConfig("switch", "showlevelevaluation"));
        assertTrue(webPage(click(meTab(), "能力评测")).contains("/my_evaluation.html"));
    }
}
