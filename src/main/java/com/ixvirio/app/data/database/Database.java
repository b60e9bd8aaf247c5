package com.ixvirio.app.data.database;

/**
 * The old versions' local database as {@link com.ixvirio.app.data.repository.AccountManager} sees it:
 * emptied when another user signs in.
 */
public interface Database {
    void clear();
}
