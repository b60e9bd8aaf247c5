/*
 * Read accessors shared by ReplyJson and its Builder, so callers can read either without building.
 */
package com.ixvirio.app.domain.protocolBuffer;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ReplyJsonOrBuilder extends MessageLiteOrBuilder {
    String getData();

    ByteString getDataBytes();

    BizError getError();

    boolean getSuccess();

    boolean hasError();
}
