package com.ixvirio.app.utils.extras;

/**
 * The old screens' name of the vendor ROM whose own settings page they open: the build's
 * {@link com.dorrotro.lib.utils.RomUtils}.
 */
public class RomUtils {

    private RomUtils() {
    }

    /**
     * @return "sys_emui", "sys_miui" or "sys_flyme", or "" on a ROM with no auto-start page of its own
     */
    public static String getRomType() {
        String name = com.dorrotro.lib.utils.RomUtils.getRom().getRomName();
        switch (name) {
            case "emui":
            case "miui":
            case "flyme":
                return "sys_" + name;
            default:
                return "";
        }
    }
}
