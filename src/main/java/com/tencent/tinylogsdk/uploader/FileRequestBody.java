/*
 * Streams a file as an OkHttp request body and reports progress to an upload listener after each
 * chunk. The length comes from the caller rather than from the file, and OkHttp uses it as the
 * body's content length.
 */
package com.tencent.tinylogsdk.uploader;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

final class FileRequestBody extends RequestBody {
    final MediaType mediaType;
    final File file;
    final Uploader.UploadListener listener;
    final long length;

    FileRequestBody(MediaType mediaType, long l, File file, Uploader.UploadListener listener) {
        super();
        this.mediaType = mediaType;
        length = l;
        this.file = file;
        this.listener = listener;
    }

    public MediaType contentType() {
        return mediaType;
    }

    public long contentLength() {
        return length;
    }

    public void writeTo(BufferedSink bufferedSink) throws IOException {
        Source source = null;
        try {
            source = Okio.source(file);
            Buffer buffer = new Buffer();
            long readSize;
            long rest = contentLength();
            // Each pass reads up to 2048 bytes into the buffer and writes exactly that many to the
            // sink. For a 5000-byte file, the listener sees rest values of 2952, 904 and then 0.
            while ((readSize = source.read(buffer, 2048L)) != -1) {
                bufferedSink.write(buffer, readSize);
                if (listener != null) {
                    listener.onProgress(contentLength(), rest -= readSize);
                }
            }
        } catch (Exception e) {
            // Read and write errors are printed here rather than rethrown.
            e.printStackTrace();
        } finally {
            // The source is closed whether the copy finished or stopped on an error.
            if (source != null) {
                try {
                    source.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
