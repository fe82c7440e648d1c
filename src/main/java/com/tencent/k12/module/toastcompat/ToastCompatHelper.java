/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.tencent.k12.module.toastcompat;

class ToastCompatHelper {
}
