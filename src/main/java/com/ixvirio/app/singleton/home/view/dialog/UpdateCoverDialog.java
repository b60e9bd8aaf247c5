/*
 * Lets the user pick, preview and upload a new avatar picture from a dialog that cannot be
 * cancelled, starting from the account's current avatar. The button opens a camera-or-album sheet:
 * a camera shot goes through cropCover, while an album pick comes back already cropped through
 * onActivityResult. Both paths end in uploadCover, which previews the local file, shows a loading
 * dialog and hands the path to AvatarPresenter. The presenter's callbacks end the wait, and on
 * success this dialog is swapped for UpdateCoverSuccessDialog.
 */
package com.ixvirio.app.singleton.home.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvirio.app.assist.ActivityResultHandler;
import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.domain.model.account.PersonInfoEntity;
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

public class UpdateCoverDialog extends AppCompatDialogFragment implements AvatarUploadView {
    @BindView(R.id.iv_cover)
    protected ImageView mCoverIv;
    /**
     * Must be set through setPresenter before the dialog is created, since onCreateDialog
     * registers this fragment as the presenter's view.
     */
    private AvatarPresenter presenter;
    /**
     * Built around this fragment in onCreateDialog. onActivityResult forwards the cropper's
     * request code to it, and both pick paths take their CropOptions from it.
     */
    ImageCropper imageCropper;
    /**
     * Replaced on every camera choice and null until the first one. The camera case of
     * onActivityResult forwards to it.
     */
    ActivityResultHandler resultHandler;

    private LoadingDialog loadingDialog;
    public UpdateCoverDialog() {
    }

    public void setPresenter(AvatarPresenter presenter) {
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AppCompatDialog dialog = new AppCompatDialog(getContext(), R.style.UploadAvatarDialogStyle);
        dialog.setContentView(R.layout.dialog_update_cover);
        ButterKnife.bind(this, dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Also set on the fragment, because DialogFragment copies its own cancelable flag onto the
        // dialog and would undo the two calls above. In this class only a successful upload
        // dismisses the dialog.
        setCancelable(false);
        presenter.setView(this);
        imageCropper = new ImageCropper(this);
        return dialog;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so backing out of the camera, cropper or
        // album changes nothing.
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
                // Request code 2732 belongs to the album started in exchangeCover with cropping
                // turned on, so its path is uploaded without passing through cropCover.
                case 2732:
                    // 从相册找图
                    String sendFilePath = data.getStringExtra("selected_img");
                    uploadCover(sendFilePath);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the dialog becomes visible, so the preview is reloaded from the
        // account. The first avatar list entry is used, and getAvatar when the list is null or empty.
        PersonInfoEntity personInfoEntity = AccountManager.getAccount().getPersonInfoEntity();
        String coverUrl;
        if(personInfoEntity.getAvatarList() == null || personInfoEntity.getAvatarList().isEmpty()) {
            coverUrl = personInfoEntity.getAvatar();
        } else {
            coverUrl = personInfoEntity.getAvatarList().get(0).getUrl();
        }
        DisplayOptions options = DisplayOptions.newBuilder().view((View) mCoverIv)
                .placeholder(R.drawable.holder_avatar_upload_dialog_avatar)
                .scaleType(6).roundAsCircle(true).borderWidth(0)
                .uri(coverUrl)
                .build();
        ImageLoader.getInstance().display(options);
    }

    @OnClick(R.id.btn)
    protected void exchangeCover() {
        ActionDialog dialog = new ActionDialog(getContext());
        // Only a file that exists after the capture goes on to cropping. A null or missing file
        // ends the flow here.
        dialog.addItem(R.string.take_photo, 0, actionDialog -> {
            resultHandler = new ActivityResultHandler(this);
            resultHandler.takePhoto(file -> {
                if (file != null && file.exists()) {
                    cropCover(Uri.fromFile(file));
                }
            });
            actionDialog.dismiss();
        });
        dialog.addItem(R.string.pick_from_photo, 0, actionDialog -> {
            // Null gives crop options with no source image, which the album screen uses for its
            // own crop.
            CropOptions options = imageCropper.createOptions(null);
            AlbumRouter.create().setMultiSelect(false).setCrop(true).setCropOptions(options).setMaxCount(1)
                    .startForResult(this, 2732);
            actionDialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Uploads the cropped file's path. A crop error is shown and leaves the dialog as it is.
     */
    private void cropCover(Uri sourceImageUri) {
        // uploadCover receives only the path component of the cropped image's Uri.
        CropOptions options = imageCropper.createOptions(sourceImageUri);
        imageCropper.crop(options, new ImageCropper.CropCallback() {
            @Override
            public void onSuccess(@NonNull Uri uri) {
                uploadCover(uri.getPath());
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Toast.makeText(getContext(), e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A null path does nothing. Otherwise the preview switches to the local file before uploading.
     * The loading dialog is built once, reused and cannot be cancelled, so it stays up until a
     * presenter callback dismisses it.
     */
    private void uploadCover(String path) {
        if (path != null) {
            DisplayOptions options = DisplayOptions.getOptionsForView(mCoverIv)
                    .placeholder(R.drawable.holder_avatar_upload_dialog_avatar)
                    .scaleType(6).roundAsCircle(true).borderWidth(0)
                    .uri(path)
                    .build();
            ImageLoader.getInstance().display(options);
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog.create(getContext());
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            } else {
                loadingDialog.show();
            }

            presenter.upload(path);
        }
    }

    @Override
    public void onUploadSuccess() {
        // Not null here, because uploadCover creates loadingDialog before calling
        // presenter.upload.
        loadingDialog.dismiss();
        // Posted to the cover view so the swap runs on the UI thread after this callback returns.
        // The success dialog is shown through the same fragment manager; when getFragmentManager
        // returns null, only the dismiss runs.
        mCoverIv.post(() -> {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                UpdateCoverSuccessDialog successDialog = new UpdateCoverSuccessDialog();
                successDialog.show(fragmentManager, UpdateCoverSuccessDialog.class.getSimpleName());
            }
            dismiss();
        });
    }

    @Override
    public void onUploadError() {
        loadingDialog.dismiss();
        // The dialog stays open with the failed local preview still shown, so the button can be
        // used to try again.
        LoadingDialog.showError(getContext(), R.string.network_error, 1500L);
    }
}
