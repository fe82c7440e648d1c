package com.tencent.edu.lapp.core;

public class FuncUtil {

    /**
     * Calls the function when the script passed one.
     */
    public static void invoke(IFunction function, Object... args) {
        if (function != null) {
            function.invoke(args);
        }
    }
}
