/*
 * Shows chat images as full-screen pages swiped sideways, and lets the user save one to the device
 * album. onCreate restores the shared static photo list from saved state when there is one, sets
 * up a RecyclerView that snaps one page at a time, then builds the adapter and jumps to the index
 * from the intent. The adapter reports taps, which close the screen, and long presses, which offer
 * a save action. Saving copies the file on an IO thread and reports the outcome as a toast on the
 * main thread; onDestroy drops that subscription.
 */
package com.ixvirio.app.chat.ui.activity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.chat.R;
import com.ixvirio.app.chat.ui.adapter.ChatImageAdapter;
import com.ixvirio.app.common.view.activity.BaseActivity;
import com.ixvirio.app.domain.model.chat.ChatImageModel;
import com.ixvirio.app.domain.subscriber.SubscriberAdapter;
import com.ixvirio.app.ui.dialog.ActionDialog;
import com.ixvirio.app.ui.dialog.LoadingDialog;
import com.ixvirio.app.utils.extras.FileCopier;
import com.ixvirio.app.utils.extras.HashUtils;
import com.ixvirio.app.utils.extras.ToastUtils;
import com.ixvirio.app.utils.imageloader.BitmapDecoder;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import rx.Observable;
import rx.Subscription;

public class ChatImagePreviewActivity extends BaseActivity implements ChatImageAdapter.ChatImageListener{
    private RecyclerView recyclerView;
    /**
     * Static, so every instance shares it and it outlives the activity; onCreate overwrites it
     * only when a saved state bundle exists, otherwise the adapter gets whatever it already holds.
     */
    private static List<ChatImageModel> photos;

    private static String SAVE_PHOTO_DATA_KEY = "save_photo_data";
    private static String EXTRA_CURRENT_INDEX = "arg_current_index";
    private Subscription subscription;
    private ChatImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_image_preview);
        if (savedInstanceState != null) {
            photos = (List<ChatImageModel>) savedInstanceState.getSerializable(SAVE_PHOTO_DATA_KEY);
        }
        initViews();
        setupAdapter();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast throws ClassCastException if the list's runtime type is not Serializable.
        outState.putSerializable(SAVE_PHOTO_DATA_KEY, (Serializable) photos);
    }

    private void setupAdapter() {
        if (getIntent() != null) {
            // A missing extra gives index 0; with three photos an index of 5 or -1 is ignored and
            // the pager stays on the first page.
            final int currentIndex = getIntent().getIntExtra(EXTRA_CURRENT_INDEX,
                0);
            adapter = new ChatImageAdapter(photos);
            recyclerView.setAdapter(adapter);
            if (currentIndex >= 0 && currentIndex < adapter.getItemCount()) {//判断是否越界
                recyclerView.scrollToPosition(currentIndex);
            }
            adapter.setChatImageListener(this);
        }


    }

    private void initViews() {
        recyclerView = (RecyclerView)findViewById(R.id.rv_photon_pager);
        LinearLayoutManager manager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        // PagerSnapHelper settles each fling on a single item, so the horizontal list acts as a
        // page-at-a-time viewer.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);
    }


    @Override
    public void onPreviewClick(View view, File file, ChatImageModel chatImageModel) {
        // A tap on an image closes the preview through the overridden finish, so the exit
        // animation plays.
        finish();
    }

    @Override
    public void onImageLongClick(View view, final File file, ChatImageModel chatImageModel) {
        final ActionDialog dialog = new ActionDialog(this);
        final ChatImagePreviewActivity activity = this;
	    // Save is the only action offered; the dialog is dismissed before saving starts, and an
	    // unmounted SD card shows a 1.5 second tip instead of saving.
	    dialog.addButton(R.string.save, 0, new View.OnClickListener() {
		    @Override
		    @Instrumented
		    public void onClick(View v) {
			    VdsAgent.onClick(this, v);
			    dialog.dismiss();
			    if(!ToastUtils.isSdcardMounted()) {
				    LoadingDialog.showTip(activity, R.string.sdcard_unmounted_tip3, 1500L);
			    } else {
				    saveImage(file, activity);
			    }
		    }
	    });
	    if (!(dialog instanceof Dialog)) {
		    dialog.show();
	    } else {
		    VdsAgent.showDialog((Dialog) dialog);
	    }

    }
    private void saveImage(final File imageFile, final Context context) {
        // fromCallable runs saveToAlbum on the IO scheduler; its result or any exception it throws
        // arrives on the main thread, where toasts can be shown. The subscription is kept so
        // onDestroy can cancel it.
        subscription = Observable.fromCallable(() -> saveToAlbum(imageFile))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SubscriberAdapter() {
                @Override
                public void onNext(Object o) {
                    onSaveResult((ChatImageSaveResult) o);
                }

                public void onSaveResult(ChatImageSaveResult result) {
                    // Code 0 is a finished copy, whose file goes to BitmapDecoder.scanToGallery
                    // before the success toast; code 1 means the hashed target already existed;
                    // any other copier code counts as failure.
                    if (result.code == 0) {
                        BitmapDecoder.scanToGallery(ChatImagePreviewActivity.this, result.file);
                        ToastUtils.show(context,
                            R.string.save_success);
                    } else if (result.code == 1) {
                        ToastUtils.show(context,
                            R.string.photo_already_in_sdcard);
                    } else {
                        ToastUtils.show(context,
                            R.string.save_failed);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    e.printStackTrace();
                    ToastUtils.show(context,
                        R.string.save_failed);
                }
            });
    }

    // Copies the image into the DCIM album; code 1 means the target already exists
    private static ChatImageSaveResult saveToAlbum(File file) throws Exception {
        File albumDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM
                + File.separator + "ChatPhotos" + File.separator);
        if (!albumDir.exists()) {
            albumDir.mkdirs();
        }
        // The target name is a hash of the source file name, so saving the same source twice maps
        // to the same path and the second attempt returns code 1 without copying.
        File target = new File(albumDir, HashUtils.hash(file.getName()) + ".jpg");
        int code = target.exists() ? 1 : FileCopier.copy(file.getAbsolutePath(), target.getAbsolutePath());
        return new ChatImageSaveResult(code, target);
    }

    @Override
    public void finish() {
        super.finish();
        // Enter animation 0 and exit animation scale_fade_out apply whenever finish is called,
        // including from the tap handler.
        overridePendingTransition(0, R.anim.scale_fade_out);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a save that is still running from delivering onNext or onError to
        // this destroyed activity.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Pairs the copier's code with the target file, so the main-thread handler can pick the toast
     * and scan the file.
     */
    static class ChatImageSaveResult {

        private int code;
        private File file;

        public ChatImageSaveResult(int code, File file) {
            this.code = code;
            this.file = file;
        }
    }
}
