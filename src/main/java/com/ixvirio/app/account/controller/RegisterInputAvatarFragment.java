/*
 * Runs the avatar step of registration. The user taps the crop image, picks camera or album in an
 * ActionDialog, and the chosen file is previewed in a square crop view with rotation turned off.
 * Camera photos come back through the ActivityResultHandler callback, and album picks come back
 * through onActivityResult with request 912 and then setAvatarPath; both set avatarUri before
 * calling showAvatarPreview. avatarUri is the shared state that enables Next, and a failed preview
 * resets it to null. Pressing Next crops the current image to JPEG and posts
 * RegisterInputAvatarEvent.onCompleteSelectAvatar with the saved file's path.
 */
package com.ixvirio.app.account.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.ixvirio.app.account.R;
import com.ixvirio.app.account.controller.base.MoreStepFragment;
import com.ixvirio.app.assist.ActivityResultHandler;
import com.ixvirio.app.common.view.widget.TitleBarView;
import com.ixvirio.app.ui.dialog.ActionDialog;
import com.ixvirio.app.ui.dialog.LoadingDialog;
import com.ixvirio.app.utils.LogUtils;
import com.ixvirio.app.utils.extras.ClickGuard;
import com.ixvirio.router.Router;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.AvatarUCropView;

import java.io.File;

public class RegisterInputAvatarFragment extends MoreStepFragment {
    private View rootView;
    private TitleBarView titleBar;
    private Button nextButton;
    /**
     * Stays null until a camera photo or album image is accepted; updateNextButton enables Next
     * only while it is non-null.
     */
    private Uri avatarUri;
    private TextView avatarHintText;
    private TextView addAvatarText;
    private ImageView defaultAvatarImage;
    private TextView selectHintText;
    private LinearLayout describeLayout;
    private TextView helloText;
    private FrameLayout avatarContainer;
    /**
     * Created lazily on the first camera request, so onActivityResult forwards request 32 only
     * once it exists.
     */
    private ActivityResultHandler avatarPicker;
    /**
     * showAvatarPreview can swap this for a newly inflated view, so other code reaches the crop
     * view through this field rather than keeping its own reference.
     */
    private AvatarUCropView avatarCropView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment system attaches the returned view
        // itself.
        this.rootView = inflater.inflate(R.layout.account_fragment_avatar, container, false);
        this.initViews(rootView);
        return this.rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initViews(View rootView) {
        this.titleBar = (TitleBarView) rootView.findViewById(R.id.titleBar);
        this.nextButton = (Button) rootView.findViewById(R.id.registerinputphone_nextStep_button);
        this.avatarHintText = (TextView) rootView.findViewById(R.id.tv_move_avatar_hint);
        this.defaultAvatarImage = (ImageView) rootView.findViewById(R.id.iv_default);
        this.avatarContainer = (FrameLayout) rootView.findViewById(R.id.fl_avatar);
        this.avatarCropView = (AvatarUCropView) rootView.findViewById(R.id.iv_avatar);
        this.describeLayout = (LinearLayout) rootView.findViewById(R.id.ll_describe);
        this.helloText = (TextView) rootView.findViewById(R.id.tv_say_hello);
        // With no arguments the hello text keeps its layout value; with arguments the NICK_NAME
        // string is formatted into the say_hello resource.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            String nickName = bundle.getString("NICK_NAME");
            this.helloText.setText(getString(R.string.say_hello, nickName));
        }

