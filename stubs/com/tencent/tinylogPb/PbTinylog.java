// Stand-in for the tinylog protocol (com.tencent.tinylogPb): its messages in protobuf wire format.
package com.tencent.tinylogPb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Messages of the tinylog service. No field numbers show in the code: each message numbers its fields in the order listed, from 1. */
public final class PbTinylog {

  private PbTinylog() {}

  /** Proto3 coding shared by the messages below: a field is written only when it differs from its default. */
  abstract static class Message {

    abstract void writeTo(CodedOutputStream out) throws IOException;

    /** Reads one field; false when the tag is not one of this message's fields. */
    abstract boolean readField(CodedInputStream in, int tag) throws IOException;

    public byte[] toByteArray() {
      try {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        writeTo(out);
        out.flush();
        return bytes.toByteArray();
      } catch (IOException e) {
        throw new IllegalStateException(e);
      }
    }

    final <M extends Message> M mergeFrom(byte[] data) throws InvalidProtocolBufferException {
      CodedInputStream in = CodedInputStream.newInstance(data);
      try {
        for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
          if (!readField(in, tag)) {
            in.skipField(tag);
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e;
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e);
      }
      @SuppressWarnings("unchecked")
      M self = (M) this;
      return self;
    }
  }

  public static final class Tag extends Message {
    private String name_ = "";
    private String value_ = "";

    public String getName() {
      return name_;
    }

    public String getValue() {
      return value_;
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public static Tag parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return new Tag().mergeFrom(data);
    }

    @Override
    void writeTo(CodedOutputStream out) throws IOException {
      if (!name_.isEmpty()) {
        out.writeString(1, name_);
      }
      if (!value_.isEmpty()) {
        out.writeString(2, value_);
      }
    }

    @Override
    boolean readField(CodedInputStream in, int tag) throws IOException {
      switch (tag) {
        case 10:
          name_ = in.readStringRequireUtf8();
          return true;
        case 18:
          value_ = in.readStringRequireUtf8();
          return true;
        default:
          return false;
      }
    }

    public static final class Builder {
      private final Tag message = new Tag();

      public Builder setName(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.name_ = value;
        return this;
      }

      public Builder setValue(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.value_ = value;
        return this;
      }

      /**
       * Returns the builder's own message, so later setters on this builder still change it;
       * generated protobuf builders return a new, immutable message.
       */
      public Tag build() {
        return message;
      }
    }
  }

  public static final class PresignUrlReq extends Message {
    private String key_ = "";
    private final List<Tag> tags_ = new ArrayList<Tag>();

    public String getKey() {
      return key_;
    }

    /**
     * Returns the live list, which callers can change; generated protobuf code returns an
     * unmodifiable list.
     */
    public List<Tag> getTagsList() {
      return tags_;
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public static PresignUrlReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return new PresignUrlReq().mergeFrom(data);
    }

    @Override
    void writeTo(CodedOutputStream out) throws IOException {
      if (!key_.isEmpty()) {
        out.writeString(1, key_);
      }
      for (Tag value : tags_) {
        out.writeByteArray(2, value.toByteArray());
      }
    }

    @Override
    boolean readField(CodedInputStream in, int tag) throws IOException {
      switch (tag) {
        case 10:
          key_ = in.readStringRequireUtf8();
          return true;
        case 18:
          tags_.add(new Tag().mergeFrom(in.readByteArray()));
          return true;
        default:
          return false;
      }
    }

    public static final class Builder {
      private final PresignUrlReq message = new PresignUrlReq();

      public Builder setKey(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.key_ = value;
        return this;
      }

      public Builder addTags(Tag value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.tags_.add(value);
        return this;
      }

      /**
       * Same as Tag.Builder.build: the built message is the builder's own and stays mutable
       * through it.
       */
      public PresignUrlReq build() {
        return message;
      }
    }
  }

  public static final class PresignUrlRsp extends Message {
    private String url_ = "";
    private String httpMethod_ = "";

    public String getUrl() {
      return url_;
    }

    public String getHttpMethod() {
      return httpMethod_;
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public static PresignUrlRsp parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return new PresignUrlRsp().mergeFrom(data);
    }

    @Override
    void writeTo(CodedOutputStream out) throws IOException {
      if (!url_.isEmpty()) {
        out.writeString(1, url_);
      }
      if (!httpMethod_.isEmpty()) {
        out.writeString(2, httpMethod_);
      }
    }

    @Override
    boolean readField(CodedInputStream in, int tag) throws IOException {
      switch (tag) {
        case 10:
          url_ = in.readStringRequireUtf8();
          return true;
        case 18:
          httpMethod_ = in.readStringRequireUtf8();
          return true;
        default:
          return false;
      }
    }

    public static final class Builder {
      private final PresignUrlRsp message = new PresignUrlRsp();

      public Builder setUrl(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.url_ = value;
        return this;
      }

      public Builder setHttpMethod(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.httpMethod_ = value;
        return this;
      }

      /**
       * As in the other builders, the returned message stays tied to this builder.
       */
      public PresignUrlRsp build() {
        return message;
      }
    }
  }

  public static final class LogStateReportReq extends Message {
    private String logFileName_ = "";

    public String getLogFileName() {
      return logFileName_;
    }

    public static Builder newBuilder() {
      return new Builder();
    }

    public static LogStateReportReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return new LogStateReportReq().mergeFrom(data);
    }

    @Override
    void writeTo(CodedOutputStream out) throws IOException {
      if (!logFileName_.isEmpty()) {
        out.writeString(1, logFileName_);
      }
    }

    @Override
    boolean readField(CodedInputStream in, int tag) throws IOException {
      switch (tag) {
        case 10:
          logFileName_ = in.readStringRequireUtf8();
          return true;
        default:
          return false;
      }
    }

    public static final class Builder {
      private final LogStateReportReq message = new LogStateReportReq();

      public Builder setLogFileName(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        message.logFileName_ = value;
        return this;
      }

      /**
       * The returned message stays tied to this builder, unlike a generated protobuf build.
       */
      public LogStateReportReq build() {
        return message;
      }
    }
  }
}
