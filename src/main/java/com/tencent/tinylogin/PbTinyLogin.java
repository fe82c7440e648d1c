/*
 * Hand-written protobuf coding for the tiny login requests and responses: each message keeps its
 * fields in private members, a nested Builder fills one instance, writeTo encodes the set fields
 * and readField decodes one tag at a time inside the shared Message loop. Requests are built with
 * newBuilder and turned into bytes with toByteArray, while responses are decoded with parseFrom,
 * which makes a fresh message and runs mergeFrom over the bytes. A nested message travels as
 * length-delimited bytes: the writer serializes the child to its own byte array first, and the
 * reader hands the child's bytes to a new child's mergeFrom. Enum-like fields are kept as raw
 * ints, so numbers the enums don't list survive a decode and a re-encode.
 */
package com.tencent.tinylogin;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Messages of the tiny login service. No field numbers show in the code: each message numbers its fields in the order listed, from 1. The token types follow TinyLogin's TOKEN_TYPE_ constants; the QQ token types past 0 are not known from the code. */
public final class PbTinyLogin {

  /**
   * The class only groups the nested types; the private constructor keeps it from being
   * instantiated.
   */
  private PbTinyLogin() {}

  /** Proto3 coding shared by the messages below: a field is written only when it differs from its default. */
  abstract static class Message {

    /**
     * Implementations write their own fields only, each under its field number, and skip any field
     * still at its default (empty string, 0, null child), so an all-default message encodes to no
     * bytes.
     */
    abstract void writeTo(CodedOutputStream out) throws IOException;

    /** Reads one field; false when the tag is not one of this message's fields. */
    abstract boolean readField(CodedInputStream in, int tag) throws IOException;

    /**
     * Writing to a ByteArrayOutputStream doesn't raise IOException, so the catch rethrows
     * unchecked and callers need no throws clause.
     */
    public byte[] toByteArray() {
      try {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        writeTo(out);
        // CodedOutputStream buffers internally; without this flush the last bytes would be missing
        // from the returned array.
        out.flush();
        return bytes.toByteArray();
      } catch (IOException e) {
        throw new IllegalStateException(e);
      }
    }

    /**
     * Decodes data into this instance and returns it; parseFrom always calls it on a fresh
     * message. On a message that already holds values it overwrites single fields and appends to
     * the repeated one.
     */
    final <M extends Message> M mergeFrom(byte[] data) throws InvalidProtocolBufferException {
      CodedInputStream in = CodedInputStream.newInstance(data);
      try {
        // readTag returns 0 once the input is used up, which ends the loop; empty data therefore
        // leaves every field at its default.
        for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
          // A tag that readField doesn't claim, including a known field number sent with a
          // different wire type, is skipped and not kept, so re-encoding the message drops it.
          if (!readField(in, tag)) {
            in.skipField(tag);
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e;
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e);
      }
      // The cast is unchecked: M is inferred from the caller's target type, so assigning the
      // result to a class other than this message's fails with ClassCastException at the call
      // site.
      @SuppressWarnings("unchecked")
      M self = (M) this;
      return self;
    }
  }

  /**
   * Numbers 6 to 8 have no constant, so forNumber returns null for them, as for anything below 0
   * or above 9.
   */
  public enum TinyUserTokenType implements Internal.EnumLite {
    QQ_SKEY(0),
    PHONE(1),
    WX(2),
    QQ(3),
    CUSTOM_A2(4),
    FAST(5),
    TINY_UID(9);

    private final int value;

    TinyUserTokenType(int value) {
      this.value = value;
    }

    @Override
    public int getNumber() {
      return value;
    }

    /**
     * Linear scan over values(); a null result is turned into the first constant by
     * TinyUserToken.getTokenType.
     */
    public static TinyUserTokenType forNumber(int value) {
      for (TinyUserTokenType v : values()) {
        if (v.value == value) {
          return v;
        }
      }
      return null;
    }
  }

  /**
   * Only the zero value is listed, so forNumber returns null for every nonzero number.
   */
  public enum TinyUserQqTokenType implements Internal.EnumLite {
    QQ_TOKEN_NONE(0);

