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
        center.setData("{}");
        center.show();

        AddTeacherWechatDialog dialog = AddWechatCenter.mAddTeacherWeChatDialog;
        assertTrue(waitFor(() -> dialog.getmAdapter().getCount() == 2 && dialog.isShowing()));
        View row = dialog.getmAdapter().getView(0, null, dialog.getmWechatListView());
        assertEquals("王老师", ((TextView) row.findViewById(R.id.teacher_name)).getText().toString());
        assertEquals("初一数学同步提高班", ((TextView) row.findViewById(R.id.add_wechat_coursename)).getText().toString());
        assertEquals("去添加", ((TextView) row.findViewById(R.id.add_teacher_wechart_btn)).getText().toString());
    }
}
