/*
 * Shows the user's own sticker packs and lets them be reordered or removed. StickerPresenter loads
 * the data and reports back through the StickerView callbacks. The activity keeps one list that it
 * shares with StickerAdapter, so every change is made in place and then announced to the adapter.
 * The title bar's right button toggles edit mode, which enables long-press dragging. Leaving edit
 * mode saves the order if a swap happened. Each removal tells the presenter, records the id,
 * deletes the local files and posts an update event. finishWithResult returns the removed ids to
 * the caller.
 */
package com.ixvirio.app.presentation.store.view.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LightTitleBarActivity;
import com.ixvirio.app.data.database.face.event.StickerFaceUpdateEvent;
import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.presentation.store.internal.di.components.StickerComponent;
import com.ixvirio.app.presentation.store.internal.di.components.StickerComponentFactory;
import com.ixvirio.app.presentation.store.internal.di.modules.StickerModule;
import com.ixvirio.app.presentation.store.model.StickerModel;
import com.ixvirio.app.presentation.store.presenter.StickerPresenter;
import com.ixvirio.app.presentation.store.view.StickerView;
import com.ixvirio.app.presentation.store.view.adapter.StickerAdapter;
import com.ixvirio.app.presentation.store.view.decoration.StickerItemDecoration;
import com.ixvirio.app.presentation.store.view.viewholder.MineStickerViewHolder;
import com.ixvirio.app.ui.component.view.recyclerview.touch.DragSwipeCallback;
import com.ixvirio.app.ui.dialog.LoadingDialog;
import com.ixvirio.app.utils.FaceResourceUtils;
import com.ixvirio.app.utils.extras.FileCopier;
import com.ixvirio.app.utils.imageloader.ImageCacheHolder;
import com.ixvirio.app.utils.imageloader.listener.ImageScrollListener;
import com.ixvirio.app.utils.log.Logger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * 类说明：我的表情包
 */
