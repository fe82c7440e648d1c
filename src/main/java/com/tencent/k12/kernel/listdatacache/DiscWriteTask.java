/*
 * Stores one response on disc and posts the outcome to the UI thread. In a single transaction it
 * deletes any row with the same key, command and request body, then inserts a new row stamped with
 * the current time. Writing the same triple again therefore replaces the entry and resets its age
 * instead of adding a row. The finally block ends the transaction and posts a
 * DiscWriteResultNotifier carrying SUCCESS or FAIL_WRITE_DISC.
 */
package com.tencent.k12.kernel.listdatacache;

import android.database.sqlite.SQLiteException;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.misc.ParamRunnable;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.KernelUtil;
import com.tencent.k12.kernel.listdatacache.DiscCache.CacheParam;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack.ErrorCode;

class DiscWriteTask extends ParamRunnable<CacheParam>
{
    final DiscCache discCache;

    DiscWriteTask(DiscCache cache)
    {
        discCache = cache;
    }

    @Override
    public void runWithParam(CacheParam param)
    {
        ErrorCode errCode = ErrorCode.FAIL;
        if (param == null)
        {
            errCode = ErrorCode.FAIL_NULL_POINTER;
            LogUtils.e("DiscCache", "param == null, can not happened");
            return;
        }

        try
        {
            discCache.writableDb.beginTransaction();
            // Key and command are bound as text and the request body as a blob; DiscQueryTask
            // looks rows up by the same text key and command.
            discCache.writableDb.execSQL(
                "delete from disc_cache_info where hashkey = ? and cmd = ? and reqbody = ?",
                new Object[] {
                    new String(param.key),
                    new String(param.cmd),
                    param.reqBody
            });
            discCache.writableDb
                .execSQL(
                    "insert into disc_cache_info(enter_time, hashkey, cmd, reqbody, rspbody) values(?, ?, ?, ?, ?)",
                    new Object[] { KernelUtil.currentTimeMillis(), new String(param.key),
                            new String(param.cmd), param.reqBody, param.rspBody
                    });

            // If either statement throws, this line is skipped and endTransaction rolls back both
            // statements, so the old row survives a failed insert.
            discCache.writableDb.setTransactionSuccessful();
            errCode = ErrorCode.SUCCESS;
        }
        catch (Exception e)
        {
            errCode = ErrorCode.FAIL_WRITE_DISC;
        }
        finally
        {
            // Failures in endTransaction are only logged, so the notification below is still
            // posted.
            try
            {
                discCache.writableDb.endTransaction();
            }
            catch (SQLiteException e)
            {
                LogUtils.e("DiscCache", "end error", e);
            }
            catch (IllegalStateException e)
            {
                LogUtils.e("DiscCache", "end error", e);
            }

            ParamRunnable<CacheParam> task = new DiscWriteResultNotifier();
            // The timeout slot is zero because DiscWriteResultNotifier never reads it.
            task.pushParam(discCache.new CacheParam(errCode, param.key, param.cmd, param.reqBody,
                param.rspBody, 0, param.callback));
            ThreadMgr.getInstance().getUIThreadHandler().post(task);
        }
    }

}
