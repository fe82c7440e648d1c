/*
 * Declares an interface with no members; implementing it adds no methods.
 */
package com.tencent.k12.module.homepage;

public interface IHostCtrl {
}
