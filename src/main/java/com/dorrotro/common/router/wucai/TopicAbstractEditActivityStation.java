/*
 * Carries a long topicId and a String content for a route, copying them between chainable setters,
 * a Bundle, a URI parsed by UriParamsParser, and a Parcel. Each reader calls BaseStation first and
 * then reads both keys with the current values as fallbacks, so a partial source updates only the
 * keys it contains. saveDataToBundle writes both keys back, matching what setDataFromBundle reads.
 */
package com.dorrotro.common.router.wucai;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

public class TopicAbstractEditActivityStation extends BaseStation {

    public TopicAbstractEditActivityStation() {
    }

    // topicId
    public static final String PARAM_LONG_TOPIC_ID = "topicId";
    /**
     * Stays 0 until set. It must travel through the long Bundle and parser calls, because getLong
     * returns the fallback when the key holds a different type.
     */
    private long topicId;
    public TopicAbstractEditActivityStation setTopicId(long topicId) {
        this.topicId = topicId;
        return this;
    }
    @Keep
    public long getTopicId() {
        return topicId;
    }

    // content
    public static final String PARAM_STRING_CONTENT = "content";
    private String content;
    public TopicAbstractEditActivityStation setContent(String content) {
        this.content = content;
        return this;
    }
    @Keep
    public String getContent() {
        return content;
    }



    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<TopicAbstractEditActivityStation>() {
        @Override
        public TopicAbstractEditActivityStation createFromParcel(Parcel in) {
            TopicAbstractEditActivityStation station = new TopicAbstractEditActivityStation();
            station.setDataFromParcel(in);
            return station;
        }

        @Override
        public TopicAbstractEditActivityStation[] newArray(int size) {
            return new TopicAbstractEditActivityStation[size];
        }
    };

    @CallSuper
    @Override
    public void setDataFromBundle(@NonNull Bundle bundle) {
        super.setDataFromBundle(bundle);
        // Example: after setContent("x"), a bundle holding only topicId 5 yields topicId 5, and
        // content stays "x".
        topicId = bundle.getLong(PARAM_LONG_TOPIC_ID, topicId);
        content = bundle.getString(PARAM_STRING_CONTENT, content);
    }

    @CallSuper
    @Override
    public void setDataFromUri(Uri uri, UriParamsParser parser) {
        super.setDataFromUri(uri, parser);
        topicId = parser.optLong(PARAM_LONG_TOPIC_ID, topicId);
        content = parser.optString(PARAM_STRING_CONTENT, content);
    }

    @CallSuper
    @Override
    protected void saveDataToBundle(@NonNull Bundle bundle) {
        super.saveDataToBundle(bundle);
        bundle.putLong(PARAM_LONG_TOPIC_ID, topicId);
        bundle.putString(PARAM_STRING_CONTENT, content);
    }
}
