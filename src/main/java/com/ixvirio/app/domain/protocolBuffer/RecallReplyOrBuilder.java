/*
 * Read-only access to the success flag, shared by RecallReply and its Builder.
 */
package com.ixvirio.app.domain.protocolBuffer;

import com.google.protobuf.MessageLiteOrBuilder;

public interface RecallReplyOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * @return The success.
   */
  boolean getSuccess();
}
