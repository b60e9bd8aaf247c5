/*
 * Defines a protobuf-lite message with no fields. Its encoded form is always zero bytes, and
 * parsing any input yields a message equal to the default. It follows the same pattern as the
 * other lite messages: a frozen shared default, a Builder with no setters, static parse entry
 * points, and dynamicMethod answering the library's requests. Unknown fields in the input are
 * skipped and not kept, so re-serializing a parsed message writes nothing.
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

public final class UploadLocalMaxRecvSeq extends GeneratedMessageLite<UploadLocalMaxRecvSeq, UploadLocalMaxRecvSeq.Builder> implements UploadLocalMaxRecvSeqOrBuilder {
    /**
     * Shared frozen instance; with no fields, every instance has the same content as this one.
     */
    private static final UploadLocalMaxRecvSeq DEFAULT_INSTANCE = new UploadLocalMaxRecvSeq();
    /**
     * Created lazily in GET_PARSER; volatile for the double-checked lock there.
     */
    private static volatile Parser<UploadLocalMaxRecvSeq> PARSER;

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Declares no setters, so every message this Builder produces has the same empty content.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<UploadLocalMaxRecvSeq, Builder> implements UploadLocalMaxRecvSeqOrBuilder {
        private Builder() {
            super(UploadLocalMaxRecvSeq.DEFAULT_INSTANCE);
        }
    }

    private UploadLocalMaxRecvSeq() {
    }

    /**
     * Writes nothing: there are no fields, and skipped input fields are not retained.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
    }

    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // The size is always 0, but it is still cached so the library's -1 check finds a computed
        // value.
        this.memoizedSerializedSize = 0;
        return 0;
    }

    /**
     * Each overload consumes its input fully and discards every field it finds.
     */
    public static UploadLocalMaxRecvSeq parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (UploadLocalMaxRecvSeq) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UploadLocalMaxRecvSeq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (UploadLocalMaxRecvSeq) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UploadLocalMaxRecvSeq parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (UploadLocalMaxRecvSeq) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UploadLocalMaxRecvSeq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (UploadLocalMaxRecvSeq) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UploadLocalMaxRecvSeq parseFrom(InputStream input) throws IOException {
        return (UploadLocalMaxRecvSeq) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UploadLocalMaxRecvSeq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (UploadLocalMaxRecvSeq) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * A zero-length prefix is a complete message here; the prefix still has to be read so the
     * stream ends up at the next message.
     */
    public static UploadLocalMaxRecvSeq parseDelimitedFrom(InputStream input) throws IOException {
        return (UploadLocalMaxRecvSeq) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static UploadLocalMaxRecvSeq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (UploadLocalMaxRecvSeq) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UploadLocalMaxRecvSeq parseFrom(CodedInputStream input) throws IOException {
        return (UploadLocalMaxRecvSeq) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UploadLocalMaxRecvSeq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (UploadLocalMaxRecvSeq) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Merging prototype copies nothing, so the builder always starts empty.
     */
    public static Builder newBuilder(UploadLocalMaxRecvSeq prototype) {
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new UploadLocalMaxRecvSeq();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // There are no fields to copy or merge, so the visit leaves this unchanged.
                Visitor visitor = (Visitor) arg0;
                UploadLocalMaxRecvSeq uploadLocalMaxRecvSeq = (UploadLocalMaxRecvSeq) arg1;
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Every nonzero tag is skipped. The loop ends at end of input or when skipField
                // returns false for an end-group tag.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0 || !input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors leave as RuntimeException with the partly read message attached,
                        // because dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // falls through: merging returns the default instance
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking ensures only one parser is created and shared.
                if (PARSER == null) {
                    synchronized (UploadLocalMaxRecvSeq.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static UploadLocalMaxRecvSeq getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the lazily built PARSER from the GET_PARSER branch.
     */
    public static Parser<UploadLocalMaxRecvSeq> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
