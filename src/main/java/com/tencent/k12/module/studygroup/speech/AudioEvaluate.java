/*
 * Streams recorded audio to the scoring server in numbered segments and reports the result on the
 * UI thread. start resets all per-session state and launches a thread that runs drainAudioQueue,
 * which batches queued chunks into segments and posts each one asynchronously through sendSegment.
 * Answers go through the package-level handle, remove and finish methods: handleAsyncResponse
 * records errors and the latest score, and finishIfCurrentSegment posts onFluResult once after the
 * end segment exists and nothing is in flight. Errors accumulate in hasError and errorMessage
 * instead of being thrown.
 */
package com.tencent.k12.module.studygroup.speech;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Pronunciation scoring over HTTP. While recording, start/putAudioData/stop stream the audio in
 * one-second segments of one session, and the answer to the last segment gives onFluResult.
 * evaluateByAudioFile scores a whole wav file at once and gives onOnceResult.
 * Each answer is a JSON object: code (0 = success), msg, trace_id, score and result.
 */
public class AudioEvaluate {
    private static final String TAG = "AudioEvaluate";
    /** 评测服务地址 */
    static String serverUrl = "https://speech-eval.example/k12/evaluate";
    // 16 kHz mono 16-bit PCM: one second per segment
    private static final int SEGMENT_BYTES = 32000;
    /**
     * Segments are posted as raw PCM bytes with no wav header.
     */
    private static final MediaType AUDIO = MediaType.parse("application/octet-stream");

    /**
     * Shared by every segment and file request; a call fails after 10 s without a connection or 20
     * s without data read.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).build();
    /**
     * Filled by putAudioData from the caller's thread and emptied by the drain thread; it is
     * unbounded, so offer never blocks or drops a chunk.
     */
    private final LinkedBlockingQueue<byte[]> audioQueue = new LinkedBlockingQueue<>();
    /**
     * Synchronized because segments are added on the drain thread while answers may be handled on
     * OkHttp's callback threads.
     */
    private final Set<Request> activeRequests = Collections.synchronizedSet(new HashSet<Request>());
    private EvaluateCallback callback;
    private String text;
    private int evaluateType;
    /**
     * A fresh value on each start; every segment of one recording carries it.
     */
    private String sessionId;
    /**
     * Read and then incremented per sent segment, so seq runs 0, 1, 2 and the end segment has the
     * highest number.
     */
    private int segmentSeq;
    /**
     * Written by start, stop and destroy on the caller's thread and read by the drain loop, hence
     * volatile.
     */
    private volatile boolean running;
    /** the request that carries the end flag; null until the queue is drained */
    private volatile Request lastRequest;
    /**
     * Read and set only inside the synchronized block of finishIfCurrentSegment, so onFluResult is
     * posted at most once per session.
     */
    private boolean finished;
    /**
     * Stays true for the rest of the session once any segment fails, and errorMessage keeps the
     * latest failure's text.
     */
    volatile boolean hasError;
    volatile String errorMessage = "";
    private String traceId = "";
    /**
     * score and result change only on a successful answer that contains a score key.
     */
    private double score;
    private String result = "";

    /**
     * Read on the UI thread when a result is delivered; with a null callback results are dropped.
     */
    public void setEvaluateCallback(EvaluateCallback callback) {
        this.callback = callback;
    }

    /**
     * Starts a new session; audio put after this is sent until stop.
     */
    public void start(String text, int evaluateType) {
        this.text = text;
        this.evaluateType = evaluateType;
        sessionId = UUID.randomUUID().toString();
        segmentSeq = 0;
        lastRequest = null;
        finished = false;
        hasError = false;
        errorMessage = "";
        traceId = "";
        score = 0;
        result = "";
        // Chunks still queued from an earlier session are discarded, not sent under the new
        // session id.
        audioQueue.clear();
        activeRequests.clear();
        // Set after all resets, just before the drain thread starts.
        running = true;
        // the drain blocks for the whole recording, so it gets its own thread
        new Thread(new AudioEvaluateRunnable(this), "audio-evaluate").start();
    }

    public void putAudioData(byte[] data) {
        // Chunks arriving before start or after stop or destroy are dropped, and null is ignored.
        if (running && data != null) {
            audioQueue.offer(data);
        }
    }

    /**
     * The queued audio is still sent, ending with the segment that carries the end flag.
     */
    public void stop() {
        // The drain loop notices within its 200 ms poll and then flushes what remains.
        running = false;
    }

    /**
     * Unlike stop, queued audio is discarded and the callback cleared, so no result reaches the
     * caller; the drain still sends any partial segment it holds with the end flag.
     */
    public void destroy() {
        running = false;
        callback = null;
        audioQueue.clear();
    }

