package com.tencent.edu.arm.player.misc;

import java.io.IOException;

/**
 * Media bytes supplied by the app instead of a path or url.
 */
public interface IMediaDataSource {
    /**
     * Reads up to size bytes at position into buffer; returns the count, or -1 at the end.
     */
    int readAt(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}
