/*
 * Fan-out backend that sends each call to a tiny and a WNS logger, in that order. A backend whose
 * hasInit() is false at call time is skipped, so a message logged before that backend is ready
 * never reaches it and is not buffered. hasInit() here always returns true, so callers never
 * filter out this composite itself.
 */
package com.tencent.k12.common.utils.log;

import java.util.ArrayList;
import java.util.List;

public class K12WnsTinyLog extends IK12Log {

    /**
     * Order of insertion sets the order in which each message reaches the backends.
     */
    private List<IK12Log> logs = new ArrayList<>();

    public K12WnsTinyLog() {
        logs.add(new K12TinyLog());
        logs.add(new K12WnsLog());
    }

    @Override
    public void v(String tag, String msg) {
        for (IK12Log log : logs) {
            // The null check covers list entries, though the constructor adds only non-null
            // loggers; hasInit() is evaluated again for every message.
            if (null != log && log.hasInit()) {
                log.v(tag, msg);
            }
        }
    }

    @Override
    public void v(String tag, String msg, Throwable tr) {
        for (IK12Log log : logs) {
            if (null != log && log.hasInit()) {
                log.v(tag, msg, tr);
            }
        }
    }

    @Override
    public void d(String tag, String msg) {
        for (IK12Log log : logs) {
            if (null != log && log.hasInit()) {
                log.d(tag, msg);
            }
        }
    }

    @Override
    public void d(String tag, String msg, Throwable tr) {
        for (IK12Log log : logs) {
            if (null != log && log.hasInit()) {
                log.d(tag, msg, tr);
            }
        }

    }

    @Override
    public void i(String tag, String msg) {
        for (IK12Log log : logs) {
            if (null != log && log.hasInit()) {
                log.i(tag, msg);
            }
        }
    }

    @Override
    public void i(String tag, String msg, Throwable tr) {
        for (IK12Log log : logs) {
            if (null != log && log.hasInit()) {
                log.i(tag, msg, tr);
            }
        }
    }

    @Override
    public void w(String tag, String msg) {
        for (IK12Log log : logs) {
            if (null != log && log.hasInit()) {
                log.w(tag, msg);
            }
        }
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        for (IK12Log log : logs) {
            if (null != log && log.hasInit()) {
                log.w(tag, msg, tr);
            }
        }
    }

    @Override
    public void e(String tag, String msg) {
        for (IK12Log log : logs) {
            if (null != log && log.hasInit()) {
                log.e(tag, msg);
            }
        }
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        for (IK12Log log : logs) {
            if (null != log && log.hasInit()) {
                log.e(tag, msg, tr);
            }
        }
    }

    @Override
    public boolean hasInit() {
        // Readiness is decided per backend inside each level method, not at this level.
        return true;
    }
}
