/*
 * Ties one asynchronous evaluation request to its AudioEvaluate. However the call ends, the
 * request is removed from the evaluator's active set, and then finishIfCurrentSegment is asked
 * whether this request closes the run. A failure first stores the exception text and sets hasError
 * on the evaluator. A response is parsed by handleAsyncResponse between the removal and the finish
 * check.
 */
package com.tencent.k12.module.studygroup.speech;

import com.tencent.k12.common.utils.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

class EvaluateHttpCallback implements Callback {
    private final AudioEvaluate evaluator;
    /**
     * The Request, not the Call, is the key used both to drop the active entry and to test whether
     * this is the current segment.
     */
    private final Request request;

    EvaluateHttpCallback(AudioEvaluate audioEvaluate, Request request) {
        evaluator = audioEvaluate;
        this.request = request;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LogUtils.e("AudioEvaluate", "sendRequestAsync: %s", e.getMessage());
        // The error fields are written before the removal and the finish check, so they are
        // already set when finishIfCurrentSegment runs.
        evaluator.errorMessage = String.valueOf(e);
        evaluator.hasError = true;
        evaluator.removeActiveRequest(request);
        evaluator.finishIfCurrentSegment(request);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        evaluator.removeActiveRequest(request);
        // The response is handled before the finish check, so its result is recorded before the
        // run can be finished.
        evaluator.handleAsyncResponse(response);
        evaluator.finishIfCurrentSegment(request);
    }
}