    private final int value;

    TinyUserQqTokenType(int value) {
      this.value = value;
    }

    @Override
    public int getNumber() {
      return value;
    }

    public static TinyUserQqTokenType forNumber(int value) {
      for (TinyUserQqTokenType v : values()) {
        if (v.value == value) {
          return v;
        }
      }
      return null;
    }
  }

  /**
   * Four string fields sent as length-delimited fields 1 to 4; since empty strings aren't written,
   * an empty value and an absent one decode alike.
   */
  public static final class QQLoginToken extends Message {
    private String code_ = "";
    private String openid_ = "";
    private String accessToken_ = "";
    private String qqAppId_ = "";

    public String getCode() {
      return code_;
    }

    public String getOpenid() {
      return openid_;
    }

    public String getAccessToken() {
      return accessToken_;
    }

    public String getQqAppId() {
      return qqAppId_;
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public static QQLoginToken parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return new QQLoginToken().mergeFrom(data);
    }

    @Override
    void writeTo(CodedOutputStream out) throws IOException {
      // The isEmpty checks keep the proto3 default rule: a token with all four strings empty
      // encodes to zero bytes.
      if (!code_.isEmpty()) {
        out.writeString(1, code_);
      }
      if (!openid_.isEmpty()) {
        out.writeString(2, openid_);
      }
      if (!accessToken_.isEmpty()) {
        out.writeString(3, accessToken_);
      }
      if (!qqAppId_.isEmpty()) {
        out.writeString(4, qqAppId_);
      }
    }

    @Override
    boolean readField(CodedInputStream in, int tag) throws IOException {
      // A tag is field number times 8 plus wire type: 10, 18, 26 and 34 are fields 1 to 4 with
      // type 2, length-delimited; e.g. field 3 gives 3*8+2 = 26.
      switch (tag) {
        case 10:
          // readStringRequireUtf8 throws InvalidProtocolBufferException on bytes that aren't valid
          // UTF-8, which aborts the whole parse.
          code_ = in.readStringRequireUtf8();
          return true;
        case 18:
          openid_ = in.readStringRequireUtf8();
          return true;
        case 26:
          accessToken_ = in.readStringRequireUtf8();
          return true;
        case 34:
          qqAppId_ = in.readStringRequireUtf8();
          return true;
        default:
          return false;
      }
    }

    /**
     * Writes straight into one message instance; build returns that same instance, so setters
     * called after build still change the built message, and a second build returns the same
     * object.
     */
    public static final class Builder {
      private final QQLoginToken message = new QQLoginToken();

      /**
       * Null is rejected because writeTo calls isEmpty on every string field; pass "" to leave a
       * field unset.
       */
      public Builder setCode(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.code_ = value;
        return this;
      }

      public Builder setOpenid(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.openid_ = value;
        return this;
      }

      public Builder setAccessToken(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.accessToken_ = value;
        return this;
      }

      public Builder setQqAppId(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.qqAppId_ = value;
        return this;
      }

      public QQLoginToken build() {
        return message;
      }
    }
  }

  /**
   * Same layout and coding as QQLoginToken, with the fourth string holding wxAppId instead of
   * qqAppId.
   */
  public static final class WXLoginToken extends Message {
    private String code_ = "";
    private String openid_ = "";
    private String accessToken_ = "";
    private String wxAppId_ = "";

    public String getCode() {
      return code_;
    }

    public String getOpenid() {
      return openid_;
    }

    public String getAccessToken() {
      return accessToken_;
    }

    public String getWxAppId() {
      return wxAppId_;
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public static WXLoginToken parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return new WXLoginToken().mergeFrom(data);
    }

    @Override
    void writeTo(CodedOutputStream out) throws IOException {
      if (!code_.isEmpty()) {
        out.writeString(1, code_);
      }
      if (!openid_.isEmpty()) {
        out.writeString(2, openid_);
      }
      if (!accessToken_.isEmpty()) {
        out.writeString(3, accessToken_);
      }
      if (!wxAppId_.isEmpty()) {
        out.writeString(4, wxAppId_);
      }
    }

