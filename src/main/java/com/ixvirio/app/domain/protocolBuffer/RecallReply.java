/*
 * Protocol-buffer lite message that carries one boolean success flag as field 1, with a builder to
 * set it and static methods to parse it. false is the proto3 default and is treated as unset, so
 * it is never written to the wire and never overrides a value during a merge. A true reply
 * serializes to two bytes. All construction and parsing goes through dynamicMethod on copies of
 * the shared immutable default instance. The builder copies its working instance before each edit,
 * so a message it has already built keeps its cached size.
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

public final class RecallReply extends GeneratedMessageLite<RecallReply, RecallReply.Builder>
    implements RecallReplyOrBuilder {
  private RecallReply() {
  }

  public static final int SUCCESS_FIELD_NUMBER = 1;
  /**
   * false means both "failure" and "not present"; the wire format cannot tell the two apart.
   */
  private boolean success_;
  /**
   * @return The success.
   */
  @Override
  public boolean getSuccess() {
    return success_;
  }
  /**
   * @param value The success to set.
   */
  private void setSuccess(boolean value) {
    
    success_ = value;
  }
  /**
   * Clearing restores the default, so the field is dropped from later serialization.
   */
  private void clearSuccess() {
    
    success_ = false;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws java.io.IOException {
    boolean success__ = success_;
    // false is skipped, so a default reply encodes as zero bytes.
    if (success__ != false) {
      output.writeBool(1, success__);
    }
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // A stored size other than -1 is reused, which relies on built messages not being mutated
    // afterwards.
    if (size != -1) {
      return size;
    }

    size = 0;
    boolean success__ = success_;
    if (success__ != false) {
      // computeBoolSize adds one tag byte and one value byte, so a true reply is 2 bytes and a
      // false one 0.
      size += CodedOutputStream.computeBoolSize(1, success__);
    }
    this.memoizedSerializedSize = size;
    return size;
  }

  public static RecallReply parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static RecallReply parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static RecallReply parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static RecallReply parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static RecallReply parseFrom(InputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static RecallReply parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static RecallReply parseDelimitedFrom(InputStream input)
      throws IOException {
    // The varint length prefix is read first, so replies can be streamed back to back.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static RecallReply parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static RecallReply parseFrom(CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static RecallReply parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(RecallReply prototype) {
    // The prototype's true flag is copied into the new builder through the VISIT merge; a false
    // flag leaves the default in place.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new RecallReply();
      }
      case IS_INITIALIZED: {
        // A non-null return means initialized, which always holds because the message has no
        // required fields.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // There are no collections to make immutable.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        RecallReply other = (RecallReply) arg1;
        // The value serves as its own presence flag: merging a true other into false gives true,
        // and merging a false other keeps this value, so a merge can never turn true back into
        // false.
        success_ = visitor.visitBoolean(success_, success_, other.success_, other.success_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            // A tag of 0 marks the end of the input and stops the loop.
            int tag = input.readTag();
            switch (tag) {
              case 0: {
                done = true;
                break;
              }
              case 8: {
                // Tag 8 is field 1 with varint wire type; readBool treats any non-zero varint as
                // true, and a repeated field 1 leaves the last value read.
                success_ = input.readBool();
                break;
              }
              default: {
                // Other fields are discarded; skipField returns false on an end-group tag, which
                // ends this message.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Wrapped unchecked because dynamicMethod declares no checked exceptions, with the
            // partly read reply attached.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // falls through: merging returns the default instance
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER gives all threads one parser, created on
        // first request.
        if (PARSER == null) {    synchronized (RecallReply.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<RecallReply>(DEFAULT_INSTANCE);
            }
          }
        }

        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }

  private static final RecallReply DEFAULT_INSTANCE = new RecallReply();

  static {
    // The static block runs after DEFAULT_INSTANCE is set, freezing it before any builder or
    // parser copies it.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static RecallReply getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<RecallReply> PARSER;

  public static Parser<RecallReply> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  /**
   * Protobuf type {@code RecallReply}
   */
  public static final class Builder extends
        GeneratedMessageLite.Builder<
            RecallReply, Builder> implements
        RecallReplyOrBuilder {
    // Construct using RecallReply.newBuilder()
    private Builder() {
      // The base builder derives a fresh mutable working copy from the default via
      // NEW_MUTABLE_INSTANCE.
      super(DEFAULT_INSTANCE);
    }


    /**
     * @return The success.
     */
    @Override
    public boolean getSuccess() {
      return instance.getSuccess();
    }
    /**
     * @param value The success to set.
     * @return This builder for chaining.
     */
    public Builder setSuccess(boolean value) {
      // copyOnWrite clones the working instance if build() already returned it, so an earlier
      // built reply and its cached size stay valid.
      copyOnWrite();
      instance.setSuccess(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearSuccess() {
      copyOnWrite();
      instance.clearSuccess();
      return this;
    }
  }
}
