/*
 * Lazily starts one shared background HandlerThread and returns its Looper, starting a fresh
 * thread once the previous one has died.
 */
package pritetro;

import android.os.HandlerThread;
import android.os.Looper;

public class CoreLooper {
    private static HandlerThread thread = null;

    public static Looper getLooper() {
        if (thread == null) {
            thread = new HandlerThread("TMSDual_Core_Looper");
            thread.start();
        } else if (!thread.isAlive()) {
            thread = new HandlerThread("TMSDual_Core_Looper");
            thread.start();
        }

        // HandlerThread.getLooper blocks until the started thread has prepared its Looper.
        return thread.getLooper();
    }
}
