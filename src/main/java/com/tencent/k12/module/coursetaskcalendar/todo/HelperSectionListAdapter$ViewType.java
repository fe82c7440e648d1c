package com.tencent.k12.module.coursetaskcalendar.todo;

public enum HelperSectionListAdapter$ViewType {
    SECTIONHEADER,
    TODAYLIVE,
    UNFINISHTASK,
    EMPTYTODAYLIVE,
    EMPTYUNFINISHTASH,
    EMPTYBOTH,
}
