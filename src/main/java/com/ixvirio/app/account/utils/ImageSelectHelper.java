package com.ixvirio.app.account.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the pictures that a picker screen returns to its listener: the picker's result comes to
 * {@link #onActivityResult}, and each picked picture goes on as its address.
 */
public class ImageSelectHelper {
    private final OnImagesSelectedListener listener;

    public interface OnImagesSelectedListener {
        void onImagesSelected(int requestCode, List<String> data);
    }

    public ImageSelectHelper(OnImagesSelectedListener listener) {
        this.listener = listener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        List<String> picked = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                picked.add(data.getClipData().getItemAt(i).getUri().toString());
            }
        } else if (data.getData() != null) {
            Uri uri = data.getData();
            picked.add("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString());
        }
        if (!picked.isEmpty()) {
            listener.onImagesSelected(requestCode, picked);
        }
    }
}
