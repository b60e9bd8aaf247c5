package com.ixvirio.app.domain.model.friend;

/**
 * The "data" of a friend-info response.
 */
public class FriendInfo {
}
