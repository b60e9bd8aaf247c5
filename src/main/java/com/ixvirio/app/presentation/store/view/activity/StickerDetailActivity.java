/*
 * Shows one sticker pack's cover, name and text, loads its faces into a four-column grid, and lets
 * the user start a download. The pack comes from the launching intent. bindSticker fills the
 * header and asks the presenter for the faces, which come back through renderStickerItems into the
 * list the adapter already holds. The download button follows the pack's selected flag: an
 * unselected pack gets a click handler that opens the download screen with request code 20. A
 * successful result flips the flag, redraws the button and returns the pack id to the caller as
 * "sticker_id".
 */
package com.ixvirio.app.presentation.store.view.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.input.faces.FaceInputHelper;
import com.ixvirio.app.common.view.activity.LightTitleBarActivity;
import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.presentation.store.internal.di.components.StickerComponent;
import com.ixvirio.app.presentation.store.internal.di.components.StickerComponentFactory;
import com.ixvirio.app.presentation.store.internal.di.modules.StickerModule;
import com.ixvirio.app.presentation.store.presenter.StickerDetailPresenter;
import com.ixvirio.app.presentation.store.model.StickerDetailModel;
import com.ixvirio.app.presentation.store.model.StickerModel;
import com.ixvirio.app.presentation.store.view.StickerDetailView;
import com.ixvirio.app.presentation.store.view.StickerTouchListener;
import com.ixvirio.app.presentation.store.view.adapter.StickerDetailAdapter;
import com.ixvirio.app.ui.component.view.recyclerview.CustomGridLayoutManager;
import com.ixvirio.app.utils.LogUtils;
import com.ixvirio.app.utils.PermissionUtils;
import com.ixvirio.app.utils.extras.DensityUtils;
import com.ixvirio.app.utils.imageloader.ImageLoader;
import com.ixvirio.router.Router;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class StickerDetailActivity extends LightTitleBarActivity implements StickerDetailView {
    @Inject
    protected StickerDetailPresenter presenter;
    @BindView(R.id.iv_cover_bg)
    ImageView mIvCoverBg;
    @BindView(R.id.iv_cover)
    ImageView mIvCover;
    @BindView(R.id.ll_cover_layout)
    LinearLayout mLlCoverLayout;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.btn_download)
    Button mBtnDownload;
    @BindView(R.id.tv_introduce)
    TextView mTvIntroduce;
    @BindView(R.id.rl_face)
    RecyclerView mRecyclerView;
    @BindView(R.id.store_scrollView)
    ScrollView mStoreScrollView;
    private List<StickerDetailModel> stickers;
    private StickerDetailAdapter adapter;
    private FaceInputHelper faceHelper;
    private StickerModel sticker;
    private StickerComponent component;
    /**
     * Request code for the download screen; onActivityResult reacts only when the returning code
     * equals this value.
     */
    private final int requestCode = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sticker_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initViews, which touches the bound fields; initViews also
        // calls the presenter, so injection must already have happened by this point.
        ButterKnife.bind(this);

        initViews();
    }

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        if (AccountManager.isSingle()) {
            titleBar.setLeftButton(R.drawable.title_bar_icon_back_grey, R.string.store_title);
        }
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
        if (faceHelper == null) {
            faceHelper = new FaceInputHelper(this);
        }
        // Four columns, with a 10 dp value converted to pixels for the current screen density,
        // e.g. 30 px at density 3.0.
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(this, 4, DensityUtils.dp2px(this, 10.0F));
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter keeps this same list instance, so later updates must change it in place
        // rather than replace it.
        stickers = new ArrayList<>();
        adapter = new StickerDetailAdapter(this, stickers);
        mRecyclerView.setAdapter(adapter);
        // An unfocusable grid does not take focus inside the ScrollView, and the scroll to 0,0
        // starts the page at the header.
        mRecyclerView.setFocusable(false);
        mRecyclerView.setFocusableInTouchMode(false);
        mStoreScrollView.smoothScrollTo(0, 0);

        PermissionUtils.disableOverScroll(mStoreScrollView);
        // The touch listener asks the callback to map a touched grid position to a face id.
        // getStickerId reads the same list the adapter displays, so positions line up with adapter
        // positions.
        mRecyclerView.setOnTouchListener(new StickerTouchListener(faceHelper, new StickerTouchListener.Callback() {
            @Override
            public void onSelected(String s) {

            }

            @Override
            public void setScrollEnabled(boolean enable) {

            }

            @Override
            public String getStickerId(int position) {
                return stickers.get(position).getId();
            }
        }));
        bindSticker();
    }

    private void bindSticker() {
        // If the intent carries no sticker, the header stays empty, no faces are requested and the
        // button gets no listener.
        sticker = (StickerModel) Router.RouteBuilderHolder.parseSticker(getIntent()).getSticker();
        if (sticker != null) {
            ImageLoader.load(mIvCover, sticker.getIconUrl());
            ImageLoader.load(mIvCoverBg, sticker.getGifUrl());
            mTvName.setText(sticker.getName());
            mTvIntroduce.setText(sticker.getPreviewUrl());
            updateDownloadButton();
            presenter.loadStickers(sticker.getId());
        }
    }

    /**
     * Reached from bindSticker after its null check and from onActivityResult, so sticker is set
     * here. A downloaded pack gets grey text, the "already downloaded" label and no click handler;
     * any other pack goes through setupDownloadButton.
     */
    private void updateDownloadButton() {
        if (sticker.getSelected()) {
            mBtnDownload.setTextColor(0xFFC1C8CD);
            mBtnDownload.setText(getResources().getString(R.string.store_already_download));
            mBtnDownload.setBackgroundResource(R.drawable.store_download_btn);
            // Clearing the listener matters after a successful download, because the button still
            // holds the handler that setupDownloadButton attached earlier.
            mBtnDownload.setOnClickListener(null);
        } else {
            setupDownloadButton();
        }
    }

    /**
     * Replaces the contents of the shared list and redraws the whole grid; an empty list clears
     * the grid.
     */
    @Override
    public void renderStickerItems(List<StickerDetailModel> list) {
        LogUtils.Logger.info("renderStickerItems list size {}", list.size());
        stickers.clear();
        stickers.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Repeats the caller's selected test, so a direct call on a downloaded pack adds no handler. A
     * click stops with a toast when external storage is not mounted.
     */
    public void setupDownloadButton() {
        if (!sticker.getSelected()) {
            mBtnDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (!PermissionUtils.isSdcardMounted()) {
                        PermissionUtils.showToast(R.string.sdcard_unmounted_tip3);
                        return;
                    }
                    startDownload();
                }
            });
        }
    }

    /**
     * Opens the download screen for a result; that screen sets RESULT_OK only in its
     * download-finished callback.
     */
    public void startDownload() {
        Router.RouteBuilderHolder.stickerDownload()
                .sticker(sticker)
                .startForResult(this, requestCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold; any other code or a canceled result leaves the flag and
        // button unchanged. The extra lets the list screen, which opened this one for a result,
        // mark the same pack as downloaded without reloading.
        if (RESULT_OK == resultCode && this.requestCode == requestCode) {
            sticker.setSelected(true);
            updateDownloadButton();

            Intent intent = new Intent();
            intent.putExtra("sticker_id", sticker.getId());
            setResult(RESULT_OK, intent);
        }
    }

}
