/*
 * Abstract subclass of the WNS RemoteCallback.AuthCallback that adds no members of its own.
 */
package com.tencent.k12.kernel.login.misc;

import com.tencent.wns.ipc.RemoteCallback;

public abstract class LoginAuthCallback extends RemoteCallback.AuthCallback
{
}
