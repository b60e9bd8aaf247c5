/*
 * Holds a group-creation request as a protobuf lite message with an int32 founder and a repeated
 * int32 members list, and converts it to and from the protobuf wire format. Callers build
 * instances through the nested Builder, whose setters call copyOnWrite and then the private
 * mutators of the message. Reading goes through the static parseFrom overloads, which start from
 * the frozen DEFAULT_INSTANCE and fill a new instance in the MERGE_FROM_STREAM branch of
 * dynamicMethod. writeTo and getSerializedSize emit and measure the same two fields and skip a
 * zero founder. The members list can be immutable, so each path that adds or sets elements first
 * swaps in a mutable copy.
 */
package com.ixvirio.app.domain.protocolBuffer;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Protobuf type {@code CreateGroup}
 */
public  final class CreateGroup extends
        GeneratedMessageLite<CreateGroup, CreateGroup.Builder> implements
        // @@protoc_insertion_point(message_implements:CreateGroup)
        CreateGroupOrBuilder {
    /**
     * Starts with the library's shared empty int list, so a new instance has no members and the
     * first add has to copy it through ensureMembersIsMutable.
     */
    private CreateGroup() {
        members_ = emptyIntList();
    }
    /**
     * Field number 1 with varint wire type 0 gives the tag value 8 that MERGE_FROM_STREAM matches:
     * (1 << 3) | 0 = 8.
     */
    public static final int FOUNDER_FIELD_NUMBER = 1;
    /**
     * Zero counts as unset: writeTo and getSerializedSize leave it out, and a merge treats it as
     * absent.
     */
    private int founder_;
    /**
     * <pre>
     * 创建群构建者
     * </pre>
     *
     * <code>optional int32 founder = 1;</code>
     */
    public  int getFounder() {
        return founder_;
    }
    /**
     * <pre>
     * 创建群构建者
     * </pre>
     *
     * optional int32 founder = 1;
     */
    private void setFounder(int value) {

        // Reached only through Builder.setFounder, which has already called copyOnWrite, so the
        // instance changed here is never the shared default.
        founder_ = value;
    }
    /**
     * <pre>
     * 创建群构建者
     * </pre>
     *
     * optional int32 founder = 1;
     */
    private void clearFounder() {

        founder_ = 0;
    }

    /**
     * Field number 2 appears as tag 16 for one unpacked varint or as tag 18 for a length-prefixed
     * packed run; the parser accepts both.
     */
    public static final int MEMBERS_FIELD_NUMBER = 2;
    /**
     * Either the shared empty list, a list frozen by MAKE_IMMUTABLE, or a private mutable copy;
     * only the last may be written to.
     */
    private Internal.IntList members_;
    /**
     * <pre>
     * 创建群队员id
     * </pre>
     *
     * <code>repeated int32 members = 2;</code>
     */
    public  List<Integer>
    getMembersList() {
        // Returns the live list, not a copy; Builder.getMembersList wraps it as unmodifiable
        // before handing it out.
        return members_;
    }
    /**
     * <pre>
     * 创建群队员id
     * </pre>
     *
     * <code>repeated int32 members = 2;</code>
     */
    public  int getMembersCount() {
        return members_.size();
    }
    /**
     * <pre>
     * 创建群队员id
     * </pre>
     *
     * <code>repeated int32 members = 2;</code>
     */
    public  int getMembers(int index) {
        return members_.getInt(index);
    }
    /**
     * <pre>
     * 创建群队员id
     * </pre>
     *
     * <code>repeated int32 members = 2;</code>
     */
    private void ensureMembersIsMutable() {
        // isModifiable is false for the empty default and after makeImmutable, so writing without
        // this check would touch a frozen list; the copy keeps every existing element.
        if (!members_.isModifiable()) {
            members_ =
                    GeneratedMessageLite.mutableCopy(members_);
        }
    }
    /**
     * <pre>
     * 创建群队员id
     * </pre>
     *
     * <code>repeated int32 members = 2;</code>
     */
    private void setMembers(
            int index, int value) {
        ensureMembersIsMutable();
        // Replaces an existing position, so index must be below getMembersCount; use addMembers to
        // grow the list.
        members_.setInt(index, value);

    }
    /**
     * <pre>
     * 创建群队员id
     * </pre>
     *
     * <code>repeated int32 members = 2;</code>
     */
    private void addMembers(int value) {
        ensureMembersIsMutable();
        members_.addInt(value);
    }
    /**
     * <pre>
     * 创建群队员id
     * </pre>
     *
     * <code>repeated int32 members = 2;</code>
     */
    private void addAllMembers(
            Iterable<? extends Integer> values) {
        ensureMembersIsMutable();
        // Appends the values in iteration order after any existing members.
        AbstractMessageLite.addAll(
                values, members_);
    }
    /**
     * <pre>
     * 创建群队员id
     * </pre>
     *
     * <code>repeated int32 members = 2;</code>
     */
    private void clearMembers() {
        // Swaps in the shared empty list rather than clearing in place, so a list still held by
        // another instance is left as it was.
        members_ = emptyIntList();
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Computes and caches the total size in memoizedSerializedSize before any bytes are
        // written.
        getSerializedSize();
        // Because a zero founder is not written, parsing the output leaves founder at its default
        // of 0 as well.
        if (founder_ != 0) {
            output.writeInt32(1, founder_);
        }
        // Writes each element with its own tag 16 (unpacked form), one after another in list
        // order.
        for (int i = 0; i < members_.size(); i++) {
            output.writeInt32(2, members_.getInt(i));
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks a size not yet computed; any other stored value is returned at once without
        // walking the fields.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (founder_ != 0) {
            // Example: founder 5 costs one tag byte plus one varint byte, 2 bytes; a negative
            // founder takes 10 varint bytes plus the tag.
            size += CodedOutputStream
                    .computeInt32Size(1, founder_);
        }
        {
            int dataSize = 0;
            for (int i = 0; i < members_.size(); i++) {
                // Sums only the varint lengths; for members [1, 300] that is 1 + 2 = 3 bytes.
                dataSize += CodedOutputStream
                        .computeInt32SizeNoTag(members_.getInt(i));
            }
            size += dataSize;
            // one tag byte per unpacked element
            size += 1 * getMembersList().size();
        }
        // Worked total for founder 5 and members [1, 300]: 2 + 3 + 2 tag bytes = 7, kept for later
        // calls.
        memoizedSerializedSize = size;
        return size;
    }

    public static CreateGroup parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Every parseFrom overload passes DEFAULT_INSTANCE as the template for the type being
        // read.
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static CreateGroup parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CreateGroup parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static CreateGroup parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CreateGroup parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static CreateGroup parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CreateGroup parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix before the message bytes, so several messages can follow
        // each other on one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static CreateGroup parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CreateGroup parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static CreateGroup parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Returns a Builder made through NEW_BUILDER that points at the default instance until its
        // first setter call copies it.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(CreateGroup prototype) {
        // The merge copies a nonzero founder and appends the prototype's members to the empty
        // default list, giving a builder with the prototype's values.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code CreateGroup}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    CreateGroup, Builder> implements
            // @@protoc_insertion_point(builder_implements:CreateGroup)
            CreateGroupOrBuilder {
        /**
         * Starts out pointing at the shared default; copyOnWrite in each setter gives it its own
         * instance before the first change.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * 创建群构建者
         * </pre>
         *
         * optional int32 founder = 1;
         */
        @Override
        public  int getFounder() {
            return instance.getFounder();
        }
        /**
         * <pre>
         * 创建群构建者
         * </pre>
         *
         * optional int32 founder = 1;
         */
        public  Builder setFounder(int value) {
            // copyOnWrite has to come first; otherwise the private setter would change an instance
            // shared with DEFAULT_INSTANCE or with a message already built.
            copyOnWrite();
            instance.setFounder(value);
            return this;
        }
        /**
         * <pre>
         * 创建群构建者
         * </pre>
         *
         * optional int32 founder = 1;
         */
        public  Builder clearFounder() {
            copyOnWrite();
            instance.clearFounder();
            return this;
        }

        /**
         * <pre>
         * 创建群队员id
         * </pre>
         *
         * repeated int32 members = 2;
         */
        @Override
        public  List<Integer>
        getMembersList() {
            // The read-only view stops callers from editing the list directly and skipping
            // copyOnWrite.
            return Collections.unmodifiableList(
                    instance.getMembersList());
        }
        /**
         * <pre>
         * 创建群队员id
         * </pre>
         *
         * repeated int32 members = 2;
         */
        @Override
        public  int getMembersCount() {
            return instance.getMembersCount();
        }
        /**
         * <pre>
         * 创建群队员id
         * </pre>
         *
         * repeated int32 members = 2;
         */
        @Override
        public  int getMembers(int index) {
            return instance.getMembers(index);
        }
        /**
         * <pre>
         * 创建群队员id
         * </pre>
         *
         * repeated int32 members = 2;
         */
        public  Builder setMembers(
                int index, int value) {
            // Same order as the founder setters: copy, then mutate, then return this for chaining.
            copyOnWrite();
            instance.setMembers(index, value);
            return this;
        }
        /**
         * <pre>
         * 创建群队员id
         * </pre>
         *
         * repeated int32 members = 2;
         */
        public  Builder addMembers(int value) {
            copyOnWrite();
            instance.addMembers(value);
            return this;
        }
        /**
         * <pre>
         * 创建群队员id
         * </pre>
         *
         * repeated int32 members = 2;
         */
        public  Builder addAllMembers(
                Iterable<? extends Integer> values) {
            copyOnWrite();
            instance.addAllMembers(values);
            return this;
        }
        /**
         * <pre>
         * 创建群队员id
         * </pre>
         *
         * repeated int32 members = 2;
         */
        public  Builder clearMembers() {
            copyOnWrite();
            instance.clearMembers();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:CreateGroup)
    }
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new CreateGroup();
            }
            case IS_INITIALIZED: {
                // Any non-null answer reports the message as initialized; this type has no
                // required fields, so the answer is always non-null.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the list so that later writers see isModifiable false and copy it first.
                members_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                CreateGroup other = (CreateGroup) arg1;
                // With the merge visitor, the other founder wins only when it is nonzero; this 7
                // merged with other 0 stays 7.
                founder_ = visitor.visitInt(founder_ != 0, founder_,
                        other.founder_ != 0, other.founder_);
                // In a merge, the other message's members are appended after this one's.
                members_= visitor.visitIntList(members_, other.members_);
                if (visitor == GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {
                    bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // readTag returns 0 at the end of the input, which ends the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped and not kept; skipField returns false
                                // on an end-group tag, which also ends this message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 8: {

                                // A repeated founder tag overwrites the earlier value, so the last
                                // one read wins.
                                founder_ = input.readInt32();
                                break;
                            }
                            case 16: {
                                if (!members_.isModifiable()) {
                                    members_ =
                                            GeneratedMessageLite.mutableCopy(members_);
                                }
                                // Each unpacked occurrence appends, so members from separate tags
                                // build up in wire order.
                                members_.addInt(input.readInt32());
                                break;
                            }
                            case 18: {
                                // Example packed bytes 0x12 0x03 0x01 0x96 0x01 give a length of 3
                                // and the values 1 and 150.
                                int length = input.readRawVarint32();
                                int limit = input.pushLimit(length);
                                // Copies only when the run is non-empty, so an empty packed run
                                // leaves a frozen list untouched.
                                if (!members_.isModifiable() &&
                                        input.getBytesUntilLimit() > 0) {
                                    members_ =
                                            GeneratedMessageLite.mutableCopy(members_);
                                }
                                while (input.getBytesUntilLimit() > 0) {
                                    members_.addInt(input.readInt32());
                                }
                                // Restores the outer limit so that the fields after the packed run
                                // are still read.
                                input.popLimit(limit);
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Wraps the failure in an unchecked exception that carries the partly filled
                    // message.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // A finished parse falls through to here; the parsed values stay in this instance
                // and the returned value is the default.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER, with a second null check inside
                // the lock, makes concurrent first calls assign a single parser.
                if (PARSER == null) {    synchronized (CreateGroup.class) {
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


    // @@protoc_insertion_point(class_scope:CreateGroup)
    private static final  CreateGroup DEFAULT_INSTANCE;
    static {

        // Built once in the static initializer and frozen; every parse and builder path starts
        // from it.
        DEFAULT_INSTANCE = new CreateGroup();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static CreateGroup getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<CreateGroup> PARSER;

    public static Parser<CreateGroup> parser() {
        // Goes through getParserForType, which lands in the GET_PARSER branch and its lazily
        // created parser.
        return DEFAULT_INSTANCE.getParserForType();
    }

    private int bitField0_;
}
