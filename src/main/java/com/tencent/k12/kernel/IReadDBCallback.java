/*
 * Single-method callback that receives a read result as an untyped Object.
 */
package com.tencent.k12.kernel;

public interface IReadDBCallback {
    void onResult(Object value);
}
