package com.tencent.k12.common.applife;

/**
 * This enmu type marks different Activity types .
 */
public enum LifeCycleType {
    /**
     * start.
     */
    Start,

    /**
     * stop.
     */
    Stop,

    /**
     * pause.
     */
    Pause,

    /**
     * resume.
     */
    Resume,

    /**
     * create.
     */
    Create,

    /**
     * destroy.
     */
    Destroy,

    /**
     * on activity result.
     */
    ActivityResult;
}
