/*
 * Robolectric shadow of android-gif-drawable's GifInfoHandle that works on one decoded Bitmap per
 * handle. Every open path ends in openByteArray, which decodes the bytes, takes the next number
 * from NEXT as the handle and stores the frame under it in FRAMES. Size, frame count and rendering
 * look the handle up there, and a handle that is unknown or freed gives 0 or draws nothing. free
 * removes the entry.
 */
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for android-gif-drawable's native decoder (libpl_droidsonroids_gif), which the JVM can't
 * load: a GIF is opened with BitmapFactory, which gives its size and first frame; rendering draws that
 * frame into the drawable's buffer and ends the animation there.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
    /**
     * Starts at 1, so handle 0 is never issued.
     */
    private static final AtomicLong NEXT = new AtomicLong(1);
    /**
     * This map is shared across threads, and every access is guarded by synchronizing on it.
     */
    private static final Map<Long, Bitmap> FRAMES = new HashMap<>();

    /**
     * Replaces the class's static initializer with nothing.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long openStream(InputStream stream) throws GifIOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies the whole stream in 8 KB chunks; the loop stops when read returns -1 at the
            // end.
            for (int n; (n = stream.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return openByteArray(out.toByteArray());
        } catch (IOException e) {
            // A failed read is reported with the READ_FAILED error code.
            throw new GifIOException(GifError.READ_FAILED.errorCode, e.getMessage());
        }
    }

    @Implementation
    protected static long openFile(String path) throws GifIOException {
        try (FileInputStream in = new FileInputStream(path)) {
            return openStream(in);
        } catch (IOException e) {
            throw new GifIOException(GifError.OPEN_FAILED.errorCode, e.getMessage());
        }
    }

    @Implementation
    protected static long openByteArray(byte[] bytes) throws GifIOException {
        // Any format that BitmapFactory can decode is accepted; bytes it cannot decode give null
        // and become NOT_GIF_FILE.
        Bitmap frame = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (frame == null) {
            throw new GifIOException(GifError.NOT_GIF_FILE.errorCode, null);
        }
        long ptr = NEXT.getAndIncrement();
        synchronized (FRAMES) {
            FRAMES.put(ptr, frame);
        }
        return ptr;
    }

    private static Bitmap frame(long ptr) {
        synchronized (FRAMES) {
            return FRAMES.get(ptr);
        }
    }

    @Implementation
    protected static int getWidth(long ptr) {
        Bitmap f = frame(ptr);
        // A handle with no stored frame reports width 0, and getHeight below does the same.
        return f == null ? 0 : f.getWidth();
    }

    @Implementation
    protected static int getHeight(long ptr) {
        Bitmap f = frame(ptr);
        return f == null ? 0 : f.getHeight();
    }

    @Implementation
    protected static int getNumberOfFrames(long ptr) {
        // An open handle always reports one frame.
        return frame(ptr) == null ? 0 : 1;
    }

    @Implementation
    protected static boolean isOpaque(long ptr) {
        return false;
    }

    @Implementation
    protected static long renderFrame(long ptr, Bitmap buffer) {
        Bitmap f = frame(ptr);
        if (f != null) {
            new Canvas(buffer).drawBitmap(f, 0, 0, null);
        }
        // Returns -1 on every call, whether or not a frame was drawn.
        return -1;
    }

    @Implementation
    protected static void seekToTime(long ptr, int time, Bitmap buffer) {
        // The requested time, like the frame index in seekToFrame, is ignored, and the single
        // frame is drawn again.
        renderFrame(ptr, buffer);
    }

    @Implementation
    protected static void seekToFrame(long ptr, int index, Bitmap buffer) {
        renderFrame(ptr, buffer);
    }

    @Implementation
    protected static long restoreRemainder(long ptr) {
        return -1;
    }

    @Implementation
    protected static void saveRemainder(long ptr) {
    }

    @Implementation
    protected static boolean reset(long ptr) {
        return false;
    }

    @Implementation
    protected static int getNativeErrorCode(long ptr) {
        // No error is ever reported for any handle.
        return GifError.NO_ERROR.errorCode;
    }

    @Implementation
    protected static void free(long ptr) {
        synchronized (FRAMES) {
            // After removal, lookups for this handle find nothing, so queries return 0 and
            // rendering draws nothing.
            FRAMES.remove(ptr);
        }
    }
}
