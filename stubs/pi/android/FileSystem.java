package pi.android;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the player SDK's file system helper: the app's internal files folder.
 */
public class FileSystem {
    public static File getInternalDirectory(Context context) {
        return context.getFilesDir();
    }
}
