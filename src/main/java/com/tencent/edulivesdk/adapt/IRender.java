/*
 * One call that sets the z-order of a view for a uin and type.
 */
package com.tencent.edulivesdk.adapt;

public interface IRender {
    void setZOrder(String uin, int type, int zOrder);
}
