/*
 * Releases the record's video preprocessor if one exists; a null preprocessor makes the run a
 * no-op.
 */
package com.tencent.ugc;

class ReleasePreprocessorTask implements Runnable {
    final TXUGCRecord record;
    
    ReleasePreprocessorTask(final TXUGCRecord record) {
        this.record = record;
    }
    
    @Override
    public void run() {
        if (this.record.mVideoPreprocessor != null) {
            this.record.mVideoPreprocessor.release();
        }
    }
}
