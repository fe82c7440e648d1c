/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.tencent.mjflutter;

public class MJFlutterRouteManager {
}
