package com.tencent.k12.module.studygroup.group.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.studygroup.K12GroupManager;
import com.tencent.k12.module.studygroup.live.bean.SGStudent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** How the group controller keeps the lesson's group and finds students in it (jobs 49 and 50). */
@RunWith(RobolectricTestRunner.class)
public class GroupCtrlImpTest {

    private final GroupCtrlImp ctrl = new GroupCtrlImp();
    private final List<String> answers = new ArrayList<>();

    private final K12GroupManager.GroupInfoCallback groupAnswer = new K12GroupManager.GroupInfoCallback() {
        @Override
        public void onSuccess(GroupInfo info) {
            answers.add("room " + info.roomId);
        }

        @Override
        public void onFailed(int err, String msg) {
            answers.add("failed " + err);
        }
    };

    private final K12GroupManager.GroupIndexCallback studentAnswer = new K12GroupManager.GroupIndexCallback() {
        @Override
        public void onSuccess(SGStudent stu) {
            answers.add(stu.getName());
        }

        @Override
        public void onFailed(int err, String msg) {
            answers.add("failed " + err);
        }
    };

    /** Waits for the answers, for at most 10 s of real time. */
    private void await(int count) {
        for (long end = System.currentTimeMillis() + 10000; answers.size() < count && System.currentTimeMillis() < end; ) {
            SignedIn.waitFor(() -> answers.size() >= count);
        }
        assertTrue(answers.toString(), answers.size() >= count);
    }

    @Test
    public void theKeptGroupAnswersLookUpsAndOnlyAGroupFoundReplacesIt() {
        SignedIn.signIn();
        ctrl.queryStudent(101, 1010003, "10003", studentAnswer);
        ctrl.queryGroupInfo(101, 1010003, groupAnswer);
        await(2);
        // a member the kept group lost: the room's members come again from the server
        ctrl.getGroupInfo().students.remove(2);
        ctrl.queryStudent(101, 1010003, "10003", studentAnswer);
        await(3);
        assertEquals(3, ctrl.getGroupInfo().students.size());
        ctrl.queryStudent(101, 1010003, "10009", studentAnswer);
        await(4);
        // a lesson of another course has no group; the kept one stays
        ctrl.queryGroupInfo(102, 1010003, groupAnswer);
        await(5);
        assertEquals("[failed -1, room 10100031, 小刚, failed -1, failed 404]", answers.toString());
        assertEquals(10100031, ctrl.getGroupInfo().roomId);
    }
}
