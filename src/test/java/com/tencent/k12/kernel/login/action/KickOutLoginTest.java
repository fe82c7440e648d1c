package com.tencent.k12.kernel.login.action;

import static org.junit.Assert.assertTrue;

import com.qq.jce.wup.UniAttribute;
import com.tencent.k12.kernel.login.activity.LoginDialog;
import com.tencent.k12.kernel.login2.K12LoginMgr;
import com.tencent.k12.kernel.push.WnsPush;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.audiovideo.Classroom;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.personalcenter.setting.SettingActivity;
import com.tencent.k12.module.push.tinypush.TinyChannelMgr;
import com.tencent.pbTinyKickOut.pbTinyKickOut;
import com.tencent.wns.data.PushData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class KickOutLoginTest {

    private ActivityController<SettingActivity> page;

    /** The page is left, as the app leaves it: the next test's page becomes the current one. */
    @After
    public void close() {
        if (page != null) {
            page.pause().stop().destroy();
        }
    }

    /** Job 11: a WNS forcelogout pushed while a page is in front signs the user out and offers the sign-in. */
    @Test
    public void aForceLogoutPushSignsTheUserOut() {
        SignedIn.signIn();
        page = Robolectric.buildActivity(SettingActivity.class).setup();
        assertTrue(K12LoginMgr.getInstance().isLogin());

        UniAttribute attribute = new UniAttribute();
        attribute.setEncodeName("UTF-8");
        attribute.put("wns_pushtype", "forcelogout");
        attribute.put("msg_seq_num", "1");
        new WnsPush().onPushReceived(new PushData[]{new PushData(attribute.encode())});
        assertTrue(SignedIn.waitFor(() -> !K12LoginMgr.getInstance().isLogin()));
        assertTrue(SignedIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoginDialog
                && ShadowDialog.getLatestDialog().isShowing()));
    }

    /** Job 11: a class kick (push 13010) that names this device, entered in the class elsewhere, closes the class. */
    @Test
    public void aClassKickNamingThisDeviceClosesTheClass() {
        ClassroomActivity classroom = Classroom.open();

        pbTinyKickOut.KickUser13010Msg kick = new pbTinyKickOut.KickUser13010Msg();
        kick.uint32_subcmd.set(1);
        // course 101's term
        kick.msg_subcmd0x1_terminal_kickout.uint32_term_id.set(1101);
        kick.msg_subcmd0x1_terminal_kickout.kick_tinyguids.add(TinyChannelMgr.getInstance().getGUID());
        Classroom.push("13010", kick);
        assertTrue(SignedIn.waitFor(classroom::isFinishing));
    }
}
