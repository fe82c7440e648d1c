/*
 * Runnable that pushes a counted result to a success callback and reposts itself on the UI handler
 * every two seconds. It stops once the shared counter reaches 10, and it fires complete once, when
 * the counter hits 5.
 */
package com.tencent.edu.lapp.modules;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.lapp.core.IFunction;
import com.tencent.edu.lapp.core.impl.JSONExportedMap;

import java.util.concurrent.atomic.AtomicInteger;

class Test1Task implements Runnable {
    final TestModule testModule;
    final AtomicInteger counter;
    final IFunction completeFunction;
    final JSONExportedMap resultMap;
    final IFunction successFunction;

    Test1Task(TestModule module, AtomicInteger integer, IFunction complete, JSONExportedMap jsonExportedMap, IFunction method) {
        testModule = module;
        counter = integer;
        completeFunction = complete;
        resultMap = jsonExportedMap;
        successFunction = method;
    }

    @Override
    public void run() {
        // TestModule starts the counter at 0, so the runs see pages 1 through 10. complete fires
        // on page 5, and success keeps firing after it.
        int page = counter.incrementAndGet();
        if (page == 5) {
            completeFunction.invoke();
        }
        // One result map is shared and overwritten on each run, for example "<id>@ok=3" on the
        // third run.
        resultMap.put("result", successFunction.getId() + "@ok=" + page);
        successFunction.invoke(resultMap);
        // Pages below 10 repost this same task; page 10 does not repost, which ends the sequence.
        if (page < 10) {
            EduFramework.getUiHandler().postDelayed(this, 2000L);
        }
    }
}
