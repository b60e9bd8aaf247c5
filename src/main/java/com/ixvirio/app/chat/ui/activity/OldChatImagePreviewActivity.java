/*
 * Shows chat images as full-screen ViewPager pages and saves a long-pressed one to the device
 * album. Callers use start, which puts the list in a static field and only the starting index in
 * the intent; onCreate restores the list from saved state when there is one. The pager adapter
 * reports taps, which close the screen, and long presses with the image URL, which offer a save.
 * Saving turns the URL into a local file, copies it on an IO thread and reports the result as a
 * toast; onDestroy drops that subscription.
 */
package com.ixvirio.app.chat.ui.activity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.chat.R;
import com.ixvirio.app.common.view.activity.BaseActivity;
import com.ixvirio.app.domain.model.chat.ChatImageModel;
import com.ixvirio.app.domain.subscriber.SubscriberAdapter;
import com.ixvirio.app.ui.dialog.ActionDialog;
import com.ixvirio.app.ui.dialog.LoadingDialog;
import com.ixvirio.app.utils.extras.FileCopier;
import com.ixvirio.app.utils.extras.HashUtils;
import com.ixvirio.app.utils.extras.ToastUtils;
import com.ixvirio.app.utils.imageloader.BitmapDecoder;
import com.ixvirio.app.utils.imageloader.ImageFileUtils;

import java.io.File;
import java.io.Serializable;
import java.util.List;

import rx.Observable;
import rx.Subscription;

public class OldChatImagePreviewActivity extends BaseActivity implements ImagePagerAdapter.OnImageActionListener {
    private ViewPager viewPager;
    /**
     * Shared static list, set by start and replaced in onCreate only when a saved state bundle
     * exists.
     */
    private static List<ChatImageModel> photos;

    private static String savePhotoKey = "save_photo_data";
    private static String currentIndexKey = "arg_current_index";
    private Subscription subscription;

    /**
     * The list travels through the static field rather than the intent, so it must be assigned
     * before startActivity for onCreate to see it; the caller gets fade_in as the enter animation
     * and no exit animation.
     */
    public static void start(Activity activity, List<ChatImageModel> photos, int currentIndex) {
        Intent intent = new Intent(activity, OldChatImagePreviewActivity.class);
        intent.putExtra(currentIndexKey, currentIndex);
        OldChatImagePreviewActivity.photos = photos;
        ActivityCompat.startActivity(activity, intent, null);
        activity.overridePendingTransition(R.anim.fade_in, 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a recreated activity can rebuild the pager; the cast throws ClassCastException
        // if the list's runtime type is not Serializable.
        outState.putSerializable(savePhotoKey, (Serializable) photos);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.old_activity_chat_image_preview);
        if (savedInstanceState != null) {
            photos = (List<ChatImageModel>) savedInstanceState.getSerializable(savePhotoKey);
        }
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        setupAdapter();
    }

    private void setupAdapter() {
        if (getIntent() != null) {
            // A missing extra gives index 0; an index outside 0 to count-1, such as 4 with four
            // photos, leaves the pager on its first page.
            final int currentIndex = getIntent().getIntExtra(currentIndexKey, 0);
            final ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter(photos, this, viewPager);
            viewPager.setAdapter(imagePagerAdapter);
            if (currentIndex >= 0 && currentIndex < imagePagerAdapter.getCount()) {//判断是否越界
                viewPager.setCurrentItem(currentIndex);
            }
            imagePagerAdapter.setOnImageActionListener(this);
        }


    }

    @Override
    public void onPreviewClick(View view, String url, ChatImageModel chatImageModel) {
        // A tap closes the preview through the overridden finish.
        finish();
    }

    @Override
    public void onImageLongClick(View view, final String url, ChatImageModel chatImageModel) {
        final ActionDialog dialog = new ActionDialog(this);
        final OldChatImagePreviewActivity activity = this;
	    // The dialog is dismissed first; without a mounted SD card a 1.5 second tip replaces the
	    // save.
	    dialog.addButton(R.string.save, 0, new View.OnClickListener() {
		    @Override
		    @Instrumented
		    public void onClick(View v) {
			    VdsAgent.onClick(this, v);
			    dialog.dismiss();
			    if(!ToastUtils.isSdcardMounted()) {
				    LoadingDialog.showTip(activity, R.string.sdcard_unmounted_tip3, 1500L);
			    } else {
				    saveFromUrl(url, activity);
			    }
		    }
	    });
	    if (!(dialog instanceof Dialog)) {
		    dialog.show();
	    } else {
		    VdsAgent.showDialog((Dialog) dialog);
	    }

    }

    private void saveFromUrl(String url, Context context) {
        File sourceFile;
        if (url.startsWith("file://")) {
            url = url.substring(7);
            sourceFile = new File(url);
        } else {
            sourceFile = ImageFileUtils.getCachedFile(url);
        }

        // Only the cache lookup can give null here; that ends with a save-failed toast and starts
        // no background work.
        if (sourceFile == null) {
            Toast toast = Toast.makeText(context, R.string.save_failed, Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            return;
        }

        saveFile(OldChatImagePreviewActivity.this,sourceFile);
    }

    private void saveFile(Context context, File sourceFile) {
        // saveToAlbum runs on the IO scheduler and its result or exception arrives on the main
        // thread; the subscription is kept for onDestroy.
        subscription = Observable.fromCallable(() -> saveToAlbum(sourceFile))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SubscriberAdapter() {
                @Override
                public void onNext(Object o) {
                    onSaveResult((OldChatImageSaveResult) o);
                }

                public void onSaveResult(OldChatImageSaveResult result) {
                    // 0 is a finished copy, whose file is handed to scanToGallery before the
                    // success toast; 1 means the hashed target already existed; other copier codes
                    // show the failure toast.
                    if (result.code == 0) {
                        BitmapDecoder.scanToGallery(OldChatImagePreviewActivity.this, result.file);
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
    private static OldChatImageSaveResult saveToAlbum(File file) throws Exception {
        File albumDir = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM
                + File.separator + "ChatPhotos" + File.separator);
        if (!albumDir.exists()) {
            albumDir.mkdirs();
        }
        // Because the target is named by a hash of the source name, a second save of the same file
        // finds it already there and returns 1 without copying.
        File target = new File(albumDir, HashUtils.hash(file.getName()) + ".jpg");
        int code = target.exists() ? 1 : FileCopier.copy(file.getAbsolutePath(), target.getAbsolutePath());
        return new OldChatImageSaveResult(code, target);
    }

    @Override
    public void finish() {
        super.finish();
        // Applies scale_fade_out as the exit animation whenever this activity finishes.
        overridePendingTransition(0, R.anim.scale_fade_out);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            // Stops a pending save from calling back into the destroyed activity.
            subscription.unsubscribe();
        }
    }

    /**
     * Pairs the copier's code with the target file for the main-thread result handler.
     */
    static class OldChatImageSaveResult {

        private int code;
        private File file;

        public OldChatImageSaveResult(int code, File file) {
            this.code = code;
            this.file = file;
        }
    }
}
