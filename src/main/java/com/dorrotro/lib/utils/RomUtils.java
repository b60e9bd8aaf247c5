package com.dorrotro.lib.utils;

import android.os.Build;

/**
 * Tells which vendor ROM the device runs (e.g. "emui", "miui"), from the build's brand and
 * manufacturer.
 */
public final class RomUtils {

    /**
     * Brand or manufacturer word, and the name of the vendor's ROM.
     */
    private static final String[][] ROMS = {
            {"huawei", "emui"}, {"honor", "emui"}, {"xiaomi", "miui"}, {"redmi", "miui"},
            {"oppo", "coloros"}, {"realme", "coloros"}, {"vivo", "funtouch"}, {"meizu", "flyme"},
            {"oneplus", "oxygenos"}, {"samsung", "oneui"}, {"smartisan", "smartisan"},
            {"nubia", "nubia"}, {"lenovo", "zui"}, {"zte", "mifavor"}
    };

    private static RomInfo sRomInfo;

    private RomUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * The ROM of this device; the name is the lower-case brand when no known vendor matches.
     */
    public static RomInfo getRom() {
        if (sRomInfo == null) {
            String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
            String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
            String name = brand.isEmpty() ? manufacturer : brand;
            for (String[] rom : ROMS) {
                if (brand.contains(rom[0]) || manufacturer.contains(rom[0])) {
                    name = rom[1];
                    break;
                }
            }
            sRomInfo = new RomInfo(name);
        }
        return sRomInfo;
    }

    /**
     * Name of a ROM.
     */
    public static class RomInfo {
        private final String name;

        RomInfo(String name) {
            this.name = name;
        }

        public String getRomName() {
            return name;
        }
    }
}
