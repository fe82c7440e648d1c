/*
 * Declares an empty public class with no fields or methods.
 */
package com.tencent.k12.module.configcheck;

public class ConfigDBHelper {

}
