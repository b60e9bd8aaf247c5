package com.ixvirio.app.domain.model.chat.content;

import java.io.Serializable;

/**
 * The content of a message that stays on the phone (a notice row of the chat): its local kind
 * and a number that goes with it.
 */
public class LocalMessageContent implements Serializable {
    private int localType;
    private long param;

    public static Builder builder() {
        return new Builder();
    }

    public int getLocalType() {
        return localType;
    }

    public long getParam() {
        return param;
    }

    public static class Builder {
        private final LocalMessageContent content = new LocalMessageContent();

        public Builder setLocalType(int localType) {
            content.localType = localType;
            return this;
        }

        public Builder setParam(long param) {
            content.param = param;
            return this;
        }

        public LocalMessageContent build() {
            return content;
        }
    }
}
