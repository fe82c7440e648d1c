package com.tencent.k12.module.mylessontab;

/**
 * Set by MyCourseView, which passes a DropDownClickListener to the select area.
 */
public interface MyCourseSelectAreaView$OnDropDownItemClickListener {
    void onDropDownItemClicked(String name, int type);
}
