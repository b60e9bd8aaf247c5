/*
 * Message with no type of its own whose send always throws UnsupportedOperationException, so every
 * attempt to send one fails.
 */
package com.ixvirio.app.classes.chat.messagelist.message.model;

import com.ixvirio.app.classes.chat.messagelist.message.base.BaseMessage;

public class UnsupportMessage extends BaseMessage {
	@Override
	public void send() {
		throw new UnsupportedOperationException("不支持发送");
	}
}
