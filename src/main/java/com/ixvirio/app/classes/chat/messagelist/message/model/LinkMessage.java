/*
 * Link-card message of type "link" that holds a title, image URL, click URL, description and a
 * link type marking forum links. setContent stores the raw JSON and parses it into the fields.
 * getContent builds JSON from the fields only while no content is stored, and it stores the
 * result. After the first getContent or any setContent, later setter calls no longer change what
 * getContent returns. The ShareInfo constructor fills the fields from a share and marks the
 * message as a forum link with user type 1.
 */
package com.ixvirio.app.classes.chat.messagelist.message.model;

import android.text.TextUtils;

import com.ixvirio.app.classes.chat.messagelist.message.base.BaseMessage;
import com.ixvirio.app.share.ShareInfo;
import com.ixvirio.app.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkMessage extends BaseMessage {
    private String title;
    private String imageUrl;
    private String clickUrl;
    private String describe;
    /**
     * 0 means LINK_TYPE_NORMAL and 1 means LINK_TYPE_FORUM.
     */
    private int linkType;//判断是否是论坛
    public static final int LINK_TYPE_NORMAL = 0;
    public static final int LINK_TYPE_FORUM = 1;
    public LinkMessage() {
        this.setType("link");
    }

    public LinkMessage(ShareInfo info) {
        this.setType("link");
        setTitle(info.getTitle());
        setDescribe(info.getImageUrl());
        // The QR URL becomes the image URL only when it is non-empty. Otherwise imageUrl stays
        // null and is left out of the built JSON.
        if(!TextUtils.isEmpty(info.getQrUrl())){
            setImageUrl(info.getQrUrl());
        }
        setClickUrl(info.getSubtitle());
        // User type 1 is the same value the StatusMessage factories give their own outgoing tips.
        setUserType(1);
        setLinkType(LINK_TYPE_FORUM);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    @Override
    public void setContent(String content) {
        // The raw string is stored first, even if parsing then fails, so getContent returns it
        // unchanged instead of rebuilding.
        super.setContent(content);
        try {
            JSONObject obj = new JSONObject(content);
            if (obj.has("title")) {
                this.title = obj.optString("title");
            }
            if (obj.has("image_url")) {
                this.imageUrl = obj.optString("image_url");
            }
            if (obj.has("click_url")) {
                this.clickUrl = obj.optString("click_url");
            }
            if (obj.has("describe")) {
                this.describe = obj.optString("describe");
            }
            if (obj.has("link_type")) {
                this.linkType = obj.optInt("link_type");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getContent() {
        if (null == super.getContent()) {
            JSONObject obj = new JSONObject();
            try {
                // Empty strings are dropped like nulls, while link_type is always written. A
                // message with no fields set therefore serialises to just link_type 0.
                if (!TextUtils.isEmpty(this.title)) {
                    obj.put("title", this.title);
                }
                if (!TextUtils.isEmpty(this.imageUrl)) {
                    obj.put("image_url", this.imageUrl);
                }
                if (!TextUtils.isEmpty(this.clickUrl)) {
                    obj.put("click_url", this.clickUrl);
                }

                if (!TextUtils.isEmpty(this.describe)) {
                    obj.put("describe", this.describe);
                }
                obj.put("link_type", this.linkType);
                LogUtils.log("LinkMessage content {}", new Object[]{obj.toString()});
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Storing the built JSON here means later calls take the else branch and return this
            // string.
            super.setContent(obj.toString());
            return obj.toString();
        } else {
            return super.getContent();
        }
    }

    @Override
    public void send() {
    }

}
