/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tencent.edulivesdk.av;

class EmptyPlaceholder {
}
