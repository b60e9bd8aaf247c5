/*
 * Finds the network interface named wlan0 and formats its hardware address as colon-separated
 * two-digit lower-case hex.
 */
package com.dorrotro.lib.utils;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Device information.
 */
public final class DeviceUtils {

    private DeviceUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * The Wi-Fi interface's hardware address as "aa:bb:cc:dd:ee:ff", "" when it can't be read.
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] mac = ni.getHardwareAddress();
                // Only the first interface named wlan0 is examined; if its address is missing, ""
                // is returned without checking any other interface.
                if (mac == null || mac.length == 0) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // For a Byte argument %x prints the unsigned value, so -1 becomes "ff" and 10
                    // becomes "0a".
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (SocketException | NullPointerException e) {
            // A null interface enumeration makes Collections.list throw NullPointerException; that
            // exception and SocketException are printed and end in "".
            e.printStackTrace();
        }
        return "";
    }
}
