/*
 * Plays a one-shot gift animation in a dialog. A 34 dp circular image starts at the screen centre,
 * pulses, spins once around its Y axis, travels to targetPosition and settles at normal size, and
 * the dialog dismisses itself after 2000 ms. The container and image view are built in code in
 * onCreateDialog, and the animator is built and started in onShow. targetPosition and imageUrl
 * survive recreation through the saved-state bundle, and the animator's listeners are dropped when
 * the view is destroyed.
 */
package com.ixvirio.app.singleton.home.voicecalls.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatDialogFragment;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.utils.extras.DensityUtils;
import com.ixvirio.app.utils.imageloader2.DisplayOptions;
import com.ixvirio.app.utils.imageloader2.ImageLoader;

public class GiftReverseAnimDialog extends AppCompatDialogFragment implements DialogInterface.OnShowListener {

    private FrameLayout container;
    private ObjectAnimator animator;
    private SimpleDraweeView imageView;

    /**
     * End translation of the image in pixels, with x at index 0 and y at index 1; onShow reads it
     * without a null check.
     */
    private int[] targetPosition;
    private String imageUrl;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Restoring comes first because imageUrl feeds the image request below; without a bundle
        // the fields keep their current values.
        if (savedInstanceState != null) {
            targetPosition = savedInstanceState.getIntArray("targetPosition");
            imageUrl = savedInstanceState.getString("imageUrl");
        }
        Dialog dialog = new Dialog(getContext(), R.style.common_dialog);

        container = new FrameLayout(getContext());
        container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        dialog.setContentView(container);
        dialog.setOnShowListener(this);

        imageView = new SimpleDraweeView(getContext());
        imageView.setLayoutParams(new FrameLayout.LayoutParams(DensityUtils.dpToPx(getContext(), 34f), DensityUtils.dpToPx(getContext(), 34f)));
        container.addView(imageView);
        // Centres the image as half the screen minus half its 34 dp size, e.g. 540 - 51 = 489 px
        // on a 1080 px screen at density 3; this holds once onShow makes the window full screen.
        imageView.setTranslationX((DensityUtils.screenWidth(getContext()) >> 1) - DensityUtils.dpToPx(getContext(), 17f));
        imageView.setTranslationY((DensityUtils.screenHeight(getContext()) >> 1) - DensityUtils.dpToPx(getContext(), 17f));

        DisplayOptions displayOptions = DisplayOptions.newBuilder()
                .getOptionsForView(imageView)
                .setHeight(0)
                .setCircleCrop(true)
                .setPlaceholderRes(0)
                .setSource(imageUrl)
                .build();
        // Loads imageUrl into the image view, circle-cropped.
        ImageLoader.getInstance().display(displayOptions);

        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            Fragment prev = manager.findFragmentByTag(tag);
            if (prev != null) {
                ft.remove(prev);
            }
            if (!(this instanceof DialogFragment)) {
                show(ft, tag);
            } else {
                VdsAgent.showDialogFragment((DialogFragment) this, ft, tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys match the ones onCreateDialog reads back.
        outState.putIntArray("targetPosition", targetPosition);
        outState.putString("imageUrl", imageUrl);
    }

    @Override
    public void onDestroyView() {
        if (animator != null) {
            // Listeners are removed before cancel because cancelling an animator also delivers
            // onAnimationEnd, which would call dismiss during teardown.
            animator.removeAllListeners();
            animator.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(layoutParams);

        // Starts from the centred translation set in onCreateDialog.
        float[] startPosition = new float[]{
                imageView.getTranslationX(),
                imageView.getTranslationY()
        };

        // pulse at the centre, turn once around the Y axis, then shrink while moving to the target position
        PropertyValuesHolder scaleXValue = PropertyValuesHolder.ofFloat("scaleX", 3.5f, 4f, 3.5f, 4f, 4f, 4f, 4f, 1f, 0.9f, 1f);
        // The ten scale and rotation keyframes split the run into nine steps of about 222 ms each;
        // the four translation keyframes make three steps of about 667 ms. The image pulses
        // between 3.5x and 4x until about 667 ms, spins 0 to 360 degrees and travels to the target
        // at 4x until about 1333 ms, then shrinks to 1x, dips to 0.9x and returns to 1x at the
        // target.
        PropertyValuesHolder scaleYValue = PropertyValuesHolder.ofFloat("scaleY", 3.5f, 4f, 3.5f, 4f, 4f, 4f, 4f, 1f, 0.9f, 1f);
        PropertyValuesHolder rotateYValue = PropertyValuesHolder.ofFloat("rotationY", 0f, 0f, 0f, 0f, 120f, 240f, 360f, 360f, 360f, 360f);
        PropertyValuesHolder translationXValue = PropertyValuesHolder.ofFloat("translationX", startPosition[0], startPosition[0], targetPosition[0], targetPosition[0]);
        PropertyValuesHolder translationYValue = PropertyValuesHolder.ofFloat("translationY", startPosition[1], startPosition[1], targetPosition[1], targetPosition[1]);
        animator = ObjectAnimator.ofPropertyValuesHolder(imageView, scaleXValue, scaleYValue, rotateYValue, translationXValue, translationYValue);
        animator.setDuration(2000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs at the end of the 2000 ms run; because onDestroyView removes this listener
                // first, cancelling there does not dismiss.
                dismiss();
            }
        });
        animator.start();
    }
}