    /**
     * Runs on the audio-evaluate thread until running is false and the queue is empty; the 200 ms
     * poll timeout lets the loop recheck running while no audio arrives.
     */
    final void drainAudioQueue() {
        ByteArrayOutputStream segment = new ByteArrayOutputStream();
        while (running || !audioQueue.isEmpty()) {
            byte[] data;
            try {
                data = audioQueue.poll(200, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                // An interrupt ends the loop early, but the end segment below is still sent.
                break;
            }
            if (data == null) {
                continue;
            }
            segment.write(data, 0, data.length);
            // Chunks are never split, so a segment can exceed 32000 bytes; for example ten
            // 3200-byte chunks make exactly one segment.
            if (segment.size() >= SEGMENT_BYTES) {
                sendSegment(segment.toByteArray(), false);
                segment.reset();
            }
        }
        // The remainder, possibly empty, goes out with end=1; for example 24 chunks of 3200 bytes
        // give segments after chunks 10 and 20 and a final 12800-byte end segment.
        sendSegment(segment.toByteArray(), true);
    }

    /**
     * The request joins activeRequests before it is enqueued, so it is already in the set when its
     * answer arrives.
     */
    private void sendSegment(byte[] data, boolean isEnd) {
        HttpUrl url = HttpUrl.parse(serverUrl).newBuilder()
                .addQueryParameter("session_id", sessionId)
                .addQueryParameter("seq", String.valueOf(segmentSeq++))
                .addQueryParameter("end", isEnd ? "1" : "0")
                .addQueryParameter("type", String.valueOf(evaluateType))
                .addQueryParameter("text", text == null ? "" : text)
                .build();
        Request request = new Request.Builder().url(url).post(RequestBody.create(AUDIO, data)).build();
        activeRequests.add(request);
        if (isEnd) {
            // The end segment's existence is what finishIfCurrentSegment waits for before it can
            // finish.
            lastRequest = request;
        }
        client.newCall(request).enqueue(new EvaluateHttpCallback(this, request));
    }

    final void removeActiveRequest(Request request) {
        activeRequests.remove(request);
    }

    /**
     * On success, trace_id keeps its previous value when absent, and score and result update only
     * when score is present; a failure sets the error flags and leaves score unchanged.
     */
    final void handleAsyncResponse(Response response) throws IOException {
        try {
            JSONObject json = parse(response);
            // A missing code reads as -1 and so counts as an error.
            if (json.optInt("code", -1) != 0) {
                hasError = true;
                errorMessage = json.optString("msg");
                return;
            }
            traceId = json.optString("trace_id", traceId);
            if (json.has("score")) {
                score = json.optDouble("score", 0);
                result = json.optString("result", result);
            }
        } catch (JSONException | IOException e) {
            hasError = true;
            errorMessage = String.valueOf(e);
        }
    }

    /**
     * The session finishes once the end segment is sent and no segment is still in flight.
     */
    final void finishIfCurrentSegment(Request request) {
        // The check and the set happen under one lock, so two answers arriving together cannot
        // both post a result.
        synchronized (this) {
            // The session is not finished while the end segment hasn't been sent or any segment is
            // still awaiting its answer.
            if (finished || lastRequest == null || !activeRequests.isEmpty()) {
                return;
            }
            finished = true;
        }
        LogUtils.i(TAG, "session %s finished at %s", sessionId, request.url());
        // Values are copied now so later writes from other threads can't change what the UI-thread
        // callback receives.
        final boolean success = !hasError;
        final String trace = traceId;
        final double finalScore = score;
        final String error = errorMessage;
        final String finalResult = result;
        ThreadMgr.postToUIThread(new Runnable() {
            @Override
            public void run() {
                // Read on the UI thread, so a destroy before this runs suppresses the result.
                if (callback != null) {
                    callback.onFluResult(success, trace, finalScore, error, finalResult);
                }
            }
        });
    }

    /**
     * Independent of the streaming session, with its own id and once=1, but it reuses type and
     * text from the last start (0 and an empty text before any start).
     */
    public void evaluateByAudioFile(File file) {
        HttpUrl url = HttpUrl.parse(serverUrl).newBuilder()
                .addQueryParameter("session_id", UUID.randomUUID().toString())
                .addQueryParameter("once", "1")
                .addQueryParameter("type", String.valueOf(evaluateType))
                .addQueryParameter("text", text == null ? "" : text)
                .build();
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("audio/wav"), file)).build();
        client.newCall(request).enqueue(new EvaluateFileCallback(this));
    }

    /**
     * Every outcome ends in exactly one notifyOnceResult; a failure gives score 0 and an empty
     * trace and result.
     */
    final void handleSyncResponse(Response response) throws IOException {
        try {
            JSONObject json = parse(response);
            boolean success = json.optInt("code", -1) == 0;
            notifyOnceResult(success, json.optString("trace_id"), json.optDouble("score", 0),
                    json.optString("msg"), json.optString("result"));
        } catch (JSONException | IOException e) {
            notifyOnceResult(false, "", 0.0, String.valueOf(e), "");
        }
    }

    final void notifyOnceResult(final boolean success, final String traceId, final double score,
                                final String errorMsg, final String result) {
        ThreadMgr.postToUIThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onOnceResult(success, traceId, score, errorMsg, result);
                }
            }
        });
    }

    /**
     * A non-2xx status or missing body becomes an IOException naming the status code; reading the
     * body consumes it, so it is read only once.
     */
    private static JSONObject parse(Response response) throws IOException, JSONException {
        if (!response.isSuccessful() || response.body() == null) {
            throw new IOException("http " + response.code());
        }
        return new JSONObject(response.body().string());
    }

    /**
     * Both methods are called on the UI thread; on a failed stream, score keeps whatever an
     * earlier successful segment reported.
     */
    public interface EvaluateCallback {
        void onFluResult(boolean success, String traceId, double score, String errorMsg, String result);

        void onOnceResult(boolean success, String traceId, double score, String errorMsg, String result);
    }
}
