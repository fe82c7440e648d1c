/*
 * Receives integer playback progress, with a flag marking seek-driven updates.
 */
package com.tencent.k12.module.txvideoplayer.classlive.annex;

public interface IAnnexController {

    void updatePlayVideoProgress(int progress, boolean playBySeek);
}