public class MineStickerActivity extends LightTitleBarActivity
        implements StickerView, StickerAdapter.StickerAdapterListener, MineStickerViewHolder.OnRemoveClickListener {

    /**
     * Each lifecycle callback below forwards to the matching presenter method.
     */
    @Inject
    protected StickerPresenter presenter;

    @BindView(R.id.rv_stickers)
    RecyclerView mRecyclerView;

    @BindView(R.id.rl_list)
    RelativeLayout mRlList;

    @BindView(R.id.rl_empty)
    LinearLayout mRlEmpty;

    @BindView(R.id.tv_tips)
    TextView mTvTips;

    @BindView(R.id.ll_tips)
    LinearLayout mLlTips;

    private StickerAdapter adapter;
    /**
     * The same list object is handed to the adapter, so it is refilled with clear/addAll and never
     * reassigned.
     */
    private List<StickerModel> stickers;
    private StickerComponent stickerComponent;

    /**
     * editMode controls drag and each sticker's editing flag. sortChanged is set by swaps and
     * cleared by saveSort. sortable comes from the presenter and controls the adapter's extra
     * item.
     */
    private boolean editMode = false;
    private boolean sortChanged = false;
    private boolean sortable = false;

    private ItemTouchHelper itemTouchHelper;

    /**
     * Collects the id of every pack removed on this screen, returned by finishWithResult.
     */
    private ArrayList<Integer> removedIds = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        initStickerTitleBar();
        initRecyclerView();
        // presenter.create runs after initRecyclerView, which has already set the view and
        // requested the sticker load.
        presenter.create();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_sticker;
    }

    @Override
    protected void injectComponent() {
        super.injectComponent();
        stickerComponent = StickerComponentFactory.builder()
                .applicationComponent(getApplicationComponent())
                .activityModule(getActivityModule())
                .stickerModule(new StickerModule())
                .build();
        stickerComponent.inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    /**
     * init recycler view
     */
    private void initRecyclerView() {
        // The view must be set before loadStickers, so the presenter's callbacks have a target.
        presenter.setView(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        //列表分隔线
        StickerItemDecoration dividerItem = new StickerItemDecoration(this,
                LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(dividerItem);

        WeakReference imageCacheWeakReference = new WeakReference<>(ImageCacheHolder.getImageCache());
        mRecyclerView.addOnScrollListener(new ImageScrollListener(imageCacheWeakReference,
                true, true, null));

        // The adapter keeps this list, and later edits to it show after a notify call.
        stickers = new ArrayList<>();
        adapter = new StickerAdapter(this, stickers);
        adapter.setStickerAdapterListener(this);
        adapter.setOnRemoveClickListener(this);
        mRecyclerView.setAdapter(adapter);

        // 仅在编辑模式下允许长按拖动排序
        DragSwipeCallback dragSwipeCallback = new DragSwipeCallback(adapter) {
            // ItemTouchHelper checks this on every long press, so flipping editMode takes effect
            // without reattaching. Swipe is always off.
            @Override
            public boolean isLongPressDragEnabled() {
                return editMode;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }
        };

        //创建itemTouchHelper并接管RecyclerView
        itemTouchHelper = new ItemTouchHelper(dragSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);

        //更新列表
        presenter.loadStickers();
    }

    private void initStickerTitleBar() {
        // "store" shows a back icon (grey for a single account), "chat" shows a text-only Close
        // button, and any other source leaves the left button unchanged.
        String category = pageExtras.getFrom();
        if ("store".equals(category)) {
            if (AccountManager.isSingle()) {
                titleBar.setLeftButton(R.drawable.title_bar_icon_back_grey,
                        R.string.store_title);
            } else {
                titleBar.setLeftButton(R.drawable.title_bar_icon_back, R.string.store_title);
            }
        } else if ("chat".equals(category)) {
            titleBar.setLeftButton(0, R.string.close);
        }

        titleBar.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                toggleEditMode();
            }
        });

        // Hidden until updateEmptyState finds at least one sticker.
        titleBar.setRightButtonVisible(View.GONE);
    }

    /**
     * There are three outcomes. Stickers present shows the list, tips and edit button. An empty
     * list that still shows the extra item keeps the list but hides the tips. Otherwise the empty
     * view is shown. The edit button is hidden in both empty cases.
     */
    private void updateEmptyState() {
        if (stickers == null || stickers.isEmpty()) {
            if (adapter.isShowExtraItem()) {
                mRlEmpty.setVisibility(View.GONE);
                mRlList.setVisibility(View.VISIBLE);
                mLlTips.setVisibility(View.GONE);
            } else {
                mRlEmpty.setVisibility(View.VISIBLE);
                mRlList.setVisibility(View.GONE);
            }
            titleBar.setRightButtonVisible(View.GONE);
        } else {
            mRlEmpty.setVisibility(View.GONE);
            mRlList.setVisibility(View.VISIBLE);
            mLlTips.setVisibility(View.VISIBLE);
            titleBar.setRightButtonVisible(View.VISIBLE);
        }
    }


    @Override
    public void finishWithResult() {
        // A result is set only when something was removed, so closing without removals leaves the
        // result unset.
        if (!removedIds.isEmpty()) {
            Intent data = new Intent();
            data.putIntegerArrayListExtra("remove_id_list", removedIds);
            setResult(RESULT_OK, data);
        }
        Intent intent = getIntent();
        // Animation 2 is used for "store" or a missing or unknown source, and 1 for "chat".
        int anim = 2;
        if (intent != null) {
            String category = intent.getStringExtra("from");
            if ("store".equals(category)) {
                anim = 2;
            } else if ("chat".equals(category)) {
                anim = 1;
            }
        }
        finishWithTransition(anim);
    }

    /**
     * 切换编辑模式
     */
    private void toggleEditMode() {
        // Entering edit mode hides the extra item when the list is sortable and changes the button
        // to Done. Leaving restores the item and the Sort label and runs saveSort. In both cases
        // every sticker's editing flag is updated and the whole list is rebound.
        if (!editMode) {
            mTvTips.setText(R.string.mine_sticker_tips);
            editMode = true;
            if (sortable) {
                adapter.setShowExtraItem(false);
            }
            titleBar.setRightButton(0, R.string.done);
        } else {
            mTvTips.setText(R.string.mine_sticker_tips_1);
            editMode = false;
            if (sortable) {
                adapter.setShowExtraItem(true);
            }
            titleBar.setRightButton(0, R.string.sort);
            saveSort(); // 如果排序有改变，需要先保存排序
        }

        for (StickerModel sticker : stickers) {
            sticker.setEditing(editMode);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 保存排序
     */
    private void saveSort() {
        // Saves only if a swap happened since the last save, sending the list in its current
        // order, then clears the flag, notifies listeners and shows a tip for 1500 ms.
        if (sortChanged) {
            presenter.saveSort(stickers);
            sortChanged = false;
            notifyStickerUpdate();
            LoadingDialog.showTip(this, R.string.mine_sticker_sort_success, 1500);
        }
    }

    /**
     * 通知表情数据有更新
     */
    private void notifyStickerUpdate() {
        // Posts on the main thread to every StickerFaceUpdateEvent listener on the event bus.
        com.shizhefei.eventbus.EventBus.postMain(StickerFaceUpdateEvent.class).onStickerFaceUpdate();
    }

    @Override
    public void onStickersLoaded(List<StickerModel> stickers) {
        // The caller's list is filtered in place, dropping packs whose resources no longer exist
        // locally, and is then copied into the shared list. A null list clears the shared list.
        if (stickers != null) {
            //过滤已经被删除的表情
            Iterator<StickerModel> iterator = stickers.iterator();
            while (iterator.hasNext()) {
                StickerModel sticker = iterator.next();
                if (!FaceResourceUtils.exists(sticker.getName())) {
                    iterator.remove();
                }
            }

            this.stickers.clear();
            this.stickers.addAll(stickers);
        } else {
            this.stickers.clear();
        }

        updateEmptyState();
    }

    @Override
    public void onSortableChanged(boolean sortable) {
        // Equivalent to setShowExtraItem(sortable), followed by a full rebind.
        this.sortable = sortable;
        if (this.sortable) {
            adapter.setShowExtraItem(true);
        } else {
            adapter.setShowExtraItem(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStickerSwapped(StickerModel sticker1, StickerModel sticker2) {
        // The flag is set before the presenter swap, so the next exit from edit mode saves the new
        // order.
        sortChanged = true;//排序改变
        presenter.swap(sticker1, sticker2);
    }

    @Override
    public void onRemoveClick(final StickerModel stickerModel) {
        // StickerModel does not override equals, so indexOf matches only the same instance that is
        // in the list. An unknown model gives -1, and nothing happens.
        if (stickerModel != null) {
            int stickerIdx = stickers.indexOf(stickerModel);
            Logger.i("remove stickerName = {}", stickerModel.getName());
            Logger.i("remove position = {}", stickerIdx);
            if (stickerIdx >= 0) {
                presenter.remove(stickerModel);
                // Removes by index, then notifies only that row so the adapter can animate the
                // removal.
                stickers.remove(stickerIdx);
                adapter.notifyItemRemoved(stickerIdx);
                removedIds.add(stickerModel.getId());  //记录删除的id
                updateEmptyState();

                // 稍后删除本地表情文件
                titleBar.post(new Runnable() {
                    @Override
                    public void run() {
                        File file = FaceResourceUtils.getStickerDir(stickerModel.getName());
                        // Deletes only a folder that actually exists.
                        if (file.exists() && file.isDirectory()) {
                            FileCopier.deleteDir(file);
                        }
                    }
                });
                notifyStickerUpdate();
                LoadingDialog.showTip(this, R.string.mine_sticker_remove_success, 1500);
            }
        }
    }
}
