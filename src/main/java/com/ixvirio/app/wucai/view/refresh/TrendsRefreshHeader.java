/*
 * Provides a text-only pull-to-refresh header for SmartRefreshLayout. The constructor builds one
 * centred TextView. onStateChanged swaps its text as the pull moves through its states, and
 * onFinish shows the outcome before the layout closes the header.
 */
package com.ixvirio.app.wucai.view.refresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixvirio.app.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * Pull-to-refresh header of the feeds and contact lists: one line of text telling the state.
 */
public class TrendsRefreshHeader extends SimpleComponent implements RefreshHeader {

    private final TextView tvState;

    public TrendsRefreshHeader(Context context) {
        super(context, null, 0);
        tvState = new TextView(context);
        tvState.setGravity(Gravity.CENTER);
        tvState.setTextColor(context.getResources().getColor(R.color.wc_refresh_text));
        // Converts 16 dp to pixels. For example, a density of 2.0 gives 32 px of padding at the
        // top and at the bottom.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        tvState.setPadding(0, padding, 0, padding);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(tvState, params);
        tvState.setText(R.string.wc_refresh_pull);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case PullDownToRefresh:
                tvState.setText(R.string.wc_refresh_pull);
                break;
            case ReleaseToRefresh:
                tvState.setText(R.string.wc_refresh_release);
                break;
            // Both states show the loading text, so it appears from the moment of release.
            case Refreshing:
            case RefreshReleased:
                tvState.setText(R.string.wc_refresh_loading);
                break;
            // Other states keep the current text, so the outcome set by onFinish stays visible
            // while the header closes.
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        tvState.setText(success ? R.string.wc_refresh_done : R.string.wc_refresh_failed);
        // The layout waits 300 milliseconds with the outcome text on screen before it starts
        // closing the header.
        return 300;
    }
}
