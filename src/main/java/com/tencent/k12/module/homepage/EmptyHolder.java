/*
 * Declares a package-private class with no fields or methods.
 */
package com.tencent.k12.module.homepage;

class EmptyHolder {}
