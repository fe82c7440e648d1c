package com.tencent.edu.lapp.core;

import java.util.Map;

/**
 * A named module of exported methods; close releases it when its page goes away.
 */
public interface IExportedComponent {
    String getName();

    Map<String, IExportedMethod> getExportedMethods();

    IExportedMethod getExportedMethod(String methodName);

    void close();
}
