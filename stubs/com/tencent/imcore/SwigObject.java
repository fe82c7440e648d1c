package com.tencent.imcore;

/** Stand-in base of the IM SDK's native (SWIG) core objects: ownership calls do nothing here. */
public abstract class SwigObject {

    public void swigReleaseOwnership() {
    }

    public void swigTakeOwnership() {
    }
}
