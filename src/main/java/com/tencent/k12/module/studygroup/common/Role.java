package com.tencent.k12.module.studygroup.common;

/**
 * 小组课中分组的角色。
 *      teacher：老师，或者助教
 *      student：学生
 */
public @interface Role {
    /**
     * 未分组
     */
    int ROLE_NONE = 0;
    /**
     * 加入分组的老师或者助教
     */
    int ROLE_TEACHER = 1;
    /**
     * 加入分组的学生
     */
    int ROLE_STUDENT = 2;
}
