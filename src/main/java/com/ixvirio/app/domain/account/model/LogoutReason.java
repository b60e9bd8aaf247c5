package com.ixvirio.app.domain.account.model;

/**
 * Why the session ended; handed to the listeners of LogoutEvent.
 */
public class LogoutReason {
}
