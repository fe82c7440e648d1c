package com.tencent.edu.lapp.core;

/**
 * A callback function of the script side, known by its id.
 */
public interface IFunction {
    int getId();

    void invoke(Object... args);
}
