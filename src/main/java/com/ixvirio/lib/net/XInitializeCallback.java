/*
 * Wraps a native initialization-callback object. It holds the native pointer, frees it once when
 * it owns it, and lets a Java subclass's onComplete be called from native code.
 */
package com.ixvirio.lib.net;

public class XInitializeCallback {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected XInitializeCallback(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(XInitializeCallback obj) {
        // Null maps to pointer 0.
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    protected void finalize() {
        delete();
    }

    /**
     * Frees native memory only while this wrapper owns it, then zeroes the pointer, so a second
     * call or finalize does nothing.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                XClientApiJNI.delete_XInitializeCallback(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    protected void swigDirectorDisconnect() {
        swigCMemOwn = false;
        delete();
    }

    public void swigReleaseOwnership() {
        swigCMemOwn = false;
        XClientApiJNI.XInitializeCallback_change_ownership(this, swigCPtr, false);
    }

    public void swigTakeOwnership() {
        swigCMemOwn = true;
        XClientApiJNI.XInitializeCallback_change_ownership(this, swigCPtr, true);
    }

    public XInitializeCallback() {
        this(XClientApiJNI.new_XInitializeCallback(), true);
        // Links the new native object back to this instance, so native completion calls reach a
        // subclass's onComplete.
        XClientApiJNI.XInitializeCallback_director_connect(this, swigCPtr, swigCMemOwn, false);
    }

    public void onComplete() {
        // For a subclass, the explicit base call avoids virtual dispatch, which would re-enter the
        // Java override and recurse.
        if (getClass() == XInitializeCallback.class) XClientApiJNI.XInitializeCallback_onComplete(swigCPtr, this); else XClientApiJNI.XInitializeCallback_onCompleteSwigExplicitXInitializeCallback(swigCPtr, this);
    }

}
