package com.tencent.edu.arm.common.soloader;

/**
 * Loads the native libraries of an ARM library.
 */
public interface ARMLibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
