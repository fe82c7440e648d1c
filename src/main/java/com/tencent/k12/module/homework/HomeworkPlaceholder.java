/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tencent.k12.module.homework;

class HomeworkPlaceholder {}
