package com.dorrotro.common.tools;

import com.dorrotro.lib.utils.RomUtils;

/**
 * 推送通道
 */
public final class PushTools {

    public static final int PUSH_TYPE_MOB = 0;
    public static final int PUSH_TYPE_XIAOMI = 1;
    public static final int PUSH_TYPE_HUAWEI = 2;

    private PushTools() {
    }

    /**
     * 按手机系统选推送通道：MIUI 为小米，EMUI 为华为，其余为 MobPush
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
