package com.tencent.qapmsdk.athena.eventcon.callback;

/**
 * Stand-in for QAPM's breadcrumb scheduler: flushes the events every cron or realtime period on
 * the breadcrumb worker.
 */
class EventScheduler {
    private static EventScheduler instance;
    private int periodSeconds;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            EventTaskHandler.getInstance().flush();
            schedule();
        }
    };

    static synchronized EventScheduler getInstance() {
        if (instance == null) {
            instance = new EventScheduler();
        }
        return instance;
    }

    private synchronized void schedule() {
        EventTaskHandler.getInstance().removeCallbacks(tick);
        if (periodSeconds > 0) {
            EventTaskHandler.getInstance().postDelayed(tick, periodSeconds * 1000L);
        }
    }

    void startCron(int seconds) {
        periodSeconds = seconds;
        schedule();
    }

    void startRealtime(int seconds) {
        periodSeconds = seconds;
        schedule();
    }

    void resetCronInterval(int seconds) {
        periodSeconds = seconds;
        schedule();
    }
}
