package com.tencent.k12.module.audiovideo.coupon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.k12.R;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.audiovideo.Classroom;
import com.tencent.k12stub.server.StubServer;
import com.tencent.pbcoursecoupon.PbCourseCoupon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Scratching erases pixels of the layer bitmap: drawn for real. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ClassCouponControllerTest {

    private static PbCourseCoupon.CouponMsgBody begin(String transactionId, int termId) {
        PbCourseCoupon.CouponMsgBody body = new PbCourseCoupon.CouponMsgBody();
        body.subcmd.set(1);
        body.subcmd0x1_coupon_begin.transaction_id.set(transactionId);
        body.subcmd0x1_coupon_begin.term_id.set(termId);
        body.subcmd0x1_coupon_begin.lesson_id.set(1010003L);
        body.subcmd0x1_coupon_begin.coupon_id.set(31L);
        body.subcmd0x1_coupon_begin.coupon_name.set("满100减20");
        body.subcmd0x1_coupon_begin.coupon_rule.set("报名本课程可用");
        body.subcmd0x1_coupon_begin.win_prize.set(1);
        return body;
    }

    private static PbCourseCoupon.CouponMsgBody end(String transactionId) {
        PbCourseCoupon.CouponMsgBody body = new PbCourseCoupon.CouponMsgBody();
        body.subcmd.set(2);
        body.subcmd0x2_coupon_end.transaction_id.set(transactionId);
        return body;
    }

    /** The user rubs the scratch layer from side to side, row by row; the screen draws it after each stroke. */
    private static void scratch(View layer) {
        Canvas screen = new Canvas(Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), Bitmap.Config.ARGB_8888));
        long now = SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int y = 0; y <= layer.getHeight(); y += 40) {
            for (int x = 0; x <= layer.getWidth(); x += 40) {
                int rx = (y / 40) % 2 == 0 ? x : layer.getWidth() - x;
                layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, rx, y, 0));
                layer.draw(screen);
                Classroom.idle(100);
            }
        }
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, layer.getHeight(), 0));
    }

    /**
     * Job 41: the teacher's coupon push shows the won coupon under a scratch layer; once the signed-in user
     * has scratched it open, the coupon is claimed on the server.
     */
    @Test
    public void aWonCouponScratchedOpenIsClaimed() {
        Classroom.open();

        Classroom.push("24", begin("c1:0", 1101));
        assertTrue(SignedIn.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.view_layer) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(SignedIn.texts(dialog.getWindow().getDecorView()).contains("满100减20"));

        scratch(dialog.findViewById(R.id.view_layer));
        assertTrue(SignedIn.waitFor(() -> StubServer.INSTANCE.couponClaimed("c1:0")));
        assertNotEquals("网络异常，优惠券领取失败，请联系老师", ShadowToast.getTextOfLatestToast());

        Classroom.push("24", end("c1:0"));
        assertTrue(SignedIn.waitFor(() -> !dialog.isShowing()));
    }

    /** A claim the server refuses is tried three times, then the user is told to ask the teacher. */
    @Test
    public void aRefusedClaimTellsTheUser() {
        Classroom.enter();

        Classroom.push("24", begin("c2:0", 9999));
        assertTrue(SignedIn.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.view_layer) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        scratch(dialog.findViewById(R.id.view_layer));

        assertTrue(SignedIn.waitFor(() -> "网络异常，优惠券领取失败，请联系老师".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(StubServer.INSTANCE.couponClaimed("c2:0"));
        // an end push for another coupon leaves this one
        Classroom.push("24", end("c1:0"));
        assertTrue(dialog.isShowing());
    }
}