        this.addAvatarText = (TextView) rootView.findViewById(R.id.tv_add_avatar);
        selectHintText = (TextView) rootView.findViewById(R.id.tv_select_hint);
        this.nextButton.setOnClickListener(this.clickListener);
        // The listener goes on the inner crop image view, which is why onSafeClick compares v
        // against getCropImageView().
        this.avatarCropView.getCropImageView().setOnClickListener(this.clickListener);
        // avatarUri is still null here, so Next starts disabled.
        updateNextButton();
    }

    private void updateNextButton() {
        if (this.avatarUri == null) {
            this.nextButton.setEnabled(false);
        } else {
            this.nextButton.setEnabled(true);
        }
    }

    private void setAvatarPath(@NonNull String avatarPath) {
        LogUtils.print("Register  Avatar uri = {}", new Object[]{avatarPath});
        this.avatarUri = Uri.fromFile(new File(avatarPath));
        showAvatarPreview(this.avatarUri);
    }

    private void showAvatarPreview(@NonNull Uri avatarUri) {
        // This runs updateNextButton, which relies on the caller having already assigned
        // avatarUri.
        this.showAvatarSelectedState();

        // Every preview uses the same cache-dir file as its crop output, so each crop writes over
        // the previous one.
        Uri destinationUri = Uri.fromFile(new File(getActivity().getCacheDir(), "sample.jpg"));

        // Turning rotation off and fixing the ratio at 1.0 keeps the crop square, for example
        // 512x512.
        this.avatarCropView.getCropImageView().setRotateEnabled(false);
        this.avatarCropView.getCropImageView().setTargetAspectRatio(1.0f);

        try {
            // A crop view that already holds a decoded bitmap is replaced by a fresh one
            if (this.avatarCropView.getCropImageView().ismBitmapDecoded()) {
                this.avatarContainer.removeView(avatarCropView);
                // The new view is inflated with attachToRoot false and added at index 0, so it
                // sits first in the FrameLayout's child order behind its siblings. Rotation, ratio
                // and the click listener are set again because the new instance starts from layout
                // defaults.
                this.avatarCropView = (AvatarUCropView) LayoutInflater.from(getActivity()).inflate(R.layout.ucrop_avatar_ucrop, this.avatarContainer, false);
                this.avatarCropView.getCropImageView().setRotateEnabled(false);
                this.avatarCropView.getCropImageView().setTargetAspectRatio(1.0f);
                this.avatarCropView.getCropImageView().setOnClickListener(this.clickListener);
                this.avatarContainer.addView(avatarCropView, 0);
            }

            // Loads avatarUri as the input and registers destinationUri as the target that
            // cropAndSaveImage later writes to.
            this.avatarCropView.getCropImageView().setImageUri(avatarUri, destinationUri);
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception, avatarUri is cleared and Next is disabled, and a 1000 ms error tip
            // is shown. The selected-state texts set by showAvatarSelectedState stay as they are.
            this.avatarUri = null;
            updateNextButton();
            LoadingDialog.showError(getContext(), R.string.chat_disposable_preview_error, 1000L);
        }
    }

    /**
     * Each of the two options dismisses the dialog before starting its own flow, so the chooser is
     * gone when the camera or album screen opens.
     */
    public void showAvatarChooser(String title) {
        ActionDialog actionDialog = new ActionDialog(getContext());
        actionDialog.setTitleText(title);
        actionDialog.addOption(R.string.album_take_photo, 0, new ActionDialog.OnOptionClickListener() {
            @Override
            public void onOptionClick(ActionDialog dialog) {
                dialog.dismiss();
                takePhoto();

            }
        });

        actionDialog.addOption(R.string.album_pick_from_photo, 0, new ActionDialog.OnOptionClickListener() {
            @Override
            public void onOptionClick(ActionDialog dialog) {
                dialog.dismiss();
                pickFromAlbum();
            }
        });
        // An ActionDialog that is an android Dialog is handed to VdsAgent.showDialog; otherwise
        // show() is called on it directly.
        if (!(actionDialog instanceof Dialog)) {
            actionDialog.show();
        } else {
            VdsAgent.showDialog((Dialog) actionDialog);
        }
    }

    private void pickFromAlbum() {
        // The album is limited to one image with the camera tile hidden, and its result comes back
        // as request 912.
        Router.AlbumRouter.create().setShowCamera(false).setSingleSelect(true).setMaxCount(1).startForResult(this, 912);
    }

    private void takePhoto() {
        if (this.avatarPicker == null) {
            this.avatarPicker = new ActivityResultHandler(this);
        }

        // The photo file becomes avatarUri directly, skipping setAvatarPath and its log line.
        avatarPicker.takePhoto(new ActivityResultHandler.OnPhotoPickedListener() {
            @Override
            public void onPhotoPicked(File photoFile) {
                avatarUri = Uri.fromFile(photoFile);
                showAvatarPreview(avatarUri);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results whose request code is neither 32 nor 912 are left to super only.
        switch (requestCode) {
            case 32: {
                if (Activity.RESULT_OK == resultCode && avatarPicker != null) {
                    avatarPicker.onActivityResult(requestCode, resultCode);
                }
                break;
            }
            case 912: {
                if (Activity.RESULT_OK == resultCode) {
                    // The album result carries the picked file path in the "selected_img" string
                    // extra.
                    setAvatarPath(data.getStringExtra("selected_img"));
                }
                break;
            }
        }
    }

    /**
     * As a field initializer this exists from construction, so initViews and showAvatarPreview can
     * attach it.
     */
    private View.OnClickListener clickListener = new ClickGuard.OnSafeClickListener() {
        @Override
        protected void onSafeClick(View v) {
            if (v == nextButton) {
                // Crops the visible area to JPEG at quality 90 into the destination set in
                // showAvatarPreview.
                avatarCropView.getCropImageView().cropAndSaveImage(Bitmap.CompressFormat.JPEG,
                        90,
                        new BitmapCropCallback() {
                            @Override
                            public void onBitmapCropped(@NonNull Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                                // Posts the file path from resultUri.getPath(), not the URI
                                // string, for example "/cache/sample.jpg". On failure nothing is
                                // posted.
                                com.shizhefei.eventbus.EventBus.withActivity(getActivity()).postMain(RegisterInputAvatarEvent.class).onCompleteSelectAvatar(resultUri.getPath());
                            }

                            @Override
                            public void onCropFailure(@NonNull Throwable t) {
                            }
                        });
            }
            // A separate if rather than else-if, compared against the current crop view so a
            // replaced view still opens the chooser.
            if (v == avatarCropView.getCropImageView()) {
                showAvatarChooser(getString(R.string.account_add_avatar));
            }
        }
    };

    /**
     * Swaps the screen from its empty state to its selected state: the default image and add text
     * are hidden, and the move hint and selected greeting are shown.
     */
    private void showAvatarSelectedState() {
        updateNextButton();
        defaultAvatarImage.setVisibility(View.GONE);
        addAvatarText.setVisibility(View.GONE);
        avatarHintText.setVisibility(View.VISIBLE);
        selectHintText.setText(R.string.avatar_selected_hint);
        helloText.setText(R.string.say_hello_after_selected);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
