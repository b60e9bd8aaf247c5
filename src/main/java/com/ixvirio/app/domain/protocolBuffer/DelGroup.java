/*
 * Protocol-buffer lite message that carries one 64-bit group id as field 1, with a builder to
 * construct it and static methods to parse it from bytes or streams. Parsing and building both
 * start from the shared immutable default instance. The runtime calls dynamicMethod to make
 * mutable copies, to merge streamed or existing data into them, and to get the lazily created
 * parser. A builder edits its own working copy, and getSerializedSize caches its result on the
 * message. A zero id is treated as unset throughout, so it is never written to the wire.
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

public final class DelGroup extends GeneratedMessageLite<DelGroup, DelGroup.Builder>
    implements DelGroupOrBuilder {
  private DelGroup() {
  }

  public static final int GROUP_ID_FIELD_NUMBER = 1;
  /**
   * Zero doubles as "not set": writeTo, getSerializedSize and the merge visitor all treat a 0 id
   * as absent.
   */
  private long groupId_;
  /**
   * @return The groupId.
   */
  @Override
  public long getGroupId() {
    return groupId_;
  }
  /**
   * @param value The groupId to set.
   */
  private void setGroupId(long value) {
    
    groupId_ = value;
  }
  /**
   * Resetting to the proto3 default means the field is omitted from the wire from then on.
   */
  private void clearGroupId() {
    
    groupId_ = 0L;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws java.io.IOException {
    long groupId__ = groupId_;
    // A zero id writes no bytes, so a default message serializes to an empty array.
    if (groupId__ != 0) {
      output.writeInt64(1, groupId__);
    }
  }

  @Override
  public int getSerializedSize() {
    // -1 marks the size as not yet computed; once stored it is returned unchanged, which holds
    // because builder setters copy a built message before editing it.
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    long groupId__ = groupId_;
    if (groupId__ != 0) {
      // The size is a tag byte plus a varint: an id of 1 costs 1 + 1 = 2 bytes, while a negative
      // id is sign-extended to a ten-byte varint, giving 11.
      size += CodedOutputStream.computeInt64Size(1, groupId__);
    }
    this.memoizedSerializedSize = size;
    return size;
  }

  public static DelGroup parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static DelGroup parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DelGroup parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static DelGroup parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DelGroup parseFrom(InputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static DelGroup parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix and then exactly that many bytes, so several messages can be read
   * one after another from one stream.
   */
  public static DelGroup parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static DelGroup parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static DelGroup parseFrom(CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static DelGroup parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(DelGroup prototype) {
    // The prototype's non-zero fields are copied into a fresh builder through the VISIT merge
    // below.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new DelGroup();
      }
      // A non-null answer reports the message as initialized; with no required fields that is
      // always the answer.
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // There are no repeated or nested fields, so there is nothing to freeze.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        DelGroup other = (DelGroup) arg1;
        // When merging, a non-zero id in other replaces this one, and a zero id in other leaves
        // this value alone, e.g. merging 0 into 42 keeps 42.
        groupId_ = visitor.visitLong(groupId_ != 0, groupId_, other.groupId_ != 0, other.groupId_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            // readTag returns 0 at the end of input, which ends the loop.
            int tag = input.readTag();
            switch (tag) {
              case 0: {
                done = true;
                break;
              }
              // Tag 8 is field 1 shifted left by three (1 << 3 = 8) with wire type 0, a varint.
              case 8: {
                groupId_ = input.readInt64();
                break;
              }
              default: {
                // Unknown fields are skipped; skipField returns false on an end-group tag, which
                // also ends this message.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // The exception is wrapped unchecked because dynamicMethod declares no checked
            // exceptions, and the partly filled message is attached for the caller.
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
        // Double-checked locking on the volatile field creates a single shared parser lazily, even
        // when several threads ask at once.
        if (PARSER == null) {    synchronized (DelGroup.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<DelGroup>(DEFAULT_INSTANCE);
            }
          }
        }

        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }

  private static final DelGroup DEFAULT_INSTANCE = new DelGroup();

  static {
    // This runs after the field initializer above, so the instance exists before it is frozen.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static DelGroup getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<DelGroup> PARSER;

  public static Parser<DelGroup> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  /**
   * Protobuf type {@code DelGroup}
   */
  public static final class Builder extends
        GeneratedMessageLite.Builder<
            DelGroup, Builder> implements
        DelGroupOrBuilder {
    // Construct using DelGroup.newBuilder()
    private Builder() {
      // The base builder takes a fresh mutable instance from the default, via
      // NEW_MUTABLE_INSTANCE, as its working copy.
      super(DEFAULT_INSTANCE);
    }


    /**
     * @return The groupId.
     */
    @Override
    public long getGroupId() {
      return instance.getGroupId();
    }
    /**
     * @param value The groupId to set.
     * @return This builder for chaining.
     */
    public Builder setGroupId(long value) {
      // The working instance is copied first if build() has already handed it out, so built
      // messages stay unchanged.
      copyOnWrite();
      instance.setGroupId(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearGroupId() {
      copyOnWrite();
      instance.clearGroupId();
      return this;
    }
  }
}
