/*
 * Abstract base screen that pages through image URLs, lets the user toggle an "original" option
 * showing the current file's size, and returns the visible page index as its result. setupViews
 * reads the intent extras, resolves the URL array, wires the click and page-change listeners and
 * builds the adapter. The listeners, toggleBars and the size label share currentIndex,
 * originalChecked, showOrigin and barsHidden. Subclasses must assign viewPager before calling
 * setupViews, because it is used there without a null check.
 */
package com.ixvirio.app.feature.photopreview.view;

import android.content.Intent;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.common.view.activity.LightTitleBarActivity;
import com.ixvirio.app.feature.photopreview.R;
import com.ixvirio.app.feature.photopreview.provider.PhotoUrlProvider;
import com.ixvirio.app.feature.photopreview.model.PreviewData;
import com.ixvirio.app.feature.photopreview.model.impl.PreviewDataImpl;
import com.ixvirio.app.utils.registry.ServiceRegistry;
import com.ixvirio.app.utils.extras.DensityUtils;
import com.ixvirio.app.utils.extras.FileCopier;

import java.text.DecimalFormat;
import java.util.ArrayList;

public abstract class PreviewActivity extends LightTitleBarActivity implements PreviewAdapter.OnPhotoSelectedListener {
    /**
     * Told each time the original toggle flips; left null, nobody is notified.
     */
    private OriginalSelectListener selectListener;

    protected ImageViewPagerWidget viewPager;
    protected RelativeLayout sendBtnLayout;
    protected LinearLayout originalLayout;
    private LinearLayout pageIndicator;
    protected TextView originalText;
    protected Button sendButton;
    /**
     * Comes from the "show_origin" extra and decides whether the send bar appears at start and
     * again whenever the bars are restored.
     */
    protected boolean showOrigin = false;
    protected boolean originalChecked = false;

    /**
     * May be filled by a subclass before setupViews. It can still be null if no source supplies
     * URLs, which is why each use is null-checked.
     */
    protected String[] imageUrls;
    protected boolean barsHidden = false;
    protected int currentIndex = 0;

    protected int itemLayoutType;
    protected PreviewAdapter adapter;

