/*
 * Full-screen popup that shows one liker's photo, nickname and like time for a topic, with a
 * horizontal snapping strip of emojis under it. The caller's emojiLists is wrapped into
 * emojiListsPage with one head and one footer slot, and selectPosition always indexes that page
 * list. Swipes on the photo, scrolls of the strip and taps on the centered item each move
 * selectPosition and redraw the photo through updatePhotoView. The more menu can delete the
 * selected like through TrendsModifyPresenter, whose success callback shrinks emojiLists and
 * rebuilds the page list. The popup is registered on EventBus from onCreate until onDismiss.
 */
package com.ixvirio.app.wucai.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.widget.TipsLoadDialog;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.util.DisplayHelper;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.SizeUtils;
import com.dorrotro.lib.utils.Utils;
import com.dorrotro.lib.utils.VibrateUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.home.view.widget.ShapedImageView;
import com.ixvirio.app.wucai.adapter.CenterEmojiAdapter;
import com.ixvirio.app.wucai.event.TopicEmojiLoadMoreEvent;
import com.ixvirio.app.wucai.event.TrendsModifyStatusEvent;
import com.ixvirio.app.wucai.presenter.TrendsModifyPresenter;
import com.ixvirio.app.wucai.repository.entity.trends.TopicDeleteOptionEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TopicEmojiListEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsListTopicInfo;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.TrendsHelper;
import com.ixvirio.app.wucai.utils.WCHelper;
import com.ixvirio.app.wucai.view.TrendsModifyView;
import com.ixvirio.app.wucai.view.widget.CenterEmojiDecoration;
import com.ixvirio.app.wucai.view.widget.CenterLayoutManager;
import com.ixvirio.app.wucai.view.widget.PhotoScrollView;
import com.ixvirio.app.wucai.view.widget.SlideBackFullDialog;

import java.util.ArrayList;
import java.util.List;

public class TopicEmojiDetailsDialog extends FullScreenPopupView implements TrendsModifyView, TopicEmojiLoadMoreEvent {
    private Context mContext;
    /**
     * Not assigned anywhere in this class, so the head slot of emojiListsPage holds whatever this
     * field holds, which is null here.
     */
    private TopicEmojiListEntity.EmojiList emojiEntityHead;
    /**
     * Holds either nothing or head, all of emojiLists, then footer, so with n real entries the
     * real ones sit at indexes 1..n and the size is n + 2.
     */
    private List<TopicEmojiListEntity.EmojiList> emojiListsPage = new ArrayList<>();
    private TopicEmojiListEntity.EmojiList emojiEntityFooter = new TopicEmojiListEntity.EmojiList();
    /**
     * The caller's list object itself is kept, and a delete removes its entry in place, so the
     * caller's list shrinks too.
     */
    private List<TopicEmojiListEntity.EmojiList> emojiLists;
    private BasePopupView loadingPopupView;
    private TrendsModifyPresenter modifyPresenter;
    private TrendsListTopicInfo topicInfo;

    /**
     * Index into emojiListsPage, kept by getRealPosition and the swipe handler inside 1..size-2 so
     * it never points at the head or footer slot.
     */
    private int selectPosition = 0;
    /**
     * Together with firstScrollCount, this stops the strip's opening smooth scroll from vibrating
     * for every item it passes.
     */
    private boolean isFirst = true;
    private int firstScrollCount = 0;

    private SlideBackFullDialog slideBack;
    private View empty_view;
    private View vTop;
    private ImageView ivTopMore;
    private TextView tvTitle;
    private ShapedImageView ivEmojiPhoto;
    private ImageView ivEmojiSmall;
    private TextView tvNickname;
    private TextView tvTime;
    private PhotoScrollView photoScrollView;
    private View vSelect;
    private RecyclerView rvEmoji;
    private CenterEmojiAdapter emojiAdapter;
    private CenterLayoutManager centerLayoutManager;
    private PagerSnapHelper snapHelper;

    /**
     * selectPosition is an index into emojiLists; for example 0 becomes page index 1 after
     * initRealPosition.
     */
    public TopicEmojiDetailsDialog(@NonNull Context context, TrendsListTopicInfo trendTopicInfo, List<TopicEmojiListEntity.EmojiList> emojiLists, int selectPosition) {
        super(context);
        mContext = context;
        this.topicInfo = trendTopicInfo;
        this.emojiLists = emojiLists;
        this.selectPosition = selectPosition;

        // isUpdate must be false here because emojiAdapter is only created later in initView.
        initEmojiListPageData(false);
        initRealPosition();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_topic_emoji_details;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initData();
        bindListen();
        // Needed so updateEmojiList and loadMoreEmoji of TopicEmojiLoadMoreEvent reach this popup;
        // onDismiss unregisters it.
        EventBus.register(this);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        EventBus.unregister(this);
    }

