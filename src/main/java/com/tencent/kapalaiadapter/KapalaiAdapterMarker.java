/*
 * Empty package-private class with no members or behaviour.
 */
package com.tencent.kapalaiadapter;

class KapalaiAdapterMarker {
}
