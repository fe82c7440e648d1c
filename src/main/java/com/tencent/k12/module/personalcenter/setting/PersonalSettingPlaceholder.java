/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tencent.k12.module.personalcenter.setting;

class PersonalSettingPlaceholder {}
