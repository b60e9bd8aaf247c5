/*
 * Holds two marker annotations with no members, kept only in source and dropped after compilation.
 */
package com.ixvirio.app;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class WucaiConstants {

	@Retention(RetentionPolicy.SOURCE)
	public @interface VoiceCallType {
	}

	//对方的来源
	@Retention(RetentionPolicy.SOURCE)
	public @interface FriendFrom {
	}

}
