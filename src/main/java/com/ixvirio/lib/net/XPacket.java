/*
 * Wraps a handle (swigCPtr) to a packet object reached through XClientApiJNI. The packet has a
 * header and a body, each a byte array tagged with an int codec id, and a per-packet sequence
 * number; numSeq reads a static value. Every accessor passes the handle on. swigCMemOwn decides
 * whether delete() frees the object or only drops the handle. CodecNum names the codec ids, and
 * its values are read from XClientApiJNI when the class loads.
 */
package com.ixvirio.lib.net;

public class XPacket {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected XPacket(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(XPacket obj) {
    // A null wrapper maps to handle 0 rather than throwing.
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    // Once the handle is 0, repeat calls do nothing. Ownership is cleared before the release call,
    // and the handle is zeroed even when it is not owned, so this wrapper frees the object at most
    // once.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        XClientApiJNI.delete_XPacket(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public static final class CodecNum {
    public final static CodecNum JSON = new CodecNum("JSON", XClientApiJNI.XPacket_JSON_get());
    public final static CodecNum PROTOBUF = new CodecNum("PROTOBUF", XClientApiJNI.XPacket_PROTOBUF_get());

    public final int swigValue() {
      return swigValue;
    }

    public String toString() {
      return swigName;
    }

    public static CodecNum swigToEnum(int swigValue) {
      // The fast path returns a value that equals its own index directly; any other value goes to
      // a linear scan. For example, with values {3, 7}, swigToEnum(7) fails the bound check (7 >=
      // length 2) and is found by the loop, while 5 throws.
      if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
        return swigValues[swigValue];
      for (int i = 0; i < swigValues.length; i++)
        if (swigValues[i].swigValue == swigValue)
          return swigValues[i];
      throw new IllegalArgumentException("No enum " + CodecNum.class + " with value " + swigValue);
    }

    private CodecNum(String swigName) {
      this.swigName = swigName;
      this.swigValue = swigNext++;
    }

    private CodecNum(String swigName, int swigValue) {
      this.swigName = swigName;
      this.swigValue = swigValue;
      swigNext = swigValue+1;
    }

    private CodecNum(String swigName, CodecNum swigEnum) {
      this.swigName = swigName;
      this.swigValue = swigEnum.swigValue;
      swigNext = this.swigValue+1;
    }

    private static CodecNum[] swigValues = { JSON, PROTOBUF };
    private static int swigNext;
    private final int swigValue;
    private final String swigName;
  }

  public XPacket() {
    this(XClientApiJNI.new_XPacket(), true);
  }

  public void setHeader(int codec_id, byte[] header) {
    XClientApiJNI.XPacket_setHeader(swigCPtr, this, codec_id, header);
  }

  public void setBody(int codec_id, byte[] body) {
    XClientApiJNI.XPacket_setBody(swigCPtr, this, codec_id, body);
  }

  public int getHeaderCodecId() {
    return XClientApiJNI.XPacket_getHeaderCodecId(swigCPtr, this);
  }

  public byte[] getHeader() {
    return XClientApiJNI.XPacket_getHeader(swigCPtr, this);
  }

  public int getBodyCodecId() {
    return XClientApiJNI.XPacket_getBodyCodecId(swigCPtr, this);
  }

  public byte[] getBody() {
    return XClientApiJNI.XPacket_getBody(swigCPtr, this);
  }

  public long getSeq() {
    return XClientApiJNI.XPacket_getSeq(swigCPtr, this);
  }

  public static long numSeq() {
    return XClientApiJNI.XPacket_numSeq();
  }

}
