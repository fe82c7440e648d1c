/*
 * Wraps an OkHttp client behind the HttpClient interface. The constructor builds the underlying
 * client from HttpConfigs. Every public get, post, postForm, postFile and getFile overload funnels
 * into one of five private enqueue helpers, with priority defaulting to 1. Each helper builds an
 * okhttp3.Request, creates a Call, hands a Runnable (ExecuteTask, PostTask or DownloadTask) to the
 * task manager chosen by priority, and returns the Call wrapped as a Request. The tasks call back
 * into saveResponse and wrapResponse on this instance, so the Callback runs inside the task rather
 * than on the caller's thread.
 */
package com.tencent.edu.okhttp;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.edu.http.Callback;
import com.tencent.edu.http.HttpClient;
import com.tencent.edu.http.HttpConfigs;
import com.tencent.edu.http.ProgressCallback;
import com.tencent.edu.http.Request;
import com.tencent.edu.http.Response;
import com.tencent.edu.http.log.HttpLog;
import com.tencent.edu.okhttp.task.HighPriorityTaskManager;
import com.tencent.edu.okhttp.task.ITaskManager;
import com.tencent.edu.okhttp.task.LowPriorityTaskManager;
import com.tencent.edu.okhttp.util.IOUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * OkHttpClient基于OkHttp封装请求
 * <p>
 * 1、封装了一份新的OkHttpClient，可通过HttpConfigs配置超时时间、重定向、代理、是否重试、日志等参数
 * <p>
 * 2、提供常见Post/Get请求封装处理
 * 3、提供常用文件上传、下载功能处理
 */
public class OkHttpClient implements HttpClient {

	private static final String TAG = "OkHttpClient";

	/**
	 * The single underlying client, set once in the constructor and shared by every Call this
	 * instance creates.
	 */
	private okhttp3.OkHttpClient httpClient;

	/**
	 * With null configs a plain default OkHttp client is used, with no logging, retry or
	 * network-exception interceptor, no proxy, default timeouts and no HTTP/1.1 restriction.
	 */
	public OkHttpClient(HttpConfigs configs) {
		if (configs == null) {
			httpClient = new okhttp3.OkHttpClient();
		} else {
			okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
			// All three timeouts are read as seconds, so a connectTimeout of 15 means 15 seconds.
			builder.connectTimeout(configs.connectTimeout, TimeUnit.SECONDS);
			builder.writeTimeout(configs.writeTimeout, TimeUnit.SECONDS);
			builder.readTimeout(configs.readTimeout, TimeUnit.SECONDS);
			builder.followRedirects(configs.followRedirects);
			// Restricting the protocol list to HTTP/1.1 means HTTP/2 is never negotiated.
			builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));

			if (configs.proxy != null) {
				builder.proxy(configs.proxy);
			}

			// 增加网络异常处理
			builder.addNetworkInterceptor(new NetExceptionHandlerInterceptor());

			// Logging is installed only when a logger is configured; its messages pass through
			// ConfigLogger to configs.logger.
			if (configs.logger != null) {
				AbstractLogger logger = new ConfigLogger(this, configs);
				HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(logger);

				// Maps logLevel 0 to NONE, 1 to BASIC, 2 to HEADERS and 3 to BODY; any other
				// value, such as -1 or 4, falls back to NONE.
				switch (configs.logLevel) {
					case 0:
						interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
						break;
					case 1:
						interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
						break;
					case 2:
						interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
						break;
					case 3:
						interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
						break;
					default:
						interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
						break;
				}

				// Added before the retry interceptor, and application interceptors run in the
				// order added, so logging wraps the retries: it logs the request once and sees
				// only the final response.
				builder.addInterceptor(interceptor);
			}

			// Retry is installed only when enabled and the count is not negative; with
			// maxRetryCount 0 it is installed but never re-sends.
			if (configs.retryEnabled && configs.maxRetryCount >= 0) {
				builder.addInterceptor(new RetryInterceptor(configs.maxRetryCount));
			}

