package com.fm.openinstall.model;

/**
 * Stand-in for OpenInstall's AppData (install attribution, closed, not served): the channel and the
 * custom data passed through an install or wake-up link.
 */
public class AppData {
    private final String channel;
    private final String data;

    public AppData(String channel, String data) {
        this.channel = channel;
        this.data = data;
    }

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AppData{channel='" + channel + "', data='" + data + "'}";
    }
}
