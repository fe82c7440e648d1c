/*
 * Wraps another RequestBody so that sending it reports upload progress. writeTo routes the bytes
 * through a CountingSink, which tells the Listener the percentage written so far after each chunk.
 * The content type and length come from the wrapped body.
 */
package com.tencent.edu.okhttp;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

	private RequestBody body;
	private Listener listener;
	private CountingSink countingSink;

	public ProgressRequestBody(RequestBody body, Listener listener) {
		this.body = body;
		this.listener = listener;
	}

	@Override
	public MediaType contentType() {
		return body.contentType();
	}

	@Override
	public long contentLength() {
		// If the wrapped body throws while measuring, -1 is returned as the length.
		long count = -1;
		try {
			count = body.contentLength();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return count;
	}

	@Override
	public void writeTo(BufferedSink sink) throws IOException {
		// A new CountingSink is created on each writeTo, so the byte count restarts from zero if
		// the body is written again.
		countingSink = new CountingSink(sink);
		BufferedSink bufferedSink = Okio.buffer(countingSink);
		body.writeTo(bufferedSink);
		// Flushing pushes the bytes still held in the buffer through CountingSink, so the last
		// progress report reflects the full body.
		bufferedSink.flush();
	}

	protected final class CountingSink extends ForwardingSink {

		private long bytesWritten = 0;

		CountingSink(Sink delegate) {
			super(delegate);
		}

		@Override
		public void write(Buffer source, long byteCount) throws IOException {
			super.write(source, byteCount);
			bytesWritten += byteCount;
			// contentLength is re-read on every chunk. After 2048 of 8192 bytes this reports 100 *
			// 2048 / 8192 = 25.
			listener.onProgress((int) (100F * bytesWritten / contentLength()));
		}
	}

	public interface Listener {
		void onProgress(int progress);

	}
}
