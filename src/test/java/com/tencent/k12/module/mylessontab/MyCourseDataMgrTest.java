package com.tencent.k12.module.mylessontab;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCourseDataMgrTest {

    /** With no course answer stored (all data reset), building the course list leaves it empty. */
    @Test
    public void buildingWithNoAnswerLeavesTheListEmpty() {
        MyCourseDataMgr mgr = new MyCourseDataMgr();
        mgr.resetAllData();
        mgr.buildCourseNodes();
        assertEquals(0, mgr.getViewNodeCount());
    }
}
