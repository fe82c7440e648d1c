/*
 * A Runnable that ends the just-selected live-task state. It clears liveTaskJustSelected, scrolls
 * the list's first item to the top, and starts the live task view's animation with an
 * AnimationStartListener that later applies the gradient. It also turns off the course card's
 * blank view.
 */
package com.tencent.k12.module.gotoclass;

/**
 * 回到顶部收起的任务
 */
class ScrollToTopTask implements Runnable {
    /**
     * 持有外部类引用
     */
    final CourseView courseView;

    ScrollToTopTask(CourseView courseView){
        this.courseView = courseView;
    }

    @Override
    public void run() {
        // Clearing the flag first lets CourseScrollListener consider the gradient placeholder
        // again during the scroll that follows.
        courseView.liveTaskJustSelected = false;
        if (courseView.courseListView != null) {
            courseView.courseListView.scrollItemToTop(0, true);
        }
        if (courseView.liveTaskView != null) {
            courseView.liveTaskView.playAnim(new AnimationStartListener(this));
        }
        if (courseView.courseCardView != null) {
            courseView.courseCardView.showBlankView(false);
        }
    }
}
