/*
 * Read-side interface for UploadLocalMaxRecvSeq and its Builder; it adds no accessors.
 */
package com.ixvirio.app.domain.protocolBuffer;

import com.google.protobuf.MessageLiteOrBuilder;

public interface UploadLocalMaxRecvSeqOrBuilder extends MessageLiteOrBuilder {
}
