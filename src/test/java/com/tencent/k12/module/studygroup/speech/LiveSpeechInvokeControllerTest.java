/*
 * Checks how LiveSpeechInvokeController hands recording results to a Cocos scene. The setup binds
 * CocosServerService as the Cocos process would and installs a MainCallSubInterface whose
 * callCocosMethod collects each script into cocos, so every assertion counts or parses those
 * scripts. A round begins with a start event carrying qid, text and type, ends with a stop event,
 * and gets its result through onUploadSuccess or onRecordError, either before or after the stop.
 * The last three tests check an upload failure, a signature failure and a model-copy failure, each
 * on its own.
 */
package com.tencent.k12.module.studygroup.speech;

import static com.tencent.k12.module.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.tencent.cos.model.PutObjectResult;
import com.tencent.k12.cocos.processbridge.CocosServerService;
import com.tencent.k12.module.studygroup.speech.vad.VadAssetFileManager;
import com.tencent.k12.subprocess.aidl.MainCallSubInterface;
import com.tencent.k12.subprocess.aidl.SubCallMainInterface;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The rules by which a Cocos scene's recording rounds get their results (job 45, Cocos host). */
@RunWith(RobolectricTestRunner.class)
public class LiveSpeechInvokeControllerTest {

    private final List<String> cocos = new ArrayList<>();
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh activity, controller
     * and cocos list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final LiveSpeechInvokeController controller = new LiveSpeechInvokeController(null);

    /** The Cocos process binds the main process's service and hands it its own interface. */
    @Before
    public void cocosSceneIsBound() throws Exception {
        SubCallMainInterface main = SubCallMainInterface.Stub.asInterface(
                Robolectric.setupService(CocosServerService.class).onBind(new Intent()));
        // Only callCocosMethod records anything. The other callbacks are left empty because no
        // test checks them.
        main.setMainCallSubInterface(new MainCallSubInterface.Stub() {
            @Override
            public void callCocosMethod(String script) {
                cocos.add(script);
            }

            @Override
            public void closeCocos() {
            }

            @Override
            public void passPfd(String protocolJson, ParcelFileDescriptor pfd) {
            }

            @Override
            public void hideCocos() {
            }

            @Override
            public void setIconPosition(int x, int y) {
            }
        });
    }

    /** A start as the scene sends it (the microphone is not granted, so nothing records by itself). */
    private void start(String event, int qid) {
        // Only qid, text and type are set. The event string passed with them decides whether the
        // round is the scene's or a web page's.
        Bundle params = new Bundle();
        params.putInt(LiveSpeechInvokeController.PARAM_QID, qid);
        params.putString(LiveSpeechInvokeController.PARAM_TEXT, "I like apples");
        params.putInt(LiveSpeechInvokeController.PARAM_TYPE, 1);
        controller.invokeAudioEvaluate(activity, event, params);
    }

    private JSONObject result(int i) throws Exception {
        String js = cocos.get(i);
        // Every script must be a call to window.onRecordingResult. The JSON argument is taken as
        // everything between the first '(' and the last character, which is dropped as the closing
        // ')'.
        assertEquals("javascript:window.onRecordingResult(", js.substring(0, js.indexOf('(') + 1));
        return new JSONObject(js.substring(js.indexOf('(') + 1, js.length() - 1));
    }

    @Test
    public void aResultBeforeStopIsHeldAndSentOnceAtStopWithAtLeastOnePoint() throws Exception {
        start(LiveSpeechInvokeController.EVENT_COCOS_START, 7);
        // A result that arrives before the stop is held, and nothing is sent yet.
        controller.onUploadSuccess(7, 0, "https://cos.example/a.wav", "t1", "{}");
        assertEquals(0, cocos.size());

        controller.invokeAudioEvaluate(activity, LiveSpeechInvokeController.EVENT_COCOS_STOP, new Bundle());
        // A second result after the stop does not replace the held one. Exactly one script is
        // sent, carrying the first URL, and its score of 0 is raised to 1, since a sent score is
        // at least one point.
        controller.onUploadSuccess(7, 90, "https://cos.example/b.wav", "t2", "{}");
        assertEquals(1, cocos.size());
        JSONObject sent = result(0);
        assertEquals(1, sent.getInt("score"));
        assertEquals(0, sent.getInt("code"));
        assertEquals("https://cos.example/a.wav", sent.getString("url"));
    }

