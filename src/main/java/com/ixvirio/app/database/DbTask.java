package com.ixvirio.app.database;

/**
 * One piece of database work for {@link DbWriter}.
 */
public interface DbTask {
    void execute();
}
