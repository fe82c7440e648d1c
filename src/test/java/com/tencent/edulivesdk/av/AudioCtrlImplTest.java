/*
 * Checks that AudioCtrlImpl's local audio preview hands each frame from the SDK's byte-buffer
 * callback to the app's listener as a byte array. A fake AVAudioCtrl captures the callback the
 * controller registers instead of running the SDK, and the test then calls that captured callback
 * with a 4-byte frame, as the SDK would.
 */
package com.tencent.edulivesdk.av;

import static org.junit.Assert.assertArrayEquals;

import com.tencent.av.sdk.AVAudioCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The AV room's audio controller: the preview of the local audio.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudioCtrlImplTest {

    /** Each local audio frame reaches the preview callback with its samples. */
    @Test
    public void localAudioPreviewGetsTheFrameSamples() {
        // Collects every callback the controller registers with the SDK, so the test can play the
        // SDK's part.
        final List<AVAudioCtrl.RegistAudioDataCompleteCallbackWithByteBuffer> registered = new ArrayList<>();
        // The overridden method only stores the callback and reports success with 0, so no audio
        // engine is involved.
        AudioCtrlImpl audioCtrl = new AudioCtrlImpl(null, new AVAudioCtrl() {
            @Override
            public int registAudioDataCallbackWithByteBuffer(int srcType, RegistAudioDataCompleteCallbackWithByteBuffer callback) {
                registered.add(callback);
                return 0;
            }
        });
        final List<byte[]> samples = new ArrayList<>();
        // The test expects the controller to register its SDK callback here, since the next steps
        // use registered.get(0).
        audioCtrl.registerLocalAudioPreviewCallback(audioFrame -> samples.add(audioFrame.data));

        AVAudioCtrl.AudioFrameWithByteBuffer frame = new AVAudioCtrl.AudioFrameWithByteBuffer();
        frame.data = ByteBuffer.wrap(new byte[]{1, 2, 3, 4});
        frame.dataLen = 4;
        // The listener gets audioFrame.data as a byte array, so the controller has to copy the
        // samples out of the ByteBuffer the SDK uses.
        registered.get(0).onComplete(frame, 2);

        // The bytes must arrive unchanged and in order: {1, 2, 3, 4}.
        assertArrayEquals(new byte[]{1, 2, 3, 4}, samples.get(0));
    }
}
