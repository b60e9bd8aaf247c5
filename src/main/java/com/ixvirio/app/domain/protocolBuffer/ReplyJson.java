/*
 * Defines a protobuf-lite message that carries a success flag (field 1), a text payload (field 2)
 * and an optional nested BizError (field 3). The Builder is the only way to change these fields.
 * Each Builder read goes to its wrapped instance, and each Builder write calls copyOnWrite before
 * the message's private setter, so messages that are already built keep their values. writeTo and
 * getSerializedSize emit only non-default fields and must agree with each other. dynamicMethod is
 * the hook the library calls to create instances, merge, parse bytes and supply the shared parser.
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

public final class ReplyJson extends GeneratedMessageLite<ReplyJson, ReplyJson.Builder> implements ReplyJsonOrBuilder {
    public static final int DATA_FIELD_NUMBER = 2;
    /**
     * Shared empty message that is frozen in the static block below. Parse methods start from it,
     * getDefaultInstance returns it, and clearData copies its empty data.
     */
    private static final ReplyJson DEFAULT_INSTANCE = new ReplyJson();
    public static final int ERROR_FIELD_NUMBER = 3;
    /**
     * Built lazily under GET_PARSER; volatile so the double-checked locking there hands other
     * threads a fully constructed parser.
     */
    private static volatile Parser<ReplyJson> PARSER;
    public static final int SUCCESS_FIELD_NUMBER = 1;
    /**
     * Starts as "" and never becomes null, because the setters reject null; writeTo and
     * getSerializedSize call isEmpty on it without a null check.
     */
    private String data_ = "";
    /**
     * Null means the error field is absent; hasError tests exactly this, and getError substitutes
     * the default instance.
     */
    private BizError error_;
    private boolean success_;

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Mutable front for a ReplyJson. Each mutator calls copyOnWrite first, so a message already
     * returned by build is never changed by later calls on the same Builder.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<ReplyJson, Builder> implements ReplyJsonOrBuilder {
        private Builder() {
            super(ReplyJson.DEFAULT_INSTANCE);
        }

        public boolean getSuccess() {
            return ((ReplyJson) this.instance).getSuccess();
        }

        public Builder setSuccess(boolean value) {
            copyOnWrite();
            ((ReplyJson) this.instance).setSuccess(value);
            return this;
        }

        public Builder clearSuccess() {
            copyOnWrite();
            ((ReplyJson) this.instance).clearSuccess();
            return this;
        }

        public String getData() {
            return ((ReplyJson) this.instance).getData();
        }

        public ByteString getDataBytes() {
            return ((ReplyJson) this.instance).getDataBytes();
        }

        public Builder setData(String value) {
            copyOnWrite();
            ((ReplyJson) this.instance).setData(value);
            return this;
        }

        public Builder clearData() {
            copyOnWrite();
            ((ReplyJson) this.instance).clearData();
            return this;
        }

        public Builder setDataBytes(ByteString value) {
            copyOnWrite();
            ((ReplyJson) this.instance).setDataBytes(value);
            return this;
        }

        public boolean hasError() {
            return ((ReplyJson) this.instance).hasError();
        }

        public BizError getError() {
            return ((ReplyJson) this.instance).getError();
        }

        public Builder setError(BizError value) {
            copyOnWrite();
            ((ReplyJson) this.instance).setError(value);
            return this;
        }

        /**
         * Builds builderForValue at once, so later changes to that builder do not reach this
         * message.
         */
        public Builder setError(com.ixvirio.app.domain.protocolBuffer.BizError.Builder builderForValue) {
            copyOnWrite();
            ((ReplyJson) this.instance).setError(builderForValue);
            return this;
        }

        /**
         * Merges onto any existing error; see the message's mergeError for the rule.
         */
        public Builder mergeError(BizError value) {
            copyOnWrite();
            ((ReplyJson) this.instance).mergeError(value);
            return this;
        }

        public Builder clearError() {
            copyOnWrite();
            ((ReplyJson) this.instance).clearError();
            return this;
        }
    }

    private ReplyJson() {
    }

    public boolean getSuccess() {
        return this.success_;
    }

    private void setSuccess(boolean value) {
        this.success_ = value;
    }

    private void clearSuccess() {
        this.success_ = false;
    }

    public String getData() {
        return this.data_;
    }

    /**
     * Encodes data_ to UTF-8 on every call, so each call allocates a new ByteString.
     */
    public ByteString getDataBytes() {
        return ByteString.copyFromUtf8(this.data_);
    }

    private void setData(String value) {
        // Refusing null keeps data_ non-null, which the serialization code depends on.
        if (value == null) {
            throw new NullPointerException();
        }
        this.data_ = value;
    }

    private void clearData() {
        this.data_ = getDefaultInstance().getData();
    }

    private void setDataBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bytes that are not valid UTF-8 throw here instead of being decoded into replacement
        // characters.
        checkByteStringIsUtf8(value);
        this.data_ = value.toStringUtf8();
    }

    public boolean hasError() {
        return this.error_ != null;
    }

    /**
     * Never returns null. An absent error reads as BizError's default, so only hasError tells
     * absent apart from empty.
     */
    public BizError getError() {
        return this.error_ == null ? BizError.getDefaultInstance() : this.error_;
    }

    private void setError(BizError value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.error_ = value;
    }

    private void setError(com.ixvirio.app.domain.protocolBuffer.BizError.Builder builderForValue) {
        this.error_ = (BizError) builderForValue.build();
    }

    private void mergeError(BizError value) {
        // When nothing is held, or only the shared default, value is taken as is. Otherwise
        // value's fields are merged over the current error through a builder, and buildPartial
        // skips the initialization check.
        if (this.error_ == null || this.error_ == BizError.getDefaultInstance()) {
            this.error_ = value;
        } else {
            this.error_ = (BizError) ((com.ixvirio.app.domain.protocolBuffer.BizError.Builder) BizError.newBuilder(this.error_).mergeFrom(value)).buildPartial();
        }
    }

    private void clearError() {
        this.error_ = null;
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields at their defaults (false, empty string, no error) are omitted, so an empty
        // ReplyJson encodes to zero bytes.
        if (this.success_) {
            output.writeBool(1, this.success_);
        }
        if (!this.data_.isEmpty()) {
            output.writeString(2, getData());
        }
        if (this.error_ != null) {
            output.writeMessage(3, getError());
        }
    }

    public int getSerializedSize() {
        // -1 marks a size not yet computed; caching is sound because a built message is not
        // changed afterwards.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.success_) {
            // A true flag costs 2 bytes: one tag byte (field 1, varint: 1<<3|0 = 8) and one value
            // byte.
            size = 0 + CodedOutputStream.computeBoolSize(1, this.success_);
        }
        if (!this.data_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getData());
        }
        if (this.error_ != null) {
            size += CodedOutputStream.computeMessageSize(3, getError());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parse overload hands DEFAULT_INSTANCE to the library's static parse helper, which reads
     * into a new instance through dynamicMethod.
     */
    public static ReplyJson parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (ReplyJson) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ReplyJson parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ReplyJson) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ReplyJson parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (ReplyJson) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ReplyJson parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ReplyJson) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ReplyJson parseFrom(InputStream input) throws IOException {
        return (ReplyJson) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ReplyJson parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ReplyJson) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then that many bytes, so several messages can follow one
     * another in one stream.
     */
    public static ReplyJson parseDelimitedFrom(InputStream input) throws IOException {
        return (ReplyJson) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ReplyJson parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ReplyJson) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ReplyJson parseFrom(CodedInputStream input) throws IOException {
        return (ReplyJson) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ReplyJson parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ReplyJson) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ReplyJson prototype) {
        // Starts from an empty builder and merges prototype in, so the builder holds prototype's
        // non-default fields.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ReplyJson();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                ReplyJson other = (ReplyJson) arg1;
                // The presence arguments are the non-default tests of each value, so during a
                // merge a false flag or empty string in other counts as unset and does not
                // overwrite this.
                this.success_ = visitor.visitBoolean(this.success_, this.success_, other.success_, other.success_);
                this.data_ = visitor.visitString(!this.data_.isEmpty(), this.data_, !other.data_.isEmpty(), other.data_);
                this.error_ = (BizError) visitor.visitMessage(this.error_, other.error_);
                MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Tag = field number << 3 | wire type, so 8 is field 1 varint, 18 is field 2
                // length-delimited (2<<3|2) and 26 is field 3 length-delimited. Tag 0 means end of
                // input, and unknown tags are skipped and not kept.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.success_ = input.readBool();
                        } else if (tag == 18) {
                            this.data_ = input.readStringRequireUtf8();
                        } else if (tag == 26) {
                            // When field 3 appears more than once, the newly read BizError is
                            // merged onto the earlier one instead of replacing it, as the wire
                            // format requires for embedded messages.
                            com.ixvirio.app.domain.protocolBuffer.BizError.Builder subBuilder = null;
                            if (this.error_ != null) {
                                subBuilder = this.error_.toBuilder();
                            }
                            this.error_ = (BizError) input.readMessage(BizError.parser(), extensionRegistryLite);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.error_);
                                this.error_ = (BizError) subBuilder.buildPartial();
                            }
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so parse errors leave as
                        // RuntimeException with the partly filled message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Plain I/O failures are first wrapped as InvalidProtocolBufferException,
                        // so callers see a single exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // falls through: merging returns the default instance
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the unsynchronized test skips the lock once PARSER is
                // set, and the second test stops two threads from both creating one.
                if (PARSER == null) {
                    synchronized (ReplyJson.class) {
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

    public static ReplyJson getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the same lazily built PARSER, obtained through the GET_PARSER branch.
     */
    public static Parser<ReplyJson> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
