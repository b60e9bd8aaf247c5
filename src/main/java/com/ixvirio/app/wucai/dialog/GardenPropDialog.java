/*
 * Shows a full-screen popup for one garden tree: the tree image for its growth status, the held
 * count of each prop, a mark on each prop already applied to the tree, and buttons that pass a
 * chosen prop id to the caller. onCreate binds the views, fills them from the GardenTreeEntity and
 * attaches listeners. setGardenData swaps in a new entity and refills the same views. When the
 * popup shows, the MotionLayout runs to its end state, and on completion each prop container plays
 * a short shake. A general tip image hides after three seconds, and using a prop is left entirely
 * to the PropUseListener.
 */
package com.ixvirio.app.wucai.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lxj.xpopup.impl.FullScreenPopupView;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.R;
import com.ixvirio.app.wucai.repository.entity.garden.GardenTreeEntity;
import com.ixvirio.app.wucai.repository.entity.garden.TreeEntity;
import com.ixvirio.app.wucai.utils.WCHelper;

import java.util.List;

/**
 * 花园道具弹窗
 */
public class GardenPropDialog extends FullScreenPopupView {

    /**
     * Root MotionLayout: a click on it dismisses the popup, and the end of its transition starts
     * the four prop shake animations.
     */
    private MotionLayout parent;
    private View viewStatus;
    private ImageView ivGardenPot;
    private ImageView ivTree;
    private ImageView ivFlower;
    private ImageView ivTips;
    private ImageView ivReplaceGuide;
    private ImageView ivReplaceSkii;
    private View viewCenter;
    private ConstraintLayout clGuide;
    private ImageView ivPropGuide;
    private TextView tvPropGuide;
    private ConstraintLayout clSkii;
    private ImageView ivPropSkii;
    private TextView tvPropSkii;
    /**
     * Despite its name, this is the used mark for the skii prop and follows isUserSKII.
     */
    private ImageView ivPropSpeedSkiiUsed;
    private ConstraintLayout clSpeed;
    private ImageView ivPropSpeed;
    private TextView tvPropSpeed;
    private ImageView ivPropSpeedUsed;
    private ConstraintLayout clSunshine;
    private ImageView ivPropSunshine;
    private TextView tvPropSunshine;
    /**
     * Used mark for the sunshine prop, driven by isUserSunshine.
     */
    private ImageView ivPropSpeedSunshineUsed;
    /**
     * These three tip images appear while the matching prop button is long-pressed and hide again
     * on release or cancel.
     */
    private ImageView ivTipsSpeed;
    private ImageView ivTipsSkii;
    private ImageView ivTipsSunshine;

    /**
     * Source of everything displayed; if it is null, or its tree or assets are null, initData
     * dismisses the popup.
     */
    private GardenTreeEntity gardenTreeEntity;
    /**
     * These flags are cleared and set again on each initData call, so a later setGardenData hides a
     * used mark whose prop is no longer applied.
     */
    private boolean isUserSKII;
    private boolean isUserSpeed;
    private boolean isUserSunshine;
    /**
     * Called on every prop button click with no null check, so the caller must pass a non-null
     * listener.
     */
    private PropUseListener propUseListener;

    /**
     * Only stores the arguments; the views are not inflated yet, so the data is applied later in
     * onCreate.
     */
    public GardenPropDialog(@NonNull Context context, GardenTreeEntity gardenTreeEntity, PropUseListener propUseListener) {
        super(context);
        this.gardenTreeEntity = gardenTreeEntity;
        this.propUseListener = propUseListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_garden_prop;
    }

    @Override
    protected void onCreate() {
        // Order matters: initView must bind the views before initData writes to them and before
        // bindListener attaches handlers.
        super.onCreate();
        initView();
        initData();
        bindListener();
    }

