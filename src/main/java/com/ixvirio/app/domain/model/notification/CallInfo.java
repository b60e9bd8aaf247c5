package com.ixvirio.app.domain.model.notification;

import java.io.Serializable;

/**
 * An incoming voice-match call, as the voice match status answer and the new-call event carry it.
 */
public class CallInfo implements Serializable {
}
