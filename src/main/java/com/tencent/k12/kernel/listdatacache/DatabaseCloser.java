/*
 * Closes the disc cache's write handle, then its read handle, then its helper, and sets each field
 * to null once it is closed. ClearOldCacheTask returns early when a handle is null or closed, so
 * once this has run, trimming does nothing.
 */
package com.tencent.k12.kernel.listdatacache;

import com.tencent.k12.common.utils.LogUtils;

class DatabaseCloser implements Runnable
{
    final DiscCache discCache;

    DatabaseCloser(DiscCache cache)
    {
        discCache = cache;
    }

    @Override
    public void run()
    {
        if (discCache.writableDb != null && discCache.writableDb.isOpen())
        {
            discCache.writableDb.close();
            discCache.writableDb = null;
        }

        if (discCache.readableDb != null && discCache.readableDb.isOpen())
        {
            discCache.readableDb.close();
            discCache.readableDb = null;
        }

        if (discCache.dbHelper != null)
        {
            discCache.dbHelper.close();
            discCache.dbHelper = null;
        }

        LogUtils.v("edudatabase", "close database");
    }

}