    @Override
    boolean readField(CodedInputStream in, int tag) throws IOException {
      // Fields 1 to 4, all wire type 2; if a field appears twice in the input, the last value
      // wins.
      switch (tag) {
        case 10:
          code_ = in.readStringRequireUtf8();
          return true;
        case 18:
          openid_ = in.readStringRequireUtf8();
          return true;
        case 26:
          accessToken_ = in.readStringRequireUtf8();
          return true;
        case 34:
          wxAppId_ = in.readStringRequireUtf8();
          return true;
        default:
          return false;
      }
    }

    /**
     * Same single-instance builder as QQLoginToken.Builder: build hands out the instance it keeps
     * filling.
     */
    public static final class Builder {
      private final WXLoginToken message = new WXLoginToken();

      public Builder setCode(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.code_ = value;
        return this;
      }

      public Builder setOpenid(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.openid_ = value;
        return this;
      }

      public Builder setAccessToken(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.accessToken_ = value;
        return this;
      }

      public Builder setWxAppId(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.wxAppId_ = value;
        return this;
      }

      public WXLoginToken build() {
        return message;
      }
    }
  }

  /**
   * Mixes strings and an int: keyType on field 2 is a varint, so its tag is 2*8+0 = 16, while the
   * strings on fields 1 and 3 use tags 10 and 26.
   */
  public static final class QQLoginSkey extends Message {
    private String uidUin_ = "";
    private int keyType_;
    private String uidSkey_ = "";

    public String getUidUin() {
      return uidUin_;
    }

    public int getKeyType() {
      return keyType_;
    }

    public String getUidSkey() {
      return uidSkey_;
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public static QQLoginSkey parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return new QQLoginSkey().mergeFrom(data);
    }

    @Override
    void writeTo(CodedOutputStream out) throws IOException {
      if (!uidUin_.isEmpty()) {
        out.writeString(1, uidUin_);
      }
      // Zero is the default and isn't written, so a key type of 0 and a missing one decode the
      // same.
      if (keyType_ != 0) {
        // writeInt32 encodes a negative value as a ten-byte sign-extended varint; non-negative
        // values take one to five bytes.
        out.writeInt32(2, keyType_);
      }
      if (!uidSkey_.isEmpty()) {
        out.writeString(3, uidSkey_);
      }
    }

    @Override
    boolean readField(CodedInputStream in, int tag) throws IOException {
      switch (tag) {
        case 10:
          uidUin_ = in.readStringRequireUtf8();
          return true;
        case 16:
          keyType_ = in.readInt32();
          return true;
        case 26:
          uidSkey_ = in.readStringRequireUtf8();
          return true;
        default:
          return false;
      }
    }

    public static final class Builder {
      private final QQLoginSkey message = new QQLoginSkey();

      public Builder setUidUin(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.uidUin_ = value;
        return this;
      }

      /**
       * Any int is accepted with no range check and sent as it is.
       */
      public Builder setKeyType(int value) {
        message.keyType_ = value;
        return this;
      }

      public Builder setUidSkey(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.uidSkey_ = value;
        return this;
      }

      public QQLoginSkey build() {
        return message;
      }
    }
  }

  /**
   * Same wire layout as QQLoginSkey: string, varint, string on fields 1 to 3, tags 10, 16 and 26.
   */
  public static final class CustomerA2Token extends Message {
    private String uidUin_ = "";
    private int uidType_;
    private String uidA2_ = "";

    public String getUidUin() {
      return uidUin_;
    }

    public int getUidType() {
      return uidType_;
    }

    public String getUidA2() {
      return uidA2_;
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public static CustomerA2Token parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return new CustomerA2Token().mergeFrom(data);
    }

    @Override
    void writeTo(CodedOutputStream out) throws IOException {
      if (!uidUin_.isEmpty()) {
        out.writeString(1, uidUin_);
      }
      if (uidType_ != 0) {
        out.writeInt32(2, uidType_);
      }
      if (!uidA2_.isEmpty()) {
        out.writeString(3, uidA2_);
      }
    }

