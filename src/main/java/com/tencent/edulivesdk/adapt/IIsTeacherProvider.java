/*
 * One query: whether the given uin is in the teacher list.
 */
package com.tencent.edulivesdk.adapt;

public interface IIsTeacherProvider {
    boolean isTeacherFromTeacherList(String uin);
}
