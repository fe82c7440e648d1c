/*
 * Base type for handlers that act on an event object given to invoke.
 */
package com.tencent.k12.module.external;

public abstract class BaseConfig {
    /**
     * obj:event
     */
    public abstract void invoke(Object obj);
}