    @Override
    boolean readField(CodedInputStream in, int tag) throws IOException {
      // As in QQLoginSkey, an int sent on field 2 as length-delimited (tag 18) doesn't match 16
      // and is skipped.
      switch (tag) {
        case 10:
          uidUin_ = in.readStringRequireUtf8();
          return true;
        case 16:
          uidType_ = in.readInt32();
          return true;
        case 26:
          uidA2_ = in.readStringRequireUtf8();
          return true;
        default:
          return false;
      }
    }

    public static final class Builder {
      private final CustomerA2Token message = new CustomerA2Token();

      public Builder setUidUin(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.uidUin_ = value;
        return this;
      }

      /**
       * Not checked against TinyUserTokenType or any other set of values; the int is written
       * unchanged.
       */
      public Builder setUidType(int value) {
        message.uidType_ = value;
        return this;
      }

      public Builder setUidA2(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.uidA2_ = value;
        return this;
      }

      public CustomerA2Token build() {
        return message;
      }
    }
  }

  /**
   * Four string fields; codeType is a free string, so its accepted values aren't checked here.
   */
  public static final class PhoneLoginToken extends Message {
    private String nationCode_ = "";
    private String phoneNumber_ = "";
    private String codeType_ = "";
    private String code_ = "";

    public String getNationCode() {
      return nationCode_;
    }

    public String getPhoneNumber() {
      return phoneNumber_;
    }

    public String getCodeType() {
      return codeType_;
    }

    public String getCode() {
      return code_;
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public static PhoneLoginToken parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return new PhoneLoginToken().mergeFrom(data);
    }

    @Override
    void writeTo(CodedOutputStream out) throws IOException {
      if (!nationCode_.isEmpty()) {
        out.writeString(1, nationCode_);
      }
      if (!phoneNumber_.isEmpty()) {
        out.writeString(2, phoneNumber_);
      }
      if (!codeType_.isEmpty()) {
        out.writeString(3, codeType_);
      }
      if (!code_.isEmpty()) {
        out.writeString(4, code_);
      }
    }

    @Override
    boolean readField(CodedInputStream in, int tag) throws IOException {
      // Fields 1 to 4, all length-delimited, in the order nationCode, phoneNumber, codeType, code.
      switch (tag) {
        case 10:
          nationCode_ = in.readStringRequireUtf8();
          return true;
        case 18:
          phoneNumber_ = in.readStringRequireUtf8();
          return true;
        case 26:
          codeType_ = in.readStringRequireUtf8();
          return true;
        case 34:
          code_ = in.readStringRequireUtf8();
          return true;
        default:
          return false;
      }
    }

    public static final class Builder {
      private final PhoneLoginToken message = new PhoneLoginToken();

      public Builder setNationCode(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.nationCode_ = value;
        return this;
      }

      public Builder setPhoneNumber(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.phoneNumber_ = value;
        return this;
      }

      public Builder setCodeType(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.codeType_ = value;
        return this;
      }

      public Builder setCode(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.code_ = value;
        return this;
      }

      public PhoneLoginToken build() {
        return message;
      }
    }
  }

  /**
   * Five fields: strings on 1, 4 and 5 and varints on 2 and 3, the same numbers and types as
   * LoginResp's first five fields, so bytes written by one can be read by the other, with
   * LoginResp's field 6 skipped here.
   */
  public static final class FastLoginToken extends Message {
    private String uidUin_ = "";
    private int uidType_;
    private int uidOriginUidType_;
    private String uidAppid_ = "";
    private String uidA2_ = "";

    public String getUidUin() {
      return uidUin_;
    }

    public int getUidType() {
      return uidType_;
    }

    public int getUidOriginUidType() {
      return uidOriginUidType_;
    }

    public String getUidAppid() {
      return uidAppid_;
    }

    public String getUidA2() {
      return uidA2_;
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public static FastLoginToken parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return new FastLoginToken().mergeFrom(data);
    }

