package com.tencent.k12.kernel.login.mgr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class TicketsMgrTest {

    /**
     * Ten failures spent over earlier refreshes that then succeeded leave a later refresh its own
     * retries: its first failure is retried, not answered at once.
     */
    @Test
    public void aLaterRefreshRetriesAfterEarlierOnesSpentTheirFailures() {
        TicketsMgr mgr = new TicketsMgr();
        AtomicInteger answers = new AtomicInteger();
        TicketsMgr.ITicketsCallback callback = (skey, pskey) -> answers.incrementAndGet();
        for (int i = 0; i < 10; i++) {
            new StWithoutPasswdListener(mgr, callback).OnGetStWithoutPasswdFinishCallBack(false);
            new StWithoutPasswdListener(mgr, callback).OnGetStWithoutPasswdFinishCallBack(true);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, answers.get());

        new StWithoutPasswdListener(mgr, callback).OnGetStWithoutPasswdFinishCallBack(false);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(10, answers.get());
    }
}
