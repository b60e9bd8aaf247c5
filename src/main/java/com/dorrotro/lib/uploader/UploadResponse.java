package com.dorrotro.lib.uploader;

import android.graphics.BitmapFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * The upload host's answer to one file: its JSON body, with the file that was sent.
 */
public class UploadResponse {

    private final String serverUrl;
    private final File file;
    private final String body;

    public UploadResponse(String serverUrl, File file, String body) {
        this.serverUrl = serverUrl;
        this.file = file;
        this.body = body;
    }

    /**
     * Reads key, url and size from the body ("key", "url", "w"/"width", "h"/"height"). Without a
     * url, the file is taken to be served at the upload host under its key; without a size, the
     * size is read from the file that was sent.
     */
    public ImageResult parseImageResult() {
        JSONObject json;
        try {
            json = new JSONObject(body == null ? "{}" : body);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        String key = json.optString("key", "");
        String url = json.optString("url", "");
        if (url.isEmpty() && !key.isEmpty() && serverUrl != null) {
            url = (serverUrl.endsWith("/") ? serverUrl : serverUrl + "/") + key;
        }
        int width = json.optInt("w", json.optInt("width", 0));
        int height = json.optInt("h", json.optInt("height", 0));
        if ((width <= 0 || height <= 0) && file != null && file.isFile()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            width = Math.max(options.outWidth, 0);
            height = Math.max(options.outHeight, 0);
        }
        return new ImageResult(key, url, width, height);
    }
}