    protected void setupViews() {
        // Defaults to the first page. It is not checked against the URL count here.
        currentIndex = getIntent().getIntExtra("position", 0);
        showOrigin = getIntent().getBooleanExtra("show_origin", false);

        // An array already set by a subclass takes priority over both the intent and the registry.
        if (imageUrls == null) {
            imageUrls = getIntent().getStringArrayExtra("mImageUrls");
            if (imageUrls == null) {
                // Fall back to URLs handed over through the registry, then release them
                PhotoUrlProvider photoUrlProvider = ServiceRegistry.get().get(PhotoUrlProvider.class);
                if (photoUrlProvider != null) {
                    imageUrls = photoUrlProvider.getUrls();
                    ServiceRegistry.get().remove(PhotoUrlProvider.class);
                }
            }
        }

        // A value of 1 picks the large-image item layout. Any other value, including the default
        // 0, picks the photo-view layout.
        itemLayoutType = getIntent().getIntExtra("key_int_item_layout_type", 0);
        sendBtnLayout = (RelativeLayout) findViewById(R.id.album_photo_send_btn_layout);
        originalLayout = (LinearLayout) findViewById(R.id.image_upload_original_layout);
        originalText = (TextView) findViewById(R.id.image_upload_original_txt);
        pageIndicator = (LinearLayout) findViewById(R.id.pageIndicator);
        sendButton = (Button) findViewById(R.id.preview_send_btn);

        originalLayout.setOnClickListener(
        new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // If the array is missing or the current page is past its end, the click does
                // nothing, not even toggling the state.
                if (imageUrls != null && imageUrls.length > currentIndex) {
                    originalChecked = !originalChecked;
                    originalLayout.setSelected(originalChecked);
                    // The size is read even when the toggle has just been turned off;
                    // updateOriginalSize then ignores it.
                    long size = FileCopier.getFileSize(imageUrls[currentIndex]);
                    updateOriginalSize(size);
                    if (selectListener != null) {
                        selectListener.onOriginalCheckedChanged(originalChecked);
                    }
                }
            }
        });

        sendButton.setOnClickListener(
        new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent data = new Intent();
                // Only the index of the page on screen is returned, not its URL, so the caller
                // must map it back to its own list.
                data.putExtra("image_url_index", currentIndex);
                setResult(RESULT_OK, data);
                finish();
            }
        });

        if (showOrigin) {
            sendBtnLayout.setVisibility(View.VISIBLE);
        } else {
            sendBtnLayout.setVisibility(View.GONE);
        }

        // Dots are built only when there is more than one image, so a single-image preview shows
        // no indicator.
        boolean showIndex = getIntent().getBooleanExtra("show_index_dot", false);
        if (imageUrls != null && showIndex == true && imageUrls.length > 1) {
            for (int i = 0; i < imageUrls.length; i++) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        DensityUtils.dpToPx(this, 4.0F), DensityUtils.dpToPx(this, 4.0F));
                layoutParams.leftMargin = DensityUtils.dpToPx(this, 4.0F);
                layoutParams.rightMargin = DensityUtils.dpToPx(this, 4.0F);
                imageView.setLayoutParams(layoutParams);
                imageView.setImageResource(R.drawable.photopreview_image_page_indicator_selector);
                imageView.setSelected(false);
                pageIndicator.addView(imageView);
            }
            // Relies on currentIndex lying within 0 to length minus 1, so that a dot exists to
            // mark.
            pageIndicator.getChildAt(currentIndex).setSelected(true);
            pageIndicator.setVisibility(View.VISIBLE);
        }

        viewPager.addOnPageChangeListener(
        new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {

                // Repeats the condition used when the dots were built, so the dot children exist
                // whenever this loop runs.
                if (imageUrls != null && showIndex == true && imageUrls.length > 1) {
                    for (int i = 0; i < imageUrls.length; i++) {
                        ImageView imageView = (ImageView) pageIndicator.getChildAt(i);
                        if (i != index) {
                            imageView.setSelected(false);
                            continue;
                        }
                        imageView.setSelected(true);
                    }
                }

                if (adapter != null) {
                    // The title is 1-based: selecting page index 2 of 5 shows "3 / 5".
                    titleBar.setTitle((index + 1) + " / " + adapter.getCount());
                }

                currentIndex = index;
                // Keeps the adapter's idea of the visible position in step with currentIndex.
                adapter.setCurrentPosition(index);

                // The toggle state carries over between pages. The size shown is re-read for the
                // new page, or 0 when unchecked.
                originalLayout.setSelected(originalChecked);
                long size = originalChecked && imageUrls != null && imageUrls.length > currentIndex
                            ? FileCopier.getFileSize(imageUrls[currentIndex]) : 0;
                updateOriginalSize(size);
            }
        });

        // A null array yields an empty list here.
        ArrayList<PreviewData> allPhotoUrls = buildPhotoList(imageUrls);

        if (imageUrls != null && imageUrls.length > 0) {
            if (itemLayoutType == 1) {
                adapter = new PreviewAdapter(this, allPhotoUrls, R.layout.image_viewpager_largeimageview_item);
            } else {
                adapter = new PreviewAdapter(this, allPhotoUrls, R.layout.image_viewpager_photoview_item);
            }

            adapter.setOnPhotoSelectedListener(this);
            viewPager.setAdapter(adapter);
        }

        // With no URLs, no adapter is set and the title stays blank.
        if (adapter == null) {
            titleBar.setTitle("");
        } else {
            if (adapter != null) {
                titleBar.setTitle((currentIndex + 1) + " / " + adapter.getCount());
            }
            // The start page is selected only after the adapter is attached, so there are pages to
            // move to.
            viewPager.setCurrentItem(currentIndex);
        }

        // Adds a 60dp gap between adjacent pages.
        viewPager.setPageMargin(DensityUtils.dpToPx(this, 60.0F));
        // Keeps one page loaded on each side of the visible one.
        viewPager.setOffscreenPageLimit(1);
    }

    protected void setSelectListener(OriginalSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Wraps each URL in a PreviewData, keeping their order, so list positions match imageUrls
     * indices. Subclasses may override this to supply other entries.
     */
    protected ArrayList<PreviewData> buildPhotoList(String[] imageUrls) {
        ArrayList<PreviewData> allPhotoUrls = new ArrayList<>();
        if (imageUrls != null) {
            for (int i = 0; i < imageUrls.length; i++) {
                PreviewData previewData = new PreviewDataImpl();
                previewData.setUrl(imageUrls[i]);
                allPhotoUrls.add(previewData);
            }
        }
        return allPhotoUrls;
    }

    /**
     * When checked, the formatted size is appended in parentheses to the label. Otherwise the
     * plain label is shown and size is ignored.
     */
    protected void updateOriginalSize(long size) {
        if (originalChecked) {
            originalText.setText(getString(R.string.image_upload_original) + "(" + formatSize(size) + ")");
        } else {
            originalText.setText(getString(R.string.image_upload_original));
        }
    }

    /**
     * Example: 2,621,440 bytes gives 2560 kilobytes, which is above 1024, so the result is
     * "2.50M". 1536 bytes truncates to "1K", and anything under 1024 bytes gives "0K". Exactly
     * 1024 kilobytes stays "1024K", because the comparison is strict.
     */
    public String formatSize(long size) {
        String suffix = "K";
        // The int cast truncates to whole kilobytes before any formatting, so fractions of a
        // kilobyte are dropped.
        float fileSizeLong = (int)(size / 1024f) * 1.0f;
        DecimalFormat df = new DecimalFormat("0");
        String fileSize = df.format(fileSizeLong);

        if (fileSizeLong> 1024) {
            fileSizeLong = fileSizeLong / 1024f;
            suffix = "M";
            df = new DecimalFormat("0.00");
            fileSize = df.format(fileSizeLong);
        }

        return new StringBuilder().append(fileSize).append(suffix).toString();
    }

    /**
     * Switches between hiding and showing the title bar and send bar, flipping barsHidden after
     * each change.
     */
    @Override
    public void toggleBars() {
        if (barsHidden) {
            showBars();
            barsHidden = false;
        } else {
            hideBars();
            barsHidden = true;
        }
    }

    public interface OriginalSelectListener {
        void onOriginalCheckedChanged(boolean checked);
    }

    /**
     * Does nothing here; subclasses override it to react to a photo selection.
     */
    @Override
    public void onPhotoSelected(String selectedPath) {

    }

    public void hideBars() {
        titleBar.setVisibility(View.GONE);
        sendBtnLayout.setVisibility(View.GONE);
    }

    /**
     * The send bar comes back only when showOrigin is set, matching the visibility chosen in
     * setupViews.
     */
    public void showBars() {
        titleBar.setVisibility(View.VISIBLE);
        if (showOrigin) {
            sendBtnLayout.setVisibility(View.VISIBLE);
        }
    }
}
