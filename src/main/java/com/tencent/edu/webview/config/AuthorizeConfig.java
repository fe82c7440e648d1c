package com.tencent.edu.webview.config;

import java.util.Locale;

public class AuthorizeConfig {

    /**
     * A pattern "*.a.com" matches a.com and every subdomain of it; any other pattern matches only
     * the same host. Case is ignored.
     */
    public static boolean isDomainMatch(String pattern, String host) {
        if (pattern == null || host == null) {
            return false;
        }
        pattern = pattern.trim().toLowerCase(Locale.ROOT);
        host = host.toLowerCase(Locale.ROOT);
        if (pattern.startsWith("*.")) {
            String suffix = pattern.substring(2);
            return host.equals(suffix) || host.endsWith("." + suffix);
        }
        return host.equals(pattern);
    }
}
