/*
 * Protocol-buffer lite message with no fields, so every instance carries the same empty content.
 * It serializes to zero bytes. Parsing reads and discards whatever fields the input holds.
 * Builders, parsers and parsing all work from the shared immutable default instance through
 * dynamicMethod, just as in messages that do have fields.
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

public final class Ping extends GeneratedMessageLite<Ping, Ping.Builder>
    implements PingOrBuilder {
  private Ping() {
  }

  /**
   * With no fields, nothing is written, so a Ping always serializes to zero bytes.
   */
  @Override
  public void writeTo(CodedOutputStream output) throws java.io.IOException {
  }

  @Override
  public int getSerializedSize() {
    // -1 means the size has not been computed yet; for a Ping the computed size is always 0.
    int size = memoizedSerializedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    this.memoizedSerializedSize = size;
    return size;
  }

  public static Ping parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Ping parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Ping parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Ping parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Ping parseFrom(InputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Ping parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Ping parseDelimitedFrom(InputStream input)
      throws IOException {
    // The varint length prefix is read first, then that many bytes are consumed and discarded as
    // unknown fields.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Ping parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Ping parseFrom(CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Ping parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(Ping prototype) {
    // Merging a prototype copies nothing, since there are no fields, so the result matches
    // newBuilder().
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Ping();
      }
      // A non-null answer reports the message as initialized, which always holds with no required
      // fields.
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // There is nothing mutable to freeze.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        Ping other = (Ping) arg1;
        // There are no fields, so merging leaves this message as it is.
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            // A tag of 0 means the input is exhausted.
            int tag = input.readTag();
            switch (tag) {
              case 0: {
                done = true;
                break;
              }
              default: {
                // Every tag is unknown here, so each field is skipped; false comes back on an
                // end-group tag and stops the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // The checked exception is wrapped because dynamicMethod cannot throw it, with this
            // message attached as the partial result.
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
        // Double-checked locking on the volatile PARSER builds one shared parser on first use.
        if (PARSER == null) {    synchronized (Ping.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<Ping>(DEFAULT_INSTANCE);
            }
          }
        }

        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }

  private static final Ping DEFAULT_INSTANCE = new Ping();

  static {
    // This runs after DEFAULT_INSTANCE is assigned, freezing it before any builder or parser
    // copies from it.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static Ping getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<Ping> PARSER;

  public static Parser<Ping> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  /**
   * Protobuf type {@code Ping}
   */
  public static final class Builder extends
        GeneratedMessageLite.Builder<
            Ping, Builder> implements
        PingOrBuilder {
    // Construct using Ping.newBuilder()
    private Builder() {
      // The working copy comes from the default instance via NEW_MUTABLE_INSTANCE; with no
      // setters, build() yields an empty message.
      super(DEFAULT_INSTANCE);
    }
  }
}
