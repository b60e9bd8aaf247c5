/*
 * A static facade over XClientApiJNI in which each method forwards to the matching native call.
 * Each wrapper argument is passed as its native pointer from getCPtr together with the wrapper
 * object itself. As XInitializeCallback.getCPtr shows, a null wrapper becomes pointer 0. Callback
 * objects passed in, such as XPushService's clientCallback, are later called from native code
 * through the SwigDirector hooks in XClientApiJNI.
 */
package com.ixvirio.lib.net;

public class XClientApi {
    public static void XInitialize(XInitializeCallback callback) {
        XClientApiJNI.XInitialize(XInitializeCallback.getCPtr(callback), callback);
    }

    public static void XUninitialize() {
        XClientApiJNI.XUninitialize();
    }

    public static void XSetClientCallback(XTcpClientCallback callback) {
        XClientApiJNI.XSetClientCallback(XTcpClientCallback.getCPtr(callback), callback);
    }

    public static void XRegister(XRegisterInfo info, XTcpResponse response) {
        // Native code later reports results through the response's onMessage, which is reached via
        // SwigDirector_XTcpResponse_onMessage.
        XClientApiJNI.XRegister(XRegisterInfo.getCPtr(info), info, XTcpResponse.getCPtr(response), response);
    }

    public static void XUnRegister() {
        XClientApiJNI.XUnRegister();
    }

    public static void XReConnect() {
        XClientApiJNI.XReConnect();
    }

    public static void XNetWorkStatus(int status) {
        XClientApiJNI.XNetWorkStatus(status);
    }

    public static void XToForeground() {
        XClientApiJNI.XToForeground();
    }

    public static void XToBackground() {
        XClientApiJNI.XToBackground();
    }

    public static void XWakeup() {
        XClientApiJNI.XWakeup();
    }

    public static void XOnGameResume() {
        XClientApiJNI.XOnGameResume();
    }

    public static void XOnGamePause() {
        XClientApiJNI.XOnGamePause();
    }

    public static void XSendPacket(XPacket packet, XTcpResponse response) {
        XClientApiJNI.XSendPacket(XPacket.getCPtr(packet), packet, XTcpResponse.getCPtr(response), response);
    }

    public static void XCancelSend(long seq) {
        XClientApiJNI.XCancelSend(seq);
    }
}
