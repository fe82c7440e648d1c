package com.tencent.av.sdk;

/** Stand-in for the Tencent AV SDK's InternalEnterParam: room entry with the business fields. */
public class InternalEnterParam extends AVRoomMulti.EnterRoomParam {

    public final int bussType;
    public final int relationType;
    public final byte[] extraData;

    public InternalEnterParam(InternalEnterRoomParamBuilder builder) {
        super(builder);
        bussType = builder.bussType;
        relationType = builder.relationType;
        extraData = builder.extraData;
    }

    public static class InternalEnterRoomParamBuilder extends AVRoomMulti.EnterRoomParam.Builder {
        protected int bussType;
        protected int relationType;
        protected byte[] extraData;
        protected byte[] freeFlowSignature;
        protected int videoTransformType;

        public InternalEnterRoomParamBuilder(int relationId) {
            super(relationId);
        }

        @Override
        public InternalEnterParam build() {
            return new InternalEnterParam(this);
        }
    }
}
