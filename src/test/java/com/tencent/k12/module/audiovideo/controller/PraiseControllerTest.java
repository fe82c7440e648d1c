package com.tencent.k12.module.audiovideo.controller;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.audiovideo.Classroom;
import com.tencent.k12.module.popup.PopupPraiseDialog;
import com.tencent.pbpraisepush.PbPraisePush;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PraiseControllerTest {

    /** The teacher praises the whole class (type 1), the class being 3rd. */
    private static byte[] classPraise(long termId) {
        PbPraisePush.PraiseMsg msg = new PbPraisePush.PraiseMsg();
        msg.type.set(1);
        msg.termid.set(termId);
        msg.class_index.set(3);
        msg.praise_msg.set("全班都很棒");
        return msg.toByteArray();
    }

    /**
     * Job 34: the teacher's praise push (211) for this class pops up the class praise with the
     * class's place; praise for another class's term is dropped.
     */
    @Test
    public void thePraisePushPopsUpThePraise() {
        Classroom.open();

        Classroom.push("211", classPraise(9999));
        assertFalse(ShadowDialog.getLatestDialog() instanceof PopupPraiseDialog);

        Classroom.push("211", classPraise(1101));
        assertTrue(SignedIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PopupPraiseDialog));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
