/*
 * Unlike the real SDK, which can return tickets, GetStWithoutPasswd here returns 0 but always
 * reports NO_QQ to the listener, with clientVer 1 and cookie 0; if no listener is set, nothing is
 * reported.
 */
package oicq.wlogin_sdk.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * Stand-in for the QQ WTLogin SDK's WtloginHelper. The QQ sign-in service is not rebuilt: there
 * is no QQ app to start, and a ticket refresh answers failure through the listener on the main
 * looper. Tickets are read from the WUserSigInfo given.
 */
public class WtloginHelper {

    /** Returned when the QQ app cannot be started. */
    static final int NO_QQ = -1002;

    private WtloginListener listener;

    public static class QuickLoginParam {
        public long appid;
        public long subAppid;
        public int sigMap;
        public WUserSigInfo userSigInfo = new WUserSigInfo();
    }

    public WtloginHelper(Context context) {
    }

    public void SetImgType(int type) {
    }

    public void SetTestHost(int test, String host) {
    }

    public void SetListener(WtloginListener listener) {
        this.listener = listener;
    }

    public int quickLogin(Activity activity, long appId, long subAppId, String appVersion, QuickLoginParam param) {
        return NO_QQ;
    }

    public String getUserAccountFromQuickLoginResultData(Intent data) {
        return data == null ? null : data.getStringExtra("quicklogin_uin");
    }

    public int onQuickLoginActivityResultData(QuickLoginParam param, Intent data) {
        return NO_QQ;
    }

    public int GetStWithoutPasswd(final String userAccount, final long srcAppId, final long dstAppId, long dstAppPri,
                                  int mainSigMap, final WUserSigInfo userSigInfo) {
        final WtloginListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.OnGetStWithoutPasswd(userAccount, srcAppId, dstAppId, 1, 0L, userSigInfo, NO_QQ,
                            new ErrMsg(NO_QQ, "QQ sign-in is not available"));
                }
            });
        }
        return 0;
    }

    public boolean GetBasicUserInfo(String userAccount, WloginSimpleInfo info) {
        // This always returns false, where the real SDK can fill info, so info keeps its empty
        // nick.
        return false;
    }

    public boolean ClearUserLoginData(String userAccount, long appId) {
        return true;
    }

    public static byte[] GetTicketSig(WUserSigInfo info, int type) {
        Ticket t = GetUserSigInfoTicket(info, type);
        return t == null ? null : t._sig;
    }

    public static byte[] GetTicketSigKey(WUserSigInfo info, int type) {
        Ticket t = GetUserSigInfoTicket(info, type);
        return t == null ? null : t._sig_key;
    }

    public static Ticket GetUserSigInfoTicket(WUserSigInfo info, int type) {
        if (info != null) {
            for (Ticket t : info.tickets) {
                if (t._type == type) {
                    return t;
                }
            }
        }
        return null;
    }
}
