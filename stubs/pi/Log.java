package pi;

/**
 * Stand-in for the player SDK's native log ("pi" log library): hands on to android.util.Log.
 * printTag's level is 10 error, 20 warn, 40 info, 50 debug.
 */
public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void printTag(String file, int line, int level, String tag, String format, Object... args) {
        String msg = args == null || args.length == 0 ? format : String.format(format, args);
        msg = "[" + file + ":" + line + "] " + msg;
        if (level <= 10) {
            android.util.Log.e(tag, msg);
        } else if (level <= 20) {
            android.util.Log.w(tag, msg);
        } else if (level <= 40) {
            android.util.Log.i(tag, msg);
        } else {
            android.util.Log.d(tag, msg);
        }
    }
}
