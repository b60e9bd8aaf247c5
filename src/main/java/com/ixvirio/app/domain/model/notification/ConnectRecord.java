package com.ixvirio.app.domain.model.notification;

import java.io.Serializable;

/**
 * One record of a past voice-match connection, as the recent calls list shows it.
 */
public class ConnectRecord implements Serializable {
}
