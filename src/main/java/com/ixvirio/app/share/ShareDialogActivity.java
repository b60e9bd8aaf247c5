/*
 * Shows a share panel over an otherwise empty, transparent activity. It reads a ShareInfo
 * serialized as JSON from the launching intent's "share_info" extra. It then builds a ShareHelper
 * with that info and with itself as the ShareListener, and calls show, so share outcomes come back
 * through the four listener methods.
 */
package com.ixvirio.app.share;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.ixvirio.app.common.view.activity.BaseActivity;
import com.ixvirio.app.domain.internal.di.GsonProvider;

public class ShareDialogActivity extends BaseActivity implements ShareListener {
    private ShareInfo shareInfo;
    private ShareHelper shareHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The only content is a bare View that fills the window with a transparent background, so
        // nothing of this activity covers what ShareHelper displays.
        View mRootView = new View(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mRootView.setBackgroundResource(android.R.color.transparent);
        mRootView.setLayoutParams(layoutParams);
        setContentView(mRootView);
        Intent intent = getIntent();
        String shareInfoJson = intent.getStringExtra("share_info");
        // shareInfo must be parsed before the ShareHelper is built, because the helper receives it
        // in its constructor.
        shareInfo = GsonProvider.getGson().fromJson(shareInfoJson, ShareInfo.class);
        int requestCode = intent.getIntExtra("com.sollenia.app.share.request_code", 16);
        shareHelper = new ShareHelper(this, shareInfo, this);
        shareHelper.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onShareSuccess(String platform) {

    }

    @Override
    public void onShareFailure(String platform) {

    }

    @Override
    public void onShareCancel(String platform) {

    }

    @Override
    public void onShareComplete(String platform) {

    }
}
