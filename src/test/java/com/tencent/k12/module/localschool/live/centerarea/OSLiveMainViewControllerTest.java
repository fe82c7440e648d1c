/*
 * Opens a class of course mode 11 through K12GroupManagerTest.openClass and checks that its
 * session requests group room 10100031. It then builds a study-group push body naming a
 * destination group and delivers it as push 13002. An observer on event_os_group_name_change
 * collects every parameter it receives. After the push, the test waits for K12GroupManager's group
 * to become room 10100032, then checks its two students and that exactly one name event, the new
 * group's name, was raised.
 */
package com.tencent.k12.module.localschool.live.centerarea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.k12.common.event.EventMgr;
import com.tencent.k12.common.event.EventObserver;
import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.audiovideo.widget.ClassroomActivity;
import com.tencent.k12.module.studygroup.K12GroupManager;
import com.tencent.k12.module.studygroup.K12GroupManagerTest;
import com.tencent.k12.module.studygroup.group.presenter.GroupInfo;
import com.tencent.pbstudygrouppush.pbstudygrouppush;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OSLiveMainViewControllerTest {

    /**
     * Job 50: an online-school class (course mode 11) joins the user's group and shows it; when
     * the teacher moves the user to another group (push 13002, switch) the class takes the new
     * group and its name.
     */
    @Test
    public void anOnlineSchoolClassShowsTheGroupAndFollowsASwitchToAnother() {
        ClassroomActivity activity = K12GroupManagerTest.openClass("11");
        assertFalse(activity.isFinishing());
        assertEquals(10100031, activity.getEduSession().getRequestInfo().groupRoomId);
        List<Object> names = new ArrayList<>();
        // Registered after the class is opened, so name events raised during the join are not
        // collected and the list holds only what follows the push.
        EventMgr.getInstance().addEventObserver("event_os_group_name_change", new EventObserver(null) {
            @Override
            public void onEvent(String key, Object param) {
                names.add(param);
            }
        });

        pbstudygrouppush.StudyGroupMsgBody body = new pbstudygrouppush.StudyGroupMsgBody();
        body.sub_cmd.set(3);
        // room is a reference to the body's own nested message, so setting its fields below fills
        // the push body directly.
        pbstudygrouppush.RoomInfo room = body.switch_group.dst_group_info;
        room.room_id.set(10100032);
        room.room_index.set(2);
        room.room_name.set("第2组");
        for (long uin : new long[]{10001L, 10005L}) {
            pbstudygrouppush.UserInfo u = new pbstudygrouppush.UserInfo();
            u.uid.set(uin);
            // Each user's index is the list size before the add, so the two users get 0 and 1.
            u.index.set(room.user_list.size());
            u.name.set(uin == 10001L ? "小明" : "小丽");
            room.user_list.add(u);
        }
        K12GroupManagerTest.push("13002", body);

        assertTrue(SignedIn.waitFor(() -> K12GroupManager.getInstance().getGroupInfo().roomId == 10100032));
        GroupInfo group = K12GroupManager.getInstance().getGroupInfo();
        assertEquals(10100032, group.roomId);
        assertEquals(2, group.students.size());
        // A one-element list prints as "[name]", so this checks exactly one event carrying the new
        // group's name.
        assertEquals("[第2组]", names.toString());
    }
}
