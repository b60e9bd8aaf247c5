/*
 * Shows an avatar-review dialog with a title, a message, the avatar image and a confirm button,
 * and picks its layout from a status passed in the arguments. newInstance packs all four values
 * into the argument Bundle. The base onCreate then calls readArguments, which restores them before
 * setupDialog inflates the layout and bindViews fills it. The avatar is loaded at half the screen
 * width once the image view has been measured. The confirm button only forwards to the listener
 * set through setListener.
 */
package com.ixvirio.app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.R;
import com.ixvirio.app.utils.extras.DensityUtils;
import com.ixvirio.app.utils.imageloader.BitmapDecoder;
import com.ixvirio.app.utils.imageloader2.DisplayOptions;
import com.ixvirio.app.utils.imageloader2.ImageLoader;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AvatarReviewDialogFragment extends BaseDialogFragment {
    public final static String TAG = AvatarReviewDialogFragment.class.getSimpleName();

    private static final String KEY_AVATAR_URL = "key_avatar_url";
    private static final String KEY_AVATAR_STATUS = "key_avatar_status";
    private String avatarUrl;
    private int avatarStatus;

    @Retention(RetentionPolicy.SOURCE)
    public @interface AvatarReviewStatus {
    }

    private TextView titleView;
    private TextView contentView;
    private TextView confirmButton;
    private SimpleDraweeView avatarView;

    /**
     * Title and message are stored under the base class keys so that its readArguments can restore
     * them, while the URL and status use this class's own keys.
     */
    public static AvatarReviewDialogFragment newInstance(final String title, final String message, final String avatarUrl, @AvatarReviewStatus int avatarStatus) {
        AvatarReviewDialogFragment fragment = new AvatarReviewDialogFragment();
        Bundle args = new Bundle();
        putTitle(args, title);
        putMessage(args, message);
        args.putString(KEY_AVATAR_URL, avatarUrl);
        args.putInt(KEY_AVATAR_STATUS, avatarStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        avatarUrl = arguments.getString(KEY_AVATAR_URL);
        // A missing status reads as 0.
        avatarStatus = arguments.getInt(KEY_AVATAR_STATUS);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getTheme returns the style that the base onCreate set with setStyle, so the dialog takes
        // the shared look.
        return new ThemedDialog(getActivity(), getTheme());
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View view;
        // status 1: the avatar did not pass the review
        if (avatarStatus == 1) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_avatar_unqualified, null);
        } else {
            // Any status other than 1, including a missing status read as 0, selects the reviewing
            // layout.
            view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_avatar_reviewing, null);
        }

        dialog.setContentView(view);
        // Binding must follow setContentView so that findViewById searches the inflated layout.
        bindViews(view);
    }

    private void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.tv_title);
        contentView = (TextView) view.findViewById(R.id.tv_content);
        avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
        confirmButton = (TextView) view.findViewById(R.id.btn_positive);

        titleView.setText(title);
        contentView.setText(message);
        int screenWidth = DensityUtils.getScreenWidth(view.getContext());
        // The URL is scaled to half the screen width before loading, so a 1080 px wide screen
        // requests a 540 px image.
        final String url = BitmapDecoder.scaleUrl(avatarUrl, screenWidth / 2);

        // Posting defers the load until the view has been laid out, so getWidth gives the measured
        // width for the target size instead of 0.
        avatarView.post(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().display(DisplayOptions.getOptionsForView(avatarView)
                        .setSource((Object) url)
                        .setPlaceholderRes(R.drawable.avatar_default)
                        .setTargetSize(avatarView.getWidth())
                        .build());
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With no listener the click does nothing, and the dialog is not dismissed here
                // either, so closing it is left to the listener.
                if (listener != null) {
                    listener.onConfirm(AvatarReviewDialogFragment.this);
                }
            }
        });
    }
}