    private void initView() {
        parent = findViewById(R.id.parent);
        viewStatus = findViewById(R.id.view_status);
        ivGardenPot = findViewById(R.id.iv_garden_pot);
        ivTree = findViewById(R.id.iv_tree);
        ivFlower = findViewById(R.id.iv_flower);
        ivTips = findViewById(R.id.iv_tips);
        ivReplaceGuide = findViewById(R.id.iv_replace_guide);
        ivReplaceSkii = findViewById(R.id.iv_replace_skii);
        viewCenter = findViewById(R.id.view_center);
        clGuide = findViewById(R.id.cl_guide);
        ivPropGuide = findViewById(R.id.iv_prop_guide);
        tvPropGuide = findViewById(R.id.tv_prop_guide);
        clSkii = findViewById(R.id.cl_skii);
        ivPropSkii = findViewById(R.id.iv_prop_skii);
        tvPropSkii = findViewById(R.id.tv_prop_skii);
        ivPropSpeedSkiiUsed = findViewById(R.id.iv_prop_speed_skii_used);
        clSpeed = findViewById(R.id.cl_speed);
        ivPropSpeed = findViewById(R.id.iv_prop_speed);
        tvPropSpeed = findViewById(R.id.tv_prop_speed);
        ivPropSpeedUsed = findViewById(R.id.iv_prop_speed_used);
        clSunshine = findViewById(R.id.cl_sunshine);
        ivPropSunshine = findViewById(R.id.iv_prop_sunshine);
        tvPropSunshine = findViewById(R.id.tv_prop_sunshine);
        ivPropSpeedSunshineUsed = findViewById(R.id.iv_prop_speed_sunshine_used);
        ivTipsSpeed = findViewById(R.id.iv_tips_speed);
        ivTipsSkii = findViewById(R.id.iv_tips_skii);
        ivTipsSunshine = findViewById(R.id.iv_tips_sunshine);

        //padding top, 状态栏高度
        ViewGroup.LayoutParams params = viewStatus.getLayoutParams();
        // Sizes the spacer to the status bar height so the full-screen content starts below the
        // system status bar.
        params.height = StatusBarUtil.getStatusBarHeight(getContext());
        viewStatus.setLayoutParams(params);
    }

    /**
     * Reads three parts of the entity: held counts from the assets, applied props from the tree,
     * and the tree status. A count renders as "(n)", so pid 302 with num 4 sets the sunshine label
     * to "(4)". A pid other than 301 to 303 is ignored, and a prop missing from the list leaves
     * its label unchanged.
     */
    private void initData() {
        // The early return keeps the later getTree and getAssets calls from running on null.
        if (gardenTreeEntity == null || gardenTreeEntity.getTree() == null || gardenTreeEntity.getAssets() == null) {
            dismiss();
            return;
        }
        List<GardenTreeEntity.AssetsDTO.PropsDTO> props = gardenTreeEntity.getAssets().getProps();
        if (props != null && props.size()>0){
            // If a pid appears more than once, the last entry's count is the one shown, because
            // each match overwrites the label.
            for (int i = 0; i < props.size(); i++){
                if (props.get(i).getPid() == 301){
                    tvPropSpeed.setText("("+props.get(i).getNum()+")");
                }else if (props.get(i).getPid() == 302){
                    tvPropSunshine.setText("("+props.get(i).getNum()+")");
                }else if (props.get(i).getPid() == 303){
                    tvPropSkii.setText("("+props.get(i).getNum()+")");
                }
            }
        }

        //已用道具id
        List<TreeEntity.PropsDTO> treeProps = gardenTreeEntity.getTree().getProps();
        isUserSKII = isUserSpeed = isUserSunshine = false;
        if (treeProps != null) {
            // Uses separate ifs instead of else-if, so each entry is tested against all three ids;
            // a repeated pid only sets the same flag again.
            for (int i = 0; i < treeProps.size(); i++) {
                if (treeProps.get(i).getPid() == 303) {
                    isUserSKII = true;
                }
                if (treeProps.get(i).getPid() == 301) {
                    isUserSpeed = true;
                }
                if (treeProps.get(i).getPid() == 302) {
                    isUserSunshine = true;
                }
            }
        }
        ivPropSpeedSkiiUsed.setVisibility(isUserSKII ? View.VISIBLE : View.GONE);
        ivPropSpeedUsed.setVisibility(isUserSpeed ? View.VISIBLE : View.GONE);
        ivPropSpeedSunshineUsed.setVisibility(isUserSunshine ? View.VISIBLE : View.GONE);

        //成长期
        int status = gardenTreeEntity.getTree().getStatus();
        // Reset here so that a refresh through setGardenData clears a flower left over from an
        // earlier status 4.
        ivFlower.setVisibility(View.GONE);
        switch (status) {
            case 1:
                ivTree.setImageBitmap(BitmapFactory.decodeResource(Utils.getApp().getResources(), R.drawable.ic_garden_tree_small));
                break;
            case 2:
                ivTree.setImageBitmap(BitmapFactory.decodeResource(Utils.getApp().getResources(), R.drawable.ic_garden_tree_youth));
                break;
            case 3:
                ivTree.setImageBitmap(BitmapFactory.decodeResource(Utils.getApp().getResources(), R.drawable.ic_garden_tree_strong));
                break;
            case 4:
                ivTree.setImageBitmap(BitmapFactory.decodeResource(Utils.getApp().getResources(), R.drawable.ic_garden_tree_strong));
                // The flower is hidden before the switch, so only this status shows it.
                ivFlower.setVisibility(View.VISIBLE);
                break;

            default:
                dismiss();
                break;
        }
    }

