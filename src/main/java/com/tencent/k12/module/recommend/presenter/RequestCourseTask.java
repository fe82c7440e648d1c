/*
 * Runnable that starts the recommendation fetch with the presenter's courseId and termId as they
 * are when it runs, not when it was created.
 */
package com.tencent.k12.module.recommend.presenter;

class RequestCourseTask implements Runnable {

    final RecommendPresenter presenter;

    RequestCourseTask(RecommendPresenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public void run() {

        presenter.requestCourseInfo(presenter.courseId, presenter.termId);
    }
}
