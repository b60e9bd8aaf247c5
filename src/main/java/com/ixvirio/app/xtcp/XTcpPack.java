/*
 * Holds four values, the header and body bytes each with a codec id, and carries them across
 * binder calls as a Parcelable. Parceling writes and reads the same order: header id, header
 * bytes, body id, body bytes. The Builder and the constructor both store the arrays as given.
 */
package com.ixvirio.app.xtcp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One packet of the TCP channel as the push service hands it across its binders: header and body
 * with the codec id of each.
 */
public class XTcpPack implements Parcelable {

    private final int headerCodecId;
    /**
     * Stored and returned as the same array instance, with no copy, so changes to it by the caller
     * show in the packet.
     */
    private final byte[] header;
    private final int bodyCodecId;
    private final byte[] body;

    public XTcpPack(int headerCodecId, byte[] header, int bodyCodecId, byte[] body) {
        this.headerCodecId = headerCodecId;
        this.header = header;
        this.bodyCodecId = bodyCodecId;
        this.body = body;
    }

    public static Builder builder() {
        return new Builder();
    }

    public int getHeaderCodecId() {
        return headerCodecId;
    }

    public byte[] getHeader() {
        return header;
    }

    public int getBodyCodecId() {
        return bodyCodecId;
    }

    public byte[] getBody() {
        return body;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(headerCodecId);
        // A null array is written so that createByteArray reads it back as null, so a packet
        // without a body survives the round trip.
        dest.writeByteArray(header);
        dest.writeInt(bodyCodecId);
        dest.writeByteArray(body);
    }

    public static final Creator<XTcpPack> CREATOR = new Creator<XTcpPack>() {
        @Override
        public XTcpPack createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads follow the write order in
            // writeToParcel; reordering either side would mix up the fields.
            return new XTcpPack(in.readInt(), in.createByteArray(), in.readInt(), in.createByteArray());
        }

        @Override
        public XTcpPack[] newArray(int size) {
            return new XTcpPack[size];
        }
    };

    public static class Builder {
        /**
         * Fields not set before build stay 0 for the ids and null for the arrays.
         */
        private int headerCodecId;
        private byte[] header;
        private int bodyCodecId;
        private byte[] body;

        public Builder headerCodecId(int headerCodecId) {
            this.headerCodecId = headerCodecId;
            return this;
        }

        public Builder header(byte[] header) {
            this.header = header;
            return this;
        }

        public Builder bodyCodecId(int bodyCodecId) {
            this.bodyCodecId = bodyCodecId;
            return this;
        }

        public Builder body(byte[] body) {
            this.body = body;
            return this;
        }

        /**
         * Each call builds a new packet from the current values; the builder can be reused and
         * shares the same arrays with every packet it builds.
         */
        public XTcpPack build() {
            return new XTcpPack(headerCodecId, header, bodyCodecId, body);
        }
    }
}
