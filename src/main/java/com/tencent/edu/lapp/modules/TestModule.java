/*
 * Test component exposing two calls that exercise callback patterns. test1 drives repeated,
 * delayed success callbacks through Test1Task, while test2 answers once, synchronously. Both pick
 * success or fail from a numeric "code" in the request, where 0 or a missing code means success.
 */
package com.tencent.edu.lapp.modules;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.lapp.core.Exported;
import com.tencent.edu.lapp.core.IExportedMap;
import com.tencent.edu.lapp.core.IFunction;
import com.tencent.edu.lapp.core.impl.ExportedComponent;
import com.tencent.edu.lapp.core.impl.JSONExportedMap;

import java.util.concurrent.atomic.AtomicInteger;

public class TestModule extends ExportedComponent {

    public TestModule() {
        super("Test");
    }

    @SuppressWarnings("unused")
    @Exported("test1")
    public void test1(IExportedMap request, IFunction complete) {
        // A fresh counter is made for each call, so each test1 invocation runs its own ten-step
        // sequence independently.
        AtomicInteger nextPage = new AtomicInteger(0);
        long code = request.getLong("code", 0L);
        // 成功时, 每2秒回调一次 success, 共10次, 第5次时调用 complete.
        // 失败时, 立即返回 code 与 message.
        if (code == 0L) {
            IFunction success = request.getFunction("success");
            JSONExportedMap result = new JSONExportedMap();
            // The 1 ms delay makes the first success arrive later on the UI handler, not inside
            // this call. complete is left to Test1Task, which fires it at page 5.
            EduFramework.getUiHandler().postDelayed(new Test1Task(this, nextPage, complete, result, success), 1L);
        } else {
            IFunction fail = request.getFunction("fail");
            IExportedMap map = new JSONExportedMap();
            // The failure payload echoes the code; for example, code 7 gives the message
            // "fail(7)". complete follows immediately in this branch.
            map.put("code", code);
            map.put("message", "fail(" + code + ")");
            fail.invoke(map);
            complete.invoke();
        }
    }

    @SuppressWarnings("unused")
    @Exported("test2")
    public void test2(IExportedMap request, IFunction complete) {
        // Unlike test1, the code is read as an int. complete is called after either branch.
        int code = request.getInt("code", 0);
        // 失败时, 立即返回 code 与 message.
        if (code == 0) {
            IFunction success = request.getFunction("success");
            JSONExportedMap result = new JSONExportedMap();
            result.put("result", "ok");
            success.invoke(result);
        } else {
            IFunction fail = request.getFunction("fail");
            JSONExportedMap map = new JSONExportedMap();
            map.put("code", code);
            map.put("message", "fail(" + code + ")");
            fail.invoke(map);
        }
        complete.invoke();
    }

    @Override
    protected final boolean isDestroyBlocked() {
        return true;
    }

}
