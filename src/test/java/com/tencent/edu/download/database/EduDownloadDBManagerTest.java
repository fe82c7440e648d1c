/*
 * Checks the download-task database round trip with one task: a repeated insert is refused and a
 * state update is stored. Lists are filtered by storage id, and deleting the record leaves a count
 * of zero for that storage.
 */
package com.tencent.edu.download.database;

import static org.junit.Assert.assertEquals;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.edu.download.DownloadTaskType;
import com.tencent.edu.framework.EduFramework;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Job 56: downloaded lessons are kept per storage device, once each, and their state is stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EduDownloadDBManagerTest {

    @Test
    public void tasksAreRecordedOncePerStorageWithTheirState() {
        // The framework is attached to the Robolectric application before the database singleton
        // is fetched.
        EduFramework.attachApplication(RuntimeEnvironment.getApplication(), "k12", false);
        EduDownloadDBManager db = EduDownloadDBManager.getInstance();
        DownloadTaskInfo task = new DownloadTaskInfo();
        task.setTaskType(DownloadTaskType.ARM_QCloud_PlaybackVideo);
        task.setStorageId("sdcard0");
        task.setCourseId(1001);
        task.setTermId(2002);
        task.setState(1);

        db.createDownloadTaskInfoRecord(task);
        // Inserting the same task a second time is expected to return 0, which is why only one row
        // is found later.
        assertEquals(0L, db.createDownloadTaskInfoRecord(task));
        task.setState(3);
        db.updateDownloadTaskInfoState(task);

        List<DownloadTaskInfo> tasks = db.loadDownloadTaskList("sdcard0");
        assertEquals(1, tasks.size());
        // The loaded row must carry the same task id as the object that was inserted.
        assertEquals(task.getDownloadTaskId(), tasks.get(0).getDownloadTaskId());
        assertEquals(3, tasks.get(0).getState());
        assertEquals(1001, tasks.get(0).getCourseId());
        // Another storage id sees none of the rows, and only one storage id is known in all.
        assertEquals(0, db.loadDownloadTaskList("usb1").size());
        assertEquals(1, db.getAllStorageIds().size());

        db.deleteDownloadTaskInfoRecord(task);
        assertEquals(0, db.queryTaskCountFromDbWithStorageId("sdcard0"));
    }
}
