/*
 * Tests that the coupon push check finds a coupon's end signal when it lies in the segment after
 * the one being played. The provider is an anonymous subclass whose lookups return fixed lists, so
 * no annex files are read; the check gathers begin and end events into a map keyed by the coupon's
 * transaction id.
 */
package com.tencent.k12.module.txvideoplayer.classlive.coupon;

import static org.junit.Assert.assertEquals;

import com.tencent.k12.module.txvideoplayer.classlive.annex.MultiAnnexProvider;
import com.tencent.k12.module.txvideoplayer.datacenter.PlaybackInfoMgr;
import com.tencent.pbcoursecoupon.PbCourseCoupon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CouponPushEventCheckTest {

    /**
     * Builds a one-item push list holding a coupon message at the given time; subcmd 1 fills the
     * begin part and any other value fills the end part, and both carry transaction id t1 so they
     * land in the same record.
     */
    private static List<PlaybackInfoMgr.PlaybackInfo> push(int subcmd, int time) {
        PbCourseCoupon.CouponMsgBody body = new PbCourseCoupon.CouponMsgBody();
        body.subcmd.set(subcmd);
        if (subcmd == 1) {
            body.subcmd0x1_coupon_begin.transaction_id.set("t1");
        } else {
            body.subcmd0x2_coupon_end.transaction_id.set("t1");
        }
        PlaybackInfoMgr.PlaybackInfo info = new PlaybackInfoMgr.PlaybackInfo();
        info.relativeTimestamp = time;
        info.couponData = body.toByteArray();
        return Collections.singletonList(info);
    }

    // the coupon begins at 1200 in the segment played now and ends at 1260 in the next one
    @Test
    public void anEndInTheNextSegmentIsFound() {
        // The null arguments are never used, because all three lookups are overridden below.
        MultiAnnexProvider provider = new MultiAnnexProvider(null, null) {
            @Override
            public List<PlaybackInfoMgr.PlaybackInfo> getCouponPushList(long timestampSecond) {
                return push(1, 1200);
            }

            @Override
            public PlaybackInfoMgr.PlaybackBody getNextSegPlaybackBody(long timestampSecond, int nextCount) {
                PlaybackInfoMgr.PlaybackBody body = new PlaybackInfoMgr.PlaybackBody();
                // Only the first segment after the current one holds the end at 1260; further
                // segments return a body with a null list, which the search must tolerate.
                body.msgType6Infos = nextCount == 1 ? push(2, 1260) : null;
                return body;
            }

            @Override
            public PlaybackInfoMgr.PlaybackBody getPreSegPlaybackBody(long timestampSecond, int preCount) {
                return new PlaybackInfoMgr.PlaybackBody();
            }
        };
        // The check fills this caller-owned map, so the test reads the record for t1 straight from
        // it after the call.
        HashMap<String, CouponPushEventCheck.CouponRecord> records = new HashMap<>();

        new CouponPushEventCheck(provider, records, null).addCodingTipPushEvent(1210);

        // The current segment only has the begin at 1200, so this end time can only come from the
        // next segment's body.
        assertEquals(1260, records.get("t1").endEvent.time);
    }
}
