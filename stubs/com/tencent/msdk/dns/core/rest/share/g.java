package com.tencent.msdk.dns.core.rest.share;

import com.tencent.msdk.dns.core.f;

/** Stand-in for the MSDK HTTPDNS shared lookup extra (name as the SDK ships it). */
public class g implements f.a {
}
