package com.ixvirio.app.domain.protocolBuffer;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Shared view of Ping and its Builder; declares no fields.
 */
public interface PingOrBuilder extends
    MessageLiteOrBuilder {

}
