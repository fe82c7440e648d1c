/*
 * Keeps TDE test-environment settings as UserDB values: the switches, env code, token, name, id,
 * stoken, expiry and resolved IP. When the TDE switch is on, it also rewrites URLs and builds
 * cookies. Switches are stored as the ints 1 or 0 and read back with a default of 0, so a switch
 * that was never set counts as off. saveTdeIp starts an asynchronous host lookup, and getTdeIp
 * reads the stored result.
 */
package com.tencent.k12.kernel.tde;

import android.text.TextUtils;

import com.tencent.k12.common.core.ThreadMgr;
import com.tencent.k12.common.utils.LogUtils;
import com.tencent.k12.kernel.UserDB;
import com.tencent.k12.module.webapi.CourseWebView;

import java.net.MalformedURLException;
import java.net.URL;

public class TdeEnvUtil
{

    public static void setTdeEnvCode(String envCode)
    {
        UserDB.writeValue("tde_env_code", envCode);
    }

    public static String getTdeEnvCode()
    {
        String envCode = UserDB.readValue("tde_env_code");
        // A missing or empty stored code becomes "", so this getter never returns null.
        return TextUtils.isEmpty(envCode) ? "" : envCode;
    }

    /**
     * TDE 环境开关
     */
    public static void setTdeEnv(boolean isTde)
    {
        UserDB.writeValue("tde_env_state", isTde ? 1 : 0);
    }

    /**
     * WEB PROXY 开关
     */
    public static void setWebProxySate(boolean isWebProxy)
    {
        UserDB.writeValue("web_proxy_state", isWebProxy ? 1 : 0);
        // The state is written before the refresh, so a refresh that reads it through
        // isWebProxyOpen sees the new value.
        CourseWebView.refreshIsOpenWebViewProxy();
    }

    public static boolean isWebProxyOpen()
    {
        return UserDB.readIntValue("web_proxy_state", 0) == 1;
    }

    public static boolean isTdeOpen()
    {
        return UserDB.readIntValue("tde_env_state", 0) == 1;
    }

    public static String getTdeEnvCodeToken()
    {
        return UserDB.readValue("tde_env_code_token");
    }

    public static void setTdeEnvCodeToken(String token)
    {
        UserDB.writeValue("tde_env_code_token", token);
    }

    public static void setTdeEnvName(String envName)
    {
        UserDB.writeValue("tde_env_name", envName);
    }

    public static String getTdeEnvName()
    {
        return UserDB.readValue("tde_env_name");
    }

    public static void setTdeId(String tdeId)
    {
        UserDB.writeValue("tde_id", tdeId);
    }

    public static String getTdeId()
    {
        return UserDB.readValue("tde_id");
    }

    public static void setTdeStoken(String tdeStoken)
    {
        UserDB.writeValue("_tde_stoken", tdeStoken);
    }

    public static String getTdeStoken()
    {
        return UserDB.readValue("_tde_stoken");
    }

    public static void setExpiresTime(String time)
    {
        UserDB.writeValue("expires_time", time);
    }

    public static String getExpiresTime()
    {
        return UserDB.readValue("expires_time");
    }

    public interface Callback
    {
        void onIpResult(String ip);
    }

    public static void saveTdeIp(Callback callback)
    {
        // DNS resolution blocks, so the lookup runs on a sub thread and the callback fires later
        // on the UI thread.
        ThreadMgr.postToSubThread(new IpLookupTask(callback));
    }

    public static String getTdeIp()
    {
        return UserDB.readValue("tde_env_ip");
    }

    public static String getTdeUrl(String url)
    {
        if (!isTdeOpen())
        {
            return url;
        }
        // A URL with no "http" anywhere in it passes through unchanged.
        if (!url.contains("http"))
        {
            return url;
        }
        // Everything from the first "http" onward is parsed as the URL, and any text before it is
        // kept as a prefix for the result.
        String http = url.substring(url.indexOf("http"));
        String preSuffix = url.replace(http, "");
        URL urlObject = null;
        try
        {
            urlObject = new URL(http);
        } catch (MalformedURLException e)
        {
            LogUtils.e("_tde", e.getMessage());
        }
        if (urlObject == null)
        {
            return url;
        }
        String protocol = urlObject.getProtocol();
        String host = urlObject.getHost();
        // first "/" after the scheme and host starts the path
        int pathIndex = http.indexOf("/", 8);
        String path = pathIndex < 0 ? "" : http.substring(pathIndex);
        String format = "%s%s%s%s%s%s%s";
        String tdeUrl = String.format(format, preSuffix, protocol, "://tde.tutor.example/", "_tde_/", host.replace(".", "_"), "/_tde_", path);

        LogUtils.i("TDE", "tdeUrl:%s", tdeUrl);

        return tdeUrl;
    }

    /**
     * 获取tde小程序请求链接
     */
    public static String getTinyUrl(String format)
    {
        // The first %s in format receives the TDE host name, and a format with no specifier comes
        // back unchanged.
        return String.format(format, "tde.tutor.example");
    }

    /**
     * tde-cookie设置
     */
    public static String getTdeCookie()
    {
        if (isTdeOpen())
        {
            // The leading ";" lets this be appended directly to an existing cookie string, and the
            // "" returned when TDE is off makes that append do nothing.
            String cookie = ";_tde_token=" + getTdeEnvCodeToken() + ";_tde_use_token=1";
            return cookie;
        }
        return "";
    }

    public static String getTdeFormatCookie()
    {
        if (isTdeOpen())
        {
            StringBuilder stringBuilder = new StringBuilder();
            // Built as raw header lines, each ending in CRLF and including an
            // x-whistle-https-request header, for insertion into a raw HTTP request.
            stringBuilder.append("Cookie: ");
            stringBuilder.append("_tde_token");
            stringBuilder.append("=");
            stringBuilder.append(getTdeEnvCodeToken());
            stringBuilder.append(";");
            stringBuilder.append("_tde_use_token");
            stringBuilder.append("=");
            stringBuilder.append("1");
            stringBuilder.append("\r\n");
            stringBuilder.append("x-whistle-https-request: 1\r\n");
            return stringBuilder.toString();
        }
        return "";
    }

    /**
     * 替换请求链接的域名为tde测试机
     */
    public static String replaceTdeDomain(String url)
    {
        String hosts = "tde.tutor.example";

        String tdeUrl = url;
        // URLs already on the TDE host are returned as they are, which keeps "tde.tutor.example"
        // from being rewritten a second time.
        if (url.contains(hosts))
        {
            return tdeUrl;
        }

        String fuDaoPrefix = "tutor.example";
        if (url.contains(fuDaoPrefix))
        {
            return url.replaceAll(fuDaoPrefix, hosts);
        }
        return tdeUrl;
    }

}
