/*
 * Maps a wire number to a TinyUserTokenType for protobuf through forNumber; numbers the enum lacks
 * give null.
 */
package com.tencent.tinylogin;

import com.google.protobuf.Internal;

/**
 * TinyUserTokenTypeMap
 */
final class TinyUserTokenTypeMap implements Internal.EnumLiteMap<PbTinyLogin.TinyUserTokenType> {
    @Override
    public PbTinyLogin.TinyUserTokenType findValueByNumber(int number) {
        return PbTinyLogin.TinyUserTokenType.forNumber(number);
    }
}
