/*
 * Settings that can't change once built: the nested Builder's setters each return the builder for
 * chaining, and build() copies its state into a new LoggerOptions whose getters only read final
 * fields.
 */
package com.dorrotro.lib.log.printer;

import com.dorrotro.lib.log.Writer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What {@link com.dorrotro.lib.log.Logger} keeps: the lowest level it logs (android.util.Log
 * priorities, 2 VERBOSE .. 7 ASSERT), whether it prints to logcat, whether it writes, and the
 * writers it writes to.
 */
public class LoggerOptions {
    private final int logLevel;
    private final boolean printEnable;
    private final boolean writeEnable;
    private final List<Writer> textWriters;
    private final List<Writer> databaseWriters;

    private LoggerOptions(Builder builder) {
        logLevel = builder.logLevel;
        printEnable = builder.printEnable;
        writeEnable = builder.writeEnable;
        // The lists are copied, so writers added to the builder after build() don't reach options
        // already built; the unmodifiable wrapper makes add or remove on a getter's list throw
        // UnsupportedOperationException.
        textWriters = Collections.unmodifiableList(new ArrayList<>(builder.textWriters));
        databaseWriters = Collections.unmodifiableList(new ArrayList<>(builder.databaseWriters));
    }

    public int getLogLevel() {
        return logLevel;
    }

    public boolean isPrintEnable() {
        return printEnable;
    }

    public boolean isWriteEnable() {
        return writeEnable;
    }

    public List<Writer> getTextWriters() {
        return textWriters;
    }

    public List<Writer> getDatabaseWriters() {
        return databaseWriters;
    }

    public static class Builder {
        /**
         * Defaults: VERBOSE (2) is the lowest priority, so every level passes; printing is on and
         * writing is off (the boolean's default false) until writeEnable(true) is called.
         */
        private int logLevel = android.util.Log.VERBOSE;
        private boolean printEnable = true;
        private boolean writeEnable;
        private final List<Writer> textWriters = new ArrayList<>();
        private final List<Writer> databaseWriters = new ArrayList<>();

        public Builder logLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder printEnable(boolean printEnable) {
            this.printEnable = printEnable;
            return this;
        }

        public Builder writeEnable(boolean writeEnable) {
            this.writeEnable = writeEnable;
            return this;
        }

        /**
         * No null or duplicate check: a writer added twice stays in the list twice.
         */
        public Builder addTextWriter(Writer writer) {
            textWriters.add(writer);
            return this;
        }

        public Builder addDatabaseWriter(Writer writer) {
            databaseWriters.add(writer);
            return this;
        }

        public LoggerOptions build() {
            return new LoggerOptions(this);
        }
    }
}
