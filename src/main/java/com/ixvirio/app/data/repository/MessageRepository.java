package com.ixvirio.app.data.repository;

/**
 * The old chat's message store as the chat screens hold it. The chat screen hands its activity
 * component in this place (the component stands for the store), and nothing is called on it.
 */
public interface MessageRepository {
}
