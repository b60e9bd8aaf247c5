package com.xiaomi.mipush.sdk;

import java.util.List;

/**
 * Stand-in for MiPush's MiPushCommandMessage (Xiaomi push SDK, not served by any registry): the
 * result of a command such as "register" or "set-alias".
 */
public class MiPushCommandMessage {

    private String command;
    private List<String> commandArguments;
    private long resultCode;

    public MiPushCommandMessage(String command, List<String> commandArguments, long resultCode) {
        this.command = command;
        this.commandArguments = commandArguments;
        this.resultCode = resultCode;
    }

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    public long getResultCode() {
        return resultCode;
    }
}