    private void initView() {
        ConstraintLayout parent = findViewById(R.id.parent);
        empty_view = findViewById(R.id.empty_view);
        ViewGroup.LayoutParams layoutParams = empty_view.getLayoutParams();
        // The tap-to-close area is the full screen height minus 492dp; on a 2340px screen at
        // density 3, 492dp is 1476px, leaving 864px.
        layoutParams.height = DisplayHelper.getRealScreenSize(getContext())[1] - SizeUtils.dp2px(492);
        empty_view.setLayoutParams(layoutParams);
        slideBack = new SlideBackFullDialog(getContext(), parent, parent);
        slideBack.bind();
        vTop = findViewById(R.id.v_top);
        ivTopMore = findViewById(R.id.iv_top_more);
        tvTitle = findViewById(R.id.tv_title);

        ivEmojiPhoto = findViewById(R.id.iv_emoji_photo);
        ivEmojiSmall = findViewById(R.id.iv_emoji_small);
        tvNickname = findViewById(R.id.tv_nickname);
        tvTime = findViewById(R.id.tv_time);

        photoScrollView = findViewById(R.id.photoScrollView);
        rvEmoji = findViewById(R.id.rv_emoji);
        vSelect = findViewById(R.id.v_select);

        // With an empty emojiLists the page list is empty and this get throws, so the popup needs
        // at least one entry; isFirst true skips vibration here, and the next line vibrates once
        // on open.
        updatePhotoView(emojiListsPage.get(selectPosition), true);
        VibrateUtils.vibrate(1);

        centerLayoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvEmoji.setLayoutManager(centerLayoutManager);
        emojiAdapter = new CenterEmojiAdapter(getContext(), emojiListsPage);
        rvEmoji.addItemDecoration(new CenterEmojiDecoration(getContext()));
        rvEmoji.setAdapter(emojiAdapter);
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvEmoji);
        // Runs after the adapter and snap helper are attached so the strip starts its smooth
        // scroll toward the initially selected item.
        scrollToSelect();
    }

    private void initData() {
        modifyPresenter = new TrendsModifyPresenter();
        modifyPresenter.setView(this);
    }

    private void scrollToSelect() {
        centerLayoutManager.smoothScrollToPosition(rvEmoji, new RecyclerView.State(), selectPosition);
    }

    // The page list wraps the real emojis with a head and a footer placeholder
    private void initEmojiListPageData(boolean isUpdate) {
        if (emojiLists != null && emojiLists.size() > 0) {
            emojiListsPage.clear();
            emojiListsPage.add(emojiEntityHead);
            emojiListsPage.addAll(emojiLists);
            emojiListsPage.add(emojiEntityFooter);
        } else {
            emojiListsPage.clear();
        }

        if (isUpdate) emojiAdapter.notifyDataSetChanged();
    }

    // Shift past the head placeholder
    private void initRealPosition() {
        selectPosition++;
    }

    /**
     * The small emoji icon is looked up by emoji_id, and the last match wins. If nothing matches,
     * ivEmojiSmall is cleared. Vibration is skipped when isFirst is true.
     */
    private void updatePhotoView(TopicEmojiListEntity.EmojiList emoji, boolean isFirst) {
        GlideApp.with(AppUtils.currentActivity()).load(emoji.getPhoto()).into(ivEmojiPhoto);

        if (TrendsHelper.getEmojiListEntity() != null && TrendsHelper.getEmojiListEntity().getList() != null) {
            if (TrendsHelper.getEmojiListEntity().getList().size() >= 0) {
                String emojiUrl = "";
                // Walks the whole emoji catalog held by TrendsHelper, not the topic's like list.
                for (int i = 0; i < TrendsHelper.getEmojiListEntity().getList().size(); i++) {
                    if (emoji.getEmoji_id() == TrendsHelper.getEmojiListEntity().getList().get(i).getEmoji_id()) {
                        emojiUrl = TrendsHelper.getEmojiListEntity().getList().get(i).getUrl();
                    }
                }
                if (!emojiUrl.isEmpty()) {
                    GlideApp.with(AppUtils.currentActivity()).load(emojiUrl).into(ivEmojiSmall);
                } else {
                    GlideApp.with(AppUtils.currentActivity()).clear(ivEmojiSmall);
                    ivEmojiSmall.setImageDrawable(null);
                }
            }
        }

        tvNickname.setText(emoji.getNickname());
        tvTime.setText(emoji.getLike_time());
        if (!isFirst) VibrateUtils.vibrate(1);
    }

    private void bindListen() {
        empty_view.setOnClickListener(v -> dismiss());
        ivTopMore.setOnClickListener(v -> {
            showTopMoreMenu();
        });
        photoScrollView.setScrollListener(new PhotoScrollView.ScrollListener() {
            @Override
            public void onScroll(boolean isToBack) {
                // A forward swipe moves to the next real entry; on the last real one (size - 2,
                // for example 3 with three entries and a page size of 5) it posts a load-more
                // request instead and leaves the selection and photo untouched.
                if (isToBack) {
                    if (selectPosition == emojiListsPage.size() - 1 - 1) {
                        // This popup's own loadMoreEmoji is empty, so the posted event only does
                        // something in other subscribers.
                        EventBus.postMain(TopicEmojiLoadMoreEvent.class).loadMoreEmoji(selectPosition);
                        return;
                    } else {
                        selectPosition++;
                    }
                } else {
                    // A backward swipe stops at index 1, the first real entry, so the head slot is
                    // never shown.
                    if (selectPosition <= 1) return;
                    selectPosition--;
                }
                scrollToSelect();
                updatePhotoView(emojiListsPage.get(selectPosition), false);
            }
        });

        slideBack.setScrollListener(new SlideBackFullDialog.ScrollListener() {
            @Override
            public void onScrolling() {
            }

            @Override
            public void onScrollBottom() {
                dismiss();
            }
        });

        rvEmoji.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The scroll deltas are passed where the snap helper expects fling velocities; it
                // returns -1 when it finds no target, which is ignored.
                int targetSnapPosition = snapHelper.findTargetSnapPosition(centerLayoutManager, dx, dy);
                if (targetSnapPosition < 0) return;

                LogUtil.d("targetSnapPosition:{}", targetSnapPosition);

                // Skips repeated callbacks that land on the already selected item, so the photo
                // and vibration only change once per new item.
                if (targetSnapPosition == selectPosition) return;

                // Clamps head or footer targets to the nearest real entry before using the value.
                getRealPosition(targetSnapPosition);
                // While the opening scroll runs, each new target is counted; once the count
                // reaches the current selectPosition plus one, isFirst turns false and later
                // changes vibrate.
                if (isFirst) {
                    firstScrollCount++;
                    if (firstScrollCount == (selectPosition + 1)) {
                        isFirst = false;
                    }
                }
                updatePhotoView(emojiListsPage.get(selectPosition), isFirst);
            }
        });

        emojiAdapter.setOnCenterClickListener(new CenterEmojiAdapter.OnCenterClickListener() {
            @Override
            public void onClick(TopicEmojiListEntity.EmojiList entity, int position) {
                // The adapter position may be a head or footer slot, so it is clamped before
                // scrolling and redrawing.
                getRealPosition(position);

                scrollToSelect();
                updatePhotoView(emojiListsPage.get(selectPosition), false);
            }
        });
    }

    /**
     * Maps a strip position onto a real entry: with page size 5, position 0 gives 1, positions 4
     * and above give 3, and 2 stays 2.
     */
    private void getRealPosition(int position) {
        if (position == 0) {
            selectPosition = 1;
        } else if (position >= emojiListsPage.size() - 1) {
            selectPosition = emojiListsPage.size() - 1 - 1;
        } else {
            selectPosition = position;
        }
    }

    private void showTopMoreMenu() {
        // A new window and view tree are built on every tap, so their visibility and height are
        // set fresh each time.
        View popupView = LayoutInflater.from(Utils.getApp()).inflate(R.layout.dialog_emoji_details_more_menu, null);
        PopupWindow morePopWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        morePopWindow.setFocusable(false);
        morePopWindow.setOutsideTouchable(true);

        TextView tvSelectProfile = popupView.findViewById(R.id.tv_select_profile);
        tvSelectProfile.setOnClickListener(v -> {
            morePopWindow.dismiss();
            WCHelper.jumpToPersonalIndex(mContext, emojiListsPage.get(selectPosition).getUid());
        });

        TextView tvDeleteEmoji = popupView.findViewById(R.id.tv_delete_emji);
        tvDeleteEmoji.setOnClickListener(v -> {
            morePopWindow.dismiss();
            showLoading();
            // The selected entry's uid is cast to int; the same leading three values and the topic
            // id are later posted in TrendsModifyStatusEvent on success.
            modifyPresenter.trendsModifyStatus(3, topicInfo.getTopic_id(), 1, (int) emojiListsPage.get(selectPosition).getUid());
        });

        RelativeLayout rlAction = popupView.findViewById(R.id.rl_action);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlAction.getLayoutParams();

        // && binds tighter than ||, so delete is offered when the selected like is the viewer's
        // own, or when the viewer published the topic.
        if (emojiListsPage.get(selectPosition) != null && emojiListsPage.get(selectPosition).getUid() == AccountManager.getAccount().getUid() || topicInfo.getPublic_user().getUid() == AccountManager.getAccount().getUid()) {
            tvDeleteEmoji.setVisibility(View.VISIBLE);

            // The topic publisher looking at someone else's like gets both items with a divider at
            // 102dp; on their own like only delete is shown at 51dp.
            if (emojiListsPage.get(selectPosition).getUid() != AccountManager.getAccount().getUid()) {
                tvSelectProfile.setVisibility(View.VISIBLE);
                popupView.findViewById(R.id.v_line).setVisibility(View.VISIBLE);
                layoutParams.height = SizeUtils.dp2px(102);
            } else {
                tvSelectProfile.setVisibility(View.GONE);
                popupView.findViewById(R.id.v_line).setVisibility(View.GONE);
                layoutParams.height = SizeUtils.dp2px(51);
            }
        } else {
            // Viewers who own neither the like nor the topic only get the profile item, at 51dp.
            tvDeleteEmoji.setVisibility(View.GONE);
            tvSelectProfile.setVisibility(View.VISIBLE);
            popupView.findViewById(R.id.v_line).setVisibility(View.GONE);
            layoutParams.height = SizeUtils.dp2px(51);
        }

        // The window was created in this call, so it is not yet showing here and is dropped down
        // under ivTopMore, lifted 3dp.
        if (morePopWindow.isShowing()) {
            morePopWindow.dismiss();
        } else {
            morePopWindow.showAsDropDown(ivTopMore, 0, -SizeUtils.dp2px(3));
        }
    }

    public void showLoading() {
        // Prevents stacking a second loading popup while one is still shown.
        if (loadingPopupView != null && loadingPopupView.isShow()) {
            return;
        }
        // The loading popup cannot be closed by back or outside touch, so only hideLoading removes
        // it.
        loadingPopupView = new XPopup.Builder(getContext())
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .hasStatusBarShadow(false)
                .enableDrag(false)
                .asCustom(new TipsLoadDialog(getContext(), "正在删除..."));
        loadingPopupView.show();
    }

    public void hideLoading() {
        if (loadingPopupView != null) loadingPopupView.dismiss();
    }

    @Override
    public void modifyStatusSuccess(int topic_type, long topic_id, int status, int uid) {
        hideLoading();
        TipsToastTools.showOKToastShort(mContext, "已删除");
        int index = -1;
        for (int i = 0; i < emojiLists.size(); i++) {
            if (emojiLists.get(i).getUid() == uid) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            emojiLists.remove(index);
            EventBus.postMain(TrendsModifyStatusEvent.class).updateTopicModifyStatus(3, topicInfo.getTopic_id(), 1, uid);
        }

        if (emojiLists.size() <= 0) {
            this.dismiss();
        } else {
            // After the rebuild the selection steps back one: deleting page index 3 selects 2,
            // while deleting index 1 calls getRealPosition(0) and lands on the new first entry at
            // 1.
            initEmojiListPageData(true);
            getRealPosition(selectPosition - 1);
            scrollToSelect();
            updatePhotoView(emojiListsPage.get(selectPosition), true);
        }
    }

    @Override
    public void modifyStatusError(int topic_type, long topic_id, int status, int uid, Throwable throwable) {
        hideLoading();
        // When ProfileHelper reports the user as forbidden, the generic request error handling
        // below is skipped.
        if (ProfileHelper.checkUserIsForbid(throwable)) {
            return;
        }
        WCHelper.commonRequestErr(mContext, true, 0, throwable);
    }

    @Override
    public void updateEmojiList() {
        initEmojiListPageData(true);
        emojiAdapter.notifyDataSetChanged();
        getRealPosition(selectPosition);
        scrollToSelect();
    }

    @Override
    public void loadMoreEmoji(int selectPosition) {

    }

    @Override
    public void showDeletedInfo(TopicDeleteOptionEntity data) {

    }
}
