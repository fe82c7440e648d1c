/*
 * Deletes a file off the main thread as an AsyncTask, removing the given path only when it names
 * an existing regular file.
 */
package com.tencent.ugc;

import android.os.AsyncTask;

import java.io.File;

class DeleteFileTask extends AsyncTask {
    final String filePath;
    final TXUGCRecord record;
    
    DeleteFileTask(final TXUGCRecord record, final String filePath) {
        this.record = record;
        this.filePath = filePath;
    }
    
    protected Object doInBackground(final Object... array) {
        final File file = new File(this.filePath);
        // Directories and missing paths are left alone.
        if (file.isFile() && file.exists()) {
            file.delete();
        }
        return null;
    }
}
