package com.ixvirio.app.data.xtcp;

import java.util.Map;

/**
 * A push sent over the TCP channel (or carried as the "pushData" JSON of a vendor push): the
 * logic path it is about, the URI to open when tapped, its parameters and its message.
 */
public class XTcpPush {
    private String path;
    private String jumpUri;
    private Map<String, String> paramMap;
    private PushMsg pushMsg;

    public String getPath() {
        return path;
    }

    public String getJumpUri() {
        return jumpUri;
    }

    public Map<String, String> getParamMap() {
        return paramMap;
    }

    public PushMsg getPushMsg() {
        return pushMsg;
    }

    @Override
    public String toString() {
        return "XTcpPush{path='" + path + "', jumpUri='" + jumpUri + "', paramMap=" + paramMap + "}";
    }

    /**
     * The message of a push: its content (JSON for logic pushes), the chat group it belongs to,
     * and the notice shown to the user, if any.
     */
    public static class PushMsg {
        private String content;
        private String groupId;
        private Notice notice;

        public String getContent() {
            return content;
        }

        public String getGroupId() {
            return groupId;
        }

        public Notice getNotice() {
            return notice;
        }

        public boolean hasNotice() {
            return notice != null;
        }
    }

    public static class Notice {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
