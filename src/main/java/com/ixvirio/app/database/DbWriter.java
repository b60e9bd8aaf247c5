package com.ixvirio.app.database;

import com.dorrotro.lib.log.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs database work one task after the other on its own thread, so writes keep their order.
 */
public class DbWriter {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void post(DbTask task) {
        executor.execute(() -> {
            try {
                task.execute();
            } catch (RuntimeException e) {
                LogUtil.e(e, "db task failed: {}", e.getMessage());
            }
        });
    }
}
