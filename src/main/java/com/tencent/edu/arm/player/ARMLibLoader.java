package com.tencent.edu.arm.player;

/**
 * Loads the native libraries of the player, e.g. from a downloaded folder instead of the apk.
 */
public interface ARMLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
