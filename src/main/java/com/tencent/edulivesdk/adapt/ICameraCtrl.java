/*
 * An empty interface: it declares no methods for implementers.
 */
package com.tencent.edulivesdk.adapt;

public interface ICameraCtrl {
}
