/*
 * Shows a paged picker of built-in emoji, collected stickers and downloaded face packs. A
 * ViewPager lays the pages of every category end to end, and a tab strip has one tab per category
 * after a leading add tab. Dots or a seek bar page within the current category. Both setters
 * rebuild the combined category list, and getFacePosition turns every pager position into a
 * category and page using one shared FacePosition. Each page change updates the tab selection and
 * indicator and writes two preference entries: the last page per category name and, once both
 * setters have run, the last category and page shown. Taps go out through OnFaceSelectListener.
 */
package com.ixvirio.app.chat.ui.view.input;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.chat.R;
import com.ixvirio.app.chat.ui.touch.FaceTouchListener;
import com.ixvirio.app.chat.ui.touch.TouchGestureHelper;
import com.ixvirio.app.chat.ui.view.CustomViewPager;
import com.ixvirio.app.chat.ui.view.input.adapter.EmojiGridAdapter;
import com.ixvirio.app.chat.ui.view.input.adapter.FaceGridAdapter;
import com.ixvirio.app.chat.ui.view.input.adapter.StickerGridAdapter;
import com.ixvirio.app.chatcommon.face.ChatFace;
import com.ixvirio.app.chatcommon.face.FaceCategory;
import com.ixvirio.app.chatcommon.face.FacePositionRecord;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.common.view.EmojiData;
import com.ixvirio.app.common.view.EmojiItem;
import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.domain.internal.di.GsonProvider;
import com.ixvirio.app.domain.model.face.FaceCollectionItem;
import com.ixvirio.app.utils.extras.DensityUtils;
import com.ixvirio.app.utils.extras.FileUtils;
import com.ixvirio.app.utils.imageloader2.DisplayOptions;
import com.ixvirio.app.utils.imageloader2.ImageLoader;
import com.ixvirio.app.utils.preference.AppPreferences;
import com.ixvirio.router.routes.CollectionRoutes;
import com.ixvirio.router.routes.FaceRoutes;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Emoji and Sticker Picker View
 */
public class EmojiAndStickerPickerView extends RelativeLayout {
    /**
     * True once {@link #setStickerCategories(List)} has been called
     */
    boolean hasStickers = false;
    /**
     * True once {@link #setEmojiCategories(List)} has been called
     */
    boolean hasEmojis = false;
    /**
     * Total page count
     */
    private int totalPageCount;
    /**
     * How many dots are visible on the view
     */
    private int visibleDotCount = 0;

    /**
     * Exactly 18 dot views are built in initDotsIndicator; updateDots shows the first N and hides
     * the rest, so a category with more than 18 pages uses the seek bar instead.
     */
    private List<ImageView> dotViews = new ArrayList<>();
    private SeekBar seekBar;

    private List<FaceCategory<ChatFace>> emojiCategories;
    private List<FaceCategory<FaceCollectionItem>> stickerCategories;
    /**
     * Combined list backing both the pager and the tab strip, rebuilt in refreshCategories in this
     * order: the built-in emoji category, then the sticker list or a placeholder collection
     * category, then the list passed to setEmojiCategories. Entry i owns tab i + 1 and the pager
     * positions that start at the sum of the earlier page counts.
     */
    private List<FaceCategory<?>> categories = new ArrayList<>();

    private ImageView settingButton;

    private RecyclerView tabRecyclerView;

    private CustomViewPager viewPager;

    private LinearLayout dotsIndicator;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the view.
     */
    private Handler handler = new Handler();

    private OnFaceSelectListener faceSelectListener;


    private FaceTabAdapter tabAdapter;
    private FacePagerAdapter facePagerAdapter;
    /**
     * Controls the scroll speed of the tab list
     */
    private ScrollSpeedLinearLayoutManger tabLayoutManager;

    private TouchGestureHelper touchHelper;

    /**
     * Last category name and page shown. It is loaded from preferences in initView and written
     * back in onPageChanged, and getPositionByFacePositionRecord reads it to reopen the picker
     * where it was left.
     */
    private FacePositionRecord lastSelectedRecord = new FacePositionRecord();
    /**
     * Current Position of the Tab
     */
    private int currentTabPosition = 0;
    /**
     * Previous Position of the Tab
     */
    private int previousTabPosition = 0;

    /**
     * Absolute pager position across all categories; getFacePosition resets it to 0 when asked for
     * a position past the last page.
     */
    int currentPage = 0;
    /**
     * Returned when no face position record matches a category
     */
    int fallbackPosition = -1;

    private EmojiItemClickListener emojiClickListener = new EmojiItemClickListener();
    private FaceItemClickListener faceClickListener = new FaceItemClickListener();

