package com.tencent.tinylogin;

/**
 * Placeholder
 */
class Placeholder {
}
