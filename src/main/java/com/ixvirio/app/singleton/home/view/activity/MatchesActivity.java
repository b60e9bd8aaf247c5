/*
 * Shows a match screen for a contact read from the launching intent, with a blurred background
 * from the match's avatar, both users' avatars and two buttons. onCreate reads the contact, binds
 * views and starts image loads, then posts the enter animation so it runs after layout. Talk opens
 * a chat with the match and finishes at once. Continue-searching and back both play an exit
 * animation that finishes the activity when it ends or is cancelled. onDestroy cancels any
 * animator still running.
 */
package com.ixvirio.app.singleton.home.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.domain.model.contact.ContactModel;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.utils.AvatarUtils;
import com.ixvirio.app.utils.ImageUrlUtils;
import com.ixvirio.app.utils.imageloader2.DisplayOptions;
import com.ixvirio.app.utils.imageloader2.ImageLoader;
import com.ixvirio.router.Router;

public class MatchesActivity extends SingleBaseActivity implements View.OnClickListener {

    private SimpleDraweeView backgroundView;
    private SimpleDraweeView userAvatarView;
    private SimpleDraweeView matchAvatarView;

    private View containerLayout;
    private View matchesTextView;
    private View talkButton;
    private View continueSearchButton;

    /**
     * loadImages and the talk click call its getters with no null check, so the intent has to
     * carry a contact.
     */
    private ContactModel match;

    /**
     * The three animators are kept as fields so cancelAnimators can stop them in onDestroy.
     */
    private AnimatorSet enterAnimator;
    private ValueAnimator bounceAnimator;
    private AnimatorSet exitAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readMatchFromIntent();

        bindViews();
        loadImages();

