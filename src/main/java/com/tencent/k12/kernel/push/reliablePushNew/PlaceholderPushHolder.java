/*
 * Declares an empty package-private class with no members.
 */
package com.tencent.k12.kernel.push.reliablePushNew;

class PlaceholderPushHolder {
}
