package com.meishu.sdk.core.ad;

/**
 * Stand-in for Meishu's MsAdSlot (closed, not served): the request for one ad placement.
 */
public class MsAdSlot {
    private String pid;

    public String getPid() {
        return pid;
    }

    public static class Builder {
        private final MsAdSlot slot = new MsAdSlot();

        public Builder setPid(String pid) {
            slot.pid = pid;
            return this;
        }

        public Builder setIsClickToClose(boolean clickToClose) {
            return this;
        }

        public MsAdSlot build() {
            return slot;
        }
    }
}
