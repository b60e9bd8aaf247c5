/*
 * Carries the text to be edited and a maximum length to a plain-text edit screen. Both values have
 * chainable setters and getters. loadFromBundle and loadFromUri fill them, using the current
 * values as fallbacks, and saveToBundle writes them back under the keys "oldContent" and
 * "max_content_length".
 */
package com.ixvirio.router.singleton;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.params.ParamReader;

/**
 * 编辑纯文本信息
 */

public class EditSimpleTextInfoStation extends BaseStation {
    private String oldContent;
    /**
     * Defaults to 100 and is stored as given. Nothing here compares it with the length of
     * oldContent.
     */
    private int maxContentLength = 100;

    public EditSimpleTextInfoStation setOldContent(String content) {
        this.oldContent = content;
        return this;
    }

    public String getOldContent() {
        return this.oldContent;
    }

    public EditSimpleTextInfoStation setMaxContentLength(int maxContentLength) {
        this.maxContentLength = maxContentLength;
        return this;
    }

    public int getMaxContentLength() {
        return this.maxContentLength;
    }

    @CallSuper
    @Override
    public void loadFromBundle(Bundle bundle) {
        super.loadFromBundle(bundle);
        // "oldContent" keeps the field's camelCase spelling, while the length key uses snake_case.
        // Both loaders and saveToBundle must keep the same spellings. A missing key leaves the
        // current value, so a fresh instance given an empty bundle keeps a null text and a length
        // of 100.
        oldContent = bundle.getString("oldContent", oldContent);
        maxContentLength = bundle.getInt("max_content_length", maxContentLength);
    }

    @CallSuper
    @Override
    public void loadFromUri(Uri uri, ParamReader paramReader) {
        super.loadFromUri(uri, paramReader);
        oldContent = paramReader.getParam("oldContent", oldContent);
        // Same keys and fallbacks as the bundle path.
        maxContentLength = paramReader.getParam("max_content_length", maxContentLength);
    }

    @CallSuper
    @Override
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        bundle.putString("oldContent", oldContent);
        bundle.putInt("max_content_length", maxContentLength);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return createStation(parcel);
        }

        public EditSimpleTextInfoStation createStation(Parcel parcel) {
            // The new instance starts with maxContentLength 100 before the Parcel is read.
            EditSimpleTextInfoStation newInstance = new EditSimpleTextInfoStation();
            newInstance.readFromParcel(parcel);
            return newInstance;
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        public EditSimpleTextInfoStation[] createArray(int size) {
            return new EditSimpleTextInfoStation[size];
        }
    };
}
