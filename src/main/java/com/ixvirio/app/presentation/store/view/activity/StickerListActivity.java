/*
 * Lists the sticker packs in the store and keeps each pack's downloaded state in step with the
 * screens it opens. onCreate builds the list and then asks the presenter to load and refresh; the
 * results arrive in renderStickerList, which also checks that a selected pack's face files still
 * exist. Tapping a pack opens its detail screen with request code 10, and the title bar opens a
 * sticker manager page with request code 11. Their results update the selected flags of matching
 * entries in place, and lifecycle callbacks are forwarded to the presenter.
 */
package com.ixvirio.app.presentation.store.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LightTitleBarActivity;
import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.presentation.store.internal.di.components.StickerComponent;
import com.ixvirio.app.presentation.store.internal.di.components.StickerComponentFactory;
import com.ixvirio.app.presentation.store.internal.di.modules.StickerModule;
import com.ixvirio.app.presentation.store.presenter.StickerListPresenter;
import com.ixvirio.app.presentation.store.model.StickerModel;
import com.ixvirio.app.presentation.store.view.StickerListView;
import com.ixvirio.app.presentation.store.view.adapter.StickerListAdapter;
import com.ixvirio.app.presentation.store.view.decoration.StickerItemDecoration;
import com.ixvirio.app.presentation.store.view.viewholder.StickerItemViewHolder;
import com.ixvirio.app.ui.component.view.ProgressView;
import com.ixvirio.app.utils.FaceResourceUtils;
import com.ixvirio.app.utils.LogUtils;
import com.ixvirio.app.utils.imageloader.ImageCacheHolder;
import com.ixvirio.app.utils.imageloader.listener.ImageScrollListener;
import com.ixvirio.router.Router;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class StickerListActivity extends LightTitleBarActivity implements StickerListView,
        StickerItemViewHolder.OnStickerItemClickListener {
    @Inject
    protected StickerListPresenter presenter;

    @BindView(R.id.rl_stickers)
    RecyclerView mRecyclerView;
    @BindView(R.id.progressView)
    ProgressView mProgressView;

    private List<StickerModel> stickers;
    private StickerListAdapter adapter;
    /**
     * Both codes route returning results in onActivityResult: 10 carries "sticker_id" and 11
     * carries "remove_id_list".
     */
    private final int detailRequestCode = 10;
    private final int removeRequestCode = 11;
    private StickerComponent component;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sticker_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        initViews();
        // initViews must run first, because it attaches this view to the presenter and creates the
        // list the adapter holds.
        presenter.loadStickers();
        presenter.refresh();
    }

    @Override
    protected void initInjector() {
        super.initInjector();

        component = StickerComponentFactory.builder()
                .appComponent(getAppComponent())
                .activityModule(getActivityModule())
                .stickerModule(new StickerModule())
                .build();
        component.inject(this);
    }

    private void initViews() {
        presenter.attachView(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new StickerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // The scroll listener gets the shared image cache through a weak reference, so it does not
        // keep the cache alive on its own.
        WeakReference reference = new WeakReference<>(ImageCacheHolder.get());
        mRecyclerView.addOnScrollListener(new ImageScrollListener(reference, true, true, null));
        stickers = new ArrayList<>();
        adapter = new StickerListAdapter(this, stickers);
        adapter.setListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        String currentPage = pageInfo.getFromPage();
        // Coming from "FacesFragment" switches the title bar icons, with grey variants in
        // single-account mode; the right button's click handler is set whatever the source page.
        if (null != currentPage && (currentPage.equals("FacesFragment"))) {
            if (AccountManager.isSingle()) {
                titleBar.setLeftButton(R.drawable.title_bar_icon_back_grey, R.string.home_chat);
                titleBar.setRightButton(R.drawable.icon_face_setting_grey, 0);
            } else {
                titleBar.setLeftButton(R.drawable.title_bar_icon_back, R.string.home_chat);
                titleBar.setRightButton(R.drawable.icon_face_setting, 0);
            }
        }
        titleBar.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                openStickerManager();
            }
        });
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
    protected void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void renderStickerList(List<StickerModel> list) {
        LogUtils.Logger.info("renderStickerList list count {}", list.size());

        // A pack counts as selected only when it is flagged and face resources exist under its
        // name; for example, a pack flagged true whose files are missing is set to false.
        for (StickerModel stickerModel : list) {
            if (stickerModel.getSelected() && FaceResourceUtils.exists(stickerModel.getName())) {
                stickerModel.setSelected(true);
            } else {
                stickerModel.setSelected(false);
            }
        }
        // The adapter holds this list, so it is refilled in place.
        stickers.clear();
        stickers.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading() {
        mProgressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mProgressView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored for both request codes.
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case detailRequestCode:
                if (null != data) {
                    // -1 is the default when the extra is absent, so a missing id changes nothing
                    // unless some pack has id -1.
                    int stickerId = data.getIntExtra("sticker_id", -1);
                    markStickerDownloaded(stickerId);
                }
                break;
            case removeRequestCode:
                if (null != data) {
                    ArrayList<Integer> idList = data.getIntegerArrayListExtra("remove_id_list");
                    markStickersRemoved(idList);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stops at the first matching id and redraws only when a match is found.
     */
    private void markStickerDownloaded(int id) {
        for (StickerModel model : stickers) {
            if (model.getId() == id) {
                model.setSelected(true);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Each removed id unselects the first pack that matches it, and the list is redrawn once after
     * all ids. A null or empty list does nothing.
     */
    private void markStickersRemoved(ArrayList<Integer> idList) {
        if (null == idList || idList.isEmpty()) {
            return;
        }
        for (int id : idList) {
            for (StickerModel model : stickers) {
                if (id == model.getId()) {
                    model.setSelected(false);
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The manager page returns the ids it removed, which are read back under request code 11.
     */
    private void openStickerManager() {
        String page = "store";
        Router.RouteBuilderHolder.stickerList()
                .setPage(page)
                .startForResult(this, removeRequestCode);
    }

    @Override
    public void onItemClick(StickerModel sticker) {
        // A pack with the owned flag set has it cleared, saved and redrawn before navigation; the
        // detail screen opens for every non-null pack.
        if (null != sticker) {
            if (sticker.getOwned()) {
                sticker.setOwned(false);
                presenter.saveSticker(sticker);
                adapter.notifyDataSetChanged();
            }

            Router.RouteBuilderHolder.stickerDetail()
                    .sticker(sticker)
                    .startForResult(this, detailRequestCode);
        }
    }
}
