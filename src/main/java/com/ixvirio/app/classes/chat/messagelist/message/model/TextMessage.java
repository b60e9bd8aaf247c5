/*
 * Plain text message that sets the base type to "text" and has an empty send.
 */
package com.ixvirio.app.classes.chat.messagelist.message.model;

import com.ixvirio.app.classes.chat.messagelist.message.base.BaseMessage;

public class TextMessage extends BaseMessage {

	public TextMessage() {
		super();
		this.setType("text");
	}

	@Override
	public void send() {
	}
}