    @Override
    void writeTo(CodedOutputStream out) throws IOException {
      if (!uidUin_.isEmpty()) {
        out.writeString(1, uidUin_);
      }
      if (uidType_ != 0) {
        out.writeInt32(2, uidType_);
      }
      // Both int fields follow the zero-means-absent rule independently.
      if (uidOriginUidType_ != 0) {
        out.writeInt32(3, uidOriginUidType_);
      }
      if (!uidAppid_.isEmpty()) {
        out.writeString(4, uidAppid_);
      }
      if (!uidA2_.isEmpty()) {
        out.writeString(5, uidA2_);
      }
    }

    @Override
    boolean readField(CodedInputStream in, int tag) throws IOException {
      // Tag 24 is field 3 as a varint (3*8+0); tags 34 and 42 are fields 4 and 5,
      // length-delimited.
      switch (tag) {
        case 10:
          uidUin_ = in.readStringRequireUtf8();
          return true;
        case 16:
          uidType_ = in.readInt32();
          return true;
        case 24:
          uidOriginUidType_ = in.readInt32();
          return true;
        case 34:
          uidAppid_ = in.readStringRequireUtf8();
          return true;
        case 42:
          uidA2_ = in.readStringRequireUtf8();
          return true;
        default:
          return false;
      }
    }

    public static final class Builder {
      private final FastLoginToken message = new FastLoginToken();

      public Builder setUidUin(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.uidUin_ = value;
        return this;
      }

      public Builder setUidType(int value) {
        message.uidType_ = value;
        return this;
      }

      public Builder setUidOriginUidType(int value) {
        message.uidOriginUidType_ = value;
        return this;
      }

      public Builder setUidAppid(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.uidAppid_ = value;
        return this;
      }

      public Builder setUidA2(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.uidA2_ = value;
        return this;
      }

      public FastLoginToken build() {
        return message;
      }
    }
  }

  /**
   * Carries a token type plus one slot per kind of credential; writeTo sends every credential that
   * was set, whatever tokenType holds, so the caller decides which ones to fill.
   */
  public static final class LoginReq extends Message {
    private int tokenType_;
    /**
     * Repeated field: the list is final and starts empty; readField and addQqSkey append to it.
     */
    private final List<QQLoginSkey> qqSkey_ = new ArrayList<QQLoginSkey>();
    private PhoneLoginToken phoneToken_;
    private WXLoginToken wxToken_;
    private QQLoginToken qqToken_;
    private CustomerA2Token a2Token_;
    private FastLoginToken currentToken_;

