/*
 * Subclass that adds nothing; it behaves exactly as K12CocosActivity.
 */
package com.tencent.k12.subprocess.java;

public class K12CocosActivityForAndroid11 extends K12CocosActivity {
}
