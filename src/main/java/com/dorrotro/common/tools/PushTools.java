package com.dorrotro.common.tools;

import com.dorrotro.lib.utils.RomUtils;

/**
 * Push channels
 */
public final class PushTools {

    public static final int PUSH_TYPE_MOB = 0;
    public static final int PUSH_TYPE_XIAOMI = 1;
    public static final int PUSH_TYPE_HUAWEI = 2;

    private PushTools() {
    }

    /**
     * Picks the push channel by phone OS: Xiaomi for MIUI, Huawei for EMUI, MobPush otherwise
     */
    public static int getPushType() {
        String rom = RomUtils.getRom().getRomName();
        if ("miui".equals(rom)) {
            return PUSH_TYPE_XIAOMI;
        }
        if ("emui".equals(rom) || "huawei".equals(rom)) {
            return PUSH_TYPE_HUAWEI;
        }
        return PUSH_TYPE_MOB;
    }
}