        startEnterAnimation();
    }

    private void startEnterAnimation() {
        // Posting delays this until after layout, so getRight and getLeft return real positions
        // instead of 0.
        containerLayout.post(new Runnable() {
            @Override
            public void run() {
                final int talkRight = talkButton.getRight();
                // This is the distance from the button's left edge to the right screen edge.
                // Example: width 1080 and left 600 give 480, which pushes it fully off the right
                // side.
                final int continueOffset = getResources().getDisplayMetrics().widthPixels - continueSearchButton.getLeft();

                // Shifting by minus its right edge places the talk button just off the left edge.
                talkButton.setTranslationX(-talkRight);
                continueSearchButton.setTranslationX(continueOffset);

                // The four keyframes are spread evenly over 700 ms, at 0, about 233, about 467 and
                // 700 ms. The scale overshoots to 1.2 and settles at 1.
                PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0, 0.2f, 1, 1);
                PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0, 0.1f, 1.2f, 1);
                PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0, 0.1f, 1.2f, 1);

                // The same holders are shared, so both avatars animate identically.
                ObjectAnimator userAvatarAnimator = ObjectAnimator.ofPropertyValuesHolder(userAvatarView, alpha, scaleX, scaleY);
                ObjectAnimator matchAvatarAnimator = ObjectAnimator.ofPropertyValuesHolder(matchAvatarView, alpha, scaleX, scaleY);
                ObjectAnimator matchesTextAnimator = ObjectAnimator.ofPropertyValuesHolder(matchesTextView, alpha);

                enterAnimator = new AnimatorSet();
                enterAnimator.setDuration(700);
                enterAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                enterAnimator.playTogether(userAvatarAnimator, matchAvatarAnimator, matchesTextAnimator);
                enterAnimator.start();

                bounceAnimator = ValueAnimator.ofFloat(0, 1);
                bounceAnimator.setDuration(400).setInterpolator(new OvershootInterpolator());
                // It starts at 600 ms, 100 ms before the enter set ends, so the whole entrance
                // finishes at 1000 ms.
                bounceAnimator.setStartDelay(600);
                bounceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // With OvershootInterpolator the value goes past 1, so the buttons slide
                        // briefly beyond their resting spot. Example: value 0.5 with talkRight 400
                        // gives a translation of -200.
                        float value = (Float) animation.getAnimatedValue();
                        talkButton.setTranslationX(-talkRight * (1 - value));
                        continueSearchButton.setTranslationX(continueOffset * (1 - value));
                    }
                });
                bounceAnimator.start();
            }
        });
    }

    /**
     * 从Intent中读取ContactModel
     */
    private void readMatchFromIntent() {
        match = (ContactModel) Router.MainRouter.createMatchesStation(getIntent()).getContact();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_matches;
    }

    /**
     * bind所有的View
     */
    private void bindViews() {
        backgroundView = (SimpleDraweeView) findViewById(R.id.iv_bg);
        userAvatarView = (SimpleDraweeView) findViewById(R.id.iv_user_avatar);
        matchAvatarView = (SimpleDraweeView) findViewById(R.id.iv_match_avatar);

        containerLayout = findViewById(R.id.container_layout);
        matchesTextView = findViewById(R.id.tv_matches);
        talkButton = findViewById(R.id.btn_talk);
        continueSearchButton = findViewById(R.id.btn_continue_searching);

        talkButton.setOnClickListener(this);
        continueSearchButton.setOnClickListener(this);
    }

    /**
     * 加载图片，包括背景和2张头像
     */
    private void loadImages() {
        // One URI is used for both the blurred background and the match avatar.
        final Uri matchUri = ImageUrlUtils.getImageUri(this, match.getAvatar());
        final Uri userUri = AvatarUtils.getAvatarUri(this, AccountManager.getAccount());

        //加载背景
        AvatarUtils.displayBlurImage(backgroundView, matchUri);

        //加载用户头像
        ImageLoader.getInstance().display(DisplayOptions.newBuilder(userAvatarView)
                .uri((Object) userUri)
                .placeholder(R.color.single_image_placeholder_color)
                .build());

        ImageLoader.getInstance().display(DisplayOptions.newBuilder(matchAvatarView)
                .uri((Object) matchUri)
                .placeholder(R.color.single_image_placeholder_color)
                .build());
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (R.id.btn_talk == id) {
            // Opens the chat with the match's user id and closes without the exit animation.
            Router.MainRouter.createChatStation().setUserId(match.getUserId()).start(this);
            finish();
        } else if (R.id.btn_continue_searching == id) {
            // Reuses back handling so the exit animation plays.
            handleBackPressed();
        }
    }

    @Override
    public void handleBackPressed() {
        // Presses during the exit animation are ignored, so only one exit runs.
        if (exitAnimator != null && exitAnimator.isRunning()) {
            return;
        }

        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1, 1, 0.2f, 0);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1, 1.2f, 0.1f, 0);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1, 1.2f, 0.1f, 0);

        ObjectAnimator userAvatarAnimator = ObjectAnimator.ofPropertyValuesHolder(userAvatarView, alpha, scaleX, scaleY);
        ObjectAnimator matchAvatarAnimator = ObjectAnimator.ofPropertyValuesHolder(matchAvatarView, alpha, scaleX, scaleY);

        // With keyframes at 0, 200, 400 and 600 ms, the container stays opaque and fades out only
        // in the last 200 ms.
        ObjectAnimator containerAnimator = ObjectAnimator.ofPropertyValuesHolder(containerLayout,
                PropertyValuesHolder.ofFloat("alpha", 1, 1, 1, 0));

        exitAnimator = new AnimatorSet();
        exitAnimator.setDuration(600);
        exitAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        exitAnimator.playTogether(userAvatarAnimator, matchAvatarAnimator, containerAnimator);
        exitAnimator.start();
        // Added after start but still receives end or cancel, which come later; both paths finish
        // the activity.
        exitAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                MatchesActivity.this.finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                MatchesActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelAnimators();
    }

    /**
     * Listeners are removed before cancel so a cancel during onDestroy does not call finish again.
     */
    private void cancelAnimators() {
        if (enterAnimator != null && enterAnimator.isRunning()) {
            enterAnimator.removeAllListeners();
            enterAnimator.cancel();
        }

        // isStarted is used because, during its 600 ms start delay, isRunning is still false.
        if (bounceAnimator != null && bounceAnimator.isStarted()) {
            bounceAnimator.removeAllListeners();
            bounceAnimator.cancel();
        }

        if (exitAnimator != null && exitAnimator.isRunning()) {
            exitAnimator.removeAllListeners();
            exitAnimator.cancel();
        }
    }
}
