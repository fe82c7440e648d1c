/*
 * Runtime-retained annotation that also holds the accepted course mode int constants.
 */
package com.tencent.k12.module.audiovideo.session;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EduCourseMode {
    int MODE_NONE     = 0;
    int MODE_TYPE_7    = 7;
    int MODE_TYPE_8    = 8;
    int MODE_TYPE_11   = 11;
}
