/*
 * Declares the native entry points behind XClientApi and the wrapper classes in this package, plus
 * static hooks that native code calls back into. A method that acts on an object takes its native
 * pointer as a long followed by the Java wrapper. Passing the wrapper keeps it reachable during
 * the call, so its finalize cannot free the native object underneath. Each new_ method allocates a
 * native object and returns its pointer, and each delete_ method frees one by pointer.
 */
package com.ixvirio.lib.net;

public class XClientApiJNI {
    public final static native void XInitialize(long jarg0, XInitializeCallback jarg0_);
    public final static native void XUninitialize();
    public final static native void XSetClientCallback(long jarg0, XTcpClientCallback jarg0_);
    public final static native void XRegister(long jarg0, XRegisterInfo jarg0_, long jarg1, XTcpResponse jarg1_);
    public final static native void XUnRegister();
    public final static native void XReConnect();
    public final static native void XNetWorkStatus(int jarg0);
    public final static native void XToForeground();
    public final static native void XToBackground();
    public final static native void XWakeup();
    public final static native void XOnGameResume();
    public final static native void XOnGamePause();
    public final static native void XSendPacket(long jarg0, XPacket jarg0_, long jarg1, XTcpResponse jarg1_);
    public final static native void XCancelSend(long jarg0);
    /**
     * These reach XPacket members. The accessors take the packet's pointer and wrapper, while the
     * _get methods and numSeq take no object.
     */
    public final static native long XPacket_numSeq();
    public final static native int XPacket_PROTOBUF_get();
    public final static native int XPacket_JSON_get();
    public final static native void XPacket_setHeader(long jarg0, XPacket jarg0_, int jarg1, byte[] jarg2);
    public final static native void XPacket_setBody(long jarg0, XPacket jarg0_, int jarg1, byte[] jarg2);
    public final static native int XPacket_getHeaderCodecId(long jarg0, XPacket jarg0_);
    public final static native byte[] XPacket_getHeader(long jarg0, XPacket jarg0_);
    public final static native int XPacket_getBodyCodecId(long jarg0, XPacket jarg0_);
    public final static native byte[] XPacket_getBody(long jarg0, XPacket jarg0_);
    public final static native long XPacket_getSeq(long jarg0, XPacket jarg0_);
    public final static native long new_XPacket();
    public final static native void delete_XPacket(long jarg0);
    /**
     * These reach XRegisterInfo members. compareObject takes two pointer-and-wrapper pairs, one
     * for each object compared.
     */
    public final static native void XRegisterInfo_setToken(long jarg0, XRegisterInfo jarg0_, String jarg1);
    public final static native void XRegisterInfo_setServerUrl(long jarg0, XRegisterInfo jarg0_, String jarg1);
    public final static native void XRegisterInfo_setOffsetTs(long jarg0, XRegisterInfo jarg0_, long jarg1);
    public final static native void XRegisterInfo_setSecretKey(long jarg0, XRegisterInfo jarg0_, String jarg1);
    public final static native void XRegisterInfo_setUid(long jarg0, XRegisterInfo jarg0_, long jarg1);
    public final static native void XRegisterInfo_setUserCachePath(long jarg0, XRegisterInfo jarg0_, String jarg1);
    public final static native String XRegisterInfo_getToken(long jarg0, XRegisterInfo jarg0_);
    public final static native String XRegisterInfo_getServerUrl(long jarg0, XRegisterInfo jarg0_);
    public final static native long XRegisterInfo_getOffsetTs(long jarg0, XRegisterInfo jarg0_);
    public final static native String XRegisterInfo_getSecretKey(long jarg0, XRegisterInfo jarg0_);
    public final static native long XRegisterInfo_getUid(long jarg0, XRegisterInfo jarg0_);
    public final static native String XRegisterInfo_getUserCachePath(long jarg0, XRegisterInfo jarg0_);
    public final static native void XRegisterInfo_clear(long jarg0, XRegisterInfo jarg0_);
    public final static native boolean XRegisterInfo_compareObject(long jarg0, XRegisterInfo jarg0_, long jarg1, XRegisterInfo jarg1_);
    public final static native boolean XRegisterInfo_isValid(long jarg0, XRegisterInfo jarg0_);
    public final static native long new_XRegisterInfo();
    public final static native void delete_XRegisterInfo(long jarg0);
    /**
     * XTcpResponse has default retry and timeout values read from native code, and two
     * constructors: one without arguments and one taking two ints.
     */
    public final static native int XTcpResponse_defaultRetryLimit_get();
    public final static native int XTcpResponse_defaultTimeoutTs_get();
    public final static native void XTcpResponse_onMessage(long jarg0, XTcpResponse jarg0_, long jarg1, XPacket jarg1_);
    /**
     * The explicit variant runs the native base implementation directly instead of through virtual
     * dispatch. Wrappers call it when a Java subclass invokes super, as
     * XInitializeCallback.onComplete shows, so the call does not bounce back into the Java
     * override.
     */
    public final static native void XTcpResponse_onMessageSwigExplicitXTcpResponse(long jarg0, XTcpResponse jarg0_, long jarg1, XPacket jarg1_);
    /**
     * director_connect links a native object to its Java instance, so native virtual calls reach
     * Java overrides. change_ownership moves responsibility for freeing the native object between
     * the two sides.
     */
    public final static native void XTcpResponse_director_connect(XTcpResponse obj, long cptr, boolean mem_own, boolean weak_global);
    public final static native void XTcpResponse_change_ownership(XTcpResponse obj, long cptr, boolean take_or_release);
    public final static native int XTcpResponse_getRetryLimit(long jarg0, XTcpResponse jarg0_);
    public final static native int XTcpResponse_getTimeoutTs(long jarg0, XTcpResponse jarg0_);
    public final static native long new_XTcpResponse__SWIG_0();
    public final static native long new_XTcpResponse__SWIG_1(int jarg0, int jarg1);
    public final static native void delete_XTcpResponse(long jarg0);
    /**
     * Each of the three client events has a plain form and an explicit base-class form.
     */
    public final static native void XTcpClientCallback_onMessage(long jarg0, XTcpClientCallback jarg0_, long jarg1, XPacket jarg1_);
    public final static native void XTcpClientCallback_onMessageSwigExplicitXTcpClientCallback(long jarg0, XTcpClientCallback jarg0_, long jarg1, XPacket jarg1_);
    public final static native void XTcpClientCallback_onConnectionState(long jarg0, XTcpClientCallback jarg0_, int jarg1);
    public final static native void XTcpClientCallback_onConnectionStateSwigExplicitXTcpClientCallback(long jarg0, XTcpClientCallback jarg0_, int jarg1);
    public final static native void XTcpClientCallback_onNetworkDelay(long jarg0, XTcpClientCallback jarg0_, long jarg1);
    public final static native void XTcpClientCallback_onNetworkDelaySwigExplicitXTcpClientCallback(long jarg0, XTcpClientCallback jarg0_, long jarg1);
    public final static native void XTcpClientCallback_director_connect(XTcpClientCallback obj, long cptr, boolean mem_own, boolean weak_global);
    public final static native void XTcpClientCallback_change_ownership(XTcpClientCallback obj, long cptr, boolean take_or_release);
    public final static native long new_XTcpClientCallback();
    public final static native void delete_XTcpClientCallback(long jarg0);
    public final static native void XInitializeCallback_onComplete(long jarg0, XInitializeCallback jarg0_);
    public final static native void XInitializeCallback_onCompleteSwigExplicitXInitializeCallback(long jarg0, XInitializeCallback jarg0_);
    public final static native void XInitializeCallback_director_connect(XInitializeCallback obj, long cptr, boolean mem_own, boolean weak_global);
    public final static native void XInitializeCallback_change_ownership(XInitializeCallback obj, long cptr, boolean take_or_release);
    public final static native long new_XInitializeCallback();
    public final static native void delete_XInitializeCallback(long jarg0);
    static {
        // This runs when the class is first initialized. The native library that defines these
        // methods must be loaded by then, or the call throws UnsatisfiedLinkError.
        swig_module_init();
    }
    private final static native void swig_module_init();

    public static void SwigDirector_XTcpResponse_onMessage(XTcpResponse jself, long jarg0) {
      // Native code calls this to deliver a message. The raw pointer is wrapped in an XPacket with
      // false as the second constructor argument, which is the position XInitializeCallback uses
      // for its memory-ownership flag.
      jself.onMessage(new XPacket(jarg0, false));
    }

    public static void SwigDirector_XTcpClientCallback_onMessage(XTcpClientCallback jself, long jarg0) {
      jself.onMessage(new XPacket(jarg0, false));
    }

    public static void SwigDirector_XTcpClientCallback_onConnectionState(XTcpClientCallback jself, int jarg0) {
      // This hook and those below pass connection state, delay and initialization completion
      // unchanged to the Java object's overridable method, such as clientCallback.onNetworkDelay
      // in XPushService.
      jself.onConnectionState(jarg0);
    }

    public static void SwigDirector_XTcpClientCallback_onNetworkDelay(XTcpClientCallback jself, long jarg0) {
      jself.onNetworkDelay(jarg0);
    }

    public static void SwigDirector_XInitializeCallback_onComplete(XInitializeCallback jself) {
      jself.onComplete();
    }
}
