/*
 * Feeds study-group pushes of type 13002 through the push channel into a registered
 * SGPushMsgCenter and records what its student-state listener hears. The manager's group is set
 * first to room 10100031 with no students, and that is the room the enter pushes are compared
 * against. Registration comes before the pushes and unregistering stops delivery, so the last push
 * is expected to go unheard.
 */
package com.tencent.k12.module.studygroup.live.push;

import static org.junit.Assert.assertEquals;

import com.tencent.k12.module.studygroup.K12GroupManager;
import com.tencent.k12.module.studygroup.K12GroupManagerTest;
import com.tencent.k12.module.studygroup.group.presenter.GroupInfo;
import com.tencent.k12.module.studygroup.live.bean.SGStudent;
import com.tencent.pbstudygrouppush.pbstudygrouppush;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Which group pushes (13002) reach the class (jobs 49 and 50). */
@RunWith(RobolectricTestRunner.class)
public class SGPushMsgCenterTest {

    private final List<String> heard = new ArrayList<>();

    /**
     * Builds an enter push (sub command 1) for one room and user. Index 1 is a fixed place that
     * the assertions do not read.
     */
    private static pbstudygrouppush.StudyGroupMsgBody enter(int roomId, long uin) {
        pbstudygrouppush.StudyGroupMsgBody body = new pbstudygrouppush.StudyGroupMsgBody();
        body.sub_cmd.set(1);
        body.enter_room_msg.room_id.set(roomId);
        body.enter_room_msg.user.uid.set(uin);
        body.enter_room_msg.user.index.set(1);
        return body;
    }

    /**
     * Builds a forbid-state push (sub command 2) with any state value, so states outside the
     * accepted range can be sent.
     */
    private static pbstudygrouppush.StudyGroupMsgBody forbid(long uin, int state) {
        pbstudygrouppush.StudyGroupMsgBody body = new pbstudygrouppush.StudyGroupMsgBody();
        body.sub_cmd.set(2);
        body.set_upstream_forbid_state.student_uin.set(uin);
        body.set_upstream_forbid_state.forbid_state.set(state);
        return body;
    }

    @Test
    public void onlyTheOwnRoomsEntriesCountAndAForbidStateIsEitherOneOrTwo() {
        K12GroupManager.getInstance().updateGroupInfo(new GroupInfo(101, 1010003, 10100031, "第1组", 1, new ArrayList<SGStudent>()));
        SGPushMsgCenter center = new SGPushMsgCenter(null);
        center.registerPush();
        center.setOnStudentStateListener(new SGPushMsgCenter.OnStudentStateListener() {
            @Override
            public void onStudentEnter(SGStudent student) {
                heard.add("enter " + student.getUin());
            }

            @Override
            public void updateStudentForbidState(String uin, int state) {
                heard.add("forbid " + uin + " " + state);
            }

            @Override
            public void onGroupChange(ArrayList<SGStudent> newGroup) {
                heard.add("change");
            }
        });

        K12GroupManagerTest.push("13002", enter(10100041, 10007L));
        K12GroupManagerTest.push("13002", enter(10100031, 10002L));
        K12GroupManagerTest.push("13002", forbid(10002L, 1));
        // State 3 lies outside 1 and 2, and the expected list shows the listener hearing it as 2.
        K12GroupManagerTest.push("13002", forbid(10002L, 3));
        center.unregisterPush();
        K12GroupManagerTest.push("13002", enter(10100031, 10003L));

        // Only the enter for room 10100031 is heard, and the one for room 10100041 is dropped. The
        // group grows from zero to one student, so an enter for the own room also adds that
        // student to the manager's group.
        assertEquals("[enter 10002, forbid 10002 1, forbid 10002 2]", heard.toString());
        assertEquals(1, K12GroupManager.getInstance().getGroupInfo().students.size());
    }
}