    @Test
    public void anErrorAfterStopReachesTheSceneButAWebPagesRoundDoesNot() throws Exception {
        start(LiveSpeechInvokeController.EVENT_COCOS_START, 8);
        controller.invokeAudioEvaluate(activity, LiveSpeechInvokeController.EVENT_COCOS_STOP, new Bundle());
        assertEquals(0, cocos.size());
        // An error after the stop is sent at once with code -1, and its message is prefixed with
        // 录音失败:.
        controller.onRecordError("mic busy");
        assertEquals(1, cocos.size());
        assertEquals(-1, result(0).getInt("code"));
        assertEquals("录音失败:mic busy", result(0).getString("msg"));

        // A web page's round goes through the same controller, but its upload result must not
        // reach the scene, so the script count stays at 1.
        start(LiveSpeechInvokeController.EVENT_WEB_VIEW_START, 9);
        controller.invokeAudioEvaluate(activity, LiveSpeechInvokeController.EVENT_WEB_VIEW_STOP, new Bundle());
        controller.onUploadSuccess(9, 80, "https://cos.example/c.wav", "t3", "{}");
        assertEquals(1, cocos.size());
    }

    @Test
    public void aRoundThatFailsBeforeStopCarriesNothingOfTheScoredRoundBefore() throws Exception {
        start(LiveSpeechInvokeController.EVENT_COCOS_START, 7);
        controller.onUploadSuccess(7, 90, "https://cos.example/a.wav", "t1", "{}");
        controller.invokeAudioEvaluate(activity, LiveSpeechInvokeController.EVENT_COCOS_STOP, new Bundle());
        assertEquals(90, result(0).getInt("score"));

        // The second round starts after the first was already sent. Its error comes before the
        // stop and is held until the stop.
        start(LiveSpeechInvokeController.EVENT_COCOS_START, 8);
        controller.onRecordError("mic busy");
        controller.invokeAudioEvaluate(activity, LiveSpeechInvokeController.EVENT_COCOS_STOP, new Bundle());
        assertEquals(2, cocos.size());
        JSONObject failed = result(1);
        assertEquals(-1, failed.getInt("code"));
        // The failed round's score is 1, not 90, and its URL and trace id are empty, so nothing
        // from the earlier scored round carries into it.
        assertEquals(1, failed.getInt("score"));
        assertEquals("", failed.getString("url"));
        assertEquals("", failed.getString("traceId"));
    }

    /** A callback that records how the upload ended into upload. */
    private static CosUploadMgr.IUploadLogCallback recordingInto(List<String> upload) {
        return new CosUploadMgr.IUploadLogCallback() {
            @Override
            public void onProgress(long complete, long target) {
            }

            @Override
            public void onFinished(String url) {
                upload.add("finished " + url);
            }

            @Override
            public void onFailed(int code, String message) {
                upload.add("failed " + code);
            }
        };
    }

    /** A failed signature fetch ends the upload as failed, with no URL. */
    @Test
    public void aFailedSignatureFetchEndsTheUploadAsAFailure() {
        List<String> upload = new ArrayList<>();
        // The signature fetch answers code 1 with no signature, and the upload callback must
        // report failure with that same code.
        new SignatureFetchListener(new UploadSignatureTask(new CosUploadMgr(activity), recordingInto(upload), new File("temp.pcm"))).onFetched(1, null);
        assertEquals(Arrays.asList("failed 1"), upload);
    }

    /** An upload that COS answers without a URL ends as failed, with no URL. */
    @Test
    public void anUploadAnsweredWithoutAUrlEndsAsAFailure() {
        List<String> upload = new ArrayList<>();
        // A fresh PutObjectResult carries no URL. The failure only shows up after the main looper
        // is idled, so the report is delivered through it.
        new CosUploadListener(new CosUploadMgr(activity), recordingInto(upload)).onSuccess(null, new PutObjectResult());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("failed -1"), upload);
    }

    /** The VAD models are not among the assets here, so their copy fails. */
    @Test
    public void aFailedModelCopyIsReportedAsFailed() {
        // A thread-safe list, so waitFor can poll it while the copy reports its result from
        // whatever thread it runs on.
        List<Boolean> copied = new CopyOnWriteArrayList<>();
        VadAssetFileManager.getInstance().copyAssetFile(copied::add);
        assertTrue(waitFor(() -> copied.size() == 1));
        assertEquals(false, copied.get(0));
    }
}
