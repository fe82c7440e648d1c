/*
 * Fetches the server's clock time as an integer and caches it for the whole class, so later
 * requests reuse it instead of going to the network. execute checks the cache under the class
 * lock. On a hit it passes the cached time, advanced by the seconds elapsed since the fetch, to
 * the next processor; on a miss it posts a request through serverTimeExecute. The response handler
 * parses the reply on a pool thread, stores the time and its clock stamp together, and reports
 * through the service callback. On failure it switches hosts once, then reports 0.
 */
package com.tencent.qqlive.mediaplayer.vodcgi;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.utils.HttpUtils;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

import pi.Log;

public class ServerTimeProcessor extends LinkedProcessor<Void, Integer> {
    private static final String FILE_NAME = "ServerTimeProcessor.java";
    private static final int RETRY_COUNT_NUM = 2;
    private static final String TAG = "MediaPlayerMgr";
    /**
     * Last fetched server time. 0 means not fetched yet, and execute tests that to decide whether
     * a request is needed; it is written together with elapsedRealTime under the class lock.
     */
    public static int mServerTime = 0;

    /**
     * Monotonic elapsed-realtime reading in milliseconds, taken when mServerTime was stored and
     * used to age the cached value.
     */
    private static long elapsedRealTime = 0L;
    RequestHandle requestHandle;
    private String requestUrl;
    /**
     * Starts at 1, and onFailure retries only while it is below 2, so exactly one host switch is
     * made before giving up.
     */
    int getUrlRetryCount = 1;
    /**
     * Selects the host getRequestUrl builds for; onFailure flips it before retrying.
     */
    Urlstate mMasterorSlaveUrl = Urlstate.MasterUrl;
    private AsyncHttpResponseHandler httpResponseHandler = new TextHttpResponseHandler("UTF-8") {
        // Nothing is posted once the service callback is cancelled, so no result is delivered
        // after cancel.
        final void checkAndPostRunnable(Runnable runnable) {
            if (!ServerTimeProcessor.this.getServiceCallback().isCancelled()) {
                postRunnable(runnable);
            }
        }

        @Override
        public void sendResponseMessage(HttpResponse response) {
            // Captured before calling super so the status code and reason get logged even if the
            // body later fails to parse.
            statusLine = response.getStatusLine().getStatusCode() + " " + response.getStatusLine().getReasonPhrase();
            Log.printTag(FILE_NAME, 57, 50, TAG, statusLine);
            super.sendResponseMessage(response);
        }

        @Override
        public void onStart() {
        }

        String statusLine;

        @Override
        public void onRetry(int retryNo) {
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
            Log.printTag(FILE_NAME, 0, 20, TAG, "[servertime]statusCode = " + statusCode + ", responseBody = " + responseBody + ", error = " + error);
            // Example: the first failure sees count 1, flips Master to Slave, raises count to 2
            // and runs execute again. A second failure sees 2 and falls through to reporting 0.
            if (ServerTimeProcessor.this.getUrlRetryCount < 2) {
                if (ServerTimeProcessor.this.mMasterorSlaveUrl == Urlstate.MasterUrl) {
                    ServerTimeProcessor.this.mMasterorSlaveUrl = Urlstate.SlaveUrl;
                } else {
                    ServerTimeProcessor.this.mMasterorSlaveUrl = Urlstate.MasterUrl;
                }
                Log.printTag(FILE_NAME, 0, 20, TAG, "[serverTime] change host, retry");
                ServerTimeProcessor.this.getUrlRetryCount++;
                // Cleared so serverTimeExecute does not see the failed request as still in flight
                // and return early.
                ServerTimeProcessor.this.requestHandle = null;
                ServerTimeProcessor.this.execute();
            } else if (!ServerTimeProcessor.this.getServiceCallback().isCancelled()) {
                Log.printTag(FILE_NAME, 0, 20, TAG, "[serverTime] failure, pass wrong time to getvinfo");
                // Failure is reported as success with time 0, so the chain continues without a
                // server time.
                ServerTimeProcessor.this.getServiceCallback().onSuccess(ServerTimeProcessor.this.mPlayerID, 0);
            }
        }

        // The int argument is unused; the runnable only forwards output, which may be null, to the
        // callback.
        private Runnable getAppKeyCheckedRunnable(final Integer output, int i) {
            return new Runnable() {
                public void run() {
                    ServerTimeProcessor.this.getServiceCallback().onSuccess(ServerTimeProcessor.this.mPlayerID, output);
                }
            };
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, final String responseBody) {
            if (!ServerTimeProcessor.this.getServiceCallback().isCancelled()) {
                // A 204 status, or a null or empty body, skips parsing and reports null at once on
                // the current thread.
                if (statusCode != HttpStatus.SC_NO_CONTENT && responseBody != null && responseBody.length() > 0) {
                    // Parsing runs on the shared pool, and results come back through
                    // checkAndPostRunnable, which re-checks cancellation before posting.
                    HttpUtils.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                        public void run() {
                            try {
                                Integer output = ServerTimeProcessor.this.parseOutput(responseBody);
                                checkAndPostRunnable(getAppKeyCheckedRunnable(output, 150));
                            } catch (Exception e) {
                                Log.printTag(FILE_NAME, 0, 40, TAG, "[ServerTime] ParseException  errCode = " + 1007 + ", message = " + e.getMessage());
                                checkAndPostRunnable(new Runnable() {
                                    public void run() {
                                        // Cancellation is checked again because it can change
                                        // between posting and running.
                                        if (!ServerTimeProcessor.this.getServiceCallback().isCancelled()) {
                                            ServerTimeProcessor.this.getServiceCallback().onSuccess(ServerTimeProcessor.this.mPlayerID, 0);
                                        }
                                    }
                                });
                            }
                        }
                    });
                    return;
                }
                getAppKeyCheckedRunnable(null, 150).run();
            }
        }
    };
    int mPlayerID;

    @Override
    protected String getRequestUrl(Urlstate state) {
        // Any state other than MasterUrl or SlaveUrl, including null, falls back to the master
        // host.
        String hostGroup = Urlstate.MasterUrl == state ? "http://vv.video.qq.com/checktime" : Urlstate.SlaveUrl == state ? "http://bkvv.video.qq.com/checktime" : "http://vv.video.qq.com/checktime";
        Uri.Builder builder = Uri.parse(hostGroup).buildUpon();
        Log.printTag("", 0, 40, TAG, "[ServerTime] request url = " + builder.toString());
        return builder.toString();
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams requestParams = new RequestParams();
        requestParams.add("otype", "json");
        requestParams.add("guid", TencentVideo.getStaGuid());
        // Each request carries a fresh random value, so repeated requests never have the same
        // query.
        requestParams.add("randnum", String.valueOf(Math.random()));
        Log.printTag("", 0, 40, TAG, "[ServerTime] request requestParams = " + requestParams.toString());
        return requestParams;
    }

    @Override
    protected Integer parseOutput(String httpText) throws ParseException {
        Log.printTag("", 0, 40, TAG, "[ServerTime] return httpText = " + httpText);
        try {
            // A JSONException from malformed text or a missing s or t key is rethrown as
            // ParseException below.
            JSONObject json = new JSONObject(HttpUtils.escapeQZOutputJson(httpText));
            // Only status "o" counts as success; any other value goes to throwFailureException
            // with the reply's em and msg.
            if ("o".equals(json.getString("s"))) {
                String strTime = json.getString("t");
                // Integer.decode accepts decimal, 0x hex or leading-0 octal text. On other text it
                // throws NumberFormatException, which this method does not catch and which reaches
                // the handler's catch block.
                Integer valueOf = Integer.decode(strTime);
                // Both values are set under the class lock, so execute never pairs a new time with
                // an old stamp.
                synchronized (ServerTimeProcessor.class) {
                    mServerTime = valueOf.intValue();
                    elapsedRealTime = SystemClock.elapsedRealtime();
                }
                return valueOf;
            }
            int em = json.optInt("em");
            String msg = json.optString("msg");
            throwFailureException(1303, em, String.format("serverTime em='%d' msg='%s'", Integer.valueOf(em), msg), null);
            return null;
        } catch (JSONException e) {
            throw new ParseException(e);
        }
    }

    public void execute() {
        synchronized (ServerTimeProcessor.class) {
            // Reuse the cached server time, advanced by the seconds elapsed since it was fetched
            if (mServerTime != 0) {
                // Example: a time of 1000 cached 2500 ms ago gives 1000 + 2 = 1002, since integer
                // division drops the partial second.
                getNextProcessor(mServerTime + ((int) ((SystemClock.elapsedRealtime() - elapsedRealTime) / 1000))).execute();
                return;
            }
        }
        serverTimeExecute();
    }

    protected boolean isErrCode85(String code) {
        return false;
    }

    @Override
    protected int getModuleId() {
        return 1000;
    }

    private void serverTimeExecute() {
        boolean isCancelled = getServiceCallback().isCancelled();
        if (!isCancelled) {
            // While a request is still running, further execute calls return here instead of
            // starting a second one.
            if (this.requestHandle != null && !this.requestHandle.isCancelled() && !this.requestHandle.isFinished()) {
                return;
            }
            this.requestUrl = getRequestUrl(this.mMasterorSlaveUrl);
            if (!TextUtils.isEmpty(this.requestUrl)) {
                // Results arrive on httpResponseHandler, and the returned handle is kept for the
                // in-flight check above.
                this.requestHandle = getAsyncHttpClient().post(null, this.requestUrl, getHeaders(), getRequestParams(), null, this.httpResponseHandler);
            }
        }
    }

    protected ServerTimeProcessor(int playerID, AsyncHttpClient httpClient, Processor<Integer, ?> nextProcessor) {
        super(playerID, httpClient, nextProcessor);
        // Kept locally because the handler passes it to every callback.
        this.mPlayerID = playerID;
    }
}
