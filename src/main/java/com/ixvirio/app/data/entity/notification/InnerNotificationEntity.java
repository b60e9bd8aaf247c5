/*
 * Gson model of an in-app notification. The named fields are filled from JSON keys. params is
 * stored as a parsed JSON tree, and getParams and setParams convert it to and from a JSON string
 * through the shared GsonProvider instance.
 */
package com.ixvirio.app.data.entity.notification;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ixvirio.app.domain.internal.di.GsonProvider;

public class InnerNotificationEntity {

    @SerializedName("content")
    private String content;
    @SerializedName("count")
    private int count;
    @SerializedName("group")
    private String group;
    @SerializedName("icon")
    private String icon;
    @SerializedName("module")
    private String module;
    @SerializedName("title")
    private String title;
    /**
     * The JSON key updated_at is read as a long; a missing key leaves it 0.
     */
    @SerializedName("updated_at")
    private long updatedAt;

    private Object params;

    public String getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }

    public String getGroup() {
        return group;
    }

    public String getModule() {
        return module;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public String getParams() {
        // Returns an empty string, not null, when params is unset. Otherwise it re-serializes the
        // stored tree, so numbers parsed as doubles come back in that form, for example 1 is
        // returned as 1.0.
        return params != null ? GsonProvider.get().toJson(params) : "";
    }

    public void setParams(String json) {
        // A null or empty string leaves any earlier params in place instead of clearing them;
        // malformed JSON makes Gson throw.
        if (!TextUtils.isEmpty(json)) {
            params = GsonProvider.get().fromJson(json, Object.class);
        }
    }

    public String getIcon() {
        return icon;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

}
