/*
 * Looks up a cached response on disc and posts the outcome to the UI thread. It queries
 * disc_cache_info by key and command, picks one row, and checks that row's age against the
 * caller's timeout, which is given in seconds. The finally block wraps the result in a CacheParam
 * for DiscQueryResultNotifier, so the callback still hears back when the query throws. A null
 * parameter returns before any of this and sends no notification.
 */
package com.tencent.k12.kernel.listdatacache;

import android.database.Cursor;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.misc.ParamRunnable;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.listdatacache.DiscCache.CacheParam;
import com.tencent.k12.kernel.listdatacache.ListDataCacheCallBack.ErrorCode;

class DiscQueryTask extends ParamRunnable<CacheParam>
{
    final DiscCache discCache;

    DiscQueryTask(DiscCache cache)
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

        Cursor cursor = null;
        long timeout = param.timeout;

        byte[] hashKey = param.key;
        byte[] cmd = param.cmd;
        byte[] rspBody = null;
        String keyString = new String(hashKey);
        String cmdString = new String(cmd);

        try
        {
            // The positional reads below depend on select * returning columns in table order:
            // index 1 is read as the enter time, 4 as the stored request body and 5 as the
            // response body.
            cursor = discCache.readableDb.rawQuery(
                    "select * from disc_cache_info where hashkey = ? and cmd = ?",
                    new String[] { keyString, cmdString });
            long enterTime = 0;
            if (cursor == null)
            {
                errCode = ErrorCode.FAIL_NO_VALUE;
            }
            else
            {
                // 整表遍历
                int cnt = cursor.getCount();
                boolean findValue = false;
                cursor.moveToFirst();
                while (cursor.isAfterLast() == false)
                {
                    // When only one row matches, its request body is not compared, so any request
                    // body under that key and command receives this response.
                    if (cnt <= 1)
                    {// 只有一条不判断
                        enterTime = cursor.getLong(1);
                        rspBody = cursor.getBlob(5);
                        errCode = ErrorCode.SUCCESS;
                        findValue = true;
                        break;
                    }
                    // When several rows match, the first row whose stored request body is equal as
                    // a string wins. If none is equal, enterTime stays 0.
                    if (findValue == false && new String(param.reqBody).equals(new String(cursor.getBlob(4))))
                    {// reqbody一致
                        enterTime = cursor.getLong(1);
                        rspBody = cursor.getBlob(5);
                        errCode = ErrorCode.SUCCESS;
                        findValue = true;
                        break;
                    }
                    cursor.moveToNext();
                }
                // 判断是否过期
                if (Math.abs(System.currentTimeMillis() - enterTime) > timeout * 1000)
                {
                    errCode = ErrorCode.FAIL_DISC_EXPIRED;
                    rspBody = null;
                }
            }

        }
        catch (Exception e)
        {
            // Any exception during the query, including one caused by a null read handle, gives
            // FAIL_EXCEPTION with no body.
            errCode = ErrorCode.FAIL_EXCEPTION;
            rspBody = null;
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
            ParamRunnable<CacheParam> task = new DiscQueryResultNotifier();
            // The timeout is passed through unchanged, but DiscQueryResultNotifier does not read
            // it.
            task.pushParam(discCache.new CacheParam(errCode, keyString.getBytes(), cmdString.getBytes(),
                param.reqBody, rspBody, timeout, param.callback));
            ThreadMgr.getInstance().getUIThreadHandler().post(task);
        }
    }

}
