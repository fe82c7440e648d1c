package com.tencent.k12.module.speaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.tencent.k12.module.SignedIn;
import com.tencent.k12.module.webapi.WebPage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.net.URI;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AudioRecorderTest {

    private static final String SCORE_EVENT = "JsBridge.trigger(\"callbackRecordTXCStorageUrl\",";

    /** The microphone: a steady voice, read at the device's pace (1024 samples of 16 kHz audio a read). */
    static void speak() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(64);
                } catch (InterruptedException e) {
                    return 0;
                }
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) (8000 * Math.sin(i * 0.3));
                }
                return size;
            }
        });
    }

    private static String lastJs(WebPage page) {
        String js = shadowOf(page.view).getLastEvaluatedJavascript();
        return js == null ? "" : js;
    }

    /** Runs the main looper task by task, for at most 20 s, until the page is sent its score; the answer it carries. */
    static JSONObject scoreSent(WebPage page) throws Exception {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            if (main.isIdle()) {
                Thread.sleep(5);
                ShadowSystemClock.advanceBy(Duration.ofMillis(5));
                continue;
            }
            main.runOneTask();
            String js = lastJs(page);
            if (js.contains(SCORE_EVENT)) {
                return new JSONObject(js.substring(js.indexOf(SCORE_EVENT) + SCORE_EVENT.length(), js.lastIndexOf(",{}")));
            }
        }
        throw new AssertionError("no score sent");
    }

    /**
     * Job 45: the page's script starts a recording, the reading streams to the scoring command in
     * slices, and when the script finishes it the server's score of the sentence comes back to the
     * page, word by word, with the kept recording.
     */
    @Test
    public void readingASentenceAloudBringsItsScoreBackToThePage() throws Exception {
        SignedIn.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        speak();
        WebPage page = new WebPage("https://tutoring.example/speaking.html?qid=7");

        page.call("beginAudioRecording", "{\"sentence\":\"I like red apples\",\"qid\":7,\"session_id\":\"s1\"}", "cb1");
        assertTrue(SignedIn.waitFor(() -> lastJs(page).contains("\"decibel\"")));
        SignedIn.waitFor(() -> false); // about 2 s of reading
        page.call("finishAudioRecording", "{\"session_id\":\"s1\"}", "cb2");

        JSONObject score = scoreSent(page);
        assertEquals(0, score.getInt("code"));
        assertEquals("s1", score.getString("session_id"));
        JSONArray words = score.getJSONArray("word_scores");
        assertEquals(4, words.length());
        assertEquals("apples", words.getJSONObject(3).getString("word"));
        assertEquals(100, words.getJSONObject(3).getInt("score"));
        assertEquals(100, score.getInt("pron_accuracy"));
        assertTrue(score.toString(), score.getInt("score") > 60);
        assertTrue(new File(new URI(score.getJSONArray("audio_urls").getString(0))).length() > 32000);
    }
}
