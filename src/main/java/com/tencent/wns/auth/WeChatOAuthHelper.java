/*
 * Authenticates with a WeChat login code. It checks the code and the network, then registers a
 * ConcreteOAuthClient under the code in AuthManager. It then tries to build a secret channel
 * before asking for the unique id. Results reach the caller through the IRemoteCallback, either
 * through onFailed or through the WeChatUniqueIdListener passed to getUniqueId.
 */
package com.tencent.wns.auth;

import android.os.RemoteException;

import com.tencent.base.os.info.NetworkDash;
import com.tencent.wns.account.TicketDB;
import com.tencent.wns.data.B2Ticket;
import com.tencent.wns.data.UserId;
import com.tencent.wns.data.protocol.OnDataSendListener;
import com.tencent.wns.ipc.IRemoteCallback;
import com.tencent.wns.ipc.RemoteData;
import com.tencent.wns.oauth.ConcreteOAuthClient;

public class WeChatOAuthHelper extends OAuthHelper
{
  public static final String TAG = "WeChatOAuthHelper";
  private static final AuthHelper instance = new WeChatOAuthHelper();

  public static AuthHelper getInstance()
  {
    return instance;
  }

  public int auth(RemoteData.AuthArgs args, final IRemoteCallback callback)
    throws RemoteException
  {
    // A null args, null code or empty code fails with id 0 and code 522 before any client is
    // registered.
    if ((args == null) || (args.getCode() == null) || (args.getCode().length() < 1))
    {
      onFailed(callback, 0L, 522, "");
      return -1;
    }
    if (!NetworkDash.isAvailable())
    {
      onFailed(callback, 0L, 519, "");
      return -1;
    }
    final String code = args.getCode();
    final int loginType = args.getLoginType();
    ConcreteOAuthClient client = new ConcreteOAuthClient();
    client.setOpenId(code);
    client.setLoginType(loginType);
    // The code acts as both the open id and the user name, and codeId derived from it keys the
    // channel and the saved ticket.
    final long codeId = AuthHelper.generateCodeId(code);
    client.setUserId(new UserId(code, codeId));
    AuthManager.getInstance().addClient(code, client);
    final WeChatUniqueIdListener listener = new WeChatUniqueIdListener(this, loginType, callback);
    final byte[] busiBuff = args.getBusiBuff();
    // Once the secret channel is up, store the B2 ticket and continue with the unique id request
    if (!buildSecretChannel(code, codeId, new OnDataSendListener()
      {
        public void onDataSendFailed(long id, int errCode, String errMsg)
        {
          onFailed(callback, id, errCode, errMsg);
        }

        public void onDataSendProgress(long id, boolean done, byte[] data)
        {
        }

        public void onDataSendSuccess(long id, int resultCode, Object ticket, boolean flag)
        {
          // The ticket is saved under the channel id before getUniqueId starts.
          TicketDB.saveB2Ticket(id, (B2Ticket)ticket, true);
          getUniqueId(0, code, codeId, listener, loginType, busiBuff);
        }
      }))
      getUniqueId(0, code, codeId, listener, loginType, busiBuff);
    // If buildSecretChannel returns false, getUniqueId runs at once rather than from the listener.
    // Either way, 0 only means the work was started.
    return 0;
  }
}
