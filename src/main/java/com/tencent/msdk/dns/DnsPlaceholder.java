package com.tencent.msdk.dns;

/**
 * 占位类
 */
class DnsPlaceholder {
}
