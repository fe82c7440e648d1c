/*
 * Tracks a config's content state as bit flags in one int. The has-local bit is independent of the
 * others. The three setters for fetching, failed and synced each clear the other two bits, so at
 * most one of those holds at a time. For example, state 3 (has local and fetching) becomes 9 after
 * setSyncWithServer.
 */
package com.tencent.k12.kernel.csc.data;

public class ContentState {

    private static final int STATE_INVALID = 0;
    private static final int STATE_HAS_LOCAL = 1 << 0;
    private static final int STATE_FETCHING = 1 << 1;
    private static final int STATE_FETCH_FAILED = 1 << 2;
    private static final int STATE_SYNC_WITH_SERVER = 1 << 3;

    private int state = STATE_INVALID;

    /**
     * True only when no bit is set, including the has-local bit.
     */
    public boolean isInvalid() {
        return (state == STATE_INVALID);
    }

    public boolean isHasLocal() {
        return ((state & STATE_HAS_LOCAL) != 0);
    }

    public boolean isFetching() {
        return ((state & STATE_FETCHING) != 0);
    }
    public boolean isFetchingFailed() {
        return ((state & STATE_FETCH_FAILED) != 0);
    }

    public boolean isSyncWithServer() {
        return ((state & STATE_SYNC_WITH_SERVER) != 0);
    }

    /**
     * Clears every flag at once; this is the only way to drop the has-local bit.
     */
    public void setInvalid() {
        state = STATE_INVALID;
    }

    public void setHasLocal() {
        state |= STATE_HAS_LOCAL;
    }

    public void setFetching() {
        state &= ~STATE_FETCH_FAILED;
        state &= ~STATE_SYNC_WITH_SERVER;
        state |= STATE_FETCHING;
    }

    public void setFetchingFailed() {
        state &= ~STATE_FETCHING;
        state &= ~STATE_SYNC_WITH_SERVER;
        state |= STATE_FETCH_FAILED;
    }

    public void setSyncWithServer() {
        state &= ~STATE_FETCHING;
        state &= ~STATE_FETCH_FAILED;
        state |= STATE_SYNC_WITH_SERVER;
    }

}
