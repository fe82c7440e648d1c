package com.tencent.edu.lapp.core;

/**
 * A native method the script side may call.
 */
public interface IExportedMethod {
    String getName();

    Class[] getParameterTypes();

    void invoke(Object... args);
}
