/*
 * Robolectric tests for the add-teacher-contact flow, reached from the home page and from the
 * classroom. The home-page tests sign in, build HomePageActivity with tabindex "0", feed an
 * AddWechatCenter an empty JSON object and then inspect the dialog that AddWechatCenter keeps in
 * its static mAddTeacherWeChatDialog field. That field lives in the class, not the test, so its
 * value carries across tests in one process. The classroom test enters a class through the
 * Classroom helper, pushes command "13001" and checks the card and the launch request that its
 * button records in WXAPIFactory.SENT.
 */
package com.tencent.k12.module.wechatindex;

import static com.tencent.k12.module.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.k12.R;
import com.tencent.k12.module.HomePageActivity;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.audiovideo.Classroom;
import com.tencent.k12.module.audiovideo.expandarea.ExpandAreaController;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.txvideoplayer.settingpanel.VideoFunctionBarView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.pbcourseaddwechat.pbcourseaddwechat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AddWechatCenterTest {

    /**
     * Job 21: the page's "add WeChat" (JS addWechat) lists the teacher of each course that is not over,
     * each still to add.
     */
    @Test
    public void addWechatListsTheTeachersOfTheCoursesNotOver() {
        SignedIn.signIn();
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class).putExtra("tabindex", "0")).setup().get();
        AddWechatCenter center = new AddWechatCenter(activity);
        // The only input is an empty JSON object, yet the assertions below expect two rows with a
        // named teacher and course.
        center.setData("{}");
        center.show();

        // The dialog is read from a static field rather than from the center instance.
        AddTeacherWechatDialog dialog = AddWechatCenter.mAddTeacherWeChatDialog;
        // The test fails unless waitFor reports that the adapter held exactly 2 rows while the
        // dialog was showing.
        assertTrue(waitFor(() -> dialog.getmAdapter().getCount() == 2 && dialog.isShowing()));
        // Row 0 is built by calling the adapter's getView with a null convertView and the list
        // view as parent, as a ListView would, so no layout pass is needed.
        View row = dialog.getmAdapter().getView(0, null, dialog.getmWechatListView());
        assertEquals("王明", ((TextView) row.findViewById(R.id.teacher_name)).getText().toString());
        assertEquals("初一数学同步提高班", ((TextView) row.findViewById(R.id.add_wechat_coursename)).getText().toString());
        assertEquals("去添加", ((TextView) row.findViewById(R.id.add_teacher_wechart_btn)).getText().toString());
    }

    /**
     * Job 21 on a second home page: after the first is closed, its add WeChat shows the dialog on itself.
     */
    @Test
    public void aLaterHomePageShowsTheDialogAfterTheFirstIsClosed() {
        SignedIn.signIn();
        // Clearing the static first means the wait below can only pass on a dialog created for
        // this test's page, not one left over from the earlier test.
        AddWechatCenter.mAddTeacherWeChatDialog = null; // as on a fresh start
        Intent home = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class).putExtra("tabindex", "0");
        // The first home page is set up and finished before the second is built, so the second
        // page starts after the first is closed.
        Robolectric.buildActivity(HomePageActivity.class, home).setup().get().finish();
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class, home).setup().get();
        new AddWechatCenter(activity).setData("{}");
        // This test calls setData but not show(), and still expects the dialog to appear.
        assertTrue(waitFor(() -> AddWechatCenter.mAddTeacherWeChatDialog.isShowing()));
    }

    /**
     * Job 21 in class: the function bar offers 加老师微信, and the teacher's push 13001 shows the card whose
     * button opens the mini program for the course's teacher.
     */
    @Test
    public void theClassOffersTheTeachersWechat() {
        ClassroomActivity room = Classroom.enter().get();
        // The function bar is read from the activity's field by the name given here.
        VideoFunctionBarView bar = Classroom.field(room, "functionBarView");
        assertTrue(waitFor(() -> bar.getmAddTeacherWechat().getVisibility() == View.VISIBLE));
        // the teacher recommends adding their WeChat (biz_type 0)
        pbcourseaddwechat.AddFriendMsgBody recommend = new pbcourseaddwechat.AddFriendMsgBody();
        recommend.biz_type.set(0);
        // The recommendation is delivered under command "13001" with the message body built above.
        Classroom.push("13001", recommend);
        ExpandAreaController area = Classroom.field(room, "expandAreaController");
        View card = room.findViewById(R.id.details_wechat_info_vertical);
        // Both the area's rect being visible and the card carrying the contact heading must hold
        // together before the test goes on.
        assertTrue(waitFor(() -> area.getAddTeacherWeChatRect().getVisibility() == View.VISIBLE
                && SignedIn.texts(card).contains("联系辅导老师")));
        assertTrue(SignedIn.texts(card).contains("王明"));
        card.findViewById(R.id.contact_teacher_btn).performClick();
        // The most recent entry in WXAPIFactory.SENT is taken and cast to a mini program launch
        // request; any other type as the last entry fails with a ClassCastException.
        WXLaunchMiniProgram.Req open = (WXLaunchMiniProgram.Req) WXAPIFactory.SENT.get(WXAPIFactory.SENT.size() - 1);
        // Fully qualified because the simple name AddWechatCenter in this package refers to the
        // wechatindex class, not the wechatclassroom one that holds miniProgramId.
        assertEquals(com.tencent.k12.module.audiovideo.wechatclassroom.AddWechatCenter.miniProgramId, open.userName);
        // The path must hold course id 101, the teacher's name and uin 20001 in exactly this order
        // joined by "&"; open.path is the failure message.
        assertTrue(open.path, open.path.contains("cid=101&teacherName=王明&teacherUin=20001"));
    }
}
