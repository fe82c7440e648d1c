/*
 * Pause, resume and stop callbacks; the note container acts only on onStop.
 */
package com.tencent.k12.module.courselesson;

public interface ICourseLessonActivityLifeCircleChanged {
    void onPause();
    void onResume();
    void onStop();
}
