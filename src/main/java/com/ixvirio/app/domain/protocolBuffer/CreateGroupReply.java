/*
 * Carries the reply to a group-creation request as a protobuf lite message with two int64 values,
 * groupId and membersNum, and converts it to and from the protobuf wire format. The nested Builder
 * calls copyOnWrite and then forwards to the private setters, while the static parseFrom overloads
 * start from the frozen DEFAULT_INSTANCE and fill a new instance through the MERGE_FROM_STREAM
 * branch of dynamicMethod. writeTo and getSerializedSize emit and measure only nonzero values, and
 * the size is cached after its first computation.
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
 * Protobuf type {@code CreateGroupReply}
 */
public  final class CreateGroupReply extends
        GeneratedMessageLite<CreateGroupReply, CreateGroupReply.Builder> implements
        // @@protoc_insertion_point(message_implements:CreateGroupReply)
        CreateGroupReplyOrBuilder {
    /**
     * Nothing needs setting up: both longs start at 0, which the wire format treats as unset.
     */
    private CreateGroupReply() {
    }
    /**
     * Field 1 with varint wire type 0 gives the tag value 8 matched in MERGE_FROM_STREAM.
     */
    public static final int GROUP_ID_FIELD_NUMBER = 1;
    /**
     * Zero is never written and, in a merge, never replaces a value already held.
     */
    private long groupId_;
    /**
     * <pre>
     * 群id
     * </pre>
     *
     * <code>optional int64 groupId = 1;</code>
     */
    public  long getGroupId() {
        return groupId_;
    }
    /**
     * <pre>
     * 群id
     * </pre>
     *
     * optional int64 groupId = 1;
     */
    private void setGroupId(long value) {

        // Reached only through Builder.setGroupId after copyOnWrite has given the builder its own
        // instance.
        groupId_ = value;
    }
    /**
     * <pre>
     * 群id
     * </pre>
     *
     * optional int64 groupId = 1;
     */
    private void clearGroupId() {

        groupId_ = 0L;
    }

    /**
     * Field 2 gives the tag value 16: (2 << 3) | 0.
     */
    public static final int MEMBERS_NUM_FIELD_NUMBER = 2;
    /**
     * Set only by the caller; nothing in this code derives it from a CreateGroup members list.
     */
    private long membersNum_;
    /**
     * <pre>
     * 群队员数
     * </pre>
     *
     * <code>optional int64 membersNum = 2;</code>
     */
    public  long getMembersNum() {
        return membersNum_;
    }
    /**
     * <pre>
     * 群队员数
     * </pre>
     *
     * optional int64 membersNum = 2;
     */
    private void setMembersNum(long value) {

        membersNum_ = value;
    }
    /**
     * <pre>
     * 群队员数
     * </pre>
     *
     * optional int64 membersNum = 2;
     */
    private void clearMembersNum() {

        membersNum_ = 0L;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Both fields are skipped at zero, so a default reply serializes to zero bytes.
        if (groupId_ != 0L) {
            output.writeInt64(1, groupId_);
        }
        if (membersNum_ != 0L) {
            output.writeInt64(2, membersNum_);
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks a size not yet computed; any other stored value is returned unchanged.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (groupId_ != 0L) {
            // Example: groupId 1000 costs 1 tag byte plus 2 varint bytes, 3 bytes; a negative id
            // costs 1 + 10 = 11.
            size += CodedOutputStream
                    .computeInt64Size(1, groupId_);
        }
        if (membersNum_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(2, membersNum_);
        }
        // Stores the sum so that writeTo and later callers do not walk the fields again.
        memoizedSerializedSize = size;
        return size;
    }

    public static CreateGroupReply parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Every parseFrom overload passes DEFAULT_INSTANCE as the template for the type being
        // read.
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static CreateGroupReply parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CreateGroupReply parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static CreateGroupReply parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CreateGroupReply parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static CreateGroupReply parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CreateGroupReply parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix before the message, so several replies can share one
        // stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static CreateGroupReply parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CreateGroupReply parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static CreateGroupReply parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Returns a Builder that points at the default instance until its first setter call copies
        // it.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(CreateGroupReply prototype) {
        // The merge copies each nonzero field of the prototype onto the default, giving a builder
        // with the prototype's values.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code CreateGroupReply}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    CreateGroupReply, Builder> implements
            // @@protoc_insertion_point(builder_implements:CreateGroupReply)
            CreateGroupReplyOrBuilder {
        /**
         * Starts on the shared default; each setter's copyOnWrite gives it a private instance
         * before the first change.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * 群id
         * </pre>
         *
         * optional int64 groupId = 1;
         */
        @Override
        public  long getGroupId() {
            return instance.getGroupId();
        }
        /**
         * <pre>
         * 群id
         * </pre>
         *
         * optional int64 groupId = 1;
         */
        public  Builder setGroupId(long value) {
            // Copying before mutating keeps DEFAULT_INSTANCE and any message already built
            // unchanged.
            copyOnWrite();
            instance.setGroupId(value);
            return this;
        }
        /**
         * <pre>
         * 群id
         * </pre>
         *
         * optional int64 groupId = 1;
         */
        public  Builder clearGroupId() {
            copyOnWrite();
            instance.clearGroupId();
            return this;
        }

        /**
         * <pre>
         * 群队员数
         * </pre>
         *
         * optional int64 membersNum = 2;
         */
        @Override
        public  long getMembersNum() {
            return instance.getMembersNum();
        }
        /**
         * <pre>
         * 群队员数
         * </pre>
         *
         * optional int64 membersNum = 2;
         */
        public  Builder setMembersNum(long value) {
            // Same order as setGroupId: copy, then set, then return this for chaining.
            copyOnWrite();
            instance.setMembersNum(value);
            return this;
        }
        /**
         * <pre>
         * 群队员数
         * </pre>
         *
         * optional int64 membersNum = 2;
         */
        public  Builder clearMembersNum() {
            copyOnWrite();
            instance.clearMembersNum();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:CreateGroupReply)
    }
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new CreateGroupReply();
            }
            case IS_INITIALIZED: {
                // A non-null answer means initialized; with no required fields, that is always the
                // case.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing needs freezing, because both fields are primitive longs.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                CreateGroupReply other = (CreateGroupReply) arg1;
                // A merge takes the other value only when it is nonzero: this 3 with other 0 stays
                // 3, and this 3 with other 9 becomes 9.
                groupId_ = visitor.visitLong(groupId_ != 0L, groupId_,
                        other.groupId_ != 0L, other.groupId_);
                membersNum_ = visitor.visitLong(membersNum_ != 0L, membersNum_,
                        other.membersNum_ != 0L, other.membersNum_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // readTag returns 0 at the end of the input, which stops the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown tags are skipped and dropped, tag 18 among them, since
                                // no packed form exists here; an end-group tag ends the message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 8: {

                                // A repeated tag 8 overwrites the earlier value, so the last one
                                // read wins.
                                groupId_ = input.readInt64();
                                break;
                            }
                            case 16: {

                                // Read as a varint int64; a negative count would have taken 10
                                // bytes on the wire.
                                membersNum_ = input.readInt64();
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Rethrows unchecked, with the partly filled reply attached to the protobuf
                    // exception.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // A finished parse falls through to here; the parsed fields stay in this instance.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // The volatile field plus a second null check under the class lock let concurrent
                // first calls assign a single parser.
                if (PARSER == null) {    synchronized (CreateGroupReply.class) {
                    if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser(
                                DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
            }
        }
        // Any MethodToInvoke value not handled above throws.
        throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:CreateGroupReply)
    private static final  CreateGroupReply DEFAULT_INSTANCE;
    static {

        // Created and frozen once in the static initializer; the parse and builder paths all start
        // from it.
        DEFAULT_INSTANCE = new CreateGroupReply();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static CreateGroupReply getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<CreateGroupReply> PARSER;

    public static Parser<CreateGroupReply> parser() {
        // Goes through getParserForType, which lands in the GET_PARSER branch and its lazily
        // created parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
