/*
 * Confirms a finished upload by showing the account's current avatar in a dialog whose single
 * button closes it. UpdateCoverDialog shows it after a successful upload. Unlike that dialog, it
 * keeps the default cancel behaviour.
 */
package com.ixvirio.app.singleton.home.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.domain.model.account.PersonInfoEntity;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.utils.imageloader2.DisplayOptions;
import com.ixvirio.app.utils.imageloader2.ImageLoader;

public class UpdateCoverSuccessDialog extends AppCompatDialogFragment {
    @BindView(R.id.iv_cover)
    protected ImageView mCoverIv;

    public UpdateCoverSuccessDialog() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AppCompatDialog dialog = new AppCompatDialog(getContext(), R.style.UploadAvatarDialogStyle);
        dialog.setContentView(R.layout.dialog_update_cover_success);
        // Binding must follow setContentView so the image view and button exist; it also wires the
        // button to onClick.
        ButterKnife.bind(this, dialog);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reading the account in onStart makes the picture reflect whatever the account holds each
        // time the dialog becomes visible.
        PersonInfoEntity personInfoEntity = AccountManager.getAccount().getPersonInfoEntity();
        // The first avatar list entry is used, and getAvatar when the list is null or empty, as in
        // UpdateCoverDialog.
        String coverUrl;
        if(personInfoEntity.getAvatarList() == null || personInfoEntity.getAvatarList().isEmpty()) {
            coverUrl = personInfoEntity.getAvatar();
        } else {
            coverUrl = personInfoEntity.getAvatarList().get(0).getUrl();
        }
        // Uses the same placeholder, scale type and circular crop as the upload dialog, so the
        // avatar looks the same in both.
        DisplayOptions options = DisplayOptions.newBuilder().view((View) mCoverIv)
                .placeholder(R.drawable.holder_avatar_upload_dialog_avatar)
                .scaleType(6).roundAsCircle(true).borderWidth(0)
                .uri(coverUrl)
                .build();
        ImageLoader.getInstance().display(options);
    }

    @OnClick(R.id.btn)
    protected void onClick() {
        dismiss();
    }

}
