/*
 * Builds a chat input panel that lays emoji, collected faces and sticker packs end to end as one
 * run of ViewPager pages, with a horizontal tab strip and either page dots or a seek bar for
 * moving inside a category. Each category's getSortIndex() serves as its page count, so a global
 * page is the sum of earlier categories' counts plus the page inside the category; getPosition and
 * scrollToItem convert between the two forms. Page selections flow from the ViewPager listener
 * into onPageChanged, which saves the last page per category name, moves the tab highlight and
 * picks which control to show. Picked items leave through OnFaceSelectListener, and taps are
 * dropped while no listener is set.
 */
package com.ixvirio.app.classes.chat.newinput;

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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.R;
import com.ixvirio.app.Ixvirio;
import com.ixvirio.app.classes.chat.input.faces.FaceInputHelper;
import com.ixvirio.app.classes.chat.input.faces.FaceTouchListener;
import com.ixvirio.app.classes.chat.newinput.model.FaceCategory;
import com.ixvirio.app.classes.chat.newinput.model.StickerItem;
import com.ixvirio.app.common.view.EmojiItem;
import com.ixvirio.app.model.UserConfig;
import com.ixvirio.app.presentation.face.model.CollectionFace;
import com.ixvirio.app.utils.FaceResourceUtils;
import com.ixvirio.app.utils.ScreenUtils;
import com.ixvirio.app.utils.imageloader.ImageLoader;
import com.ixvirio.app.widget.CustomViewPager;
import com.ixvirio.router.Extras;
import com.ixvirio.router.RouteBuilderHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sticker + Emoji Picker View
 */
public class EmojiAndStickerPickerView extends RelativeLayout {
    /**
     * These views are looked up from R.layout.view_face in initViews, which every constructor
     * runs.
     */
    private CustomViewPager viewPager;
    private LinearLayout dotsIndicator;
    private RecyclerView tabRecycler;
    private ImageView settingView;

    /**
     * Number of dots made visible last time; updateDots compares against it so visibility is
     * rewritten only when a category with a different page count comes into view.
     */
    private int visibleDotCount = 0;
    /**
     * Fixed pool of 18 indicator dots built in initViews, matching the largest category that
     * onPageChanged shows with dots; dot i carries tag i.
     */
    private List<ImageView> dots = new ArrayList<ImageView>();
    /**
     * Categories in tab order; each one's getSortIndex() is used as its number of pager pages.
     */
    private List<FaceCategory<?>> categories = new ArrayList<FaceCategory<?>>();
    private Handler handler = new Handler();
    /**
     * currentTab and previousTab are tab adapter positions, one above the category index because
     * tab 0 is the add tab.
     */
    private int currentTab = 0;
    private int previousTab = 0;
    /**
     * Global ViewPager page, set on each page selection; getPosition resets it to 0 when asked for
     * a page beyond the last category.
     */
    private int currentPage = 0;
    /**
     * Total page count reported by FacePagerAdapter.getCount.
     */
    private int pageCount;
    private FacePagerAdapter pagerAdapter;
    private TabAdapter tabAdapter;
    private FaceInputHelper faceHelper;
    private ScrollSpeedLinearLayoutManger layoutManager;
    private EmojiClickListener emojiClickListener = new EmojiClickListener();
    private FaceClickListener faceClickListener = new FaceClickListener();
    private TabClickListener tabClickListener = new TabClickListener();
    /**
     * Shared result object of getPosition; each call overwrites it, so callers must read both
     * indexes before calling getPosition again.
     */
    private FacePosition position = new FacePosition();
    private OnFaceSelectListener faceSelectListener;
    private SeekBar seekBar;
    /**
     * True while the user drags the seek bar, so onPageChanged leaves the progress alone instead
     * of moving the thumb under the finger.
     */
    private boolean tracking = false;
    private Gson gson;
    //key:分类名字，value：页码信息
    private Map<String, Integer> categoryIndexMap = new HashMap<String, Integer>();
    /**
     * Gson needs this TypeToken to rebuild a Map<String, Integer> from JSON, because generic type
     * arguments are erased at runtime.
     */
    private Type mapType = new TypeToken<Map<String, Integer>>() {}.getType();