    public int getTokenType() {
      return tokenType_;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes what writeTo sends.
     */
    public List<QQLoginSkey> getQqSkeyList() {
      return qqSkey_;
    }

    public PhoneLoginToken getPhoneToken() {
      // An absent child reads as a new empty PhoneLoginToken, so callers never get null, but each
      // call returns a different object and changes to it are not stored.
      return phoneToken_ != null ? phoneToken_ : new PhoneLoginToken();
    }

    /**
     * Same absent-means-new-empty rule as getPhoneToken; the getters below follow it too.
     */
    public WXLoginToken getWxToken() {
      return wxToken_ != null ? wxToken_ : new WXLoginToken();
    }

    public QQLoginToken getQqToken() {
      return qqToken_ != null ? qqToken_ : new QQLoginToken();
    }

    public CustomerA2Token getA2Token() {
      return a2Token_ != null ? a2Token_ : new CustomerA2Token();
    }

    public FastLoginToken getCurrentToken() {
      return currentToken_ != null ? currentToken_ : new FastLoginToken();
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public static LoginReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return new LoginReq().mergeFrom(data);
    }

    @Override
    void writeTo(CodedOutputStream out) throws IOException {
      // Sent as int32; on the wire this is the same varint an enum field would use.
      if (tokenType_ != 0) {
        out.writeInt32(1, tokenType_);
      }
      // Each element becomes its own field-2 record with its own length prefix, in list order; an
      // empty list writes nothing. Two keys give two tag-18 records.
      for (QQLoginSkey value : qqSkey_) {
        out.writeByteArray(2, value.toByteArray());
      }
      // Null means absent; a child that is set but empty is still written, as field 3 with length
      // 0, and so decodes as present.
      if (phoneToken_ != null) {
        out.writeByteArray(3, phoneToken_.toByteArray());
      }
      if (wxToken_ != null) {
        out.writeByteArray(4, wxToken_.toByteArray());
      }
      if (qqToken_ != null) {
        out.writeByteArray(5, qqToken_.toByteArray());
      }
      if (a2Token_ != null) {
        out.writeByteArray(6, a2Token_.toByteArray());
      }
      if (currentToken_ != null) {
        out.writeByteArray(7, currentToken_.toByteArray());
      }
    }

    @Override
    boolean readField(CodedInputStream in, int tag) throws IOException {
      switch (tag) {
        // Tag 8 is field 1 as a varint (1*8+0).
        case 8:
          tokenType_ = in.readInt32();
          return true;
        case 18:
          // readByteArray takes the child's length-delimited bytes, which a new QQLoginSkey
          // decodes on its own; each record appends one element.
          qqSkey_.add(new QQLoginSkey().mergeFrom(in.readByteArray()));
          return true;
        case 26:
          // A second record for a single child replaces the earlier one entirely; fields are not
          // combined across records.
          phoneToken_ = new PhoneLoginToken().mergeFrom(in.readByteArray());
          return true;
        case 34:
          wxToken_ = new WXLoginToken().mergeFrom(in.readByteArray());
          return true;
        case 42:
          qqToken_ = new QQLoginToken().mergeFrom(in.readByteArray());
          return true;
        case 50:
          a2Token_ = new CustomerA2Token().mergeFrom(in.readByteArray());
          return true;
        case 58:
          currentToken_ = new FastLoginToken().mergeFrom(in.readByteArray());
          return true;
        default:
          return false;
      }
    }

    public static final class Builder {
      private final LoginReq message = new LoginReq();

      public Builder setTokenType(int value) {
        message.tokenType_ = value;
        return this;
      }

      /**
       * Only appends; with no setter or clear for the list, a builder's list can only grow.
       */
      public Builder addQqSkey(QQLoginSkey value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.qqSkey_.add(value);
        return this;
      }

      /**
       * Setting a child makes it present on the wire even when all its fields are empty.
       */
      public Builder setPhoneToken(PhoneLoginToken value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.phoneToken_ = value;
        return this;
      }

      public Builder setWxToken(WXLoginToken value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.wxToken_ = value;
        return this;
      }

      public Builder setQqToken(QQLoginToken value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.qqToken_ = value;
        return this;
      }

      public Builder setA2Token(CustomerA2Token value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.a2Token_ = value;
        return this;
      }

      public Builder setCurrentToken(FastLoginToken value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.currentToken_ = value;
        return this;
      }

      public LoginReq build() {
        return message;
      }
    }
  }

  /**
   * Type and QQ type are stored as raw numbers and the token itself as opaque bytes.
   */
  public static final class TinyUserToken extends Message {
    private int tokenType_;
    private int qqTokenType_;
    /**
     * ByteString is immutable, so getToken can hand out this value without a copy.
     */
    private ByteString token_ = ByteString.EMPTY;

    public TinyUserTokenType getTokenType() {
      // Unknown numbers fall back to values()[0], QQ_SKEY: with tokenType_ 7, this returns QQ_SKEY
      // while getTokenTypeValue still returns 7.
      TinyUserTokenType value = TinyUserTokenType.forNumber(tokenType_);
      return value != null ? value : TinyUserTokenType.values()[0];
    }

    public int getTokenTypeValue() {
      return tokenType_;
    }

    public TinyUserQqTokenType getQqTokenType() {
      TinyUserQqTokenType value = TinyUserQqTokenType.forNumber(qqTokenType_);
      // Every nonzero number falls back to QQ_TOKEN_NONE, the only constant; getQqTokenTypeValue
      // keeps the real number.
      return value != null ? value : TinyUserQqTokenType.values()[0];
    }

    public int getQqTokenTypeValue() {
      return qqTokenType_;
    }

    public ByteString getToken() {
      return token_;
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public static TinyUserToken parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return new TinyUserToken().mergeFrom(data);
    }