    private void bindListener() {
        // Clicks that child views consume, such as those on the prop buttons, do not reach this
        // root listener.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        parent.setTransitionListener(new MotionLayout.TransitionListener() {
            @Override
            public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {

            }

            @Override
            public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {

            }

            @Override
            public void onTransitionCompleted(MotionLayout motionLayout, int i) {
                sunshineAnim(clSunshine);
                speedAnim(clSpeed);
                skiiAnim(clSkii);
                guideAnim(clGuide);
            }

            @Override
            public void onTransitionTrigger(MotionLayout motionLayout, int i, boolean b, float v) {

            }
        });

        ivPropSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog changes no counts or used marks here; they are refreshed only by a
                // later setGardenData call.
                propUseListener.onPropUse(301);
            }
        });

        ivPropSunshine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                propUseListener.onPropUse(302);
            }
        });

        ivPropSkii.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                propUseListener.onPropUse(303);
            }
        });

        ivPropGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then opens the URL stored under "guide_jump_url" in the app
                // preferences.
                dismiss();
                WCHelper.jumpTo(SPTools.getAppSP().getString("guide_jump_url"));
            }
        });


        //长按展示tips
        ivPropSpeed.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ivTipsSpeed.setVisibility(View.VISIBLE);
                return true;
            }
        });

        ivPropSpeed.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the event still reaches the view's own handling, which detects
                // the click and the long press. This listener only hides the tip; INVISIBLE keeps
                // the tip's layout space.
                if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    ivTipsSpeed.setVisibility(View.INVISIBLE);
                }
                return false;
            }
        });

        ivPropSunshine.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ivTipsSunshine.setVisibility(View.VISIBLE);
                return true;
            }
        });

        ivPropSunshine.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    ivTipsSunshine.setVisibility(View.INVISIBLE);
                }
                return false;
            }
        });

        ivPropSkii.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ivTipsSkii.setVisibility(View.VISIBLE);
                return true;
            }
        });

        ivPropSkii.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    ivTipsSkii.setVisibility(View.INVISIBLE);
                }
                return false;
            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
        parent.transitionToEnd();

        ivTips.postDelayed(new Runnable() {
            @Override
            public void run() {
                ivTips.setVisibility(View.INVISIBLE);
            }
        }, 3 * 1000);
    }

    /**
     * Replaces the entity and reruns initData on the views bound in onCreate, so it must be called
     * after onCreate. It dismisses the popup if the new entity is incomplete or its status is
     * outside 1 to 4.
     */
    public void setGardenData(GardenTreeEntity gardenTreeEntity) {
        this.gardenTreeEntity = gardenTreeEntity;

        initData();
    }

    //上下左右动画
    private void sunshineAnim(View view) {
        //平移动画
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(view, "translationX", 0, 15, -15, 0);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(view, "translationY", 0, -15, 15, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimatorX, objectAnimatorY);
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();
    }

    //上下左右动画
    private void speedAnim(View view) {
        //平移动画
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(view, "translationX", 0, -15, 15, 0);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(view, "translationY", 0, -15, 15, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimatorX, objectAnimatorY);
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();
    }

    //左右动画
    private void skiiAnim(View view) {
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(view, "translationX", 0, 15, -15, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimatorX);
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();
    }

    //左右动画
    private void guideAnim(View view) {
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(view, "translationX", 0, -15, 15, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimatorX);
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.start();
    }

    /**
     * Implemented by the caller to apply a prop; propId is 301, 302 or 303, as sent by the speed,
     * sunshine and skii buttons.
     */
    public interface PropUseListener {
        void onPropUse(int propId);
    }

}
