/*
 * Turns HTTP response bodies into JSON values and routes them to typed hooks. sendSuccess parses
 * the body and posts the status, headers and parsed value as one MESSAGE_SUCCESS message.
 * handleMessage unpacks that message, and handleParsedResponse picks the onSuccess overload by the
 * value's runtime type. handleFailure parses error bodies the same way and picks the JSONObject,
 * JSONArray or text overload of onFailure.
 */
package com.tencent.edu.webview.asyncHttpClient;

import android.os.Message;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonHttpResponseHandler extends AsyncHttpResponseHandler {
 /**
  * This is the only message code handleMessage handles itself; every other code goes to the base
  * handler.
  */
 protected static final int MESSAGE_SUCCESS = 100;

 
 public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
}

 
 public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
}

	 public void onFailure(Throwable e, JSONObject errorResponse) {
		 
	 }

 public void onFailure(Throwable e, JSONArray errorResponse) {
 }

 
 @Override
 protected void sendSuccess(int statusCode, Header[] headers, String responseBody) {
     // A parse error turns the success into a failure that carries the raw body.
     if (statusCode != 204) {
         try {
             Object jsonResponse = parseResponseBody(responseBody);
             sendMessage(obtainMessage(MESSAGE_SUCCESS, new Object[]{statusCode, headers, jsonResponse}));
         } catch (JSONException e) {
             sendFailure(e, responseBody);
         }
     } else {
         // No content: report an empty JSON object
         sendMessage(obtainMessage(MESSAGE_SUCCESS, new Object[]{statusCode, headers, new JSONObject()}));
     }
 }

 
 @Override
 protected void handleMessage(Message msg) {
     switch (msg.what) {
         case MESSAGE_SUCCESS:
             // The array layout is set by sendSuccess: Integer status, then headers, then the
             // parsed value.
             Object[] response = (Object[]) msg.obj;
             handleParsedResponse(((Integer) response[0]).intValue(), (Header[]) response[1], response[2]);
             break;
         default:
             super.handleMessage(msg);
             break;
     }
 }

 
 protected void handleParsedResponse(int statusCode, Header[] headers, Object parsedResponse) {
     if (parsedResponse instanceof JSONObject) {
         onSuccess(statusCode, headers, (JSONObject) parsedResponse);
     } else if (parsedResponse instanceof JSONArray) {
         onSuccess(statusCode, headers, (JSONArray) parsedResponse);
     } else {
         // Reached for bodies such as plain text, which parseResponseBody returns as a String.
         onFailure(new JSONException("Unexpected type " + parsedResponse.getClass().getName()), (JSONObject) null);
     }
 }

 
 // Falls back to the trimmed text when the body is not a JSON object or array
 protected Object parseResponseBody(String responseBody) throws JSONException {
     Object result = null;
     // Trimming means leading whitespace doesn't matter: a body of "  [1,2]" still parses to a
     // JSONArray, while a body of "ok" comes back as the String "ok".
     String responseBody2 = responseBody.trim();
     if (responseBody2.startsWith("{") || responseBody2.startsWith("[")) {
         result = new JSONTokener(responseBody2).nextValue();
     }
     return result != null ? result : responseBody2;
 }

 
 @Override
 protected void handleFailure(Throwable e, String responseBody) {
     try {
         if (responseBody != null) {
             Object jsonResponse = parseResponseBody(responseBody);
             if (jsonResponse instanceof JSONObject) {
                 onFailure(e, (JSONObject) jsonResponse);
             } else if (jsonResponse instanceof JSONArray) {
                 onFailure(e, (JSONArray) jsonResponse);
             } else {
                 onFailure(e, responseBody);
             }
         } else {
             // A null body reaches the text overload as an empty string.
             onFailure(e, "");
         }
     } catch (JSONException ex) {
         onFailure(e, responseBody);
     }
 }
}
