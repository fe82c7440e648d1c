/*
 * Checked exception that pairs a message with a caught exception.
 */
package com.tencent.k12.flutter;

public class FlutterCatchException  extends Exception{
    public FlutterCatchException(String message, Exception e)
    {
        super(message, e);
    }
}
