/*
 * Lets Java code receive client events by subclassing and overriding onMessage, onConnectionState
 * and onNetworkDelay. The events are an incoming packet, a connection error code and a network
 * delay. The constructor creates the object and registers this wrapper through director_connect,
 * so events raised on the other side reach the Java overrides.
 */
package com.ixvirio.lib.net;

public class XTcpClientCallback {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected XTcpClientCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(XTcpClientCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        XClientApiJNI.delete_XTcpClientCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    // Ownership is cleared first, so delete() only zeroes the handle and does not free the object.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    XClientApiJNI.XTcpClientCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    XClientApiJNI.XTcpClientCallback_change_ownership(this, swigCPtr, true);
  }

  public XTcpClientCallback() {
    this(XClientApiJNI.new_XTcpClientCallback(), true);
    XClientApiJNI.XTcpClientCallback_director_connect(this, swigCPtr, swigCMemOwn, false);
  }

  public void onMessage(XPacket packet) {
    // An instance of exactly this class makes the plain call. A subclass that reaches this body,
    // for example through super.onMessage, takes the SwigExplicit variant, so the base behaviour
    // runs without coming back to its own override. The other two callbacks follow the same rule.
    if (getClass() == XTcpClientCallback.class) XClientApiJNI.XTcpClientCallback_onMessage(swigCPtr, this, XPacket.getCPtr(packet), packet); else XClientApiJNI.XTcpClientCallback_onMessageSwigExplicitXTcpClientCallback(swigCPtr, this, XPacket.getCPtr(packet), packet);
  }

  public void onConnectionState(int error_code) {
    if (getClass() == XTcpClientCallback.class) XClientApiJNI.XTcpClientCallback_onConnectionState(swigCPtr, this, error_code); else XClientApiJNI.XTcpClientCallback_onConnectionStateSwigExplicitXTcpClientCallback(swigCPtr, this, error_code);
  }

  public void onNetworkDelay(long delay_ms) {
    if (getClass() == XTcpClientCallback.class) XClientApiJNI.XTcpClientCallback_onNetworkDelay(swigCPtr, this, delay_ms); else XClientApiJNI.XTcpClientCallback_onNetworkDelaySwigExplicitXTcpClientCallback(swigCPtr, this, delay_ms);
  }

}
