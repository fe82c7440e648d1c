/*
 * Holds three public static int values, 1, 2 and 3, in a nested class with no other members.
 */
package com.tencent.k12.module.personalcenter.offlinedownload.data;

public class OfflineDevSelector {

    public static class OfflineDevEnum {
        public static int ONE = 1;
        public static int TWO = 2;
        public static int THREE = 3;
    }
}
