/*
 * Wraps another OkHttp request body. While the body is written, every chunk that passes through a
 * counting sink reports the share written so far, as a percentage, to a Listener. The content type
 * and length come from the wrapped body, and a length query that throws is reported as -1.
 */
package com.tencent.k12.module.camera;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody
{
    protected RequestBody requestBody;
    protected Listener listener;
    protected CountingSink countingSink;

    public ProgressRequestBody(RequestBody delegate, Listener listener)
    {
        requestBody = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType()
    {
        return requestBody.contentType();
    }

    @Override
    public long contentLength()
    {
        try
        {
            return requestBody.contentLength();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return -1;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException
    {
        // A new counting sink is created on every write, so the byte count restarts at zero if the
        // body is written again.
        countingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(countingSink);

        requestBody.writeTo(bufferedSink);

        // The flush pushes the buffered tail through the counting sink, so the final chunk is
        // counted and reported before writeTo returns.
        bufferedSink.flush();
    }

    public interface Listener
    {
        void onProgress(int progress);
    }

    protected final class CountingSink extends ForwardingSink
    {
        private long bytesWritten = 0;

        public CountingSink(Sink delegate)
        {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException
        {
            super.write(source, byteCount);

            bytesWritten += byteCount;

            // For example, 300 of 1200 bytes gives (int) 25.0 = 25, and the last chunk gives 100.
            // contentLength is queried again for every chunk.
            listener.onProgress((int) (100F * bytesWritten / contentLength()));
        }
    }
}
