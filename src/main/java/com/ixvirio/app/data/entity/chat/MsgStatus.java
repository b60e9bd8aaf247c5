/*
 * Pulls a status flag out of a message text that is itself a URI: the "record_extra" query value
 * holds JSON that Gson decodes into this class.
 */
package com.ixvirio.app.data.entity.chat;

import com.google.gson.annotations.SerializedName;
import com.ixvirio.app.data.xtcp.UriQueryParser;
import com.ixvirio.app.domain.internal.di.GsonProvider;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

public class MsgStatus {

    public static final int NONE = 0;

    public static final int DESTROYED = 1;
    @SerializedName("status")
    private int status;

    /**
     * Returns NONE when the text is not a valid URI, when query decoding throws, when the parsed
     * map is null, or when "record_extra" is missing, because Gson returns null for null input.
     * For example, a record_extra of {"status":1} returns DESTROYED.
     */
    public static int getStatus(String msgText) {
        int status = NONE;
        try {
            URI uri = new URI(msgText);
            Map<String, String> map = UriQueryParser.parse(uri);
            if (map != null) {
                String record_extra = map.get("record_extra");
                MsgStatus msgStatus = GsonProvider.getGson().fromJson(record_extra, MsgStatus.class);
                if (msgStatus != null) {
                    status = msgStatus.getStatus();
                }
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return status;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
