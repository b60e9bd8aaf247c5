/*
 * Holds registration settings in an object behind the swigCPtr handle: token, secret key, uid,
 * offset timestamp, server URL and user cache path. Each setter and getter passes the handle to
 * XClientApiJNI. clear and isValid act on the whole object, and compareObject checks it against
 * another instance. swigCMemOwn decides whether delete() frees the object or only drops the
 * handle.
 */
package com.ixvirio.lib.net;

public class XRegisterInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected XRegisterInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(XRegisterInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    // Zeroing the handle on the first call makes later calls do nothing. An object this wrapper
    // does not own is dropped but not freed.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        XClientApiJNI.delete_XRegisterInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public XRegisterInfo() {
    // Creates a new object and takes ownership of it, so delete() or finalization frees it.
    this(XClientApiJNI.new_XRegisterInfo(), true);
  }

  public void setToken(String token) {
    XClientApiJNI.XRegisterInfo_setToken(swigCPtr, this, token);
  }

  public void setSecretKey(String secret_key) {
    XClientApiJNI.XRegisterInfo_setSecretKey(swigCPtr, this, secret_key);
  }

  public void setUid(long uid) {
    XClientApiJNI.XRegisterInfo_setUid(swigCPtr, this, uid);
  }

  public void setOffsetTs(long offset_ts) {
    XClientApiJNI.XRegisterInfo_setOffsetTs(swigCPtr, this, offset_ts);
  }

  public void setServerUrl(String server_url) {
    XClientApiJNI.XRegisterInfo_setServerUrl(swigCPtr, this, server_url);
  }

  public void setUserCachePath(String user_cache_path) {
    XClientApiJNI.XRegisterInfo_setUserCachePath(swigCPtr, this, user_cache_path);
  }

  public String getToken() {
    return XClientApiJNI.XRegisterInfo_getToken(swigCPtr, this);
  }

  public String getSecretKey() {
    return XClientApiJNI.XRegisterInfo_getSecretKey(swigCPtr, this);
  }

  public long getUid() {
    return XClientApiJNI.XRegisterInfo_getUid(swigCPtr, this);
  }

  public long getOffsetTs() {
    return XClientApiJNI.XRegisterInfo_getOffsetTs(swigCPtr, this);
  }

  public String getServerUrl() {
    return XClientApiJNI.XRegisterInfo_getServerUrl(swigCPtr, this);
  }

  public String getUserCachePath() {
    return XClientApiJNI.XRegisterInfo_getUserCachePath(swigCPtr, this);
  }

  public boolean compareObject(XRegisterInfo another) {
    // Both the other handle and its wrapper are passed. A null another becomes handle 0 through
    // getCPtr, so no NullPointerException is thrown here.
    return XClientApiJNI.XRegisterInfo_compareObject(swigCPtr, this, XRegisterInfo.getCPtr(another), another);
  }

  public void clear() {
    XClientApiJNI.XRegisterInfo_clear(swigCPtr, this);
  }

  public boolean isValid() {
    return XClientApiJNI.XRegisterInfo_isValid(swigCPtr, this);
  }

}
