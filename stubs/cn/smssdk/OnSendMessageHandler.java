package cn.smssdk;

/**
 * Stand-in for SMSSDK's OnSendMessageHandler (MobTech, closed, not served): may veto a send.
 */
public interface OnSendMessageHandler {
    boolean onSendMessage(String country, String phone);
}
