/*
 * Declares an empty package-private class with no fields or methods of its own.
 */
package com.tencent.k12.common.utils;

class UnusedPlaceholder {
}
