/*
 * Builds the enter-room parameters for the AV SDK. It is a fluent subclass of the SDK builder:
 * each setter writes an inherited field and returns this, so calls can chain before build wraps
 * everything into an InternalEnterParam.
 */
package com.tencent.edulivesdk.av;

import com.tencent.av.sdk.InternalEnterParam;

public class AVEnterParamBuilder extends InternalEnterParam.InternalEnterRoomParamBuilder {

    public AVEnterParamBuilder(int relationId) {
        super(relationId);
    }

    public AVEnterParamBuilder bussType(int type) {
        this.bussType = type;
        return this;
    }

    public AVEnterParamBuilder relationType(int relationType) {
        this.relationType = relationType;
        return this;
    }

    public AVEnterParamBuilder extraData(byte[] extraData) {
        this.extraData = extraData;
        return this;
    }

    @Override
    public InternalEnterParam build(){
        return new InternalEnterParam(this);
    }
}
