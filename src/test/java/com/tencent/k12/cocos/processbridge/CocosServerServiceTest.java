/*
 * Runs CocosServerService in Robolectric and calls it through its binder, the way the Cocos side
 * calls the main side. Each test binds the service with onBind and wraps the binder with
 * SubCallMainInterface.Stub.asInterface. The first test asks for the exam data directly, before
 * and after an exam is put into ExamDataMgr. The second puts the interface into SubProcessBridge
 * so that CocosCoreBridge.getAppInfo goes through it.
 */
package com.tencent.k12.cocos.processbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.IBinder;

import com.tencent.k12.module.audiovideo.controller.ExamDataMgr;
import com.tencent.k12.module.audiovideo.session.ExamInfoUtils;
import com.tencent.k12.subprocess.aidl.SubCallMainInterface;
import com.tencent.k12.subprocess.java.CocosCoreBridge;
import com.tencent.k12.subprocess.java.SubProcessBridge;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CocosServerServiceTest {

    /** Job 38: the Cocos process binds the main process's service and asks for the exam; before one is published it is told to wait. */
    @Test
    public void cocosSideGetsTheExamDataThroughTheBoundService() throws Exception {
        // setupService creates the service and runs its creation step, so onBind is called on a
        // service that is ready.
        IBinder binder = Robolectric.setupService(CocosServerService.class).onBind(new Intent());
        // In one process asInterface returns the service's own object, so these calls run on the
        // service directly, with no IPC.
        SubCallMainInterface main = SubCallMainInterface.Stub.asInterface(binder);

        // With no exam in ExamDataMgr yet, the answer is expected to be retCode -1 and the
        // not-ready message.
        JSONObject notReady = new JSONObject(main.getExamExtData());
        assertEquals(-1, notReady.getInt("retCode"));
        assertEquals("native ExtData is Not Ready", notReady.getString("errMessage"));

        ExamInfoUtils.ExamInfo exam = new ExamInfoUtils.ExamInfo();
        exam.examId = "e1";
        exam.extData = "{\"style\":3}";
        // examInfo is a static field, so setting it here makes the exam visible to the service on
        // the next call.
        ExamDataMgr.examInfo = exam;
        JSONObject answer = new JSONObject(main.getExamExtData());
        assertEquals(0, answer.getInt("retCode"));
        // data is a JSON string, so it is parsed a second time to reach extData, which must come
        // back exactly as stored.
        assertEquals("{\"style\":3}", new JSONObject(answer.getString("data")).getString("extData"));
    }

    /** Job 38: the Cocos process asks for the app info through the bound service and gets it, not the cookie. */
    @Test
    public void cocosSideGetsTheAppInfoThroughTheBoundService() throws Exception {
        IBinder binder = Robolectric.setupService(CocosServerService.class).onBind(new Intent());
        // CocosCoreBridge reaches the main side only through this static field, so the test puts
        // the bound interface there.
        SubProcessBridge.subCallMainInterface = SubCallMainInterface.Stub.asInterface(binder);

        JSONObject answer = new JSONObject(CocosCoreBridge.getAppInfo());
        // Cleared right after the call and before any assertion, so a failing check cannot leave
        // the static field set for later tests.
        SubProcessBridge.subCallMainInterface = null;
        assertEquals(0, answer.getInt("retCode"));
        JSONObject data = new JSONObject(answer.getString("data"));
        assertTrue(data.has("appVersion"));
        // The app info must carry the app version and must not contain the cookie.
        assertFalse(data.has("cookie"));
    }
}
