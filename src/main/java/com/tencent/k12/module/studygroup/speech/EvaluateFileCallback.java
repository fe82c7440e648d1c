/*
 * Receives the OkHttp outcome of a whole-file evaluation and hands it to AudioEvaluate. A network
 * failure becomes one failed result with score 0 and the exception text. A response goes to
 * handleSyncResponse for parsing.
 */
package com.tencent.k12.module.studygroup.speech;

import com.tencent.k12.common.utils.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class EvaluateFileCallback implements Callback {
    private final AudioEvaluate evaluator;

    EvaluateFileCallback(AudioEvaluate audioEvaluate) {
        evaluator = audioEvaluate;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LogUtils.i("AudioEvaluate", "evaluateByAudioFile onFailure %s", e);
        evaluator.notifyOnceResult(false, "", 0.0, String.valueOf(e), "");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        LogUtils.i("AudioEvaluate", "evaluateByAudioFile onResponse");
        // Parsing, and any IOException it throws, is left to handleSyncResponse; OkHttp runs this
        // on its own callback thread.
        evaluator.handleSyncResponse(response);
    }
}
