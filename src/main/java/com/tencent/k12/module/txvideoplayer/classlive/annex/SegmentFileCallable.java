/*
 * A Callable that downloads one annex segment into the provider's segment directory and returns
 * the resulting File, so the work can be submitted to an executor.
 */
package com.tencent.k12.module.txvideoplayer.classlive.annex;

import java.io.File;
import java.util.concurrent.Callable;

class SegmentFileCallable implements Callable<File> {

    MultiAnnexProvider mMultiAnnexProvider;
    AnnexSegment segment;

    SegmentFileCallable(MultiAnnexProvider multiAnnexProvider, AnnexSegment segment) {
        this.mMultiAnnexProvider = multiAnnexProvider;
        this.segment = segment;
    }

    @Override
    public File call() throws Exception {
        // The directory is read from downloadTaskInfo when call runs, not at construction, so the
        // task info must be set by then.
        return mMultiAnnexProvider.downloadSegmentFile(segment, mMultiAnnexProvider.downloadTaskInfo.getAnnexSegmentFileDir());
    }
}
