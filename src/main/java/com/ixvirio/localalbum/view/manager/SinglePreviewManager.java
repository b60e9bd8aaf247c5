package com.ixvirio.localalbum.view.manager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Preview in single mode: no select mark; confirm picks the image shown, with the original flag
 * when the page offers it.
 */
public class SinglePreviewManager extends PreviewManager {

    @Override
    public void onPageSelected(int position) {
        mActivity.getSelectCheckBox().setVisibility(View.GONE);
        mActivity.getOriginalCheckBox().setVisibility(mActivity.needOriginalImage() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onEnter() {
        Intent intent = new Intent();
        intent.putExtra("selected_img", mActivity.getCurrentImage());
        intent.putExtra("is_original", mActivity.needOriginalImage() && mActivity.getOriginalCheckBox().isChecked());
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    @Override
    public void onBack() {
        mActivity.setResult(Activity.RESULT_CANCELED);
        mActivity.finish();
    }
}