    @Override
    void writeTo(CodedOutputStream out) throws IOException {
      if (tokenType_ != 0) {
        // writeEnum writes the same varint as writeInt32, and writes the raw number, so an
        // unlisted number read earlier goes back out unchanged.
        out.writeEnum(1, tokenType_);
      }
      if (qqTokenType_ != 0) {
        out.writeEnum(2, qqTokenType_);
      }
      // An empty token is not written; with tag 26 the bytes go out as field 3, length-delimited.
      if (!token_.isEmpty()) {
        out.writeBytes(3, token_);
      }
    }

    @Override
    boolean readField(CodedInputStream in, int tag) throws IOException {
      switch (tag) {
        case 8:
          // readEnum keeps any number, listed or not; the enum mapping only happens in the
          // getters.
          tokenType_ = in.readEnum();
          return true;
        case 16:
          qqTokenType_ = in.readEnum();
          return true;
        case 26:
          token_ = in.readBytes();
          return true;
        default:
          return false;
      }
    }

    public static final class Builder {
      private final TinyUserToken message = new TinyUserToken();

      /**
       * A null value fails with NullPointerException at getNumber; through the builder only listed
       * numbers can be stored, while parsed messages can hold any.
       */
      public Builder setTokenType(TinyUserTokenType value) {
        message.tokenType_ = value.getNumber();
        return this;
      }

      public Builder setQqTokenType(TinyUserQqTokenType value) {
        message.qqTokenType_ = value.getNumber();
        return this;
      }

      public Builder setToken(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.token_ = value;
        return this;
      }

      public TinyUserToken build() {
        return message;
      }
    }
  }

  /**
   * Fields 1 to 5 mirror FastLoginToken and field 6 adds the TinyUserToken;
   * ITinyLoginCallback.onSuccess receives this type.
   */
  public static final class LoginResp extends Message {
    private String uidUin_ = "";
    private int uidType_;
    private int uidOriginUidType_;
    private String uidAppid_ = "";
    private String uidA2_ = "";
    private TinyUserToken token_;

    public String getUidUin() {
      return uidUin_;
    }

    public int getUidType() {
      return uidType_;
    }

    public int getUidOriginUidType() {
      return uidOriginUidType_;
    }

    public String getUidAppid() {
      return uidAppid_;
    }

    public String getUidA2() {
      return uidA2_;
    }

    public TinyUserToken getToken() {
      // Same absent-means-new-empty rule as LoginReq's getters.
      return token_ != null ? token_ : new TinyUserToken();
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public static LoginResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return new LoginResp().mergeFrom(data);
    }

    @Override
    void writeTo(CodedOutputStream out) throws IOException {
      if (!uidUin_.isEmpty()) {
        out.writeString(1, uidUin_);
      }
      if (uidType_ != 0) {
        out.writeInt32(2, uidType_);
      }
      if (uidOriginUidType_ != 0) {
        out.writeInt32(3, uidOriginUidType_);
      }
      if (!uidAppid_.isEmpty()) {
        out.writeString(4, uidAppid_);
      }
      if (!uidA2_.isEmpty()) {
        out.writeString(5, uidA2_);
      }
      // Sent as field 6, length-delimited, which is tag 6*8+2 = 50 on decode.
      if (token_ != null) {
        out.writeByteArray(6, token_.toByteArray());
      }
    }

    @Override
    boolean readField(CodedInputStream in, int tag) throws IOException {
      switch (tag) {
        case 10:
          uidUin_ = in.readStringRequireUtf8();
          return true;
        case 16:
          uidType_ = in.readInt32();
          return true;
        case 24:
          uidOriginUidType_ = in.readInt32();
          return true;
        case 34:
          uidAppid_ = in.readStringRequireUtf8();
          return true;
        case 42:
          uidA2_ = in.readStringRequireUtf8();
          return true;
        case 50:
          // A repeated field-6 record replaces the earlier token rather than combining with it.
          token_ = new TinyUserToken().mergeFrom(in.readByteArray());
          return true;
        default:
          return false;
      }
    }

    public static final class Builder {
      private final LoginResp message = new LoginResp();

