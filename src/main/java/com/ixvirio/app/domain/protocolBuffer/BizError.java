/*
 * Encodes and decodes a protobuf-lite message with one int32 field, code, number 1. Every static
 * parseFrom overload passes the immutable DEFAULT_INSTANCE to GeneratedMessageLite, which calls
 * back into dynamicMethod to make a fresh message and merge the bytes into it. A builder starts on
 * the default and swaps in a private copy through copyOnWrite before setCode writes, so the shared
 * default is never changed. The parser is created lazily once and cached in a volatile field.
 */
package com.ixvirio.app.domain.protocolBuffer;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * A failed business request's error: its int32 code, field 1. Built in the same way as the other
 * messages of this package.
 */
public final class BizError extends GeneratedMessageLite<BizError, BizError.Builder>
    implements com.google.protobuf.MessageLiteOrBuilder {
  /**
   * The constructor is private, so instances come only from NEW_MUTABLE_INSTANCE, the static
   * default and parsing.
   */
  private BizError() {
  }

  public static final int CODE_FIELD_NUMBER = 1;
  /**
   * Starts at 0, the proto3 default, which is also the value writeTo leaves out.
   */
  private int code_;
  /**
   * @return The code.
   */
  public int getCode() {
    return code_;
  }
  /**
   * Private, so outside code changes code only through Builder.setCode, which copies first.
   */
  private void setCode(int value) {
    code_ = value;
  }

  /**
   * 0 is not written; an empty encoding reads back as 0.
   */
  @Override
  public void writeTo(CodedOutputStream output) throws java.io.IOException {
    if (code_ != 0) {
      // Writes tag 1 with varint wire type. A negative code is sign-extended by int32 encoding and
      // takes ten varint bytes.
      output.writeInt32(1, code_);
    }
  }

  /**
   * memoizedSerializedSize holds -1 until computed.
   */
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }

    // Example: code 5 costs one tag byte plus one varint byte, giving size 2, code 300 needs two
    // varint bytes, giving size 3, and code 0 gives size 0.
    size = 0;
    if (code_ != 0) {
      size += CodedOutputStream.computeInt32Size(1, code_);
    }
    // The size is cached after the first call, and later calls return it without recomputing.
    this.memoizedSerializedSize = size;
    return size;
  }

  public static BizError parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    // Malformed bytes surface as InvalidProtocolBufferException from the library.
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static BizError parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static BizError parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static BizError parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static BizError parseFrom(InputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static BizError parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static BizError parseDelimitedFrom(InputStream input)
      throws IOException {
    // The delimited forms first read a varint length and then parse that many bytes, so several
    // messages can follow each other in one stream.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static BizError parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static BizError parseFrom(CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static BizError parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // toBuilder on the default gives a builder whose instance is the default until the first
    // setCode copies it.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(BizError prototype) {
    // mergeFrom applies the prototype through VISIT, so a nonzero code from the prototype replaces
    // the builder's value.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new BizError();
      }
      case IS_INITIALIZED: {
        // Returning a non-null value reports the message as initialized. With no required fields,
        // it always is.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // The only field is an int, so there is nothing of its own to freeze.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        BizError other = (BizError) arg1;
        // In a merge, visitInt takes other's code when it is nonzero and keeps this one otherwise.
        // For example, merging 0 into 7 keeps 7, and merging 9 into 7 gives 9.
        code_ = visitor.visitInt(code_ != 0, code_, other.code_ != 0, other.code_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            // readTag returns 0 at the end of the input, which the case below turns into the end
            // of the loop.
            int tag = input.readTag();
            switch (tag) {
              case 0: {
                done = true;
                break;
              }
              // Tag 8 is field 1 shifted left three bits with wire type 0 (varint): (1 << 3) | 0.
              case 8: {
                // A repeated field 1 overwrites the earlier value, so the last one read wins.
                code_ = input.readInt32();
                break;
              }
              // Unknown fields are skipped and dropped. skipField returns false on an end-group
              // tag, which ends this message.
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Failures leave as RuntimeException carrying this partially read message, so the
            // caller can see what was parsed.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // falls through: merging returns the default instance
      }
      case GET_DEFAULT_INSTANCE: {
        // Answers every request for the shared, immutable default.
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking. PARSER is volatile, so a thread outside the lock never sees a
        // half-built parser.
        if (PARSER == null) {    synchronized (BizError.class) {
            if (PARSER == null) {
              // The parser builds each message from the default through NEW_MUTABLE_INSTANCE and
              // then merges into it, so parsing never writes to the default itself.
              PARSER = new DefaultInstanceBasedParser<BizError>(DEFAULT_INSTANCE);
            }
          }
        }

        return PARSER;
      }
    }
    // Reached for any method kind not handled above.
    throw new UnsupportedOperationException();
  }

  /**
   * Built by the private constructor, so its code is 0.
   */
  private static final BizError DEFAULT_INSTANCE = new BizError();

  static {
    // The shared default must never change, because newBuilder and every parse start from it.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static BizError getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Stays null until the first GET_PARSER request.
   */
  private static volatile Parser<BizError> PARSER;

  public static Parser<BizError> parser() {
    // getParserForType asks dynamicMethod for GET_PARSER, so the first call creates the cached
    // parser.
    return DEFAULT_INSTANCE.getParserForType();
  }

  /**
   * Protobuf type {@code BizError}
   */
  public static final class Builder extends
        GeneratedMessageLite.Builder<
            BizError, Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
    // Construct using BizError.newBuilder()
    private Builder() {
      // The builder starts pointing at the default, and copyOnWrite swaps in a private copy before
      // the first change.
      super(DEFAULT_INSTANCE);
    }


    public int getCode() {
      // Reads the builder's current instance, which is the default until a setter has run.
      return instance.getCode();
    }

    public Builder setCode(int value) {
      // Without copyOnWrite, the write would land in the shared, immutable DEFAULT_INSTANCE or in
      // a message already handed out by build.
      copyOnWrite();
      instance.setCode(value);
      // Returns this so calls chain, as in newBuilder().setCode(3).build().
      return this;
    }
  }
}
