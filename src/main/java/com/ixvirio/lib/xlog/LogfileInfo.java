/*
 * Wraps a log-file settings object reached through XLogJNI: the caller creates it, sets an output
 * file path and may call enableCrypto. delete() frees the object only when this wrapper owns it,
 * and finalization calls delete().
 */
package com.ixvirio.lib.xlog;

public class LogfileInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected LogfileInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(LogfileInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        XLogJNI.delete_LogfileInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public LogfileInfo() {
    this(XLogJNI.new_LogfileInfo(), true);
  }

  public void setOutputFilePath(String path) {
    XLogJNI.LogfileInfo_setOutputFilePath(swigCPtr, this, path);
  }

  public void enableCrypto() {
    XLogJNI.LogfileInfo_enableCrypto(swigCPtr, this);
  }

}
