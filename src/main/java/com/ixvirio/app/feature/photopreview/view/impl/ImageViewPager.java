/*
 * Preview screen that uses the view-pager layout and, once base creation has run, looks up the
 * pager widget into the inherited viewPager field before calling the base setupViews.
 */
package com.ixvirio.app.feature.photopreview.view.impl;

import android.os.Bundle;

import com.ixvirio.app.feature.photopreview.R;
import com.ixvirio.app.feature.photopreview.view.ImageViewPagerWidget;
import com.ixvirio.app.feature.photopreview.view.PreviewActivity;

public class ImageViewPager extends PreviewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPager();
    }

    @Override
    public int getLayoutId() {
        return R.layout.preview_image_viewpager;
    }

    private void initPager() {
        // findViewById can only find the pager once the content view exists, so this runs after
        // super.onCreate, and viewPager is assigned before setupViews is called.
        viewPager = (ImageViewPagerWidget) findViewById(R.id.image_pager);
        setupViews();
    }
}
