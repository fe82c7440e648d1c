package com.tencent.k12.module.courselesson;

/**
 * The ordinal is the view type id, so the order fixes COVER at 0 and ITEM at 1.
 */
public enum CourseLessonListAdapter$ViewType {
    COVER,
    ITEM
}