      public Builder setUidUin(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.uidUin_ = value;
        return this;
      }

      public Builder setUidType(int value) {
        message.uidType_ = value;
        return this;
      }

      public Builder setUidOriginUidType(int value) {
        message.uidOriginUidType_ = value;
        return this;
      }

      public Builder setUidAppid(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.uidAppid_ = value;
        return this;
      }

      public Builder setUidA2(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.uidA2_ = value;
        return this;
      }

      public Builder setToken(TinyUserToken value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.token_ = value;
        return this;
      }

      public LoginResp build() {
        return message;
      }
    }
  }

  /**
   * Pairs an app id with the QQ skey to refresh and the current TinyUserToken; both children are
   * optional on the wire.
   */
  public static final class RefreshTokenQQSKeyReq extends Message {
    private int appId_;
    private QQLoginSkey key_;
    private TinyUserToken token_;

    public int getAppId() {
      return appId_;
    }

    public QQLoginSkey getKey() {
      return key_ != null ? key_ : new QQLoginSkey();
    }

    public TinyUserToken getToken() {
      return token_ != null ? token_ : new TinyUserToken();
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public static RefreshTokenQQSKeyReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return new RefreshTokenQQSKeyReq().mergeFrom(data);
    }

    @Override
    void writeTo(CodedOutputStream out) throws IOException {
      // An app id of 0 isn't written and reads back as 0.
      if (appId_ != 0) {
        out.writeInt32(1, appId_);
      }
      // Children go out as fields 2 and 3, tags 18 and 26, each as its own serialized bytes.
      if (key_ != null) {
        out.writeByteArray(2, key_.toByteArray());
      }
      if (token_ != null) {
        out.writeByteArray(3, token_.toByteArray());
      }
    }

    @Override
    boolean readField(CodedInputStream in, int tag) throws IOException {
      switch (tag) {
        case 8:
          appId_ = in.readInt32();
          return true;
        case 18:
          key_ = new QQLoginSkey().mergeFrom(in.readByteArray());
          return true;
        case 26:
          token_ = new TinyUserToken().mergeFrom(in.readByteArray());
          return true;
        default:
          return false;
      }
    }

    public static final class Builder {
      private final RefreshTokenQQSKeyReq message = new RefreshTokenQQSKeyReq();

      /**
       * Any int is accepted, negatives included, with no range check.
       */
      public Builder setAppId(int value) {
        message.appId_ = value;
        return this;
      }

      public Builder setKey(QQLoginSkey value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.key_ = value;
        return this;
      }

      public Builder setToken(TinyUserToken value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.token_ = value;
        return this;
      }

      public RefreshTokenQQSKeyReq build() {
        return message;
      }
    }
  }

  /**
   * Holds only the refreshed TinyUserToken, which ITinyRefreshQQCallback.onSuccess receives.
   */
  public static final class RefreshTokenQQSKeyResp extends Message {
    private TinyUserToken token_;

    public TinyUserToken getToken() {
      return token_ != null ? token_ : new TinyUserToken();
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public static RefreshTokenQQSKeyResp parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return new RefreshTokenQQSKeyResp().mergeFrom(data);
    }

    @Override
    void writeTo(CodedOutputStream out) throws IOException {
      // Without a token the whole message encodes to zero bytes, and zero bytes decode back to a
      // message with no token, whose getToken then returns a new empty one.
      if (token_ != null) {
        out.writeByteArray(1, token_.toByteArray());
      }
    }

    @Override
    boolean readField(CodedInputStream in, int tag) throws IOException {
      switch (tag) {
        // Tag 10 is field 1, length-delimited (1*8+2).
        case 10:
          token_ = new TinyUserToken().mergeFrom(in.readByteArray());
          return true;
        default:
          return false;
      }
    }

    public static final class Builder {
      private final RefreshTokenQQSKeyResp message = new RefreshTokenQQSKeyResp();

      public Builder setToken(TinyUserToken value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.token_ = value;
        return this;
      }

      public RefreshTokenQQSKeyResp build() {
        // Returns the builder's own instance, as every builder here does.
        return message;
      }
    }
  }
}
