/*
 * Adds a builder that fills more inherited fields of the SDK's room-entry parameter. Each setter
 * writes one field and returns the builder so calls can be chained, and build hands the builder to
 * this class's constructor, which passes it up to the superclass.
 */
package com.tencent.av.internal;

import com.tencent.av.sdk.InternalEnterParam;

public class AVInternalEnterParam extends InternalEnterParam {
    public AVInternalEnterParam(AVInternaEnterRoomParamBuilder AVInternaEnterRoomParamBuilder) {
        super(AVInternaEnterRoomParamBuilder);
    }

    public static class AVInternaEnterRoomParamBuilder extends InternalEnterRoomParamBuilder {

        /**
         * The stream type goes straight to the parent builder; every other field keeps its
         * inherited default until a setter runs.
         */
        public AVInternaEnterRoomParamBuilder(int streamType) {
            super(streamType);
        }

        /**
         * 设置房间业务类型
         */
        public AVInternaEnterRoomParamBuilder bussType(int bussType){
            this.bussType = bussType;
            return this;
        }

        /**
         * 设置房间关系类型
         */
        public AVInternaEnterRoomParamBuilder relationType(int relationType) {
            this.relationType = relationType;
            return this;
        }

        /**
         * 设置创房间额外参数
         */
        public AVInternaEnterRoomParamBuilder extraData(byte[] extraData) {
            // Keeps the caller's array reference, so changes the caller makes to that array later
            // show through in this field.
            this.extraData = extraData;
            return this;
        }

        /**
         * 设置 freeflow 签名
         */
        public AVInternaEnterRoomParamBuilder freeFlowSignature(byte[] freeFlowSignature){
            this.freeFlowSignature = freeFlowSignature;
            return this;
        }


        /**
         * 设置云端转码类型
         */
        public AVInternaEnterRoomParamBuilder videoTransformType(int videoTransformType){
            this.videoTransformType = videoTransformType;
            return this;
        }

        /**
         * Each call builds a new param from the builder's current fields, and the return type is
         * narrowed to AVInternalEnterParam.
         */
        @Override
        public AVInternalEnterParam build() {
            return new AVInternalEnterParam(this);
        }
    }
}
