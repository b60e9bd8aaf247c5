/*
 * Keeps feedback messages as one JSON array string under a single key in the user's shared
 * preferences. Every save or delete reads the whole array, changes it and writes it back, and
 * every read rebuilds message objects from it. Photo messages also store their path and size, and
 * the presence of that path is how reading tells a photo from a text message.
 */
package com.ixvirio.app.storage;

import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.classes.chat.messagelist.message.base.BaseMessage;
import com.ixvirio.app.classes.settings.feedback.FeedbackMessage;
import com.ixvirio.app.classes.settings.feedback.FeedbackPhoto;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Vector;

/**
 * The signed-in user's feedback conversation, kept on the phone in the order it was saved.
 */
public class MessageStore {
    private static final String KEY = "feedback_messages";

    /**
     * The kept messages, in a new list that the caller may change.
     */
    public Vector<BaseMessage> getMessages() {
        // Rebuilds the list from storage on each call, so changes to the returned Vector never
        // reach the store. An empty or unreadable store gives an empty list.
        Vector<BaseMessage> messages = new Vector<>();
        JSONArray stored = load();
        for (int i = 0; i < stored.length(); i++) {
            messages.add(fromJson(stored.optJSONObject(i)));
        }
        return messages;
    }

    public void saveMessage(FeedbackMessage message) {
        JSONArray stored = load();
        // Appends at the end, so stored order is save order; saving the same message twice keeps
        // two copies.
        stored.put(toJson(message));
        SPTools.getUserSP().put(KEY, stored.toString());
    }

    /**
     * Removes the first kept message equal to this one.
     */
    public void deleteMessage(FeedbackMessage message) {
        JSONArray stored = load();
        // Messages are matched by their serialized JSON text, so every stored field, including ts
        // and status, must be equal. Only the first match is dropped, so of two identical saves
        // one remains.
        String gone = toJson(message).toString();
        JSONArray kept = new JSONArray();
        boolean removed = false;
        for (int i = 0; i < stored.length(); i++) {
            JSONObject item = stored.optJSONObject(i);
            if (!removed && gone.equals(item.toString())) {
                removed = true;
            } else {
                kept.put(item);
            }
        }
        SPTools.getUserSP().put(KEY, kept.toString());
    }

    /**
     * A missing key reads as an empty array. Text that does not parse is logged and read as empty,
     * so the next save overwrites it.
     */
    private static JSONArray load() {
        try {
            return new JSONArray(SPTools.getUserSP().getString(KEY, "[]"));
        } catch (JSONException e) {
            LogUtil.e(e, "unreadable feedback messages");
            return new JSONArray();
        }
    }

    private static JSONObject toJson(FeedbackMessage message) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", message.getType());
            json.put("content", message.getContent());
            json.put("ts", message.getTs());
            json.put("user_type", message.getUserType());
            json.put("status", message.getStatus());
            if (message instanceof FeedbackPhoto) {
                FeedbackPhoto photo = (FeedbackPhoto) message;
                json.put("path", photo.getImagePath());
                json.put("width", photo.getWidth());
                json.put("height", photo.getHeight());
            }
        } catch (JSONException e) {
            // A failed put is logged, and the partly filled object is still returned and stored.
            LogUtil.e(e, "feedback message not kept");
        }
        return json;
    }

    private static FeedbackMessage fromJson(JSONObject json) {
        FeedbackMessage message;
        // Only toJson writes "path", and only for a FeedbackPhoto, so its presence marks a photo.
        if (json.has("path")) {
            FeedbackPhoto photo = new FeedbackPhoto();
            photo.setImagePath(json.optString("path"));
            photo.setSize(json.optInt("width"), json.optInt("height"));
            message = photo;
        } else {
            message = new FeedbackMessage();
        }
        // No id is stored, so every message read back gets -1.
        message.setId(-1L);
        // Missing content reads as null rather than an empty string, and missing numbers read as
        // 0.
        message.setContent(json.optString("content", null));
        message.setTs(json.optInt("ts"));
        message.setUserType(json.optInt("user_type"));
        message.setStatus(json.optInt("status"));
        return message;
    }
}
