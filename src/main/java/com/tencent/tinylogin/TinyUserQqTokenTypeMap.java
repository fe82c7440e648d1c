/*
 * Lets protobuf map a wire number to a TinyUserQqTokenType through forNumber, which gives null for
 * numbers the enum does not define.
 */
package com.tencent.tinylogin;

import com.google.protobuf.Internal;

/**
 * TinyUserQqTokenTypeMap
 */
final class TinyUserQqTokenTypeMap implements Internal.EnumLiteMap<PbTinyLogin.TinyUserQqTokenType> {
    @Override
    public PbTinyLogin.TinyUserQqTokenType findValueByNumber(int number) {
        return PbTinyLogin.TinyUserQqTokenType.forNumber(number);
    }
}
