/*
 * Feeds ARMQCloudVodPlayer lists of transcode streams and checks which definitions it offers and
 * which stream it picks. Three streams, where 1280x720 and 720x1280 count as one size, give HD and
 * SD. A definition not on offer falls back to the 1280-wide stream, and a single stream is offered
 * as SD.
 */
package com.tencent.edu.eduvodsdk.player.arm;

import static org.junit.Assert.assertEquals;

import com.tencent.edu.eduvodsdk.player.VideoDefinitionInfo;
import com.tencent.edu.eduvodsdk.qcloud.qcloud.TranscodeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Job 53's rule: the streams the VOD lookup lists become the definitions a recorded lesson offers. */
@RunWith(RobolectricTestRunner.class)
public class ARMQCloudVodPlayerTest {

    private static TranscodeItem stream(int width, int height) {
        TranscodeItem item = new TranscodeItem();
        item.setWidth(width);
        item.setHeight(height);
        // The .invalid host can never resolve; only the url text is needed here.
        item.setUrl("http://vod.k12stub.invalid/" + width + "x" + height + ".mp4");
        return item;
    }

    @Test
    public void streamsOfOneSizeCountOnceAnUnofferedDefinitionPlaysTheLargestAndOneStreamIsSd() {
        ARMQCloudVodPlayer player = new ARMQCloudVodPlayer(RuntimeEnvironment.getApplication());
        player.setTranscodeItems(Arrays.asList(stream(640, 360), stream(1280, 720), stream(720, 1280)));
        assertEquals(Arrays.asList(VideoDefinitionInfo.HD, VideoDefinitionInfo.SD), player.definitionList);

        // FORMAT_SHD is not in the offered list, so the choice falls back to the 1280x720 stream
        // and the playing definition becomes HD.
        TranscodeItem chosen = player.getSelectTranscodeItem(player.definitionList, VideoDefinitionInfo.FORMAT_SHD);
        assertEquals(1280, chosen.getWidth());
        assertEquals(VideoDefinitionInfo.HD, player.getPlayingDefinition());

        // A new list replaces the old one, so the definitions and the playing definition are
        // recomputed from this single stream.
        player.setTranscodeItems(Arrays.asList(stream(1280, 720)));
        assertEquals(Arrays.asList(VideoDefinitionInfo.SD), player.definitionList);
        assertEquals(VideoDefinitionInfo.SD, player.getPlayingDefinition());
    }
}
