/*
 * Checks that the app channel of a started CloudAVContext turns the tiny ids of room members back
 * into user ids. It covers three sources: the teacher's tiny id, which the live option maps to the
 * teacher's identity; an id put into TinyidCacheService beforehand; and an id known to neither.
 * The answer is posted to the main looper, so the test idles it before comparing the collected
 * ids.
 */
package com.tencent.edulivesdk.av;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.av.channel.AVAppChannel;
import com.tencent.av.channel.AVChannelManager;
import com.tencent.edu.framework.EduFramework;
import com.tencent.edulivesdk.adapt.ILiveOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The cloud room's custom channel: resolving the room members' tiny ids.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CloudAVContextTest {

    @Test
    public void teacherCachedAndNewIdsAreAllResolved() {
        EduFramework.attachApplication(RuntimeEnvironment.getApplication(), "k12", false);
        // liveConfig is set directly on the field before startAVContext, so the context can read
        // the teacher's identity and tiny id when it starts.
        CloudAVContext context = new CloudAVContext(RuntimeEnvironment.getApplication());
        ILiveOption option = new ILiveOption().setUin("10001").setTXCloudAppId(1400000001);
        option.setTeacherIdentity(20002L);
        option.setTeacherTinyId(7002L);
        context.liveConfig = option;
        // Both callbacks are empty; the test checks only the channel's id lookup that follows.
        context.startAVContext(1400000001, new IAVContext.IAVContextInitCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(ErrorModule errorModule, int errCode, String errMsg) {
            }
        });
        // Puts 7003 into the cache under user id 30003, so that tiny id needs no other source.
        TinyidCacheService.instance().put("30003", 7003L);

        final Set<String> identifiers = new HashSet<>();
        // The three ids each take a different path: 7002 is the teacher's, 7003 is in the cache,
        // and 7004 is in neither.
        AVChannelManager.getAppChannel().tinyIdToIdentifier(new long[]{7002L, 7003L, 7004L}, new AVAppChannel.IdToIdCallback() {
            @Override
            public void onSuccess(String[] ids, long[] tinyIds) {
                identifiers.addAll(Arrays.asList(ids));
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        // Runs the callbacks posted to the main thread, so onSuccess has filled identifiers before
        // the assertion.
        shadowOf(Looper.getMainLooper()).idle();

        // A set is compared, so the order of the ids does not matter; 7004 comes back as its own
        // number in string form.
        assertEquals(new HashSet<>(Arrays.asList("20002", "30003", "7004")), identifiers);
    }
}
