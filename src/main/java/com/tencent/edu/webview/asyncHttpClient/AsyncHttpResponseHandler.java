package com.tencent.edu.webview.asyncHttpClient;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.util.EntityUtils;

/**
* Function: 处理异步HTTP请求的响应,并把回调分发到创建时所在的线程
*
*/
public class AsyncHttpResponseHandler {
    	
    /**
     * Fired when the request is started, override to handle in your own code
     */
    public void onStart() {}

    /**
     * Fired when the request is finished, override to handle in your own code
     */
    public void onFinish() {}

    /**
     * Fired when the request succeeds with a response body, override to handle in your own code
     * @param statusCode
     * @param headers
     * @param content
     */
    public void onSuccess(int statusCode, Header[] headers, String content) {}

    /**
     * Fired when the request fails, override to handle in your own code
     * @param e
     * @param content
     */
    public void onFailure(Throwable e, String content) {}
    
     // Handler message codes
    protected static final int MSG_SUCCESS = 0;
    /**
     * These are the Message.what values that handleMessage switches on. Each sender's obj layout
     * must match the casts made there.
     */
    protected static final int MSG_FAILURE = 1;
    protected static final int MSG_START = 2;
    protected static final int MSG_FINISH = 3;
    
    /**
     * This is null when the handler is built on a thread without a Looper. In that case every
     * callback runs synchronously on the thread that sends it.
     */
    private Handler handler;
    
    public AsyncHttpResponseHandler() {
        // Set up a handler to post events back to the correct thread if possible
        if(Looper.myLooper() != null) {
            handler = new ResponseMessageHandler(this);
        }
    }
    
     
    /**
     * obj is {Integer status, Header[] headers, String body}, and handleMessage reads it back by
     * index in that order.
     */
    protected void sendSuccess(int statusCode, Header[] headers, String content) {
        sendMessage(obtainMessage(MSG_SUCCESS, new Object[] { Integer.valueOf(statusCode), headers, content }));
    }
    
    protected void sendFailure(Throwable e, String content) {
        sendMessage(obtainMessage(MSG_FAILURE, new Object[] { e, content }));
    }
    
    protected void sendFailure(Throwable e, byte[] streamData) {
        sendMessage(obtainMessage(MSG_FAILURE, new Object[] { e, streamData == null ? null : new String(streamData) }));
    }
 
    protected void sendStart() {
        sendMessage(obtainMessage(MSG_START, null));
    }
    
    protected void sendFinish() {
        sendMessage(obtainMessage(MSG_FINISH, null));
    }
    
    //Override to handle in your own code
    protected void handleSuccess(int statusCode, Header[] headers, String content) {
        onSuccess(statusCode, headers, content);
    }
    
    //Override to handle in your own code
    protected void handleFailure(Throwable e, String content) {
        onFailure(e, content);
    }
    
    protected void handleMessage(Message message) {
        Object[] messageObj = null;
        switch(message.what) {
            case MSG_SUCCESS:
                messageObj = (Object[]) message.obj;
                handleSuccess(((Integer) messageObj[0]).intValue(), (Header[]) messageObj[1], (String) messageObj[2]);
                break;
            case MSG_FAILURE:
                messageObj = (Object[]) message.obj;
                handleFailure((Throwable) messageObj[0], (String) messageObj[1]);
                break;
            case MSG_START:
                onStart();
                break;
            case MSG_FINISH:
                onFinish();
                break;
        }         
    }
    
    // Methods which emulate android's Handler and Message methods
    protected void sendMessage(Message response) {
        if(handler != null) {
            handler.sendMessage(response);
        } else {
           handleMessage(response);
        }
    }
    
    protected Message obtainMessage(int responseMessage, Object response) {
        Message msg = null;
        if(handler != null){
            msg = this.handler.obtainMessage(responseMessage, response);
        }else{
            // Without a handler, the message is taken from Android's shared pool and handled at
            // once on the caller's thread.
            msg = Message.obtain();
            msg.what = responseMessage;
            msg.obj = response;
        }
        return msg;
    }
    
     // Interface to AsyncHttpRequest
    void handleResponse(HttpResponse response) {
    	// A null response produces no callback at all, neither success nor failure.
    	if ( response == null )
    	{
    		Log.e("AsyncHttpRequest", "response == null");
    		return;
    	}
        StatusLine status = response.getStatusLine();        
        String responseBody = null;
        try {
            HttpEntity entity = null;
            HttpEntity temp = response.getEntity();
            if(temp != null) {
                // The entity is buffered and decoded as UTF-8 before the status is checked, so a
                // failure callback can also carry the body.
                entity = new BufferedHttpEntity(temp);
                responseBody = EntityUtils.toString(entity, "UTF-8");
            }
        } catch(IOException e) {
            sendFailure(e, (String) null);
        }
        
        // Any status of 300 or above, redirects included, is a failure. It carries the status, the
        // reason phrase and the body.
        if(status.getStatusCode() >= 300) {
        	sendFailure(new HttpResponseException(status.getStatusCode(), status.getReasonPhrase()), responseBody);
        } else {
        	// A status below 300 with no entity sends no success callback.
        	if ( responseBody != null )
        	{
        		sendSuccess(status.getStatusCode(), response.getAllHeaders(), responseBody);
        	}
        }
    }
}
