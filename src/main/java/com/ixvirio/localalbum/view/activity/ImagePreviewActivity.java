/*
 * Runs a full-screen image pager over the image list, then reads the selection, original flags,
 * selection limit and button text from the intent. A PreviewManager instance, chosen by the
 * manager extra, owns the mode-specific behaviour. The page calls the manager's onPageSelected on
 * each page change and its onEnter and onBack for confirm and back. The manager reads and edits
 * the page's lists and check boxes through the public getters. Registration must come before the
 * start index is clamped and before the adapter is counted, because both read mImages.
 */
package com.ixvirio.localalbum.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dorrotro.common.event.ImagePreviewEvent;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.common.view.activity.LoveTitleBarActivity;
import com.ixvirio.localalbum.R;
import com.ixvirio.localalbum.view.manager.MultiPreviewManager;
import com.ixvirio.localalbum.view.manager.PreviewManager;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;

/**
 * 照片预览: pages through the images that LocalAlbumActivity posts with the sticky
 * {@link ImagePreviewEvent}, starting at current_index. The PreviewManager class in the "manager"
 * extra decides what selecting, confirming and going back do; selected_img, original_images,
 * image_count, enter_btn_text, need_original_image and need_original_all come from the intent.
 */
public class ImagePreviewActivity extends LoveTitleBarActivity implements ImagePreviewEvent {

    /**
     * The images paged through, filled by onRecvImages; the adapter counts and loads from this
     * list directly.
     */
    private final LinkedList<String> mImages = new LinkedList<>();
    /**
     * Paths the user has picked; managers edit this list in place and the confirm button counts
     * it.
     */
    private final LinkedList<String> mSelectedImg = new LinkedList<>();
    /**
     * Paths flagged to be sent as originals, also edited in place by the managers.
     */
    private final LinkedList<String> mOriginalImages = new LinkedList<>();
    /**
     * The selection limit; with no image_count extra it is 9, and 0 makes checkLimit refuse every
     * pick.
     */
    private int mImageCount;
    private boolean mNeedOriginalImage;
    private boolean mNeedOriginalAll;
    private String mEnterBtnText;

    private ViewPager mViewPager;
    private CheckBox mSelectCb;
    private CheckBox mOriginalCb;
    private TextView mEnterBtn;
    private PreviewManager mManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sticky image list arrives during register.
        EventBus.register(this);
        String[] selected = getIntent().getStringArrayExtra("selected_img");
        if (selected != null) Collections.addAll(mSelectedImg, selected);
        String[] originals = getIntent().getStringArrayExtra("original_images");
        if (originals != null) Collections.addAll(mOriginalImages, originals);
        mImageCount = getIntent().getIntExtra("image_count", 9);
        mNeedOriginalImage = getIntent().getBooleanExtra("need_original_image", false);
        mNeedOriginalAll = getIntent().getBooleanExtra("need_original_all", false);
        mEnterBtnText = getIntent().getStringExtra("enter_btn_text");
        // A missing or unsuitable class falls back to the multi-select manager. init must run
        // before showPage, which calls into the manager.
        mManager = createManager((Class<?>) getIntent().getSerializableExtra("manager"));
        mManager.init(this);

        mViewPager = findViewById(R.id.vp_image_preview);
        mSelectCb = findViewById(R.id.cb_preview_select);
        mOriginalCb = findViewById(R.id.cb_preview_original);
        mEnterBtn = findViewById(R.id.btn_preview_enter);
        mEnterBtn.setOnClickListener(v -> mManager.onEnter());
        mViewPager.setAdapter(new ImagePagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        int index = getIntent().getIntExtra("current_index", 0);
        // Clamps an out-of-range start: for example, current_index 5 with 3 images opens the first
        // image, and with no images the index stays 0.
        if (index < 0 || index >= mImages.size()) {
            index = 0;
        }
        // Passing false jumps without animation. showPage is then called directly, because the
        // listener may not fire when the item is already 0.
        mViewPager.setCurrentItem(index, false);
        showPage(index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so the finished page receives no more events.
        EventBus.unregister(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_image_preview;
    }

    @Override
    public void onRecvImages(LinkedList<String> imgPaths) {
        // Replaces rather than appends, so a second delivery does not duplicate images.
        mImages.clear();
        if (imgPaths != null) mImages.addAll(imgPaths);
    }

    @Override
    public void back() {
        // The manager decides the result and finishes the page.
        mManager.onBack();
    }

    private static PreviewManager createManager(Class<?> managerClass) {
        // isAssignableFrom rejects classes that are not PreviewManager subclasses; those and null
        // fall through to the default. newInstance needs an accessible no-argument constructor,
        // and any failure surfaces as IllegalArgumentException with the cause kept.
        if (managerClass != null && PreviewManager.class.isAssignableFrom(managerClass)) {
            try {
                return (PreviewManager) managerClass.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("cannot create preview manager " + managerClass, e);
            }
        }
        return new MultiPreviewManager();
    }

    private void showPage(int position) {
        // With no images the manager is not consulted, since its lookup of the current image needs
        // one. The title reads 0/0 and confirm is disabled.
        if (mImages.isEmpty()) {
            topBarLayout.setTitle("0/0");
            mSelectCb.setVisibility(View.GONE);
            mOriginalCb.setVisibility(View.GONE);
            mEnterBtn.setEnabled(false);
            return;
        }
        // Titles are one-based: position 0 of 3 images shows 1/3.
        topBarLayout.setTitle((position + 1) + "/" + mImages.size());
        mManager.onPageSelected(position);
        updateEnterButton();
    }

    /**
     * The confirm button shows the caller's text (or the default) and, with a selection, its count
     * against the limit.
     */
    public void updateEnterButton() {
        String text = StringUtils.isEmpty(mEnterBtnText) ? getString(R.string.local_album_enter) : mEnterBtnText;
        if (!mSelectedImg.isEmpty()) {
            // For example, 2 selected with limit 9 appends (2/9) to the button text.
            text = text + "(" + mSelectedImg.size() + "/" + mImageCount + ")";
        }
        mEnterBtn.setText(text);
        mEnterBtn.setEnabled(!mImages.isEmpty());
    }

    /**
     * Returns whether one more image may be selected; at the limit it shows the limit toast.
     */
    public boolean checkLimit() {
        // Counts only: with 9 selected and a limit of 9 it returns false and shows the toast with
        // 9.
        if (mSelectedImg.size() >= mImageCount) {
            TipsToastTools.showErrorToastShort(this, getString(R.string.toast_image_select_limit, mImageCount));
            return false;
        }
        return true;
    }

    public int getCurrentIndex() {
        return mViewPager.getCurrentItem();
    }

    public String getCurrentImage() {
        // Indexes mImages with the pager's current item, so it needs at least one image.
        return mImages.get(mViewPager.getCurrentItem());
    }

    public LinkedList<String> getSelectedImg() {
        return mSelectedImg;
    }

    public LinkedList<String> getOriginalImages() {
        return mOriginalImages;
    }

    public boolean needOriginalImage() {
        return mNeedOriginalImage;
    }

    public boolean needOriginalAll() {
        return mNeedOriginalAll;
    }

    public CheckBox getSelectCheckBox() {
        return mSelectCb;
    }

    public CheckBox getOriginalCheckBox() {
        return mOriginalCb;
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity comparison
            // is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Reads the path from the shared list at this point, and Glide loads the file
            // asynchronously into the view just added.
            Glide.with(ImagePreviewActivity.this).load(new File(mImages.get(position))).fitCenter().into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view that instantiateItem added, keyed by the object it returned.
            container.removeView((View) object);
        }
    }
}
