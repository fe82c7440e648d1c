/*
 * Provides the shared request and retry logic for a service call that POSTs to a master or slave
 * URL and parses the response into an output for a ServiceCallback. Subclasses supply the URL, the
 * parameters, the check for error 85 and the parser, and execute() sends one request at a time.
 * The response handler retries a failed request according to several counters, switching between
 * master and slave URL on each failure seen by onFailureOnThread, and reports the final success or
 * failure to the callback under mPlayerID.
 */
package com.tencent.qqlive.mediaplayer.vodcgi;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import org.apache.http.Header;

import java.io.UnsupportedEncodingException;

import pi.Log;

public abstract class Processor<I, O> implements Cancellable {

    private static final String FILE_NAME = "Processor.java";
    private static final String TAG = "MediaPlayerMgr";

    protected enum Urlstate {
        MasterUrl, SlaveUrl;
    }

    protected final String CLASS_NAME = this.getClass().getSimpleName();

    /**
     * getUrlRetryCount starts at 1, so a general failure is retried once on the other URL
     * before it is reported.
     */
    private static final int GETURLRETRYCOUNTCONFIG = 2;

    /**
     * Retries allowed in onFailureOnUi for the 1303 error that stands for an 85 response; with 1,
     * it is retried once.
     */
    private static final int ERR85_TRY_MAX_TIMES = 1;

    private AsyncHttpClient httpClient;
    ServiceCallback<O> callback;
    int mPlayerID;
    RequestHandle requestHandle;
    String requestUrl;
    /**
     * Set to 1 after the first 1303 or server-time failure in onFailureOnThread, so that path
     * re-executes only once per processor.
     */
    int tryTimes;

    int getUrlRetryCount = 1;

    int retryErr85Times = 0;
    /**
     * Starts on the master URL and flips on every failure seen by onFailureOnThread, so a
     * re-executed request goes to the other URL.
     */
    Urlstate mMasterorSlaveUrl = Urlstate.MasterUrl;

