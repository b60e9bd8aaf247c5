/*
 * Wraps a handler that receives a packet through an overridable onMessage. It also carries a
 * timeout and a retry limit, which this class sets only through its constructor and reads back
 * through getters. The no-argument constructor passes neither value, and the statics
 * getDefaultTimeoutTs and getDefaultRetryLimit read the default values. Both constructors register
 * the wrapper through director_connect, so overrides get called back.
 */
package com.ixvirio.lib.net;

public class XTcpResponse {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected XTcpResponse(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(XTcpResponse obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        XClientApiJNI.delete_XTcpResponse(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    // Ownership is cleared here and on the other side, so delete() will drop the handle without
    // freeing the object. swigTakeOwnership reverses both.
    swigCMemOwn = false;
    XClientApiJNI.XTcpResponse_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    XClientApiJNI.XTcpResponse_change_ownership(this, swigCPtr, true);
  }

  public XTcpResponse() {
    this(XClientApiJNI.new_XTcpResponse__SWIG_0(), true);
    XClientApiJNI.XTcpResponse_director_connect(this, swigCPtr, swigCMemOwn, false);
  }

  public XTcpResponse(int timeout_ts, int retry_limit) {
    this(XClientApiJNI.new_XTcpResponse__SWIG_1(timeout_ts, retry_limit), true);
    XClientApiJNI.XTcpResponse_director_connect(this, swigCPtr, swigCMemOwn, false);
  }

  public void onMessage(XPacket packet) {
    // An instance of exactly XTcpResponse makes the plain call. Subclasses that call
    // super.onMessage take the SwigExplicit path instead, which keeps the call from re-entering
    // their override.
    if (getClass() == XTcpResponse.class) XClientApiJNI.XTcpResponse_onMessage(swigCPtr, this, XPacket.getCPtr(packet), packet); else XClientApiJNI.XTcpResponse_onMessageSwigExplicitXTcpResponse(swigCPtr, this, XPacket.getCPtr(packet), packet);
  }

  public int getTimeoutTs() {
    return XClientApiJNI.XTcpResponse_getTimeoutTs(swigCPtr, this);
  }

  public int getRetryLimit() {
    return XClientApiJNI.XTcpResponse_getRetryLimit(swigCPtr, this);
  }

  public static int getDefaultTimeoutTs() {
    return XClientApiJNI.XTcpResponse_defaultTimeoutTs_get();
  }

  public static int getDefaultRetryLimit() {
    return XClientApiJNI.XTcpResponse_defaultRetryLimit_get();
  }

}
