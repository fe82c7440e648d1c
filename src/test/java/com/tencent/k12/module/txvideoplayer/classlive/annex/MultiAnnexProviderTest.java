/*
 * Tests how the multi-annex provider loads annex segments: an index file lists the time segments,
 * and each segment's playback body is read from a file in the task's annex segment directory. The
 * index is parsed once, and every later coupon lookup reads the segment that covers the asked
 * time. The tests check that a file missing at one lookup is read at a later one, and that an
 * index without its non-time array still loads.
 */
package com.tencent.k12.module.txvideoplayer.classlive.annex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.edu.download.DownloadTaskInfo;
import com.tencent.pbplaybackinfo.PbPlaybackInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MultiAnnexProviderTest {

    /**
     * Gives each test its own empty folders and files, deleted after the test, so segment files
     * from one test never reach the other.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // the segment's download has not finished at its first lookup (here it fails at once); its file comes later
    @Test
    public void aSegmentMissingAtItsFirstLookupIsReadOnceItsFileIsThere() throws Exception {
        File dir = tmp.newFolder();
        File index = tmp.newFile();
        // One time segment, s1, covers 0 to 100 s; its url is empty, so its download cannot
        // complete and the segment file is absent when first looked up.
        Files.write(index.toPath(), ("{\"time_segments\":[{\"id\":\"s1\",\"url\":\"\",\"type\":1,\"bgtime\":0,\"endtime\":100}],"
                + "\"non_time_segments\":[]}").getBytes(StandardCharsets.UTF_8));
        DownloadTaskInfo taskInfo = new DownloadTaskInfo();
        taskInfo.setAnnexSegmentFileDir(dir.getPath());
        // Only the segment directory is set on the task info; the second constructor argument is
        // null here.
        MultiAnnexProvider provider = new MultiAnnexProvider(taskInfo, null);
        provider.parseAnnexIndexFile(index);
        // 10 s falls inside s1's 0 to 100 s span, but s1's file does not exist yet, so the lookup
        // has nothing to return.
        assertNull(provider.getCouponPushList(10));

        // The file now appears under the name the provider reads for s1, as a finished download
        // would leave it.
        writeCouponSegment(dir);

        // The same lookup now finds the one coupon push stored in the file, so the earlier miss
        // was not remembered as empty.
        assertEquals(1, provider.getCouponPushList(10).size());
    }

    // an index file with no non-time segment array still loads its time segments
    @Test
    public void anIndexWithoutNonTimeSegmentsLoadsItsTimeSegments() throws Exception {
        File dir = tmp.newFolder();
        File index = tmp.newFile();
        Files.write(index.toPath(), "{\"time_segments\":[{\"id\":\"s1\",\"url\":\"\",\"type\":1,\"bgtime\":0,\"endtime\":100}]}"
                .getBytes(StandardCharsets.UTF_8));
        writeCouponSegment(dir);
        DownloadTaskInfo taskInfo = new DownloadTaskInfo();
        taskInfo.setAnnexSegmentFileDir(dir.getPath());
        MultiAnnexProvider provider = new MultiAnnexProvider(taskInfo, null);

        provider.parseAnnexIndexFile(index);

        // The lookup at 10 s returns the push at 20 s, so it returns every coupon push of the
        // covering segment and not only those at or before the asked time.
        assertEquals(1, provider.getCouponPushList(10).size());
    }

    // segment s1's file, holding one coupon push at 20 s
    private static void writeCouponSegment(File dir) throws Exception {
        PbPlaybackInfo.PlaybackInfo coupon = new PbPlaybackInfo.PlaybackInfo();
        coupon.msg_type.set(6);
        coupon.relative_timestamp.set(20);
        PbPlaybackInfo.PlaybackRspBody body = new PbPlaybackInfo.PlaybackRspBody();
        body.rpt_playback_infos.add(coupon);
        // The file is named 1s1, the name under which the provider finds segment s1 in this
        // directory.
        Files.write(new File(dir, "1s1").toPath(), body.toByteArray());
    }
}