    private AsyncHttpResponseHandler httpResponseHandler = new AsyncHttpResponseHandler("UTF-8") {

        @Override
        public void onSuccessOnUi(byte[] responseBody) {

            String rsp = null;
            try {
                rsp = new String(responseBody, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throwFailureException(1007, "parse rsponse error", null);
            }
            O output;
            try {
                // An 85 response is not parsed; it is thrown as a FailureException with code 1303
                // instead of reaching the callback from here.
                if (isErrCode85(rsp)) {
                    throwFailureException(1303, requestUrl + " err 85", null);
                } else {
                    output = parseOutput(rsp);
                    callback.onSuccess(mPlayerID, output);
                }
            } catch (ParseException exception) {
                Log.d(TAG, "parse exception:" + exception.getMessage());
                // A parse failure is reported once as code 1007, with no retry.
                callback.onFailure(mPlayerID, new FailureException(1007, "parse rsponse error", exception));
            }
        }

        @Override
        public void onFailureOnUi(Throwable throwable, byte[] errorResponseBody) {
            FailureException failureException;
            PostRequestService.printErrorResponse(throwable, errorResponseBody);
            // A 1303 failure that has used up its err85 retry does not fall through to the general
            // retry branch below.
            if (throwable instanceof FailureException && ((FailureException) throwable).errorCode == 1303) {
                if (retryErr85Times < ERR85_TRY_MAX_TIMES) {
                    retryErr85Times++;
                    Log.printTag(FILE_NAME, 0, 10, TAG, "IN %s.onFailureOnUi(). retry err85", CLASS_NAME);
                    // The handle is cleared first because execute() returns without sending while
                    // a handle that is neither cancelled nor finished is still held.
                    requestHandle = null;
                    execute();
                    return;
                }
            } else if (getUrlRetryCount < GETURLRETRYCOUNTCONFIG) {
                getUrlRetryCount++;
                requestHandle = null;
                execute();
                return;
            }

            // Failures that are not FailureExceptions get a network error code derived from the
            // throwable and a description with the class and request URL.
            if (throwable instanceof FailureException) {
                failureException = (FailureException) throwable;
            } else {
                int errorCode = NetWorkErrorUtil.getErrorcodeByThrowable(throwable);
                int errorModule = NetWorkErrorUtil.ERROR_CODE_DECODECONTENT;
                String errorDesc = String.format("CLASS_NAME=%s  requestUrl=%s  throwable=%s", CLASS_NAME, requestUrl, throwable);
                failureException = new FailureException(errorModule, errorCode, errorDesc, throwable);
            }
            callback.onFailure(mPlayerID, failureException.append(failureException.errorCode, failureException.errorDesc, throwable));
        }

        @Override
        public void onFailureOnThread(Throwable throwable, byte[] errorResponseBody) {
            Log.printTag(FILE_NAME, 0, 10, TAG, "IN %s.onFailureOnThread(). throwable=%s", CLASS_NAME, throwable);
            switch (mMasterorSlaveUrl) {
            case MasterUrl:
                mMasterorSlaveUrl = Urlstate.SlaveUrl;
                break;
            case SlaveUrl:
                mMasterorSlaveUrl = Urlstate.MasterUrl;
                break;
            default:
                break;
            }

            // The first 1303 or server-time failure re-executes at once against the switched URL;
            // a repeat of either resets the cached server time and goes on to the default
            // handling.
            if (tryTimes == 0
                    && (throwable instanceof FailureException && ((FailureException) throwable).errorCode == 1303 || throwable instanceof ServerTimeDiffFailureException)) {
                tryTimes = 1;
                Log.printTag(FILE_NAME, 0, 10, TAG, "IN %s.onFailureOnThread(). execute again", CLASS_NAME);
                requestHandle = null;
                execute();
                return;

            }

            if (throwable instanceof FailureException && ((FailureException) throwable).errorCode == 1303 || throwable instanceof ServerTimeDiffFailureException) {
                ServerTimeProcessor.mServerTime = 0;
            }

            super.onFailureOnThread(throwable, errorResponseBody);
        }
    };

    /**
     * The callback can be set only once; setServiceCallback throws if it is already set.
     */
    protected Processor(int playerID, AsyncHttpClient httpClient, ServiceCallback<O> callback) {
        mPlayerID = playerID;
        this.httpClient = httpClient;
        setServiceCallback(callback);
        retryErr85Times = 0;
    }

    protected void setServiceCallback(ServiceCallback<O> callback) {
        if (this.callback != null) {
            throw new IllegalStateException("ServiceCallback has already been set");
        }
        if (callback != null) {
            this.callback = callback;
            // Hands this processor to the callback as its Cancellable.
            callback.setCancellable(this);
        }
    }

    protected final ServiceCallback<O> getServiceCallback() {
        return this.callback;
    }

    protected final AsyncHttpClient getAsyncHttpClient() {
        return this.httpClient;
    }

    protected abstract int getModuleId();

    protected abstract String getRequestUrl(Processor.Urlstate masterorSlaveUrl);

    protected abstract RequestParams getRequestParams();

    protected abstract boolean isErrCode85(String response) throws ParseException;

    protected abstract O parseOutput(String response) throws ParseException;
    

    public void execute() {
        // A cancelled callback stops the request here, which also ends any retry chain that calls
        // execute() again.
        final boolean cancelled = callback.isCancelled();
        Log.printTag(FILE_NAME, 0, 50, TAG, String.format("START %s.execute(). cancel=%b", new Object[] { CLASS_NAME, Boolean.valueOf(cancelled) }));
        if (cancelled) {
            return;
        }
        String requestHandleDesc = "";
        if (requestHandle != null) {
            requestHandleDesc = String
                    .format(" handle.cancel=%b handle.finish=%b", new Object[] { Boolean.valueOf(requestHandle.isCancelled()), Boolean.valueOf(requestHandle.isFinished()) });
        }
        Log.printTag(FILE_NAME, 0, 50, TAG, "IN %s.execute(). requestHandle=%s%s", new Object[] { CLASS_NAME, requestHandle, requestHandleDesc });
        // Only one request per processor is in flight; a second call while it runs does nothing.
        if (requestHandle != null && !requestHandle.isCancelled() && !requestHandle.isFinished()) {
            return;
        }
        if (!VcSystemInfo.isNetworkAvailable(TencentVideo.getContext())) {
            // With no network the failure is reported as code 1010 without a request being sent.
            callback.onFailure(mPlayerID, 1010, 0, null, null);
            return;
        }
        requestUrl = getRequestUrl(mMasterorSlaveUrl);
        Log.printTag(FILE_NAME, 0, 50, TAG, String.format("IN %s.execute(). requestUrl=%s", new Object[] { CLASS_NAME, requestUrl }));
        // An empty or null URL from the subclass sends nothing and reports nothing to the
        // callback.
        if (!(requestUrl == null || requestUrl.isEmpty())) {
            this.httpClient.setUserAgent(getUserAgent());
            Log.printTag(FILE_NAME, 0, 50, TAG, String.format("%s.RequestUrl = %s,", new Object[] { CLASS_NAME, requestUrl, }));
            requestHandle = this.httpClient.post(null, requestUrl, getHeaders(), getRequestParams(), null, this.httpResponseHandler);
        }
    }

    protected String getUserAgent() {
        return "qqlive";
    }

    protected Header[] getHeaders() {
        return null;
    }

    public void reset() {
    }

    public void setInput(I input) {
    }

    public boolean cancel() {
        // When no request was ever sent there is nothing to stop, and this reports true.
        return requestHandle != null ? requestHandle.cancel(true) : true;
    }

    protected final void throwFailureException(int sdkErrorCode, String errorMessage, Throwable error) {
        Log.printTag(FILE_NAME, 0, 50, TAG, String.format("%s.throwFailureException(sdkErrorCode=%d, errorMessage=%s, error=%s)",
                new Object[] { CLASS_NAME, Integer.valueOf(sdkErrorCode), errorMessage, error }));
        throw new FailureException(sdkErrorCode, errorMessage, error);
    }

    protected final void throwFailureException(int errorModule, int errorCode, String errorMessage, Throwable error) {
        throw new FailureException(errorModule, errorCode, errorMessage, error);
    }

    final void reportFailure(Throwable error) {
    }

    final void reportDuration(String apiName) {
    }
}
