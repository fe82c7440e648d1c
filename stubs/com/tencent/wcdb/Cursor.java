package com.tencent.wcdb;

/**
 * Stand-in for WCDB's Cursor: the same interface as android.database.Cursor.
 */
public interface Cursor extends android.database.Cursor {
}
