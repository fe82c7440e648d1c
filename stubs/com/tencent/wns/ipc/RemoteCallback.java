package com.tencent.wns.ipc;

import android.os.Bundle;

/**
 * Stand-in for the WNS SDK's RemoteCallback: the caller-side callbacks. Each turns the service's
 * answer Bundle, or a local timeout code, into its result type and calls the caller's method.
 */
public abstract class RemoteCallback {

    public static abstract class LocalCallback {
        /** Returns true when the call is finished. */
        public abstract boolean onRemoteCallback(RemoteData args, Bundle bundle);

        public abstract void onTimeout(RemoteData args, int errCode);
    }

    public static abstract class TransferCallback extends LocalCallback {
        public abstract void onTransferFinished(RemoteData.TransferArgs args, RemoteData.TransferResult result);

        @Override
        public boolean onRemoteCallback(RemoteData args, Bundle bundle) {
            onTransferFinished((RemoteData.TransferArgs) args, new RemoteData.TransferResult(bundle));
            return true;
        }

        @Override
        public void onTimeout(RemoteData args, int errCode) {
            RemoteData.TransferResult result = new RemoteData.TransferResult();
            result.setWnsCode(errCode);
            onTransferFinished((RemoteData.TransferArgs) args, result);
        }
    }

    public static abstract class LoginCallback extends LocalCallback {
        public abstract void onLoginFinished(RemoteData.LoginArgs args, RemoteData.LoginResult result);

        @Override
        public boolean onRemoteCallback(RemoteData args, Bundle bundle) {
            onLoginFinished((RemoteData.LoginArgs) args, new RemoteData.LoginResult(bundle));
            return true;
        }

        @Override
        public void onTimeout(RemoteData args, int errCode) {
            RemoteData.LoginResult result = new RemoteData.LoginResult();
            result.setResultCode(errCode);
            onLoginFinished((RemoteData.LoginArgs) args, result);
        }
    }

    public static abstract class AuthCallback extends LocalCallback {
        public abstract void onAuthFinished(RemoteData.AuthArgs args, RemoteData.AuthResult result);

        @Override
        public boolean onRemoteCallback(RemoteData args, Bundle bundle) {
            onAuthFinished((RemoteData.AuthArgs) args, new RemoteData.AuthResult(bundle));
            return true;
        }

        @Override
        public void onTimeout(RemoteData args, int errCode) {
            RemoteData.AuthResult result = new RemoteData.AuthResult();
            result.setResultCode(errCode);
            onAuthFinished((RemoteData.AuthArgs) args, result);
        }
    }

    public static abstract class OAuthLocalCallback extends LocalCallback {
        public abstract void onAuthFinished(RemoteData.AuthArgs args, RemoteData.OAuthResult result);

        @Override
        public boolean onRemoteCallback(RemoteData args, Bundle bundle) {
            onAuthFinished((RemoteData.AuthArgs) args, new RemoteData.OAuthResult(bundle));
            return true;
        }

        @Override
        public void onTimeout(RemoteData args, int errCode) {
            RemoteData.OAuthResult result = new RemoteData.OAuthResult();
            result.setResultCode(errCode);
            onAuthFinished((RemoteData.AuthArgs) args, result);
        }
    }

    public static abstract class LogoutCallback extends LocalCallback {
        public abstract void onLogoutFinished(RemoteData.LogoutArgs args, RemoteData.LogoutResult result);

        @Override
        public boolean onRemoteCallback(RemoteData args, Bundle bundle) {
            onLogoutFinished((RemoteData.LogoutArgs) args, new RemoteData.LogoutResult(bundle));
            return true;
        }

        @Override
        public void onTimeout(RemoteData args, int errCode) {
            RemoteData.LogoutResult result = new RemoteData.LogoutResult();
            result.setResultCode(errCode);
            onLogoutFinished((RemoteData.LogoutArgs) args, result);
        }
    }

    public static abstract class RegCallback extends LocalCallback {
    }

    public static abstract class StatePassCallback extends LocalCallback {
    }

    public static abstract class RegGidCallback extends LocalCallback {
    }

    public static abstract class ReportLogCallback extends LocalCallback {
    }
}
