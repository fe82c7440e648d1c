/*
 * Trims the disc cache table when it grows large. It counts the rows of disc_cache_info through
 * the read handle and stops if there are fewer than 1000. Otherwise it deletes the rows with the
 * oldest enter_time inside a transaction on the write handle. Both handles live on the shared
 * DiscCache, and if either one is null or closed the task does nothing. An exception while
 * counting is ignored, and a failed delete is logged while the transaction is still ended.
 */
package com.tencent.k12.kernel.listdatacache;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.tencent.k12.common.utils.LogUtils;

class ClearOldCacheTask implements Runnable
{
    final DiscCache discCache;

    ClearOldCacheTask(DiscCache cache)
    {
        discCache = cache;
    }

    @Override
    public void run()
    {
        if (discCache.writableDb == null || discCache.readableDb == null
            || !discCache.writableDb.isOpen() || !discCache.readableDb.isOpen())
        {
            LogUtils.v("DiscCache", "db has close!");
            return;
        }
        Cursor cursor = null;
        try
        {
            cursor = discCache.readableDb.rawQuery("select * from disc_cache_info",
                null);
            // The count comes from selecting every row, so this step costs more as the table
            // grows.
            int cnt = cursor.getCount();
            if (cnt < 1000)
            {
                LogUtils.v("DiscCache", "disc data count :" + cnt);
                return;
            }
            LogUtils.v("DiscCache", "disc data count > 1000, start clearOldCache");
        }
        catch (Exception e)
        {
            return;
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        // drop the 500 oldest entries once the table holds 1000 or more
        try
        {
            discCache.writableDb.beginTransaction();
            // Rows are matched by enter_time value, so any row that shares a timestamp with one of
            // the 500 oldest is deleted as well, and more than 500 rows can go.
            discCache.writableDb
                    .execSQL("delete from disc_cache_info where enter_time in (select enter_time from disc_cache_info order by enter_time asc limit 500)");
            discCache.writableDb.setTransactionSuccessful();

        }
        catch (Exception e)
        {
            LogUtils.e("DiscCache", "disc data clearOldCache exception");
        }
        finally
        {
            try
            {
                // endTransaction sits in the finally block so the transaction is closed on every
                // outcome. If setTransactionSuccessful was skipped because of an exception, ending
                // the transaction rolls the delete back.
                discCache.writableDb.endTransaction();
            }
            catch (SQLiteException | IllegalStateException e)
            {
                LogUtils.e("DiscCache", "endTransaction exception", e);
            }
        }
    }
}
