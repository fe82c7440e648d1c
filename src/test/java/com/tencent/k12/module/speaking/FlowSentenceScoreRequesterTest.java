/*
 * Checks that a reading whose sentence is blank ends on the page with the server's refusal. It
 * starts a recording through the page bridge with the shared steady-voice microphone, then drives
 * the main looper until the score event arrives. It expects the stub server's not-found code, a
 * zero score and no kept audio.
 */
package com.tencent.k12.module.speaking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.webapi.WebPage;
import com.tencent.k12stub.server.StubServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlowSentenceScoreRequesterTest {

    /** A reading the server refuses (no sentence) is tried again, then the page is sent the error with no score. */
    @Test
    public void aReadingTheServerRefusesEndsWithItsErrorOnThePage() throws Exception {
        SignedIn.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AudioRecorderTest.speak();
        WebPage page = new WebPage("https://tutoring.example/speaking.html?qid=8");

        // No finish call follows. The blank sentence alone is expected to bring the score event,
        // which scoreSent waits up to 20 s for.
        page.call("beginAudioRecording", "{\"sentence\":\" \",\"qid\":8,\"session_id\":\"s2\"}", "cb1");
        JSONObject score = AudioRecorderTest.scoreSent(page);
        assertEquals(StubServer.NOT_FOUND, score.getInt("code"));
        assertEquals(0, score.getInt("score"));
        assertEquals(0, score.getJSONArray("audio_urls").length());
    }
}
