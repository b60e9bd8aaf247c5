package com.ixvirio.app.domain.protocolBuffer;

/**
 * The reply of a TCP request that answers nothing but success.
 * Parsed from the JSON reply of the TCP channel (see XTcpManager).
 */
public class Empty {
}
