package com.tencent.ugc;

import android.os.AsyncTask;

import java.io.File;

class TXUGCRecord$9 extends AsyncTask {
    final String filePath;
    final TXUGCRecord this$0;
    
    TXUGCRecord$9(final TXUGCRecord this$0, final String filePath) {
        this.this$0 = this$0;
        this.filePath = filePath;
    }
    
    /**
     * Deletes the path only if it is a regular file; the delete result is ignored.
     */
    protected Object doInBackground(final Object... array) {
        final File file = new File(this.filePath);
        if (file.isFile() && file.exists()) {
            file.delete();
        }
        return null;
    }
}
