package com.ixvirio.app.domain.model.notification;

/**
 * The "data" of a gift-list response.
 */
public class GiftListModel {
}
