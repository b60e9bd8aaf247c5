/*
 * Runs one sticker pack download and reports the outcome. initViews reads the pack from the
 * intent, shows its name and thumbnail and hands it to the presenter, which calls back
 * startDownload, updateProgress or onDownloadFailed. A finished download marks the pack selected
 * with the current time, saves it through the presenter and returns RESULT_OK. A failure or a
 * confirmed cancel marks it unselected, saves it and cancels the download. The title bar button,
 * the confirmed cancel, success and failure all finish through finishAndNotify, which posts
 * StickerFaceUpdateEvent on the main thread.
 */
package com.ixvirio.app.presentation.store.view.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.LightTitleBarActivity;
import com.ixvirio.app.data.database.face.event.StickerFaceUpdateEvent;
import com.ixvirio.app.presentation.store.internal.di.components.StickerComponent;
import com.ixvirio.app.presentation.store.internal.di.components.StickerComponentFactory;
import com.ixvirio.app.presentation.store.internal.di.modules.StickerModule;
import com.ixvirio.app.presentation.store.presenter.StickerDownloadPresenter;
import com.ixvirio.app.presentation.store.download.StickerDownloadManager;
import com.ixvirio.app.presentation.store.model.StickerModel;
import com.ixvirio.app.presentation.store.view.StickerDownloadView;
import com.ixvirio.app.ui.dialog.BaseDialog;
import com.ixvirio.app.ui.dialog.MessageDialog;
import com.ixvirio.app.utils.LogUtils;
import com.ixvirio.app.utils.imageloader.ImageLoader;
import com.ixvirio.router.Router;

import javax.inject.Inject;

public class StickerDownloadActivity extends LightTitleBarActivity implements StickerDownloadView {
    @Inject
    protected StickerDownloadPresenter presenter;
    @BindView(R.id.iv_thumb)
    ImageView mIvThumb;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_download_size)
    TextView mTvDownloadSize;
    @BindView(R.id.iv_cancel)
    ImageView mIvCancel;
    @BindView(R.id.pb_downloading)
    ProgressBar mPbDownloading;
    private StickerComponent component;
    private StickerModel sticker;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sticker_download;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        initViews();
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

    @Override
    protected void setupTitleBar() {
        super.setupTitleBar();
        // Leaving through this button sets no result, so the launching screen receives
        // RESULT_CANCELED and keeps its button as it was.
        titleBar.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finishAndNotify();
            }
        });
    }

    private void initViews() {
        // The shared downloading flag is reset before a new download begins; both dialog buttons
        // and both download callbacks reset it again.
        StickerDownloadManager.downloading = false;
        presenter.attachView(this);

        // With no sticker in the intent, nothing is shown and no download starts.
        sticker = (StickerModel) Router.RouteBuilderHolder.stickerDownloadParse(getIntent()).getSticker();
        if (sticker != null) {
            mTvName.setText(sticker.getName());
            ImageLoader.load(mIvThumb, sticker.getPackUrl(), (Object) null);
            presenter.startDownload(sticker);
        }
    }

    @OnClick(R.id.iv_cancel)
    void OnClick() {
        MessageDialog messageDialog = new MessageDialog(this);
        String title = getString(R.string.store_cancel_download_title);
        String tip = getString(R.string.store_cancel_download_tip);
        messageDialog.setGravity(Gravity.CENTER);
        messageDialog.setMessage((CharSequence) (title + "\n\n" + tip));
        // Not cancelable, so only the two buttons close the dialog.
        messageDialog.setCancelable(false);
        messageDialog.setPositiveButton(R.string.ok, new BaseDialog.DialogButtonListener() {
            @Override
            public void onClick(BaseDialog baseDialog, View view) {
                // Confirming reverts the pack to unselected and saves that before cancelling, then
                // finishes without RESULT_OK.
                StickerDownloadManager.downloading = false;
                sticker.setSelected(false);
                presenter.updateSticker(sticker);
                presenter.cancelDownload();
                finishAndNotify();
                baseDialog.dismiss();
            }
        });
        messageDialog.setNegativeButton(R.string.cancel, new BaseDialog.DialogButtonListener() {
            @Override
            public void onClick(BaseDialog baseDialog, View view) {
                // Declining only resets the flag and closes the dialog; no call here stops or
                // restarts the download.
                StickerDownloadManager.downloading = false;
                baseDialog.dismiss();
            }
        });
        // A Dialog is shown through VdsAgent; anything else is shown directly.
        if (!(messageDialog instanceof Dialog)) {
            messageDialog.show();
        } else {
            VdsAgent.showDialog((Dialog) messageDialog);
        }
    }

    @Override
    public void updateProgress(int progress, long finish, long total) {
        // For example, finish 120 and total 480 give "120/480 KBytes"; the bar takes the separate
        // progress value as given.
        mTvDownloadSize.setText(finish + "/" + total + " KBytes");
        mPbDownloading.setProgress(progress);
    }

    @Override
    public void startDownload() {
        // A call that arrives after the screen has begun finishing starts nothing.
        if (isFinishing()) {
            return;
        }

        StickerDownloadManager.download(this, sticker.getName(), new StickerDownloadManager.DownloadCallback() {
            @Override
            public void onFinish() {
                LogUtils.Logger.info("downloadSuccess");
                StickerDownloadManager.downloading = false;
                sticker.setSelected(true);
                // The update time records when the download completed, in milliseconds.
                sticker.setUpdateTime(System.currentTimeMillis());
                presenter.updateSticker(sticker);
                // Set before finishing so the result reaches the caller, which checks for
                // RESULT_OK.
                setResult(RESULT_OK);
                finishAndNotify();
            }
        });
    }

    @Override
    public void finishAndNotify() {
        super.finishAndNotify();
        com.shizhefei.eventbus.EventBus.postMain(StickerFaceUpdateEvent.class).onStickerFaceUpdate();
    }

    @Override
    public void onDownloadFailed() {
        // The failure path calls the download overload that takes no pack name. When its callback
        // finishes, the pack is saved as unselected and the download is cancelled.
        StickerDownloadManager.download(this, new StickerDownloadManager.DownloadCallback() {
            @Override
            public void onFinish() {
                LogUtils.Logger.info("downloadFailed");
                StickerDownloadManager.downloading = false;
                sticker.setSelected(false);
                presenter.updateSticker(sticker);
                presenter.cancelDownload();
                finishAndNotify();
            }
        });
    }
}
