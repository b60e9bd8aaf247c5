/*
 * Read-only access to the group id, shared by DelGroup and its Builder.
 */
package com.ixvirio.app.domain.protocolBuffer;

import com.google.protobuf.MessageLiteOrBuilder;

public interface DelGroupOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * @return The groupId.
   */
  long getGroupId();
}
