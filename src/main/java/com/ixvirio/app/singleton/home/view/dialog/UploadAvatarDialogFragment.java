/*
 * Walks the user through choosing, cropping and then confirming a new avatar in a dialog that
 * cannot be cancelled. Tapping the avatar or the select button opens a camera-or-album sheet. A
 * camera shot goes through cropImage, an album pick comes back cropped through onActivityResult,
 * and both land in showAvatar, which previews the file and switches to the confirm state. Nothing
 * is uploaded until the complete button calls uploadAvatar with the stored path. Presenter
 * callbacks then close the loading dialog, and success dismisses the fragment, which reaches any
 * listener set with setDismissListener.
 */
package com.ixvirio.app.singleton.home.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvirio.app.assist.ActivityResultHandler;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.singleton.home.presenter.AvatarPresenter;
import com.ixvirio.app.singleton.home.view.AvatarUploadView;
import com.ixvirio.app.ui.dialog.ActionDialog;
import com.ixvirio.app.ui.dialog.LoadingDialog;
import com.ixvirio.app.utils.imageloader2.DisplayOptions;
import com.ixvirio.app.utils.imageloader2.ImageLoader;
import com.ixvirio.localalbum.cropper.CropOptions;
import com.ixvirio.localalbum.cropper.ImageCropper;
import com.ixvirio.router.AlbumRouter;

public class UploadAvatarDialogFragment extends AppCompatDialogFragment implements AvatarUploadView {
    @BindView(R.id.btn_select)
    protected View mSelectBtn;
    @BindView(R.id.btn_complete)
    protected View mCompleteBtn;
    @BindView(R.id.tv_title)
    protected View mTitleTv;
    @BindView(R.id.tv_title_2)
    protected View mTitleTv2;
    @BindView(R.id.iv_avatar)
    protected SimpleDraweeView mAvatarIv;
    /**
     * Must be set before the dialog is created, since onCreateDialog calls presenter.setView.
     */
    protected AvatarPresenter presenter;
    ImageCropper imageCropper;
    ActivityResultHandler resultHandler;
    /**
     * Stored by showAvatar and sent by uploadAvatar; null until a picture is chosen.
     */
    private String avatarPath;
    private LoadingDialog loadingDialog;
    /**
     * Optional. onDismiss forwards to it after the fragment's own dismiss handling.
     */
    private DialogInterface.OnDismissListener dismissListener;

    public UploadAvatarDialogFragment() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AppCompatDialog dialog = new AppCompatDialog(getContext(), R.style.UploadAvatarDialogStyle);
        dialog.setContentView(R.layout.dialog_upload_avatar);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        ButterKnife.bind(this, dialog);
        presenter.setView(this);
        imageCropper = new ImageCropper(this);
        // This first display uses the same options as later previews apart from the uri, before
        // any file has been chosen.
        DisplayOptions options = DisplayOptions.getOptionsForView(mAvatarIv)
                .placeholder(R.drawable.holder_avatar_upload_dialog_avatar)
                .scaleType(6).roundAsCircle(true).borderWidth(0)
                .uri("")
                .build();
        ImageLoader.getInstance().display(options);
        return dialog;
    }

    @OnClick(R.id.btn_complete)
    public void uploadAvatar() {
        // The complete button only becomes visible in showAvatar, after a non-null path has been
        // stored.
        presenter.upload(avatarPath);
        // Built once and reused. Because it is not cancelable, it stays until onUploadSuccess or
        // onUploadError dismisses it.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(getContext());
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        } else {
            loadingDialog.show();
        }
    }

    @OnClick({R.id.iv_avatar, R.id.btn_select})
    public void selectAvatar() {
        ActionDialog dialog = new ActionDialog(getContext());
        // Each camera choice creates a new ActivityResultHandler for this fragment, and only a
        // file that exists afterwards goes on to cropping.
        dialog.addItem(R.string.take_photo, 0, actionDialog -> {
            resultHandler = new ActivityResultHandler(this);
            resultHandler.takePhoto(file -> {
                if (file != null && file.exists()) {
                    cropImage(Uri.fromFile(file));
                }
            });
            actionDialog.dismiss();
        });
        dialog.addItem(R.string.pick_from_photo, 0, actionDialog -> {
            // Null gives crop options without a source image for the album's own crop. 2732 is the
            // request code the album result comes back under.
            CropOptions options = imageCropper.createOptions(null);
            AlbumRouter.create().setMultiSelect(false).setCrop(true).setCropOptions(options).setMaxCount(1)
                    .startForResult(this, 2732);
            actionDialog.dismiss();
        });
        dialog.show();
    }

    private void cropImage(Uri sourceImageUri) {
        CropOptions options = imageCropper.createOptions(sourceImageUri);
        imageCropper.crop(options, new ImageCropper.CropCallback() {
            @Override
            public void onSuccess(@NonNull Uri uri) {
                // The crop result goes to showAvatar rather than straight to upload, so the user
                // can still confirm it.
                showAvatar(uri.getPath());
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Toast.makeText(getContext(), e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showAvatar(String path) {
        // avatarPath is set before the null check, so a null path clears a stored path while the
        // titles and buttons keep their current visibility.
        avatarPath = path;
        if (avatarPath != null) {
            // Swaps the choose state for the confirm state: the second title and the complete
            // button are shown, and the first title and the select button are hidden.
            mTitleTv.setVisibility(View.GONE);
            mTitleTv2.setVisibility(View.VISIBLE);
            mSelectBtn.setVisibility(View.GONE);
            mCompleteBtn.setVisibility(View.VISIBLE);
            DisplayOptions options = DisplayOptions.getOptionsForView(mAvatarIv)
                    .placeholder(R.drawable.holder_avatar_upload_dialog_avatar)
                    .scaleType(6).roundAsCircle(true).borderWidth(0)
                    .uri(path)
                    .build();
            ImageLoader.getInstance().display(options);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 69:
                    // cropper result
                    imageCropper.onActivityResult(requestCode, resultCode, data);
                    break;
                case 32:
                    // camera result
                    resultHandler.onActivityResult(requestCode, resultCode);
                    break;
                case 2732:
                    // 从相册找图
                    String sendFilePath = data.getStringExtra("selected_img");
                    showAvatar(sendFilePath);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onUploadSuccess() {
        loadingDialog.dismiss();
        // dismiss triggers onDismiss, so a listener set with setDismissListener is called after a
        // successful upload.
        dismiss();
    }

    @Override
    public void onUploadError() {
        loadingDialog.dismiss();
        // The dialog stays in the confirm state with the same avatarPath, so complete can be
        // pressed again.
        LoadingDialog.showError(getContext(), R.string.network_error, 1500L);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    public void setPresenter(AvatarPresenter avatarPresenter) {
        this.presenter = avatarPresenter;
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }
}
