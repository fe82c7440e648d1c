/*
 * Checks ClickUtil's one-second window: a call after a 1.1 s pause is not fast, and an immediate
 * second call is.
 */
package com.tencent.k12.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClickUtilTest {

    @Test
    public void secondClickWithinASecondIsFast() throws Exception {
        // Sleeping first clears any click left over from earlier in the run.
        Thread.sleep(1100);
        assertFalse(ClickUtil.isFastClick());
        assertTrue(ClickUtil.isFastClick());
        Thread.sleep(1100);
        assertFalse(ClickUtil.isFastClick());
    }
}
