package com.tencent.edu.eduvodsdk.Internal;

/**
 * Tells whether hardware decoding may be used for playback.
 */
public interface IHardCodeConfigListener {
    boolean checkEnabled();
}
