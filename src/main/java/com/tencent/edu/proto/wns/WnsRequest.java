/*
 * Describes one request sent over the wns protocol: a protobuf body that gets a request head
 * injected by reflection, is serialized once and cached, plus a response class used to build and
 * decode the reply. The style value travels in the head's ext mask and also decides how
 * handleResponse treats the reply bytes.
 */
package com.tencent.edu.proto.wns;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.proto.pb.PbMsgHead;
import com.tencent.edu.protocol.impl.BaseCSRequest;
import com.tencent.mobileqq.pb.MessageMicro;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.zip.GZIPInputStream;

/**
 * Wns请求
 *
 */

public class WnsRequest<T extends MessageMicro> extends BaseCSRequest<T> {
    private static final String TAG = "WnsRequest";

    public static final String PROTOCOL = "wns";

    public static final int STYLE_PLAIN = 0; // 不压缩
    public static final int STYLE_GZIP = 1; // 使用gzip压缩
    public static final int STYLE_RESERVED = 2; // 保留

    private final AuthType authType;
    private final String simpleCmd;
    private final MessageMicro body; // 请求的结构体
    private final Class<T> responseClass; // 返回结果的类对象,用于调用newInstance获得对象
    private byte[] cachedBytes; // 对请求的结构体序列化后的缓冲
    private final int style;

    public WnsRequest(AuthType authType, String simpleCmd, MessageMicro body, Class<T> responseClass) {
        this(authType, simpleCmd, body, STYLE_PLAIN, responseClass);
    }

    public WnsRequest(AuthType authType, String simpleCmd, MessageMicro body, int style, Class<T> responseClass) {
        // The authority is the auth type's intType followed directly by simpleCmd with no
        // separator; it also prefixes the request id.
        super(authType.intType + simpleCmd);
        this.authType = authType;
        this.simpleCmd = simpleCmd;
        this.body = body;
        this.responseClass = responseClass;
        this.style = style;
    }

    public AuthType getAuthType() {
        return authType;
    }

    public String getSimpleCmd() {
        return simpleCmd;
    }

    @Override
    public Object getRequestInfo() {
        return body;
    }

    @Override
    public byte[] getByteData() {
        // Bytes are built once, so later changes to body are not seen and the head is injected
        // only on the first successful call.
        if (cachedBytes != null) {
            return cachedBytes;
        }
        try {
            injectRequestHead();
            cachedBytes = body.toByteArray();
        } catch (Exception e) {
            // On failure, for example a non-numeric uin, cachedBytes stays null, so null is
            // returned and the next call tries again.
            e.printStackTrace();
        }
        return cachedBytes;
    }

    private void injectRequestHead() throws IllegalAccessException {
        // 给请求结构体中的PbReqMsgHead字段填充请求头
        Field[] fields = body.getClass().getDeclaredFields();
        // Only fields declared directly on the body's class are scanned, and only the first one
        // typed PbReqMsgHead is filled; a body without such a field is serialized with no head.
        for (Field field : fields) {
            Field f = field;
            f.setAccessible(true);
            String typeName = f.getType().getName();
            if (typeName.equals(PbMsgHead.PbReqMsgHead.class.getName())) {
                PbMsgHead.PbReqMsgHead reqHead = new PbMsgHead.PbReqMsgHead();
                reqHead.uint32_platform_type.set(1);
                reqHead.uint32_version.set(EduFramework.get().getVersionCode());
                reqHead.uint32_ext_mask.set(style);
                reqHead.uint32_login_type.set(EduFramework.getAccountManager().getLoginType());
                PbMsgHead.PbReqMsgHead.IapUser iapUser = new PbMsgHead.PbReqMsgHead.IapUser();
                // Long.parseLong throws NumberFormatException for a uin that is not a decimal
                // long; getByteData catches it.
                iapUser.uint64_user_id.set(Long.parseLong(EduFramework.getAccountManager().getUin()));
                reqHead.msg_iap_user.set(iapUser);
                ((PbMsgHead.PbReqMsgHead) f.get(body)).set(reqHead);
                break;
            }
        }
    }

    @Override
    public T handleResponse(byte[] rspData) throws Exception {
        byte[] originBytes = rspData;
        if (style == STYLE_GZIP) {
            originBytes = unzip(rspData);
            if (originBytes == null) {
                throw new IllegalArgumentException("handleResponse unzip error");
            }
        } else if (style != STYLE_PLAIN) {
            throw new IllegalArgumentException("unsupported style:" + style);
        }
        // newInstance needs an accessible no-arg constructor on responseClass; its exceptions
        // propagate to the caller.
        MessageMicro obj = responseClass.newInstance();
        obj.mergeFrom(originBytes);
        return (T) obj;
    }

    /**
     * 解压缩 gzip方式压缩
     */
    public static byte[] unzip(byte[] data) {
        // Null or empty input is returned as is, so a null reply under STYLE_GZIP reaches the null
        // check in handleResponse and throws.
        if (data == null || data.length == 0) {
            return data;
        }
        ByteArrayInputStream bis = new ByteArrayInputStream(data);
        try {
            GZIPInputStream gis = new GZIPInputStream(bis);
            gis.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return data;
    }

    @Override
    public String getProtocol() {
        return PROTOCOL;
    }
}
