package com.ixvirio.app.domain.model.account;

/**
 * The "data" of an invite-code check: the token that the server hands back.
 */
public class TokenEntity {
}