			httpClient = builder.build();
		}
	}

	@Override
	public Request get(@NonNull String url, @NonNull Callback callback) {
		// Overloads without a priority pass 1, which selectTaskManager routes to the low-priority
		// queue.
		return enqueueGet(url, null, callback, 1);
	}

	@Override
	@NonNull
	public Request get(@NonNull String url, Callback callback, int priority) {
		return enqueueGet(url, null, callback, priority);
	}

	@Override
	public Request get(@NonNull String url, @Nullable Map<String, String> headers, Callback callback) {
		return enqueueGet(url, headers, callback, 1);
	}

	@Override
	public Request get(@NonNull String url, Map<String, String> headers, Callback callback, int priority) {
		return enqueueGet(url, headers, callback, priority);
	}

	@Override
	public Request post(@NonNull String url, @NonNull String content, Callback callback) {
		return enqueuePostRequest(url, content, null, null, callback, 1);
	}

	@Override
	public Request post(@NonNull String url, @NonNull String content, Callback callback, int priority) {
		return enqueuePostRequest(url, content, null, null, callback, priority);
	}

	@Override
	public Request post(@NonNull String url, @NonNull String content, Map<String, String> headers, Callback callback) {
		return enqueuePostRequest(url, content, null, headers, callback, 1);
	}

	@Override
	public Request post(@NonNull String url, @NonNull String content, Map<String, String> headers, Callback callback, int priority) {
		return enqueuePostRequest(url, content, null, headers, callback, priority);
	}

	@Override
	public Request post(@NonNull String url, @NonNull String content, String mediaType, Callback callback) {
		return enqueuePostRequest(url, content, mediaType, null, callback, 1);
	}

	@Override
	public Request post(@NonNull String url, @NonNull String content, String mediaType, Callback callback, int priority) {
		return enqueuePostRequest(url, content, mediaType, null, callback, priority);
	}

	@Override
	public Request post(@NonNull String url, @NonNull String content, String mediaType, Map<String, String> headers, Callback callback) {

		return enqueuePostRequest(url, content, mediaType, headers, callback, 1);
	}

	@Override
	public Request post(@NonNull String url, @NonNull String content, String mediaType, Map<String, String> headers, Callback callback, int priority) {
		return enqueuePostRequest(url, content, mediaType, headers, callback, priority);
	}

	@Override
	public Request postForm(@NonNull String url, @NonNull Map<String, String> form, Callback callback) {
		return enqueuePostForm(url, null, form, callback, 1);
	}

	@Override
	public Request postForm(@NonNull String url, @NonNull Map<String, String> form, Callback callback, int priority) {
		return enqueuePostForm(url, null, form, callback, priority);
	}

	@Override
	public Request postForm(@NonNull String url, Map<String, String> headers, @NonNull Map<String, String> form, Callback callback) {
		return enqueuePostForm(url, headers, form, callback, 1);
	}

	@Override
	public Request postForm(@NonNull String url, Map<String, String> headers, @NonNull Map<String, String> form, Callback callback, int priority) {
		return enqueuePostForm(url, headers, form, callback, priority);
	}

	@Override
	public Request postFile(@NonNull String url, @NonNull File file, @NonNull String mediaType, Callback callback) {
		return enqueuePostFile(url, null, file, mediaType, null, null, callback, 1);
	}

	@Override
	public Request postFile(@NonNull String url, @NonNull File file, @NonNull String mediaType, Callback callback, int priority) {
		return enqueuePostFile(url, null, file, mediaType, null, null, callback, priority);
	}

	@Override
	public Request postFile(@NonNull String url, Map<String, String> headers, @NonNull File file, @NonNull String mediaType, Callback callback) {
		return enqueuePostFile(url, headers, file, mediaType, null, null, callback, 1);
	}

	@Override
	public Request postFile(@NonNull String url, Map<String, String> headers, @NonNull File file, @NonNull String mediaType, Callback callback, int priority) {
		return enqueuePostFile(url, headers, file, mediaType, null, null, callback, priority);
	}

	@Override
	public Request postFile(@NonNull String url, @NonNull File file, @NonNull String mediaType, Map<String, String> form, Callback callback) {
		return enqueuePostFile(url, null, file, mediaType, form, null, callback, 1);
	}

	@Override
	public Request postFile(@NonNull String url, @NonNull File file, @NonNull String mediaType, Map<String, String> form, Callback callback, int priority) {
		return enqueuePostFile(url, null, file, mediaType, form, null, callback, priority);
	}

	@Override
	public Request postFile(@NonNull String url, @NonNull File file, @NonNull String mediaType, ProgressCallback progessCallback, Callback callback) {
		return enqueuePostFile(url, null, file, mediaType, null, progessCallback, callback, 1);
	}

	@Override
	public Request postFile(@NonNull String url, @NonNull File file, @NonNull String mediaType, ProgressCallback progessCallback, Callback callback, int priority) {
		return enqueuePostFile(url, null, file, mediaType, null, progessCallback, callback, priority);
	}

	@Override
	public Request postFile(@NonNull String url, @NonNull File file, @NonNull String mediaType, Map<String, String> form, ProgressCallback progessCallback,
			Callback callback) {
		return enqueuePostFile(url, null, file, mediaType, form, progessCallback, callback, 1);
	}

	@Override
	public Request postFile(@NonNull String url, @NonNull File file, @NonNull String mediaType, Map<String, String> form, ProgressCallback progessCallback,
			Callback callback, int priority) {
		return enqueuePostFile(url, null, file, mediaType, form, progessCallback, callback, priority);
	}

	@Override
	public Request postFile(
			@NonNull String url, Map<String, String> headers, @NonNull File file, @NonNull String mediaType, ProgressCallback progessCallback, Callback callback) {
		return enqueuePostFile(url, headers, file, mediaType, null, progessCallback, callback, 1);
	}

	@Override
	public Request postFile(@NonNull String url, Map<String, String> headers, @NonNull File file, @NonNull String mediaType, ProgressCallback progessCallback,
			Callback callback, int priority) {
		return enqueuePostFile(url, headers, file, mediaType, null, progessCallback, callback, priority);
	}

	@Override
	public Request postFile(@NonNull String url, Map<String, String> headers, @NonNull File file, @NonNull String mediaType, Map<String, String> form, Callback callback) {
		return enqueuePostFile(url, headers, file, mediaType, form, null, callback, 1);
	}

	@Override
	public Request postFile(@NonNull String url, Map<String, String> headers, @NonNull File file, @NonNull String mediaType, Map<String, String> form, Callback callback, int priority) {
		return enqueuePostFile(url, headers, file, mediaType, form, null, callback, priority);
	}

	@Override
	public Request postFile(@NonNull String url, Map<String, String> headers, File file, @NonNull String mediaType, Map<String, String> form, ProgressCallback progessCallback, Callback callback) {
		return enqueuePostFile(url, headers, file, mediaType, form, progessCallback, callback, 1);
	}

	@Override
	public Request postFile(@NonNull String url, Map<String, String> headers, @NonNull File file, @NonNull String mediaType, Map<String, String> form, ProgressCallback progessCallback, Callback callback, int priority) {
		return enqueuePostFile(url, headers, file, mediaType, form, progessCallback, callback, priority);
	}

	@Override
	public Request getFile(@NonNull String url, @NonNull File file, Callback callback) {
		return enqueueGetFile(url, null, file, null, callback, 1);
	}

	@Override
	public Request getFile(@NonNull String url, @NonNull File file, Callback callback, int priority) {
		return enqueueGetFile(url, null, file, null, callback, priority);
	}

	@Override
	public Request getFile(@NonNull String url, Map<String, String> headers, @NonNull File file, Callback callback) {
		return enqueueGetFile(url, headers, file, null, callback, 1);
	}

	@Override
	public Request getFile(@NonNull String url, Map<String, String> headers, @NonNull File file, Callback callback, int priority) {
		return enqueueGetFile(url, headers, file, null, callback, priority);
	}

	@Override
	public Request getFile(@NonNull String url, Map<String, String> headers, @NonNull File file, ProgressCallback progessCallback, Callback callback) {
		return enqueueGetFile(url, headers, file, progessCallback, callback, 1);
	}

	@Override
	public Request getFile(@NonNull String url, Map<String, String> headers, @NonNull File file, ProgressCallback progessCallback, Callback callback, int priority) {
		return enqueueGetFile(url, headers, file, progessCallback, callback, priority);
	}

	/**
	 * No body is passed, so buildRequest leaves the method as GET.
	 */
	private Request enqueueGet(String url, Map<String, String> headers, Callback callback, int priority) {
		Call call = enqueue(selectTaskManager(priority), url, headers, null, callback);
		return wrapCall(call);
	}

	/**
	 * A null form leaves body null, so buildRequest issues a GET rather than a POST.
	 */
	private Request enqueuePostForm(String url, Map<String, String> headers, Map<String, String> form, Callback callback, int priority) {
		MultipartBody body = null;
		if (form != null) {
			MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
			bodyBuilder.setType(MultipartBody.FORM);
			Set<String> keys = form.keySet();
			// Null or empty values are dropped, so {a:"1", b:""} yields the single part a=1. If
			// every value is empty, MultipartBody.Builder.build throws because a multipart body
			// needs at least one part.
			for (String key : keys) {
				String value = form.get(key);

				// 该key对应的值为空则继续
				if (TextUtils.isEmpty(value)) {
					continue;
				}
				assert value != null;

				bodyBuilder.addFormDataPart(key, value);
			}
			body = bodyBuilder.build();
		}
		HttpLog.d(TAG, "handlePostForm, url:%s", url);
		return wrapCall(enqueue(selectTaskManager(priority), url, headers, body, callback));
	}

	private Request enqueuePostFile(String url, Map<String, String> headers, File file, String mediaType, Map<String, String> form,
			ProgressCallback progressCallback, Callback
					callback, int priority) {
		// The file body is wrapped for progress reporting only when a progress callback is given.
		RequestBody fileBody = RequestBody.create(MediaType.parse(mediaType), file);
		// wrapProgress returns null when no progress callback is given, and partBody then falls
		// back to the plain file body.
		ProgressRequestBody progressBody = wrapProgress(progressCallback, fileBody);
		RequestBody partBody = progressBody != null ? progressBody : fileBody;
		MultipartBody body = null;
		MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
		bodyBuilder.setType(MultipartBody.FORM);
		// Each remaining form entry becomes a text part, except "filename". For example,
		// {filename:"a.jpg", uid:"7"} yields a file part with file name a.jpg plus uid=7. A form
		// with no non-empty "filename" entry sends no file at all.
		if (form != null) {
			Set<String> keys = form.keySet();
			for (String key : keys) {
				String value = form.get(key);
				// 该key对应的值为空则继续
				if (TextUtils.isEmpty(value)) {
					continue;
				}
				assert value != null;
				// The file is attached only as the part keyed "filename", with that entry's value
				// as the part's file name.
				if (key.equals("filename")) {
					bodyBuilder.addFormDataPart(key, value, partBody);
				} else {
					bodyBuilder.addFormDataPart(key, value);
				}
			}
			body = bodyBuilder.build();
		} else {
			// Without a form, the file is sent as the part keyed "filename" under its own name.
			bodyBuilder.addFormDataPart("filename", file.getName(), partBody);
			body = bodyBuilder.build();
		}
		HttpLog.d(TAG, "handlePostFile, url:%s", url);
		return wrapCall(enqueue(selectTaskManager(priority), url, headers, body, callback));
	}

	private Request enqueueGetFile(String url, @Nullable Map<String, String> headers, File file, @Nullable ProgressCallback progessCallback, Callback callback,
			int priority) {
		// Both checks throw on the caller's thread before any Call is created, so the callback is
		// never invoked for these errors.
		if (file == null) {
			throw new NullPointerException("the file is null!");
		}

		// The file must already exist; saveResponse opens it with FileOutputStream, which
		// truncates the existing contents.
		if (!file.exists()) {
			throw new IllegalArgumentException("the file is not exists!");
		}

		okhttp3.Request request = buildRequest(url, headers, null);
		Call call = httpClient.newCall(request);
		// DownloadTask is used instead of ExecuteTask so that the body is streamed into the file
		// before the callback fires.
		selectTaskManager(priority).execute(new DownloadTask(this, call, callback, file, progessCallback));
		HttpLog.d(TAG, "handleGetFile, url:%s", url);
		return wrapCall(call);
	}

	private Request enqueuePostRequest(String url, String content, String mediaType, @Nullable Map<String, String> headers, Callback callback, int priority) {
		// A null content throws at once, and an empty or null mediaType defaults to plain text in
		// UTF-8.
		if (content == null) {
			throw new NullPointerException("content is null!");
		}
		if (TextUtils.isEmpty(mediaType)) {
			mediaType = "text/plain;charset=utf-8";
		}
		RequestBody requestBody = RequestBody.create(MediaType.parse(mediaType), content);
		okhttp3.Request request = buildRequest(url, headers, requestBody);
		Call call = httpClient.newCall(request);
		// PostTask delivers any response to onSuccess and an IOException to onFailure, like
		// ExecuteTask but without its debug log.
		selectTaskManager(priority).execute(new PostTask(this, call, callback));
		HttpLog.d(TAG, "handlePostRequest, url:%s", url);
		return wrapCall(call);
	}

	/**
	 * Called from DownloadTask's thread with a response of any status. It copies the body into the
	 * file in 2048-byte chunks and reports a percentage after each chunk.
	 */
	void saveResponse(okhttp3.Response response, File file, ProgressCallback progressCallback, Callback callback) {
		InputStream is = null;
		byte[] buf = new byte[2048];
		int len = 0;
		FileOutputStream fos = null;
		try {

			// A response without a body returns early, and neither callback is invoked.
			if (response.body() == null) {
				return;
			}

			is = response.body().byteStream();
			// total drives the percentage. For a 10240-byte body, the first 2048-byte chunk gives
			// (2048 / 10240) * 100 = 20, and the fifth gives 100.
			final long total = response.body().contentLength();
			long sum = 0;

			fos = new FileOutputStream(file);
			while ((len = is.read(buf)) != -1) {
				fos.write(buf, 0, len);
				sum += len;
				if (progressCallback != null) {
					int progress = (int) (sum * 1.0f / total * 100);
					progressCallback.onProgress(progress);
				}
			}
			// onSuccess fires only after the whole body has been written and flushed, so the file
			// is complete when the callback sees it.
			fos.flush();
			if (callback != null) {
				callback.onSuccess(wrapResponse(response));
			}
		} catch (Exception e) {
			HttpLog.e(TAG, e.getMessage());
			if (callback != null) {
				callback.onFailure(e);
			}
		} finally {
			// Both streams are closed on success and on failure.
			IOUtil.close(fos);
			IOUtil.close(is);
		}
	}

	private ProgressRequestBody wrapProgress(ProgressCallback progressCallback, RequestBody body) {
		ProgressRequestBody progressBody = null;
		if (progressCallback != null) {
			// The forwarder receives percentages computed from bytes written to the request sink
			// and passes them to the caller's callback.
			progressBody = new ProgressRequestBody(body, new ProgressForwarder(this, progressCallback));
		}
		return progressBody;
	}

	/**
	 * Shared by GET, form and file requests. It returns the Call so that the caller can wrap it as
	 * the Request handle.
	 */
	private Call enqueue(ITaskManager manager, String url, @Nullable Map<String, String> headers, @Nullable RequestBody body, Callback callback) {
		okhttp3.Request request = buildRequest(url, headers, body);
		Call call = httpClient.newCall(request);
		manager.execute(new ExecuteTask(this, call, url, callback));
		return call;
	}

	/**
	 * Headers are added with addHeader, so they are appended to the request rather than replacing
	 * earlier values. A non-null body makes the request a POST, and a null body leaves it as a
	 * GET.
	 */
	private okhttp3.Request buildRequest(String url, @Nullable Map<String, String> headers, @Nullable RequestBody body) {
		okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
		builder.url(url);

		if (headers != null) {
			Set<String> keys = headers.keySet();
			for (String key : keys) {
				builder.addHeader(key, headers.get(key));
			}
		}

		if (body != null) {
			builder.post(body);
		}

		return builder.build();
	}

	private Request wrapCall(@NonNull Call call) {
		// The returned Request wraps the same Call that the task executes, tying the handle to the
		// request already queued.
		return new OkHttpRequest(this, call);
	}

	Response wrapResponse(okhttp3.Response response) {
		// The third argument records whether a response object was present.
		return new OkHttpResponse(this, response, response != null);
	}

	// 优先级为0时使用高优先级任务队列，其余使用低优先级任务队列
	private ITaskManager selectTaskManager(int priority) {
		ITaskManager taskManager;
		// Only priority 0 maps to the high-priority queue; values such as 1, 2 or -1 all go to the
		// low-priority queue.
		if (priority == 0) {
			taskManager = HighPriorityTaskManager.getInstance();
		} else {
			taskManager = LowPriorityTaskManager.getInstance();
		}
		return taskManager;
	}

	/**
	 * Being an inner class, every subclass instance is bound to an OkHttpClient; ConfigLogger's
	 * owner.super() relies on this.
	 */
	abstract class AbstractLogger implements HttpLoggingInterceptor.Logger {
	}
}
