/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tencent.edu.proto.push.xg.common;

class XingePlaceholder {}
