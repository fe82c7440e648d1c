/*
 * Checks that a RecordPackageReferenceItem returns the very MaterialDownloadTask instance it was
 * given, compared by identity with assertSame.
 */
package com.tencent.k12.module.download;

import static org.junit.Assert.assertSame;

import com.tencent.edu.download.task.MaterialDownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordPackageReferenceItemTest {

    /** A reference item hands back the study material's download task it holds. */
    @Test
    public void aReferenceItemGivesItsMaterialTask() {
        // The .invalid top-level domain is reserved and never resolves.
        MaterialDownloadTask task = new MaterialDownloadTask("1", "2", "http://cdn.k12stub.invalid/m.pdf", "m.pdf");
        RecordPackageReferenceItem item = new RecordPackageReferenceItem();
        item.setDownloadTask(task);
        assertSame(task, item.getDownloadTask());
    }
}
