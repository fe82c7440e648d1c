/*
 * Runs a WT login for a WNS account and reports the outcome both to the IPC caller and to the
 * access statistics collector. auth takes the account name from quick-login data when that data is
 * present, then checks the input and the network. It then starts a WtLoginTask. The task's
 * listener builds an AuthResult bundle, records the auth, uploads a fail log on error and calls
 * reportWtLogin. reportWtLogin maps the task action to a command name and delivers one Statistic
 * with the time cost.
 */
package com.tencent.wns.auth;

import android.os.RemoteException;

import com.tencent.base.debug.PerfLog;
import com.tencent.base.os.info.NetworkDash;
import com.tencent.wns.access.AccessCollector;
import com.tencent.wns.access.Statistic;
import com.tencent.wns.data.AccountInfo;
import com.tencent.wns.debug.WnsLog;
import com.tencent.wns.ipc.IRemoteCallback;
import com.tencent.wns.ipc.RemoteData;
import com.tencent.wns.service.WnsBinder;
import com.tencent.wns.wtlogin.WtHelper;
import com.tencent.wns.wtlogin.WtLoginListener;
import com.tencent.wns.wtlogin.WtLoginResult;
import com.tencent.wns.wtlogin.WtLoginTask;

public class WnsAuthHelper extends AuthHelper
{
  public static final String TAG = "WnsAuthHelper";
  private static final AuthHelper instance = new WnsAuthHelper();

  public static AuthHelper getInstance()
  {
    return instance;
  }

  public int auth(RemoteData.AuthArgs args, final IRemoteCallback callback)
    throws RemoteException
  {
    // When auth data is present, the account read from it replaces any name account already set on
    // args.
    if ((args != null) && (args.getAuthData() != null))
    {
      String account = WtHelper.getHelper().getUserAccountFromQuickLoginResultData(args.getAuthData());
      WnsLog.d("WnsAuthHelper", "getUserAccountFromQuickLoginResultData, uin = " + account);
      args.setNameAccount(account);
    }
    WnsLog.d("WnsAuthHelper", "WnsAuthHelper auth.args=" + args);
    RemoteData.AuthResult authResult;
    // A missing or empty account gives result 522 and no network gives 519. Both answer through
    // the callback when there is one, and return -1 without starting a task.
    if ((args == null) || (args.getNameAccount() == null) || (args.getNameAccount().length() < 1))
    {
      authResult = new RemoteData.AuthResult();
      authResult.setResultCode(522);
      if (callback != null)
        callback.onRemoteCallback(authResult.toBundle());
      return -1;
    }
    if (!NetworkDash.isAvailable())
    {
      authResult = new RemoteData.AuthResult();
      authResult.setResultCode(519);
      if (callback != null)
        callback.onRemoteCallback(authResult.toBundle());
      return -1;
    }
    try
    {
      WtLoginTask loginTask = new WtLoginTask(args.getNameAccount(), args.getAction(), args.getData(), args.getSrcAppId(), args.getAppId(), args.getSubAppId(), args.getAuthData());
      // The begin time is kept on the task so the listener can work out the cost when the login
      // completes.
      loginTask.setBeginTime(System.currentTimeMillis());
      WnsLog.i("WnsAuthHelper", "BEGIN Auth => " + loginTask);
      loginTask.setListener(new WtLoginListener()
      {
        public void onWtLoginComplete(WtLoginTask task, WtLoginResult loginResult)
        {
          long beginTime = task.getBeginTime();
          long endTime = System.currentTimeMillis();
          WnsLog.i("WnsAuthHelper", "END Auth => " + task.getTaskId() + " => " + loginResult + ", timeCost = " + (endTime - beginTime));
          if (callback != null)
          {
            AccountInfo accountInfo = null;
            try
            {
              RemoteData.AuthResult callbackResult = new RemoteData.AuthResult();
              // A null login result is sent as code 525 with no ticket or account info.
              if (loginResult != null)
              {
                accountInfo = loginResult.getAccountInfo();
                callbackResult.setResultCode(loginResult.getErrCode());
                callbackResult.setTicket(loginResult.getA2Ticket());
                callbackResult.setAccountInfo(accountInfo);
                callbackResult.setVerifyCode(loginResult.getVerifyCodeImage());
                callbackResult.setErrorMessage(loginResult.getErrMsg());
              }
              else
              {
                callbackResult.setResultCode(525);
              }
              // Only a result that carries account info adds an auth record to the binder.
              if (accountInfo != null)
                WnsBinder.Instance.addAuthRecord(accountInfo.getNameAccount(), accountInfo.getLocalLoginType());
              PerfLog.w("auth callback from server now");
              callback.onRemoteCallback(callbackResult.toBundle());
              // The fail log is uploaded after the callback has been answered, and only for a null
              // result or a nonzero error code. Without account info, uin 10000 is used.
              if ((loginResult == null) || (loginResult.getErrCode() != 0))
              {
                long uin;
                if (accountInfo != null)
                  uin = accountInfo.getUin();
                else
                  uin = 10000L;
                uploadFailLog(uin);
              }
            }
            catch (RemoteException e)
            {
            }
          }
          // Runs even when callback is null or the remote call threw, because the RemoteException
          // is caught inside the callback branch.
          reportWtLogin(task, loginResult, beginTime, endTime);
        }
      });
      loginTask.start();
      return 0;
    }
    catch (Exception e)
    {
      // Any exception while building or starting the task is wrapped in an Error, so it reaches
      // the caller unchecked.
      throw new Error(e);
    }
  }

  final void reportWtLogin(WtLoginTask task, WtLoginResult result, long beginTime, long endTime)
  {
    // Null results and results with code 519 are not reported.
    if ((result == null) || (result.getErrCode() == 519))
      return;
    String command = null;
    String detail = null;
    // Only actions 102, 103, 105 and 112 set a command; any other action leaves command null and
    // returns below. Actions 102 and 103 put the task extra in braces before the JSON log.
    switch (task.getAction())
    {
    default:
      break;
    case 102:
      command = "wns.internal.login.wt.refresh";
      detail = "{" + task.getExtra() + "}, " + WtHelper.getInstance().getJsonLog();
      break;
    case 103:
      command = "wns.internal.login.wt.qq";
      detail = "{" + task.getExtra() + "}, " + WtHelper.getInstance().getJsonLog();
      break;
    case 105:
    case 112:
      command = "wns.internal.login.wt";
      detail = WtHelper.getInstance().getJsonLog();
    }
    if (command == null)
      return;
    WnsLog.v("WnsAuthHelper", "WTLOGIN-DETAIL: " + detail);
    // For example, a begin and end time of 5000 give a cost of 0, which is below 1 and so is
    // replaced.
    long timeCost = endTime - beginTime;
    // Out-of-range durations are reported with a marker value
    if ((timeCost < 1L) || (timeCost > 3600000L))
      timeCost = 1234567L;
    Statistic statistic = AccessCollector.getInstance().create();
    statistic.setValue(9, task.getNameAccount());
    statistic.setValue(10, command);
    statistic.setValue(12, timeCost);
    statistic.setValue(11, result.getErrCode());
    statistic.setValue(17, detail);
    statistic.setValue(13, 0);
    statistic.setValue(14, 0);
    statistic.setValue(15, "N/A");
    statistic.setValue(16, "0");
    statistic.setValue(18, 0);
    // Every collected statistic here is followed by forceDeliver and flush.
    AccessCollector.getInstance().collect(statistic);
    AccessCollector.getInstance().forceDeliver();
    AccessCollector.getInstance().flush();
  }
}