    /**
     * Every constructor ends in initViews, so inflation and listener wiring happen whichever one
     * is used.
     */
    public EmojiAndStickerPickerView(Context context) {
        super(context);
        initViews();
    }

    public EmojiAndStickerPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public EmojiAndStickerPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EmojiAndStickerPickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // Gson from the application component saves and restores categoryIndexMap as JSON.
        gson = Ixvirio.getInstance().getAppComponent().getGson();
        inflate(getContext(), R.layout.view_face, this);
        viewPager = (CustomViewPager) findViewById(R.id.vp_face);
        dotsIndicator = (LinearLayout) findViewById(R.id.ll_dots_indicator);
        tabRecycler = (RecyclerView) findViewById(R.id.recycler_view_scroll_face_tab);
        settingView = (ImageView) findViewById(R.id.iv_setting);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        settingView.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                openChat();
            }
        });
        // faceHelper is passed to each FaceTouchListener that instantiateItem builds.
        faceHelper = new FaceInputHelper(getContext());
        //初始化自定义的LayoutManager  
        layoutManager = new ScrollSpeedLinearLayoutManger(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Replaces the initial speed factor with one scaled by screen density; see
        // updateScrollSpeed.
        layoutManager.updateScrollSpeed();
        tabRecycler.setLayoutManager(layoutManager);
        tabRecycler.addItemDecoration(new DividerItemDecoration2(getContext(), LinearLayoutManager.HORIZONTAL, R.drawable.divider_face));

        // The dots are built once; updateDots later hides those past the current category's page
        // count rather than adding or removing views. A dot click goes through TabClickListener to
        // that page of the current category.
        for (int i = 0; i < 18; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(R.drawable.selector_face_viewpager_tab);
            ViewGroup.LayoutParams layoutParams = dot.getLayoutParams();
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int lrPadding = ScreenUtils.dip2px(5f);
            int ptbPadding = ScreenUtils.dip2px(6f);
            dot.setPadding(lrPadding, ptbPadding, lrPadding, ptbPadding);
            dotsIndicator.addView(dot, p);
            dots.add(dot);
            dot.setTag(i);
            dot.setOnClickListener(tabClickListener);
        }

        pagerAdapter = new FacePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // A selected page is stored in memory and in UserConfig under face_last_position, then
        // onPageChanged updates the saved index, tabs and page controls.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                UserConfig.setInt("face_last_position", currentPage);
                onPageChanged(position);
            }
        });

        tabAdapter = new TabAdapter();
        tabRecycler.setAdapter(tabAdapter);

        //初始化分类和页码索引信息
        String json = UserConfig.getString("face_category_index_map", null);
        // With no saved JSON the empty map from the field initializer stays, so tab clicks fall
        // back to page 0.
        if (!TextUtils.isEmpty(json)) {
            categoryIndexMap = gson.fromJson(json, mapType);
        }

        // onProgressChanged also fires for programmatic setProgress; setSeekProgress puts page i
        // at progress i*2*step and onSeekChanged maps that back to i, so the echo targets the page
        // already shown.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                onSeekChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
            }

            @Override
            @Instrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // When the drag ends the thumb snaps to the exact mark of the page now shown,
                // since during the drag it stayed wherever the finger let go.
                VdsAgent.onStopTrackingTouch(this, seekBar);
                tracking = false;
                FacePosition position = getPosition(currentPage);
                int sort = categories.get(position.getCategoryIndex()).getSortIndex();
                setSeekProgress(position.getItemIndex(), sort);
            }
        });
    }

    /**
     * Opens the face settings screen through the router under the name chat; bound to the settings
     * icon in initViews.
     */
    private void openChat() {
        RouteBuilderHolder.faceSetting().withName("chat").setTransition(3, 1).start(getContext());
    }

    /**
     * viewpager跳转到分类对应页码的位置
     *
     * @param categoryIndex 分类索引
     * @param index         分类内的页码索引
     */
    private void scrollToItem(int categoryIndex, int index) {
        // Adds up the page counts of the categories before categoryIndex to find that category's
        // first global page. Example with page counts 6, 3 and 10: scrollToItem(2, 4) gives 6 + 3
        // + 4 = 13. The animated jump reaches onPageChanged through the page listener when the
        // page changes.
        int count = 0;
        for (int i = 0; i < categories.size(); i++) {
            FaceCategory<?> category = categories.get(i);
            if (i < categoryIndex) {
                count += category.getSortIndex();
            } else {
                break;
            }
        }
        viewPager.setCurrentItem(count + index, true);
    }

    private void selectTab(int position) {
        // The strip is scrolled even when the tab is already current, so the selected tab is
        // brought back into view on every page change.
        tabRecycler.smoothScrollToPosition(position);
        if (currentTab == position) {
            return;
        }

        previousTab = currentTab;
        currentTab = position;

        // Only tabs with a bound, visible holder are updated here; holders that attach later get
        // their state in TabAdapter.onViewAttachedToWindow.
        TabViewHolder current = (TabViewHolder) tabRecycler.findViewHolderForAdapterPosition(currentTab);
        if (current != null) {
            current.setTabSelected(true);
        }

        TabViewHolder previous = (TabViewHolder) tabRecycler.findViewHolderForAdapterPosition(previousTab);
        if (previous != null) {
            previous.setTabSelected(false);
        }
    }

    /**
     * 设置Listener
     */
    public void setOnFaceSelectListener(OnFaceSelectListener listener) {
        faceSelectListener = listener;
    }

    private void onPageChanged(int page) {
        FacePosition position = getPosition(page);
        FaceCategory<?> category = categories.get(position.getCategoryIndex());
        // Remembers the page inside the category under the category name and writes the whole map
        // to UserConfig, so a later tab click returns to it.
        categoryIndexMap.put(category.getName(), position.getItemIndex());
        UserConfig.setString("face_category_index_map", gson.toJson(categoryIndexMap));

        int sort = category.getSortIndex();
        // Tab position is the category index plus one to step over the add tab.
        selectTab(position.getCategoryIndex() + 1);
        // The control follows the page count: one page shows none, up to 18 pages show dots (the
        // size of the dot pool), more pages show the seek bar.
        if (sort == 1) {
            hideControls();
        } else if (sort <= 18) {
            showDots();
            updateDots(position.getItemIndex(), sort);
        } else {
            showSeekBar();
            if (tracking == false) {
                setSeekProgress(position.getItemIndex(), sort);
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

    private void hideControls() {
        dotsIndicator.setVisibility(GONE);
        seekBar.setVisibility(GONE);
    }

    /**
     * Turns seek bar progress into a page of the category that currentPage falls in and scrolls
     * there.
     */
    private void onSeekChanged(int progress) {
        FacePosition pos = getPosition(currentPage);
        //因为progress的计算方法，所以采用页码当做索引
        if (!categories.isEmpty()) {
            int sort = categories.get(pos.getCategoryIndex()).getSortIndex();

            // The bar is cut into 2*sort-2 steps and page i sits at step 2i, so adding one and
            // halving rounds to the nearest page. Example: max 100 and 26 pages give step 100/50 =
            // 2; progress 21 gives (10+1)/2 = 5, progress 22 gives (11+1)/2 = 6, progress 100
            // gives 51/2 = 25, the last page.
            float step = (sort > 1) ? ((float) seekBar.getMax() / (sort * 2 - 2)) : seekBar.getMax();
            int index = ((int) (progress / step) + 1) / 2;
            // An index at or past the page count is clamped to the last page, sort-1.
            scrollToItem(pos.getCategoryIndex(), index >= sort ? (sort - 1) : index);
        }
    }

    /**
     * Inverse of onSeekChanged: page index becomes index*2*step, truncated to int. Example: max
     * 100 and 26 pages give step 2, so page 5 becomes progress 20, which maps back to (10+1)/2 =
     * 5. A single-page category puts the thumb at the end, which also keeps 2*sort-2 from being
     * zero in the division.
     */
    private void setSeekProgress(int index, int sort) {
        if (sort == 1) {
            seekBar.setProgress(seekBar.getMax());
        } else {
            int progress;
            float step = (float) seekBar.getMax() / (sort * 2 - 2);
            progress = (int) (index * 2 * step);
            seekBar.setProgress(progress);
        }
    }

    /**
     * selected must be below 18, the dot pool size; onPageChanged calls this only for categories
     * of at most 18 pages, so the page index fits. All dots are deselected before the current one
     * is marked.
     */
    private void updateDots(int selected, int count) {
        if (count != visibleDotCount) {
            for (int i = 0; i < dots.size(); i++) {
                if (i < count) {
                    dots.get(i).setVisibility(View.VISIBLE);
                } else {
                    dots.get(i).setVisibility(View.GONE);
                }
            }
            visibleDotCount = count;
        }
        for (ImageView view : dots) {
            view.setSelected(false);
        }
        dots.get(selected).setSelected(true);
    }

    /**
     * Walks the categories adding page counts until the last page of the running total reaches
     * page; pre holds the first global page of the found category, and the page inside it is page
     * minus pre. Example with counts 6, 3 and 10: page 7 is past 5 at category 0, then within 8 at
     * category 1, giving page 7 - 6 = 1. A page beyond the total, or an empty list, yields
     * category 0, page 0 and resets currentPage to 0.
     */
    private FacePosition getPosition(int page) {
        int count = 0;
        int pre = 0, j = 0;
        boolean isFind = false;
        for (int i = 0; i < categories.size(); i++) {
            FaceCategory<?> category = categories.get(i);
            count += category.getSortIndex();
            j = count - 1;

            if (page <= j) {
                position.setCategoryIndex(i);
                isFind = true;
                break;
            }
            pre = count;
        }
        if (!isFind) {
            currentPage = 0;
            position.setCategoryIndex(0);
            position.setItemIndex(0);
        } else {
            position.setItemIndex(page - pre);
        }
        return position;
    }


    /**
     * 自定义的LinearLayoutManger，改变滚动速度
     */
    public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

        /**
         * Used in calculateSpeedPerPixel, divided by density; 0.03 applies only until
         * updateScrollSpeed runs.
         */
        private float speedFactor = 0.03f;
        private Context context;

        public ScrollSpeedLinearLayoutManger(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
            this.context = context;
        }

        /**
         * Swaps in a smooth scroller whose speed comes from speedFactor; the scroll direction
         * still comes from this layout manager's computeScrollVectorForPosition.
         */
        @Override
        public void smoothScrollToPosition(RecyclerView mRecyclerView, RecyclerView.State state,
                                           int position) {
            LinearSmoothScroller linearSmoothScroller =
                    new LinearSmoothScroller(mRecyclerView.getContext()) {
                        @Override
                        public PointF computeScrollVectorForPosition(int targetPosition) {
                            return ScrollSpeedLinearLayoutManger.this
                                    .computeScrollVectorForPosition(targetPosition);
                        }

                        //This returns the milliseconds it takes to scroll one pixel.
                        @Override
                        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                            return speedFactor / displayMetrics.density;//返回滑动一个pixel需要多少毫秒
                        }

                    };

            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }

        /**
         * Scales the factor by density so that speedFactor / density in calculateSpeedPerPixel is
         * 0.3 ms per pixel on any screen. Example: at density 3 the factor is 0.9, 0.9 / 3 = 0.3,
         * so a 1000 pixel scroll takes about 300 ms.
         */
        public void updateScrollSpeed() {
            speedFactor = context.getResources().getDisplayMetrics().density * 0.3f;
        }
    }

    /**
     * Paints a drawable divider after each laid-out child and reserves room for it, to the right
     * in a horizontal list or below in a vertical one.
     */
    public static class DividerItemDecoration2 extends RecyclerView.ItemDecoration {
        private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

        private Drawable divider;
        private int orientation;

        public DividerItemDecoration2(Context context, int orientation, int resId) {
            // The drawable's intrinsic width or height sets the divider thickness.
            divider = ContextCompat.getDrawable(context, resId);
            setOrientation(orientation);
        }

        public void setOrientation(int orientation) {
            // Any value other than the two LinearLayoutManager orientations is rejected here,
            // because onDraw and getItemOffsets treat every non-vertical value as horizontal.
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

        public void drawVertical(Canvas c, RecyclerView parent) {
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The divider starts below the child's bottom margin, inside the gap
                // getItemOffsets reserved.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }

        public void drawHorizontal(Canvas c, RecyclerView parent) {
            final int top = parent.getPaddingTop();
            final int bottom = parent.getHeight() - parent.getPaddingBottom();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The drawable's own top and bottom padding shorten the divider; its left and
                // right padding are not applied.
                Rect rect = new Rect();//设置分割线 padding
                divider.getPadding(rect);
                final int left = child.getRight() + params.rightMargin;
                final int right = left + divider.getIntrinsicWidth();
                divider.setBounds(left, top + rect.top, right, bottom - rect.bottom);
                divider.draw(c);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            // Reserves exactly the divider's intrinsic size after each item, matching the area the
            // draw methods paint.
            if (orientation == LinearLayoutManager.VERTICAL) {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            } else {
                outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
            }
        }
    }

    /**
     * Category index plus page index inside that category, as filled in by getPosition.
     */
    private static class FacePosition {
        private int categoryIndex = 0;
        private int itemIndex = 0;

        public FacePosition(int categoryIndex, int itemIndex) {
            this.categoryIndex = categoryIndex;
            this.itemIndex = itemIndex;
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

        public int getItemIndex() {
            return itemIndex;
        }

        public void setItemIndex(int itemIndex) {
            this.itemIndex = itemIndex;
        }
    }

    /**
     * Receives the picked item; the method called depends on the category type: emoji, sticker
     * pack item or collected face.
     */
    public interface OnFaceSelectListener {
        void onFaceSelected(StickerItem item);

        void onEmojiSelected(EmojiItem item);

        void onCollectionFaceSelected(CollectionFace item);
    }

    /**
     * Adapter position 0 is the fixed add tab that opens the face store; position n binds category
     * n-1, hence the +1 in getItemCount.
     */
    private class TabAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.chat_item_face_tab, parent, false);
            return new TabViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final TabViewHolder tabHolder = (TabViewHolder) holder;
            if (position == 0) {
                tabHolder.icon.setImageResource(R.drawable.icon_face_input_add);

                // The add tab is never shown as selected when bound.
                tabHolder.itemView.setSelected(false);
                tabHolder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        RouteBuilderHolder.faceStore().withName("FacesFragment").setTransition(3, 1).start(getContext());
                    }
                });
            } else {
                // This category only picks the icon; the click handler looks the category up again
                // from the holder's adapter position at click time.
                final FaceCategory category = categories.get(position - 1);
                tabHolder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // Converts the adapter position back to a category index by removing the
                        // add tab.
                        int index = tabHolder.getAdapterPosition();
                        index -= 1;

                        if (index < categories.size()) {
                            FaceCategory<?> category = categories.get(index);
                            // Resumes at the page last viewed in this category, or the first page
                            // when none is saved; a saved index outside 0..sortIndex-1 is clamped
                            // to the last page, so 9 saved for a 6-page category becomes 5.
                            Integer faceIndex = categoryIndexMap.get(category.getName());
                            if (faceIndex == null) {
                                faceIndex = 0;
                            }
                            if (faceIndex >= 0 && faceIndex < category.getSortIndex()) {
                            } else {
                                faceIndex = category.getSortIndex() - 1;
                            }
                            scrollToItem(index, faceIndex);
                        }
                    }
                });

                // Type 0 gets the emoji icon, type 1 the collection icon, and type 2 loads
                // tab_icon.png from the directory FaceResourceUtils gives for the category name;
                // with no directory ImageLoader receives a null path.
                switch (category.getFaceType()) {
                    case 0:
                        tabHolder.icon.setImageResource(R.drawable.icon_face_input_face);
                        break;
                    case 1:
                        tabHolder.icon.setImageResource(R.drawable.icon_chat_face_collection);
                        break;
                    case 2:
                        String dir = FaceResourceUtils.getFaceDir(category.getName());
                        String path = null;
                        if (dir != null) {
                            path = dir + "/tab_icon.png";
                        }
                        ImageLoader.displayImage(tabHolder.icon, path, (Object) null);
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            // Attached holders take their highlight from currentTab here, because selectTab
            // reaches only holders bound when it runs.
            if (currentTab == holder.getAdapterPosition()) {
                holder.itemView.setSelected(true);
            } else {
                holder.itemView.setSelected(false);
            }
        }

        @Override
        public int getItemCount() {
            return categories.size() + 1/* +1 for add tab */;
        }
    }

    private class TabViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;

        public TabViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_face_tab);
        }

        public void setTabSelected(boolean selected) {
            itemView.setSelected(selected);
        }
    }

    /**
     * Builds one GridView per global page, choosing the grid layout and adapter from the type of
     * the category getPosition finds for that page.
     */
    private class FacePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // pos is the shared FacePosition, so both indexes are copied into locals before
            // anything else can call getPosition.
            FacePosition pos = getPosition(position);
            int categoryIndex = pos.getCategoryIndex();
            final int itemIndex = pos.getItemIndex();
            final FaceCategory<?> category = categories.get(categoryIndex);
            final GridView grid = (GridView) LayoutInflater.from(getContext()).inflate(R.layout.chat_view_face_view_pager_content, container, false);
            grid.setOverScrollMode(View.OVER_SCROLL_NEVER);
            grid.setHorizontalScrollBarEnabled(false);
            grid.setVerticalScrollBarEnabled(false);
            switch (category.getFaceType()) {
                case 0:
                    int padding = ScreenUtils.dip2px(20f);
                    int vspace = ScreenUtils.dip2px(20f);
                    grid.setOnItemClickListener(emojiClickListener);
                    grid.setNumColumns(7);
                    // Emoji pages start at itemIndex*20, so page 2 starts at emoji 40; the grid
                    // has 7 columns.
                    EmojiGridAdapter emojiAdapter = new EmojiGridAdapter(getContext(), itemIndex * 20);
                    grid.setAdapter(emojiAdapter);
                    grid.setVerticalSpacing(vspace);
                    grid.setGravity(Gravity.CENTER);
                    grid.setPadding(0, padding, 0, 0);
                    break;
                case 1:
                    grid.setOnItemClickListener(faceClickListener);
                    // The collection grid receives the page index itself, not an offset, together
                    // with the category's items, in 4 columns.
                    StickerGridAdapter stickerGridAdapter = new StickerGridAdapter(getContext(), itemIndex, category.getItems());
                    grid.setAdapter(stickerGridAdapter);
                    grid.setNumColumns(4);
                    // FaceTouchListener gets the pager and faceHelper and reports clicks, paging
                    // changes and preview text through this callback.
                    grid.setOnTouchListener(new FaceTouchListener(viewPager, faceHelper, new FaceTouchListener.FaceTouchCallback() {
                        @Override
                        public void onItemClicked(int pos) {
                            if (faceSelectListener != null) {
                                // With a listener set, the first cell of the first collection page
                                // opens the add-collection screen instead of selecting a face;
                                // getItemText gives that cell no preview text.
                                if (itemIndex == 0 && pos == 0) {
                                    Extras.addCollectionFace().setTransition(3, 1).start(getContext());
                                } else {
                                    faceSelectListener.onCollectionFaceSelected((CollectionFace) grid.getAdapter().getItem(pos));
                                }
                            }
                        }

                        @Override
                        public void onPagingEnabled(boolean enable) {
                            if (viewPager != null) {
                                // Passes the touch listener's request to enable or disable swiping
                                // straight to the pager.
                                viewPager.setPagingEnabled(enable);
                            }
                        }

                        @Override
                        public String getItemText(int pos) {
                            if (itemIndex == 0 && pos == 0) {
                                return null;
                            }
                            Object object = grid.getAdapter().getItem(pos);
                            if (object == null) {
                                return null;
                            }
                            return ((CollectionFace) object).getPreview();
                        }

                        @Override
                        public void onTextChanged(String text) {

                        }
                    }, 1));
                    grid.setGravity(Gravity.CENTER);
                    break;
                case 2:
                    int height = container.getLayoutParams().height;
                    ScreenUtils.dip2px(34.0F);
                    grid.setOnItemClickListener(faceClickListener);
                    // Sticker pack pages start at itemIndex*8 in the category's items, so page 3
                    // starts at item 24; the grid has 4 columns.
                    FaceGridAdapter adapter = new FaceGridAdapter(getContext(), itemIndex * 8, category.getItems());
                    grid.setAdapter(adapter);
                    grid.setNumColumns(4);
                    grid.setOnTouchListener(new FaceTouchListener(viewPager, faceHelper, new FaceTouchListener.FaceTouchCallback() {
                        @Override
                        public void onItemClicked(int pos) {
                            if (faceSelectListener != null) {
                                faceSelectListener.onFaceSelected((StickerItem) grid.getAdapter().getItem(pos));
                            }
                        }

                        @Override
                        public void onPagingEnabled(boolean enable) {
                            if (viewPager != null) {
                                viewPager.setPagingEnabled(enable);
                            }
                        }

                        @Override
                        public String getItemText(int pos) {
                            Object object = grid.getAdapter().getItem(pos);
                            // A missing item yields an empty string here, where the collection
                            // grid's callback returns null.
                            return object != null ? ((StickerItem) object).getPreview() : "";
                        }

                        @Override
                        public void onTextChanged(String text) {

                        }
                    }, 1));
                    grid.setGravity(Gravity.CENTER);
                    break;
                default:
                    break;
            }
            // The grid itself is returned as the page key, which is why isViewFromObject compares
            // by identity.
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
            // POSITION_NONE makes the ViewPager rebuild every page after notifyDataSetChanged, so
            // pages follow changes to the category list and pageCount.
            return POSITION_NONE;
        }
    }

    /**
     * Reads the EmojiItem from the clicked cell's tag, so emoji grid cells need one; a tag of
     * another type fails the cast.
     */
    private class EmojiClickListener implements AdapterView.OnItemClickListener {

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
     * Reads a StickerItem from the clicked cell's tag; set on the grids of category types 1 and 2.
     */
    private class FaceClickListener implements AdapterView.OnItemClickListener {

        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VdsAgent.onItemClick(this, parent, view, position, id);
            if (faceSelectListener != null) {
                faceSelectListener.onFaceSelected((StickerItem) view.getTag());
            }
        }
    }

    /**
     * Attached to the page dots: the dot's tag is a page inside the category now shown, so dot 3
     * jumps to that category's fourth page.
     */
    private class TabClickListener implements OnClickListener {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            FacePosition pos = getPosition(currentPage);
            int category = pos.getCategoryIndex();
            int page = (int) v.getTag();
            scrollToItem(category, page);
        }
    }

}
