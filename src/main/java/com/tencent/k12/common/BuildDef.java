package com.tencent.k12.common;

/**
 * Hold build configs.
 */
public class BuildDef {
    /**
     * A mutable static, not a compile-time constant; readers see whatever was last assigned at
     * runtime.
     */
    public static boolean debug = false;
}