    private TabClickListener tabClickListener = new TabClickListener();

    /**
     * Single instance returned by every getFacePosition call. Its fields are overwritten by the
     * next call, so callers read both indices before calling again.
     */
    private FacePosition facePosition = new FacePosition();

    /**
     * True while the seek bar thumb is being dragged, so page changes caused by the drag do not
     * pull the thumb away from the finger.
     */
    private boolean isScrolling = false;

    /**
     * Used to store the last position of a category
     */
    private Map<String, Integer> categoryIndexMap = new HashMap<>();

    /**
     * The categoryIndexMap above is keyed by category name, with the last page index shown as the
     * value. This Gson instance and type token convert it to and from the face_category_index_map
     * preference string.
     */
    private Gson gson = GsonProvider.getGson();
    private Type categoryMapType = new TypeToken<Map<String, Integer>>() {
    }.getType();

    public EmojiAndStickerPickerView(Context context) {
        super(context);
        initView();
    }

    public EmojiAndStickerPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public EmojiAndStickerPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EmojiAndStickerPickerView(Context context, AttributeSet attrs, int defStyleAttr,
                                     int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Set the emoji categories and refresh the tabs and pages.
     */
    public void setEmojiCategories(List<FaceCategory<ChatFace>> categories) {
        this.emojiCategories = categories;
        hasEmojis = true;
        refreshCategories();
    }

    /**
     * Set the sticker categories and refresh the tabs and pages.
     */
    public void setStickerCategories(List<FaceCategory<FaceCollectionItem>> stickerCategories) {
        this.stickerCategories = stickerCategories;
        hasStickers = true;
        refreshCategories();
    }

    /**
     * Rebuilds the combined category list and the total page count, notifies both adapters, then
     * posts the restore of the current page. Before both setters have run, currentPage is kept.
     * Once both flags are set, the recorded category and page take precedence, provided that
     * category is still in the list.
     */
    public void refreshCategories() {
        categories.clear();
        addEmojiCategory();
        // Sticker categories are added only when there is exactly one. A null or empty list gets
        // the placeholder collection category below instead, which gives the collection tab one
        // empty page.
        if (stickerCategories != null && stickerCategories.size() == 1) {
            categories.addAll(stickerCategories);
        }

        if (stickerCategories == null || stickerCategories.size() == 0) {
            //The collection tab is shown even without data.
            FaceCategory<FaceCollectionItem> category = new FaceCategory<>();
            // Type 1 selects the collection icon in the tab adapter and the sticker grid in the
            // pager adapter.
            category.setType(1);
            category.setName("COLLECTION_FACE");
            category.setPageCount(1);
            category.setFaces(new ArrayList<FaceCollectionItem>());
            categories.add(category);
        }

        if (emojiCategories != null && emojiCategories.size() > 0) {
            categories.addAll(emojiCategories);
        }

        // The pager count is the sum of all category page counts. For example, emoji with 3 pages,
        // a collection with 1 and two packs with 2 and 4 give 10 positions.
        totalPageCount = 0;
        for (FaceCategory<?> category : categories) {
            totalPageCount += category.getPageCount();
        }
        facePagerAdapter.notifyDataSetChanged();
        tabAdapter.notifyDataSetChanged();
        // Posted rather than run inline, so the page restore happens on a later turn of the
        // handler's looper, after this call has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                //restore the last recorded position once both kinds of categories are set
                if (hasStickers && hasEmojis) {
                    int recordPosition = getPositionByFacePositionRecord();
                    // fallbackPosition (-1) means the record is empty or names a category no
                    // longer in the list; in that case currentPage stays as it is.
                    if (recordPosition != fallbackPosition) {
                        currentPage = recordPosition;
                    }
                }
                FacePosition position = getFacePosition(currentPage);
                setCurrentFace(position.getCategoryIndex(), position.getPageIndex());
                // Called directly because ViewPager does not report onPageSelected when it is
                // already on the requested item, yet the tab and indicator must still follow the
                // new categories.
                onPageChanged(currentPage);
            }
        });
    }


    /**
     * Inflates the layout and looks up the children before the edit-mode check, so the layout
     * editor can render the view. Everything after the check needs runtime services such as
     * preferences and the image loader.
     */
    private void initView() {
        inflate(getContext(), R.layout.chat_view_face, this);
        viewPager = (CustomViewPager) findViewById(R.id.vp_face);
        dotsIndicator = (LinearLayout) findViewById(R.id.ll_dots_indicator);
        tabRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_scroll_face_tab);

        settingButton = (ImageView) findViewById(R.id.iv_setting);
        seekBar = (SeekBar) findViewById(R.id.seekBar);

        if (isInEditMode()) return;

        settingButton.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                openSettings();
            }
        });


        this.touchHelper = new TouchGestureHelper(getContext());
        // updateScrollSpeed has to follow construction; it replaces the default speed with one
        // scaled by screen density.
        tabLayoutManager = new ScrollSpeedLinearLayoutManger(getContext(), LinearLayoutManager.HORIZONTAL, false);
        tabLayoutManager.updateScrollSpeed();
        tabRecyclerView.setLayoutManager(tabLayoutManager);

        // Draws the divider drawable to the right of each tab and reserves its width between tabs.
        tabRecyclerView.addItemDecoration(new DividerItemDecoration2(getContext(), LinearLayoutManager.HORIZONTAL, R.drawable.divider_face));
        // The dots must exist before the first onPageChanged call tries to toggle them.
        initDotsIndicator();
        this.facePagerAdapter = new FacePagerAdapter();
        viewPager.setAdapter(facePagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pagePosition) {
                // Keeps currentPage in step with swipes, tab taps and dot taps, all of which end
                // in setCurrentItem.
                currentPage = pagePosition;
                onPageChanged(currentPage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        this.tabAdapter = new FaceTabAdapter();
        tabRecyclerView.setAdapter(tabAdapter);


        // Restores the per-category page map; if the preference is missing or empty, the empty map
        // from the field initializer stays.
        String json = AppPreferences.getInstance().getString("face_category_index_map");
        if (!TextUtils.isEmpty(json)) {
            categoryIndexMap = gson.fromJson(json, categoryMapType);
        }

        // Restores the last-selected record; if the preference is missing or empty, the blank
        // record from the field initializer stays, and getPositionByFacePositionRecord then
        // returns the fallback.
        json = AppPreferences.getInstance().getString("last_select_face_category_info");
        if (!TextUtils.isEmpty(json)) {
            lastSelectedRecord = gson.fromJson(json, FacePositionRecord.class);
        }

        //initialize SeekBar

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also fires for programmatic setProgress calls, since fromUser is not
                // checked. The mapping in onSeekProgress sends such a value back to the page it
                // came from: with max 100 and 5 pages, progress 75 maps to page 3.
                onSeekProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isScrolling = true;
            }

            @Override
            @Instrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                VdsAgent.onStopTrackingTouch(this, seekBar);
                isScrolling = false;
                // On release the thumb snaps to the exact mark of the page now shown instead of
                // staying where the finger let go.
                FacePosition position = getFacePosition(currentPage);
                FaceCategory<?> category = categories.get(position.getCategoryIndex());
                int totalCount = category.getPageCount();
                setSeekProgress(position.getPageIndex(), totalCount);
            }
        });

    }

    private void openSettings() {
        FaceRoutes.settingsRoute()
                .setFrom("chat")
                .setTransition(3, 1)
                .start(getContext());

    }

    /**
     * Converts a category index and a page within it to an absolute pager position by adding up
     * the page counts of all earlier categories, then scrolls there with animation. Example: with
     * page counts 3, 1 and 5, categoryIndex 2 and pageIndex 1 give 3 + 1 + 1 = 5. pageIndex is not
     * checked against the category's page count.
     */
    final void setCurrentFace(int categoryIndex, int pageIndex) {
        int offset = 0;
        for (int i = 0; i < categories.size(); ++i) {
            if (i >= categoryIndex) {
                break;
            }
            FaceCategory<?> category = categories.get(i);
            offset += category.getPageCount();
        }
        viewPager.setCurrentItem(offset + pageIndex, true);
    }

    private void updateTabSelection(int newPosition) {
        // Scrolls the tab strip even when the selection is unchanged, so the current tab is
        // brought back into view.
        tabRecyclerView.smoothScrollToPosition(newPosition);
        if (currentTabPosition == newPosition) {
            return;
        }
        previousTabPosition = currentTabPosition;
        currentTabPosition = newPosition;
        // Only tabs that have a bound view holder are updated here. Tabs off screen get their
        // state from onViewAttachedToWindow, which compares against currentTabPosition.
        FaceTabViewHolder holder = ((FaceTabViewHolder) tabRecyclerView.findViewHolderForAdapterPosition(newPosition));

        if (holder != null) {
            holder.setTabSelected(true);
        }

        FaceTabViewHolder previousHolder = ((FaceTabViewHolder) tabRecyclerView.findViewHolderForAdapterPosition(previousTabPosition));
        if (previousHolder != null) {
            previousHolder.setTabSelected(false);
        }
    }

    public void setOnFaceSelectListener(OnFaceSelectListener faceSelectListener) {
        this.faceSelectListener = faceSelectListener;
    }

    /**
     * Runs for every settled page: it stores the position, moves the tab highlight and chooses the
     * page indicator for the category now shown.
     */
    private void onPageChanged(int index) {
        FacePosition facePosition = getFacePosition(index);
        FaceCategory<?> category = categories.get(facePosition.getCategoryIndex());
        // The last-selected record is saved only after both setters have run, so a partly filled
        // list at startup cannot overwrite the remembered category.
        if (hasStickers && hasEmojis) {
            lastSelectedRecord.setPageIndex(facePosition.getPageIndex());
            lastSelectedRecord.setCategoryName(category.getName());
            AppPreferences.getInstance().putString("last_select_face_category_info", gson.toJson(lastSelectedRecord));
        }
        // Per-category page memory, used when a tab is tapped; it is written on every page change,
        // even before both setters have run.
        categoryIndexMap.put(category.getName(), facePosition.getPageIndex());
        AppPreferences.getInstance().putString("face_category_index_map", gson.toJson(categoryIndexMap));

        // Tab positions are one higher than category indices, because tab 0 is the add button.
        int totalCount = category.getPageCount();

        /* update the current tab selection */
        updateTabSelection(facePosition.getCategoryIndex() + 1);

        // A single page needs no indicator, up to 18 pages fit the prebuilt dots, and larger
        // categories use the seek bar.
        if (totalCount == 1) {
            hideIndicators();
        } else if (totalCount <= 18) {
            showDots();
            //toggle the current dots
            updateDots(facePosition.getPageIndex(), totalCount);
        } else { //show the scrollbar
            showSeekBar();
            // During a drag the thumb is left where the finger is; onStopTrackingTouch snaps it to
            // the page mark afterwards.
            if (!isScrolling) { //空闲的时候
                //toggle the scrollbar
                setSeekProgress(facePosition.getPageIndex(), totalCount);
            }
        }
    }

    private void showSeekBar() {
        dotsIndicator.setVisibility(GONE);
        seekBar.setVisibility(VISIBLE);
    }

    private void showDots() {
        seekBar.setVisibility(GONE);
        dotsIndicator.setVisibility(VISIBLE);
    }

    private void hideIndicators() {
        dotsIndicator.setVisibility(GONE);
        seekBar.setVisibility(GONE);
    }

    /**
     * Set page index by seekbar progress
     */
    private void onSeekProgress(int progress) {
        FacePosition facePosition = getFacePosition(currentPage);
        FaceCategory<?> category = categories.get(facePosition.getCategoryIndex());
        int totalCount = category.getPageCount();
        // Maps progress to the nearest page. The bar is split into 2n - 2 half steps, so each page
        // owns the range on either side of its own mark. Example with max 100 and 5 pages: step is
        // 12.5, progress 30 gives (2 + 1) / 2 = page 1, progress 40 gives (3 + 1) / 2 = page 2,
        // and progress 100 gives page 4.
        float step = totalCount > 1 ? seekBar.getMax() / (float) (2 * totalCount - 2) : seekBar.getMax();
        int index = ((int) (progress / step) + 1) / 2;
        // The clamp covers the single-page case, where a step equal to max makes progress at max
        // yield index 1.
        setCurrentFace(facePosition.getCategoryIndex(), index >= totalCount ? totalCount - 1 : index);
    }

    private void setSeekProgress(int page, int totalCount) {
        if (totalCount == 1) {
            seekBar.setProgress(seekBar.getMax());
        } else {
            // Puts the thumb on the page's mark, two half steps per page. With max 100 and 5
            // pages, page 3 gives 3 * 2 * 12.5 = 75. A single-page category puts the thumb at max.
            float step = seekBar.getMax() / (float) (2 * totalCount - 2);
            int at = (int) (page * 2 * step);
            seekBar.setProgress(at);
        }

    }

    private void updateDots(int current, int total) {
        // Dot visibility changes only when the page count changes. total must not exceed 18;
        // onPageChanged, the only caller, passes at most 18.
        if (total != visibleDotCount) {
            int index = 0;
            for (ImageView v : dotViews) {
                if (index < total) {
                    dotViews.get(index).setVisibility(VISIBLE);
                } else {
                    dotViews.get(index).setVisibility(GONE);
                }
                ++index;
            }
            visibleDotCount = total;
        }

        for (ImageView v : dotViews) {
            v.setSelected(false);
        }

        // current is a page index within a category of at most 18 pages, so it always indexes a
        // built dot.
        dotViews.get(current).setSelected(true);

    }

    private void initDotsIndicator() {
        // 18 matches the largest page count that onPageChanged shows with dots.
        for (int i = 0; i < 18; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(R.drawable.selector_face_viewpager_tab);
            dot.getLayoutParams();
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            int padding = DensityUtils.dp2px(getContext(), 5);
            int paddingTopBottom = DensityUtils.dp2px(getContext(), 6);
            dot.setPadding(padding, paddingTopBottom, padding, paddingTopBottom);
            dotsIndicator.addView(dot, lp);
            dotViews.add(dot);
            // The tag holds the dot's page index, which TabClickListener reads back to jump to
            // that page of the current category.
            dot.setTag(i);
            dot.setOnClickListener(tabClickListener);
        }
    }


    /**
     * Holds one tab icon; the tab's selection is shown through the item view's selected state.
     */
    private class FaceTabViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView icon;

        public FaceTabViewHolder(View itemView) {
            super(itemView);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.iv_face_tab);
        }

        public void setTabSelected(boolean selected) {
            itemView.setSelected(selected);
        }
    }

    /**
     * Relies on each emoji grid cell carrying its EmojiItem as the view tag; any other tag type
     * fails the cast.
     */
    private class EmojiItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VdsAgent.onItemClick(this, parent, view, position, id);
            if (faceSelectListener != null) {
                faceSelectListener.onEmojiSelected((EmojiItem) view.getTag());
            }
        }
    }

    /**
     * Relies on the grid cell's tag being a ChatFace; any other tag type fails the cast.
     */
    private class FaceItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VdsAgent.onItemClick(this, parent, view, position, id);
            if (faceSelectListener != null) {
                faceSelectListener.onFaceSelected((ChatFace) view.getTag());
            }
        }
    }

    /**
     * Draws a drawable resource as the divider between RecyclerView children, in either
     * orientation.
     */
    public static class DividerItemDecoration2 extends RecyclerView.ItemDecoration {

        private static final int[] DIVIDER_ATTRS = new int[]{
                android.R.attr.listDivider
        };

        private Drawable divider;

        private int orientation;

        public DividerItemDecoration2(Context context, int orientation, int dividerResource) {
            divider = ContextCompat.getDrawable(context, dividerResource);
            setOrientation(orientation);
        }

        public void setOrientation(int orientation) {
            // Only the two LinearLayoutManager orientations are accepted; any other value throws.
            if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
                throw new IllegalArgumentException("invalid orientation");
            }
            this.orientation = orientation;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent) {
            if (orientation == LinearLayoutManager.VERTICAL) {
                drawVertical(c, parent);
            } else {
                drawHorizontal(c, parent);
            }
        }

        /**
         * Draws a divider the full padded width of the list, just below each visible child's
         * bottom margin.
         */
        public void drawVertical(Canvas c, RecyclerView parent) {
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }

        /**
         * Draws a divider just right of each visible child. Its height is the list's padded
         * height, inset by the drawable's own top and bottom padding.
         */
        public void drawHorizontal(Canvas c, RecyclerView parent) {
            final int top = parent.getPaddingTop();
            final int bottom = parent.getHeight() - parent.getPaddingBottom();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();


                Rect margin_padding = new Rect();
                divider.getPadding(margin_padding);

                final int left = child.getRight() + params.rightMargin;
                final int right = left + divider.getIntrinsicWidth();
                final int top_margin_padding = top + margin_padding.top;
                final int bottom_margin_padding = bottom - margin_padding.bottom;

                divider.setBounds(left, top_margin_padding, right, bottom_margin_padding);
                divider.draw(c);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            // Reserves space after each item equal to the divider's intrinsic size, so the drawn
            // dividers do not overlap the next item.
            if (orientation == LinearLayoutManager.VERTICAL) {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
            }
        }
    }

    /**
     * Shows one tab per category plus a leading add tab at position 0, so adapter position p maps
     * to categories.get(p - 1).
     */
    private class FaceTabAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.chat_item_face_tab, parent, false);
            return new FaceTabViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final FaceTabViewHolder tabHolder = (FaceTabViewHolder) holder;
            if (position == 0) {
                // The add tab opens the add-face screen and is never shown as selected.
                tabHolder.icon.setImageResource(R.drawable.icon_face_input_add);
                tabHolder.itemView.setSelected(false);
                tabHolder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        FaceRoutes.addFaceRoute()
                                .setFrom("FacesFragment")
                                .setTransition(3, 1)
                                .start(getContext());
                    }
                });
            } else {
                final FaceCategory category = categories.get(position - 1);
                tabHolder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The position is read at click time rather than captured at bind time, so
                        // the mapping stays right if items shift without a rebind.
                        int p = tabHolder.getAdapterPosition() - 1;
                        FaceCategory<?> category = categories.get(p);
                        // Reopens the page last shown in this category. A missing entry means page
                        // 0. A stored page outside 0 to pageCount - 1 goes to the last page, so a
                        // stored 5 in a 3-page category opens page 2.
                        Integer t = categoryIndexMap.get(category.getName());
                        if (t == null) {
                            t = 0;
                        }
                        if (t >= 0 && t < category.getPageCount()) {
                            setCurrentFace(p, t);
                        } else {
                            setCurrentFace(p, category.getPageCount() - 1);
                        }
                    }
                });
                // Type 0 is the built-in emoji set, 1 is the collection, and 2 is a face pack
                // whose tab icon is tab_icon.png inside its cache directory.
                switch (category.getType()) {
                    case 0:
                        tabHolder.icon.setImageResource(R.drawable.icon_face_input_face);
                        break;
                    case 1:
                        tabHolder.icon.setImageResource(R.drawable.icon_chat_face_collection);
                        break;
                    case 2:
                        // The category name serves as the directory name under the user's faces
                        // folder.
                        String tabIconPath = getFaceCachePath(category.getName());
                        tabIconPath = tabIconPath != null ? tabIconPath + "/tab_icon.png" : null;
                        ImageLoader.getInstance().display(DisplayOptions.getOptionsForView(tabHolder.icon)
                                .setSource(tabIconPath)
                                .build()
                        );
                        break;
                    default:
                        break;
                }

            }
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            // Reapplies the selection whenever a tab view comes on screen, since
            // updateTabSelection reaches only the holders bound at that moment.
            if (currentTabPosition == holder.getAdapterPosition()) {
                holder.itemView.setSelected(true);
            } else {
                holder.itemView.setSelected(false);
            }
        }

        @Override
        public int getItemCount() {
            // One extra item for the add tab.
            return categories.size() + 1;
        }
    }

    private class TabClickListener implements OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Dot taps stay within the current category; only the page index comes from the tapped
            // dot.
            int categoryIndex = getFacePosition(currentPage).getCategoryIndex();
            final int pageIndex = (Integer) v.getTag();
            setCurrentFace(categoryIndex, pageIndex);
        }
    }


    private class FacePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Set by refreshCategories just before notifyDataSetChanged, so the pager sees the new
            // count when it is notified.
            return totalPageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a GridView, set up according to the type of the category that owns this
            // position.
            FacePosition facePosition = getFacePosition(position);
            final int categoryIndex = facePosition.getCategoryIndex();
            final int pageIndex = facePosition.getPageIndex();
            final FaceCategory category = categories.get(categoryIndex);
            final GridView grid = (GridView) LayoutInflater.from(getContext()).inflate(R.layout.chat_view_face_view_pager_content, container, false);
            //设置滑动方向外边缘效果
            grid.setOverScrollMode(GridView.OVER_SCROLL_NEVER);
            //去掉滚动条
            grid.setHorizontalScrollBarEnabled(false);
            grid.setVerticalScrollBarEnabled(false);
            switch (category.getType()) {
                case 0:
                    int verticalSpacing = DensityUtils.dp2px(getContext(),
                            20);

                    int topPadding =
                            DensityUtils.dp2px(getContext(), 20);
                    grid.setOnItemClickListener(emojiClickListener);
                    grid.setNumColumns(7);
                    // Emoji pages show items from a start offset of pageIndex * 20, matching the
                    // 20 per page used in addEmojiCategory; page 2 starts at item 40.
                    grid.setAdapter(new EmojiGridAdapter(getContext(), pageIndex * 20));
                    grid.setVerticalSpacing(verticalSpacing);
                    grid.setGravity(Gravity.CENTER);
                    grid.setPadding(0, topPadding, 0, 0);
                    break;
                case 1:  //我收藏的表情
                    grid.setOnItemClickListener(faceClickListener);
                    // The sticker adapter receives the page index itself rather than an item
                    // offset.
                    grid.setAdapter(new StickerGridAdapter(getContext(), pageIndex, category.getFaces()));
                    grid.setNumColumns(4);
                    // The touch listener reports taps and previews and switches pager swiping on
                    // and off through the callbacks below.
                    grid.setOnTouchListener(new FaceTouchListener(viewPager, touchHelper, new FaceTouchListener
                            .FaceTouchCallback() {
                        @Override
                        public void onFaceClick(int pos) {
                            if (faceSelectListener != null) {
                                // The first cell of the first collection page opens the collection
                                // screen instead of sending a sticker, and it has no preview.
                                if (pageIndex == 0 && pos == 0) {
                                    CollectionRoutes.collectionRoute()
                                            .setTransition(3, 1)
                                            .start(getContext());
                                } else {
                                    faceSelectListener.onStickerSelected((FaceCollectionItem) grid.getAdapter()
                                            .getItem(pos));
                                }
                            }
                        }

                        @Override
                        public void onPagingEnabled(boolean enabled) {
                            if (viewPager != null) {
                                // Lets the touch listener switch pager swiping off and back on.
                                viewPager.setPagingEnabled(enabled);
                            }
                        }

                        @Override
                        public String getPreviewPath(int pos) {
                            if (pageIndex == 0 && pos == 0) {
                                return null;
                            }
                            FaceCollectionItem item = (FaceCollectionItem) grid.getAdapter()
                                    .getItem(pos);
                            if (item == null) {
                                return null;
                            }
                            return item.getImageUrl();
                        }

                        @Override
                        public void onPreview(String key) {

                        }
                    }, 1));
                    grid.setGravity(Gravity.CENTER);
                    break;
                case 2:  //表情
                    int containerHeight = container.getLayoutParams().height;
                    int deleteButtonHeight = DensityUtils.dp2px(getContext(), 34);
                    grid.setOnItemClickListener(faceClickListener);
                    // Face pack pages start at pageIndex * 8, so page 3 begins at item 24.
                    grid.setAdapter(new FaceGridAdapter(getContext(), pageIndex * 8, category.getFaces()));
                    grid.setNumColumns(4);
                    grid.setOnTouchListener(new FaceTouchListener(viewPager, touchHelper, new FaceTouchListener
                            .FaceTouchCallback() {
                        @Override
                        public void onFaceClick(int pos) {
                            if (faceSelectListener != null) {
                                final ChatFace item = (ChatFace) grid.getAdapter()
                                        .getItem(pos);
                                faceSelectListener.onFaceSelected(item);
                            }
                        }

                        @Override
                        public void onPagingEnabled(boolean enabled) {
                            if (viewPager != null) {
                                viewPager.setPagingEnabled(enabled);
                            }
                        }

                        @Override
                        public String getPreviewPath(int pos) {
                            final ChatFace item = (ChatFace) grid.getAdapter().getItem(pos);
                            // A missing item yields an empty string here rather than null.
                            return item != null ? item.getImageUrl() : "";
                        }

                        @Override
                        public void onPreview(String key) {

                        }
                    }, 1));
                    grid.setGravity(Gravity.CENTER);
                    break;
                default:
                    break;
            }
            // The grid is both added to the container and returned as the page key, which
            // isViewFromObject compares by identity.
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, because any
            // page's category and contents can change on each refresh.
            return POSITION_NONE;
        }
    }

    /**
     * Get the {@link FacePosition} of a pager position.
     * The returned instance is shared and reused on each call.
     */
    final FacePosition getFacePosition(int position) {
        // Walks the categories, adding up page counts until the position falls inside one.
        // Example: with page counts 3, 1 and 5 and position 4, the offsets go 0, 3, 4, and 4 <= 4
        // + 5 - 1 selects category 2, page 0.
        int offset = 0;
        int currentPage = position;
        int categoryIndex = 0;
        FacePosition facePosition;
        boolean inRange = false;
        for (int i = 0; i < categories.size(); ++i) {
            FaceCategory<?> category = categories.get(i);
            int pageCount = category.getPageCount();
            if (currentPage <= offset + pageCount - 1) {
                inRange = true;
                categoryIndex = i;
                break;
            }
            offset += pageCount;
        }
        // Past the last page, or with an empty list, the result is category 0, page 0, and the
        // currentPage field is reset to 0 as a side effect.
        if (!inRange) {
            this.currentPage = 0;
            facePosition = this.facePosition;
            facePosition.setCategoryIndex(0);
            facePosition.setPageIndex(0);
        } else {
            facePosition = this.facePosition;
            facePosition.setCategoryIndex(categoryIndex);
            facePosition.setPageIndex(currentPage - offset);
        }
        return this.facePosition;
    }

    /**
     * Get the pager position from the last face position record,
     * or the fallback position if no category matches.
     */
    final int getPositionByFacePositionRecord() {
        // Returns fallbackPosition when no category name has been recorded.
        if (TextUtils.isEmpty(lastSelectedRecord.getCategoryName())) //最近没有选择有效的分类
            return fallbackPosition;
        boolean inRange = false;
        int offset = 0;
        int pageIndex = 0;
        for (int i = 0; i < categories.size(); ++i) {
            FaceCategory<?> c = categories.get(i);
            int pageCount = c.getPageCount();
            if (lastSelectedRecord.getCategoryName().equals(c.getName())) {
                inRange = true;
                // Clamps the recorded page to the category's current page count. Example: a
                // recorded page 7 in a 3-page category that follows 4 earlier pages gives 4 + 2 =
                // 6.
                pageIndex = Math.min(lastSelectedRecord.getPageIndex(), pageCount - 1);
                break;
            }
            offset += pageCount;
        }
        return inRange ? (offset + pageIndex) : fallbackPosition;
    }

    /**
     * Builds the built-in emoji category that heads the list, with one page per 20 emojis rounded
     * up: 45 emojis give 3 pages.
     */
    private void addEmojiCategory() {
        List<EmojiItem> emojis = EmojiData.getEmojis();
        FaceCategory<EmojiItem> category = new FaceCategory<>();
        category.setType(0);
        category.setName("EMOJI_FACE");
        category.setFaces(emojis);
        category.setPageCount((int) Math.ceil(emojis.size() / 20.0));
        categories.add(category);
    }

    /**
     * Resolves a face pack's directory. When it holds exactly one entry, that entry's path is
     * returned instead, so a pack unpacked into a single subfolder is reached through it.
     */
    public static String getFaceCachePath(String remoteUrl) {
        File file = getFaceDir(remoteUrl);
        if (file.listFiles() != null && file.listFiles().length == 1) {
            file = file.listFiles()[0];
        }
        return file != null ? file.getAbsolutePath() : null;
    }

    public static File getFaceDir(String url) {
        // Makes sure the per-user faces folder exists, then returns a File named by the argument
        // inside it; that child itself is not created.
        File f = FileUtils.getUserDir(BaseApplication.getApplication(), AccountManager.getUserId(),
                "faces");
        if (f != null && !f.exists()) {
            f.mkdirs();
        }
        return new File(FileUtils.getUserDir(BaseApplication.getApplication(), AccountManager.getUserId(),
                "faces"), url);
    }

    /**
     * Callback for a selected face, emoji or collected sticker
     */
    public interface OnFaceSelectListener {
        /**
         * Called with the tapped item of a face pack grid.
         */
        void onFaceSelected(ChatFace chatFace);

        /**
         * Called with the tapped item of the built-in emoji grid.
         */
        void onEmojiSelected(EmojiItem emojiItem);

        /**
         * Called with the tapped collection sticker, except for the first cell of the first
         * collection page.
         */
        void onStickerSelected(FaceCollectionItem faceCollectionItem);
    }

    /**
     * Pairs an index into categories with a page index within that category.
     */
    private static class FacePosition {
        private int categoryIndex = 0;
        private int pageIndex = 0;

        public FacePosition(int categoryIndex, int pageIndex) {
            this.categoryIndex = categoryIndex;
            this.pageIndex = pageIndex;
        }

        public FacePosition() {
            this(0, 0);
        }

        public int getCategoryIndex() {
            return categoryIndex;
        }

        public void setCategoryIndex(int categoryIndex) {
            this.categoryIndex = categoryIndex;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }
    }

    /**
     * A LinearLayoutManger that smooth scrolls with a configurable speed
     */
    public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
        private Context context;

        /**
         * Control the scroll speed
         */
        private float scrollSpeed = 0.03f;

        public ScrollSpeedLinearLayoutManger(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
            this.context = context;
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                           final int position) {

            // calculateSpeedPerPixel returns milliseconds per pixel, so larger values scroll more
            // slowly.
            LinearSmoothScroller smoothScroller =
                    new LinearSmoothScroller(recyclerView.getContext()) {

                        @Override
                        public PointF computeScrollVectorForPosition(int targetPosition) {
                            return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
                        }

                        @Override
                        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                            //The scroll Speed
                            return scrollSpeed / displayMetrics.density;
                        }
                    };

            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        public void updateScrollSpeed() {
            // Gives 0.3 * density, which calculateSpeedPerPixel divides by density again, so
            // scrolling takes 0.3 ms per pixel and a 1000-pixel scroll takes about 300 ms. Without
            // this call the default 0.03 / density applies.
            scrollSpeed = context.getResources().getDisplayMetrics().density * 0.3f;
        }
    }
}
