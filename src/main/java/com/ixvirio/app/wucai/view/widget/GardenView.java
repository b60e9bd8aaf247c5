/*
 * Renders one garden tree inside a ConstraintLayout: its growth stage, fruit, props in effect, a
 * countdown progress bar and the attached photo topic, either for the owner (isMine) or for a
 * visited garden. Data comes in through setGardenData, setTreeData and setTopicData, and a
 * main-looper Handler then ticks once per second to count down and ask for fresh data when the
 * next stage is due. Taps on the pick button, shovel, steal buttons and prop dialog go to
 * GardenLogicPresenter, whose results return through the GardenLogicView callbacks; those dismiss
 * the loading dialog, show errors, animate the harvest and ask GardenListener to reload. The
 * constructor registers with EventBus, so the owner must call destroy() to unregister and stop the
 * ticker.
 */
package com.ixvirio.app.wucai.view.widget;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.entity.RequestError;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.feature.account.view.dialog.LoadingDialogUtils;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.SizeUtils;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.R;
import com.ixvirio.app.wucai.activity.StealFruitActivity;
import com.ixvirio.app.wucai.dialog.GardenPropDialog;
import com.ixvirio.app.wucai.dialog.TopicReplyDialog;
import com.ixvirio.app.wucai.dialog.UploadPhotoGuideDialog;
import com.ixvirio.app.wucai.event.ScrollToTopShowPropDialogEvent;
import com.ixvirio.app.wucai.presenter.GardenLogicPresenter;
import com.ixvirio.app.wucai.repository.entity.garden.GardenTreeEntity;
import com.ixvirio.app.wucai.repository.entity.garden.GardenTreeReapEntity;
import com.ixvirio.app.wucai.repository.entity.garden.GardenTreeStealEntity;
import com.ixvirio.app.wucai.repository.entity.garden.GardenTreeUsePropEntity;
import com.ixvirio.app.wucai.repository.entity.garden.PersonalGardenEntity;
import com.ixvirio.app.wucai.repository.entity.garden.TreeEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsListTopicInfo;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.TrendsHelper;
import com.ixvirio.app.wucai.utils.WCConstant;
import com.ixvirio.app.wucai.utils.WCHelper;
import com.ixvirio.app.wucai.view.GardenLogicView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :数据显示在View 点击回调，在拥有此View的页面脚
 */
public class GardenView extends ConstraintLayout implements GardenLogicView, ScrollToTopShowPropDialogEvent {

    /**
     * 树状态
     */
    public static final int TREE_STATUS_NOTHING = 0;
    /**
     * Values 1 to 5 are the growth stages in order; the tree click handler relies on this
     * ordering, treating anything above TREE_STATUS_FLOWER as fruiting or later.
     */
    public static final int TREE_STATUS_SMALL = 1;
    public static final int TREE_STATUS_YOUTH = 2;
    public static final int TREE_STATUS_STRONG = 3;
    public static final int TREE_STATUS_FLOWER = 4;
    public static final int TREE_STATUS_FRUIT = 5;
    public static final int TREE_STATUS_DIE = 6;
    public static final int TREE_STATUS_NO_STEAL = 7;//被偷取后的树状态
    /**
     * Display-only variant of TREE_STATUS_FRUIT: setTreeData passes it to updateTreeStatus when
     * the tree's props include PID_SKII, and updateTreeStatus then paints two of the fruits
     * yellow.
     */
    public static final int TREE_STATUS_FRUIT_YELLOW = 51;

    /**
     * 道具ID
     */
    public static final int PID_GENERAL_FRUIT = 101;
    /**
     * 101 and 102 identify fruit kinds in reap results: pickFruit counts 101 as red fruit and 102
     * as yellow fruit. The 30x ids are props handled by useTreeProp and showGardenUsePropResult.
     */
    public static final int PID_GOLD_FRUIT = 102;
    public static final int PID_SPEED = 301;//加速卡
    public static final int PID_SUNSHINE = 302;//超级阳光
    public static final int PID_SKII = 303;//神仙水

    /**
     * 是否是自己的果园
     */
    private boolean isMine;
    /**
     * 是否从他人果园中来到自己的果园
     */
    private boolean isFromPersonal;
    /**
     * 树站立需要的时间，单位s (默认5h)
     */
    private long needTime = 18000L;
    /**
     * 升级剩余时间，单位s
     */
    private long countDown;
    /**
     * 预估大的状态下剩余时间
     */
    private long nextStatusCountDown;
    /**
     * inflate(..., this, true) returns the root it attaches to, so this holds the view itself;
     * lookups through it and through this.findViewById give the same results.
     */
    private View parentView;
    private ImageView ivFinish;
    private ImageView ivAvatar;
    private ConstraintLayout clFruit;
    private ImageView ivFruitRed;
    private ImageView ivFruitYellow;
    private TextView tvFruitRedNum;
    private TextView tvFruitYellowNum;
    private Group groupMine;
    private ImageView ivGardenDynamic;
    private ImageView ivGardenPick;
    private ImageView ivGardenWelfare;
    private ImageView ivGardenGuide;
    private ImageView ivGardenDonate;
    private View viewMask;
    private ImageView ivGardenPot;
    private ImageView ivTree;
    private ImageView ivFlower;
    private Group groupFruit;
    /**
     * ivFruit2 and ivFruit10 are the only fruit views that switch between the red and yellow
     * bitmaps, in updateTreeStatus, reset and fruitAnim.
     */
    private ImageView ivFruit0;
    private ImageView ivFruit1;
    private ImageView ivFruit2;
    private ImageView ivFruit3;
    private ImageView ivFruit4;
    private ImageView ivFruit5;
    private ImageView ivFruit6;
    private ImageView ivFruit7;
    private ImageView ivFruit8;
    private ImageView ivFruit9;
    private ImageView ivFruit10;
    /**
     * Floating pick button: the owner reaps with it, a visitor steals with it. updateTreeStatus
     * shows it only in the fruiting states.
     */
    private ImageView ivFruitPick;
    /**
     * Shovel that uproots the tree; updateTreeStatus shows it only for the owner's dead tree.
     */
    private ImageView ivShovel;
    private LinearLayout llStatus;
    private FrameLayout flProgress;
    private ImageView ivTrends;
    private ProgressBar processBar;
    private TextView tvTime;
    private ImageView ivPropRed;
    private ImageView ivPropSkII;
    private ImageView ivPropSpeed;
    private TextView tvReview;
    private ConstraintLayout clPost;
    private ImageView ivGardenPost;
    private ImageView ivGardenPostHelp;

    /**
     * Harvest result overlay holding the "+N" counts that pickFruit fills and animates.
     */
    private LinearLayout llResult;
    private LinearLayout llResultRed;
    private TextView tvResultRedNum;
    private LinearLayout llResultYellow;
    private TextView tvResultYellowNum;
    private TextView tvPickNext;


    /**
     * Decoded once in initView and reused on every stage change, so updateTreeStatus never decodes
     * resources.
     */
    private Bitmap fruitRedBitmap;
    private Bitmap fruitYellowBitmap;
    private Bitmap treeSmallBitmap;
    private Bitmap treeYouthBitmap;
    private Bitmap treeStrongBitmap;
    private Bitmap treeDieBitmap;

    private GardenLogicPresenter logicPresenter;
    /**
     * Owner of the visited garden. Its uid is read when a visitor steals and when a visitor's
     * countdown reaches zero, so setPersonInfo must run before either can happen.
     */
    private PersonalGardenEntity.UserInfo personInfo;

    private GardenListener gardenListener;

    private final int HANDLER_COUNTDOWN = 0;
    /**
     * Countdown ticker: each message handles one second and reschedules itself until a stop
     * condition below is met or destroy() clears the queue.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLER_COUNTDOWN) {
                // A visitor looking at a fruiting tree has nothing left to count, so the chain
                // stops here.
                if (!isMine && treeData.getStatus() == TREE_STATUS_FRUIT) {
                    handler.removeMessages(HANDLER_COUNTDOWN);
                    return;
                }
                // Dead or empty trees have no countdown; removing pending messages also lets a
                // later setTreeData start a single new chain.
                if (treeData.getStatus() == TREE_STATUS_DIE || treeData.getStatus() == TREE_STATUS_NOTHING) {
                    handler.removeMessages(HANDLER_COUNTDOWN);
                    return;
                }
                countDown -= 1;
                nextStatusCountDown -= 1;
                // Runs on every tick while nextStatusCountDown stays at or below zero, until
                // setTreeData receives new data that resets it; the owner's page reloads the whole
                // garden.
                if (nextStatusCountDown <= 0 && gardenListener != null && isMine) {
                    gardenListener.updateGardenData();
                }
                //不是自己的园子时，倒计时为0的时候调一口接口
                if (nextStatusCountDown <= 0 && !isMine) {
                    // A visitor has no page-level reload, so the presenter asks again for the
                    // visited person's garden.
                    logicPresenter.gardenTreePersonInfo(personInfo.getUid());
                }
                // Redraws the bar and text every second; the countdown value drives both.
                computeProgress();
                handler.sendEmptyMessageDelayed(HANDLER_COUNTDOWN, 1000);
            }
        }
    };

    /**
     * 是否有神仙水作用中
     */
    private boolean isUserSKII;
    /**
     * 是有加速卡作用中
     */
    private boolean isUserSpeed;

    public GardenView(@NonNull Context context) {
        this(context, null);
    }

    public GardenView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads isMine before inflating because initView uses it for visibility. initView must run
     * before bindListener, which sets listeners on the views initView looks up.
     */
    public GardenView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GardenView, 0, 0);
        // Defaults to the owner's garden when the layout omits the attribute.
        isMine = typedArray.getBoolean(R.styleable.GardenView_isMine, true);
        typedArray.recycle();
        parentView = LayoutInflater.from(context).inflate(R.layout.view_garden, this, true);
        initView();
        bindListener();
        EventBus.register(this);
    }

    private void initView() {
        // In the layout preview only the inflated layout is drawn; views, bitmaps and the
        // presenter are not set up.
        if (isInEditMode()) {
            return;
        }
        ivFinish = parentView.findViewById(R.id.iv_finish);
        ivAvatar = parentView.findViewById(R.id.iv_avatar);
        clFruit = parentView.findViewById(R.id.cl_fruit);
        ivFruitRed = parentView.findViewById(R.id.iv_fruit_red);
        ivFruitYellow = parentView.findViewById(R.id.iv_fruit_yellow);
        tvFruitRedNum = parentView.findViewById(R.id.tv_fruit_red_num);
        tvFruitYellowNum = parentView.findViewById(R.id.tv_fruit_yellow_num);

        groupMine = parentView.findViewById(R.id.group_mine);
        ivGardenDynamic = parentView.findViewById(R.id.iv_garden_dynamic);
        ivGardenPick = parentView.findViewById(R.id.iv_garden_pick);
        ivGardenWelfare = parentView.findViewById(R.id.iv_garden_welfare);
        ivGardenGuide = parentView.findViewById(R.id.iv_garden_guide);
        ivGardenDonate = parentView.findViewById(R.id.iv_garden_donate);
        viewMask = parentView.findViewById(R.id.view_mask);
        ivGardenPot = parentView.findViewById(R.id.iv_garden_pot);
        ivTree = parentView.findViewById(R.id.iv_tree);
        ivFlower = parentView.findViewById(R.id.iv_flower);

        groupFruit = parentView.findViewById(R.id.group_fruit);
        ivFruit0 = parentView.findViewById(R.id.iv_fruit0);
        ivFruit1 = parentView.findViewById(R.id.iv_fruit1);
        ivFruit2 = parentView.findViewById(R.id.iv_fruit2);
        ivFruit3 = parentView.findViewById(R.id.iv_fruit3);
        ivFruit4 = parentView.findViewById(R.id.iv_fruit4);
        ivFruit5 = parentView.findViewById(R.id.iv_fruit5);
        ivFruit6 = parentView.findViewById(R.id.iv_fruit6);
        ivFruit7 = parentView.findViewById(R.id.iv_fruit7);
        ivFruit8 = parentView.findViewById(R.id.iv_fruit8);
        ivFruit9 = parentView.findViewById(R.id.iv_fruit9);
        ivFruit10 = parentView.findViewById(R.id.iv_fruit10);
        ivFruitPick = parentView.findViewById(R.id.iv_fruit_pick);

        ivShovel = parentView.findViewById(R.id.iv_shovel);
        llStatus = parentView.findViewById(R.id.ll_status);
        flProgress = parentView.findViewById(R.id.fl_progress);
        ivTrends = parentView.findViewById(R.id.iv_trends);
        processBar = parentView.findViewById(R.id.process_bar);
        tvTime = parentView.findViewById(R.id.tv_time);
        ivPropRed = parentView.findViewById(R.id.iv_prop_red);
        ivPropSkII = parentView.findViewById(R.id.iv_prop_skii);
        ivPropSpeed = parentView.findViewById(R.id.iv_prop_speed);
        tvReview = parentView.findViewById(R.id.tv_review);
        clPost = parentView.findViewById(R.id.cl_post);
        ivGardenPost = parentView.findViewById(R.id.iv_garden_post);
        ivGardenPostHelp = parentView.findViewById(R.id.iv_garden_post_help);

        // Same lookups as above done on this, which is the same view as parentView.
        llResult = findViewById(R.id.ll_result);
        llResultRed = findViewById(R.id.ll_result_red);
        tvResultRedNum = findViewById(R.id.tv_result_red_num);
        llResultYellow = findViewById(R.id.ll_result_yellow);
        tvResultYellowNum = findViewById(R.id.tv_result_yellow_num);
        tvPickNext = findViewById(R.id.tv_pick_next);

        //这一段所有隐藏或展示的内容，在不同的地方都会有所不同
        groupMine.setVisibility(isMine ? VISIBLE : GONE);
        // Review, prop icon and the owner-only group are shown only to the owner; close and avatar
        // are shown only to visitors.
        tvReview.setVisibility(isMine ? VISIBLE : GONE);
        ivPropRed.setVisibility(isMine ? VISIBLE : GONE);
        ivFinish.setVisibility(!isMine ? VISIBLE : GONE);
        ivAvatar.setVisibility(!isMine ? VISIBLE : GONE);


        // Order matters: fruitAnim uses the index for its 100 ms stagger and for the yellow fruits
        // at 2 and 10, and index 10 ending hides the whole group.
        fruitViews = new ImageView[]{ivFruit0, ivFruit1, ivFruit2, ivFruit3, ivFruit4,
                ivFruit5, ivFruit6, ivFruit7, ivFruit8, ivFruit9, ivFruit10};

        // Starts endless bobbing on the post entry, pick button and shovel; they run whether those
        // views are visible or not.
        upDownAnim(clPost);
        upDownAnim(ivFruitPick);
        upDownAnim(ivShovel);

        // Loaded from the application's resources rather than the view context's.
        fruitRedBitmap = BitmapFactory.decodeResource(Utils.getApp().getResources(), R.drawable.ic_garden_fruit_red);
        fruitYellowBitmap = BitmapFactory.decodeResource(Utils.getApp().getResources(), R.drawable.ic_garden_fruit_yellow);
        treeSmallBitmap = BitmapFactory.decodeResource(Utils.getApp().getResources(), R.drawable.ic_garden_tree_small);
        treeYouthBitmap = BitmapFactory.decodeResource(Utils.getApp().getResources(), R.drawable.ic_garden_tree_youth);
        treeStrongBitmap = BitmapFactory.decodeResource(Utils.getApp().getResources(), R.drawable.ic_garden_tree_strong);
        treeDieBitmap = BitmapFactory.decodeResource(Utils.getApp().getResources(), R.drawable.ic_garden_tree_die);

        // The presenter reports back through the GardenLogicView methods of this class.
        logicPresenter = new GardenLogicPresenter();
        logicPresenter.setView(this);
    }

    private void bindListener() {
        if (isInEditMode()) {
            return;
        }
        // Closes whichever activity is current.
        ivFinish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.currentActivity().finish();
            }
        });
        // Link targets are read from app shared preferences at click time, so updated values take
        // effect without rebuilding the view.
        ivGardenDynamic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WCHelper.jumpTo(SPTools.getAppSP().getString("action_jump_url"));
            }
        });
        ivGardenPick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "pick" button searches for another garden to steal from, not the current
                // tree.
                stealFruit(false);
            }
        });
        ivGardenWelfare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WCHelper.jumpTo(SPTools.getAppSP().getString("welfare_center_jump_url"));
            }
        });
        ivGardenGuide.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WCHelper.jumpTo(SPTools.getAppSP().getString("guide_jump_url"));
            }
        });
        ivGardenDonate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WCHelper.jumpTo(SPTools.getAppSP().getString("donate_jump_url"));
            }
        });
        ivGardenPost.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounced so a double tap does not publish twice; the listener is told before
                // publishCheck starts.
                if (WCHelper.isFastClick()) {
                    return;
                }
                if (gardenListener != null) {
                    gardenListener.onGardenPostListen();
                }
                TrendsHelper.publishCheck();
            }
        });
        ivGardenPostHelp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WCHelper.isFastClick()) {
                    return;
                }
                showUploadPhotoGuide();
            }
        });
        ivTree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WCHelper.isFastClick()) {
                    return;
                }
                // Only the owner can tap the tree, and only up to the flowering stage. treeData is
                // read without a null check, so setTreeData must have received data first.
                if (!isMine) {
                    return;
                }
                if (treeData.getStatus() > TREE_STATUS_FLOWER) {
                    return;
                }
                if (gardenListener != null) {
                    gardenListener.onClickTreeToScrollTop();
                }
            }
        });
        ivFruitPick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Owner: reap directly. Visitor: must first have their own photo, read from
                // WCHelper.topicInfo's big picture, before stealing from personInfo's uid.
                if (isMine) {
                    LoadingDialogUtils.showDialog("请稍候...");
                    logicPresenter.gardenTreeReapDo();
                } else if (WCHelper.topicInfo == null || WCHelper.topicInfo.getBig_pic() == null) {
                    showStealNoPhotoDialog();
                } else {
                    LoadingDialogUtils.showDialog("请稍候...");
                    logicPresenter.gardenTreeStealFruitDo(personInfo.getUid());
                }
            }
        });
        ivShovel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog opened here is closed in showGardenUprootResult.
                LoadingDialogUtils.showDialog("请稍候...");
                logicPresenter.gardenTreeUprootDo();
            }
        });
        tvReview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openReplyDialog();
            }
        });
        tvPickNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same search as the pick button, but flagged so the result handler hides the
                // "pick next" button.
                stealFruit(true);
            }
        });
    }

    /**
     * 使用道具，需要判断是否是果树状态拥有道具信息的情况下吃
     *
     * @param pid 道具id
     */
    private void useTreeProp(int pid) {
        // Needs setGardenData to have supplied a tree; otherwise the request is silently skipped.
        if (gardenTreeEntity == null || gardenTreeEntity.getTree() == null) {
            return;
        }
        // A prop already recorded on the tree is refused locally; each pid can be applied once per
        // tree.
        if (gardenTreeEntity.getTree().getProps() != null) {
            for (int i = 0; i < gardenTreeEntity.getTree().getProps().size(); i++) {
                if (gardenTreeEntity.getTree().getProps().get(i).getPid() == pid) {
                    //已经使用过这个道具了
                    TipsToastTools.showToast("已经用过这个道具了");
                    return;
                }
            }
        }
        // No assets at all means no prop. A pid missing from the asset list still goes to the
        // server, whose error 780404 leads to the same dialog in showGardenUsePropResult.
        if (gardenTreeEntity.getAssets() == null || gardenTreeEntity.getAssets().getProps() == null || gardenTreeEntity.getAssets().getProps().size() == 0) {
            showPropNoEnough();
        } else {
            for (int i = 0; i < gardenTreeEntity.getAssets().getProps().size(); i++) {
                if (gardenTreeEntity.getAssets().getProps().get(i).getPid() == pid) {
                    if (gardenTreeEntity.getAssets().getProps().get(i).getNum() <= 0) {
                        //数量不足，直接弹出不能使用的弹窗，“再次抽取”
                        showPropNoEnough();
                        return;
                    }
                }
            }
            // The prop dialog is closed before the request, so the result shows over the garden.
            if (gardenPropDialog != null) {
                gardenPropDialog.dismiss();
            }
            LoadingDialogUtils.showDialog("请稍候...");
            logicPresenter.gardenTreeUsePropDo(pid);
        }
    }

    /**
     * Confirming leads to the same welfare-center link as the welfare button.
     */
    private void showPropNoEnough() {
        ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
        confirmDialog.setTitle("没有该道具，是否抽取道具？");
        confirmDialog.setEnsureBold(true);
        confirmDialog.setConfirmText("马上抽取");
        confirmDialog.hasCancelButton();
        confirmDialog.setCancelText("取消");
        confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                WCHelper.jumpTo(SPTools.getAppSP().getString("welfare_center_jump_url"));
            }
        });
        confirmDialog.show();
    }

    /**
     * 偷取果子
     *
     * @param isPickNext 是否是隨便看一看淂情況
     */
    private void stealFruit(boolean isPickNext) {
        //被点击时要判断是否上传了图片
        if (WCHelper.topicInfo == null || WCHelper.topicInfo.getBig_pic() == null) {
            showStealNoPhotoDialog();
        } else {
            LoadingDialogUtils.showDialog("请稍候...");
            logicPresenter.gardenTreeGetStealInfo(isPickNext);
        }
    }

    /**
     * Both buttons only dismiss; nothing else happens.
     */
    private void showStealNoPhotoDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
        confirmDialog.setTitle("想偷取别人的果子？请先上传你的笑容");
        confirmDialog.setEnsureBold(true);
        confirmDialog.setConfirmText("我知道了");
        confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
            }
        });
        confirmDialog.show();
    }


    /**
     * 在果园页面，直接设置果园数据
     *
     * @param gardenTreeEntity 果园数据
     */
    public void setGardenData(GardenTreeEntity gardenTreeEntity) {
        this.gardenTreeEntity = gardenTreeEntity;
        TreeEntity tree = gardenTreeEntity.getTree();
        TrendsListTopicInfo topic = gardenTreeEntity.getTopic();
        // Only when both tree and topic are missing is the view reset to the empty state;
        // setTreeData(null) below then just shows the post entry to the owner.
        if (tree == null && topic == null) {
            updateTreeStatus(TREE_STATUS_NOTHING);
        }
        setTreeData(tree);
        setTopicData(topic);
        if (gardenPropDialog != null && gardenPropDialog.isShow()) {
            gardenPropDialog.setGardenData(gardenTreeEntity);//返回数据需要设置，不然卡片还是用过状态
        }
    }

    /**
     * Last non-null tree passed to setTreeData; the ticker, the tree click and pickFruit read and
     * change it.
     */
    private TreeEntity treeData;

    /**
     * 设置树状态数据
     *
     * @param data 数据
     */
    public void setTreeData(TreeEntity data) {
        // Null data keeps the previous treeData and counters and only toggles the post entry.
        if (data == null) {
            clPost.setVisibility(isMine ? VISIBLE : GONE);
            return;
        } else {
            this.treeData = data;//先赋值再进行其他判断
        }
        // Total growth seconds, the divisor in computeProgress.
        needTime = data.getTotalGrownTs();
        clPost.setVisibility(GONE);
        // The flags are only ever set to true here and cleared in reset(), so a new tree must be
        // preceded by reset() or it inherits the old flags.
        if (data.getProps() != null) {
            for (int i = 0; i < data.getProps().size(); i++) {
                if (data.getProps().get(i).getPid() == PID_SKII) {
                    isUserSKII = true;
                }
                if (data.getProps().get(i).getPid() == PID_SPEED) {
                    isUserSpeed = true;
                }
            }
        }
        if (isMine) {
            //只有自己的果园里才能显示已经使用过的道具数据
            ivPropRed.setVisibility(VISIBLE);
            ivPropSkII.setVisibility(isUserSKII ? VISIBLE : GONE);
            ivPropSpeed.setVisibility(isUserSpeed ? VISIBLE : GONE);
        }

        if (data.getStatus() == TREE_STATUS_FRUIT) {
            // Fruit with SKII applied is drawn with yellow fruits.
            updateTreeStatus(isUserSKII ? TREE_STATUS_FRUIT_YELLOW : TREE_STATUS_FRUIT);
        } else {
            updateTreeStatus(data.getStatus());
        }
        countDown = data.getCountDown();
        nextStatusCountDown = data.getNextCountDown();
        // computeProgress right after rewrites both from countDown, so these values stay only when
        // countDown is at or below zero.
        if (data.getStatus() == TREE_STATUS_FRUIT ||
                data.getStatus() == TREE_STATUS_DIE ||
                data.getStatus() == TREE_STATUS_NO_STEAL) {
            tvTime.setText("已成熟");
            processBar.setProgress(100);
        }
        computeProgress();//无论是看自己还是看别人的果园都要倒数或取值

        // Starts the ticker only if none is pending, so repeated calls do not add chains that
        // would count faster than once per second.
        if (!handler.hasMessages(HANDLER_COUNTDOWN)) {
            handler.sendEmptyMessageDelayed(HANDLER_COUNTDOWN, 1000);
        }
    }


    private TrendsListTopicInfo topicData;

    /**
     * 设置成长瞬间数据
     *
     * @param data 成长瞬间数据
     */
    public void setTopicData(TrendsListTopicInfo data) {
        this.topicData = data;
        // Null clears the photo and hides the review entry.
        if (data == null) {
            tvReview.setVisibility(GONE);
            ivTrends.setImageBitmap(null);
            return;
        }
        // getBig_pic() must be non-null. GranularRoundedCorners takes top-left, top-right,
        // bottom-right and bottom-left, so only the left corners are rounded by 2 dp.
        GlideApp.with(Utils.getApp())
                .load(data.getBig_pic().getUrl())
                .apply(RequestOptions.bitmapTransform(new GranularRoundedCorners(SizeUtils.dp2px(2), 0, 0, SizeUtils.dp2px(2))))
                .into(ivTrends);
        LogUtil.d("topicHasNewReply: {}", data.getReply_cnt());
        if (isMine) {
            tvReview.setVisibility(VISIBLE);
            // Appends the count when positive, for example 3 gives "查看评论 (3)".
            tvReview.setText(data.getReply_cnt() > 0 ? "查看评论 (" + data.getReply_cnt() + ")" : "查看评论");
        }
    }

    /**
     * 果树转变，清楚上一颗树的所有状态
     */
    public void reset() {
        this.isUserSKII = false;
        this.isUserSpeed = false;
        llStatus.setVisibility(GONE);
        ivFruitPick.setVisibility(GONE);
        ivShovel.setVisibility(GONE);
        ivTree.setVisibility(GONE);
        groupFruit.setVisibility(GONE);
        // Returns the two yellow-capable fruits to red, undoing TREE_STATUS_FRUIT_YELLOW.
        ivFruit2.setImageBitmap(fruitRedBitmap);
        ivFruit10.setImageBitmap(fruitRedBitmap);
        tvTime.setText("");
        processBar.setProgress(0);
    }

    /**
     * view销毁时使用，释放定时器资源
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        EventBus.unregister(this);
    }

    private void upDownAnim(View target) {
        if (isInEditMode()) {
            return;
        }
        ObjectAnimator anim;
        // Moves between -15 and 15 pixels over 2 s, repeating forever.
        anim = ObjectAnimator.ofFloat(target, "translationY", -15f, 15f, -15f);
        anim.setDuration(2000);
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        anim.setRepeatMode(ObjectAnimator.REVERSE);
        anim.start();
    }

    /**
     * 展示图片上传指南
     */
    public void showUploadPhotoGuide() {
        // Neither outside taps nor back dismiss it, so it closes only from inside the dialog.
        new XPopup.Builder(AppUtils.currentActivity()).hasStatusBarShadow(false)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(new UploadPhotoGuideDialog(AppUtils.currentActivity(), null))
                .show();
    }

    /**
     * 是否可以点击，如果不能点击，锅也不出现
     *
     * @param clickable 能否被点击
     */
    public void setClick(boolean clickable) {

        ivGardenPick.setClickable(clickable);
        ivGardenWelfare.setClickable(clickable);
        ivGardenGuide.setClickable(clickable);
        ivGardenDonate.setClickable(clickable);

        ivGardenPot.setVisibility(clickable ? VISIBLE : GONE);

    }

    /**
     * 设置果子数量 几进几出
     *
     * @param redNum    红果个数
     * @param yellowNum 黄果个数
     */
    public void setFruitNumber(int redNum, int yellowNum) {
        tvFruitRedNum.setText(String.valueOf(redNum));
        tvFruitYellowNum.setText(String.valueOf(yellowNum));
    }


    /**
     * 状态与文字的共同变化
     */
    public void updateTreeStatus(int status) {
        // Hidden first so only the owner's dead-tree case shows it.
        ivShovel.setVisibility(GONE);
        switch (status) {
            case TREE_STATUS_NOTHING:
                reset();
                clPost.setVisibility(isMine ? VISIBLE : GONE);
                break;
            case TREE_STATUS_SMALL:
                clPost.setVisibility(GONE);
                llStatus.setVisibility(VISIBLE);
                // The progress and topic views are shown only here; TREE_STATUS_DIE hides them,
                // and the later stages rely on them still being visible.
                ivTrends.setVisibility(VISIBLE);
                flProgress.setVisibility(VISIBLE);
                ivTree.setVisibility(VISIBLE);
                groupFruit.setVisibility(GONE);
                ivTree.setImageBitmap(treeSmallBitmap);
                break;
            case TREE_STATUS_YOUTH:
                llStatus.setVisibility(VISIBLE);
                ivTree.setVisibility(VISIBLE);
                groupFruit.setVisibility(GONE);
                ivTree.setImageBitmap(treeYouthBitmap);
                break;
            case TREE_STATUS_STRONG:
                llStatus.setVisibility(VISIBLE);
                ivTree.setVisibility(VISIBLE);
                groupFruit.setVisibility(GONE);
                ivTree.setImageBitmap(treeStrongBitmap);
                break;
            case TREE_STATUS_FLOWER:
                llStatus.setVisibility(VISIBLE);
                ivTree.setVisibility(VISIBLE);
                groupFruit.setVisibility(GONE);
                ivTree.setImageBitmap(treeStrongBitmap);
                ivFlower.setVisibility(VISIBLE);
                break;
            case TREE_STATUS_FRUIT:
                llStatus.setVisibility(VISIBLE);
                ivTree.setVisibility(VISIBLE);
                ivTree.setImageBitmap(treeStrongBitmap);
                ivFlower.setVisibility(GONE);
                groupFruit.setVisibility(VISIBLE);
                ivFruitPick.setVisibility(VISIBLE);
                break;
            case TREE_STATUS_FRUIT_YELLOW:
                llStatus.setVisibility(VISIBLE);
                ivTree.setVisibility(VISIBLE);
                ivTree.setImageBitmap(treeStrongBitmap);
                ivFlower.setVisibility(GONE);
                groupFruit.setVisibility(VISIBLE);
                // Only fruits 2 and 10 turn yellow; fruitAnim sends those two to the yellow
                // counter.
                ivFruit2.setImageBitmap(fruitYellowBitmap);
                ivFruit10.setImageBitmap(fruitYellowBitmap);
                ivFruitPick.setVisibility(VISIBLE);
                break;
            case TREE_STATUS_NO_STEAL:
                llStatus.setVisibility(VISIBLE);
                ivTree.setVisibility(VISIBLE);
                ivTree.setImageBitmap(treeStrongBitmap);
                ivFlower.setVisibility(GONE);
                groupFruit.setVisibility(VISIBLE);
                ivFruitPick.setVisibility(GONE);
                // A stolen-from tree keeps its yellow fruits only when SKII was applied.
                if (isUserSKII) {
                    ivFruit2.setImageBitmap(fruitYellowBitmap);
                    ivFruit10.setImageBitmap(fruitYellowBitmap);
                }
                break;
            case TREE_STATUS_DIE:
                llStatus.setVisibility(VISIBLE);
                // A dead tree shows no progress or prop icons; visitors get no shovel.
                ivTrends.setVisibility(GONE);
                flProgress.setVisibility(GONE);
                ivPropRed.setVisibility(GONE);
                ivPropSpeed.setVisibility(GONE);
                ivPropSkII.setVisibility(GONE);
                ivTree.setVisibility(VISIBLE);
                ivTree.setImageBitmap(treeDieBitmap);
                groupFruit.setVisibility(GONE);
                if (isMine) {
                    ivFruitPick.setVisibility(GONE);
                    ivShovel.setVisibility(VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    public void setPickNextVisible(boolean isVisible) {
        // Passing true hides the button and false shows it.
        tvPickNext.setVisibility(isVisible ? GONE : VISIBLE);
    }

    /**
     * 显示道具Dialog
     */
    private GardenPropDialog gardenPropDialog;

    /**
     * personInfo must be non-null because its avatar is read at once.
     */
    public void setPersonInfo(PersonalGardenEntity.UserInfo personInfo) {
        this.personInfo = personInfo;
        setPersonalAvatar(personInfo.getAvatar());
    }

    /**
     * Read at the end of pickFruit: a visitor who arrived from a personal garden gets no "pick
     * next" button.
     */
    public void isFromPersonal(boolean isFromPersonal) {
        this.isFromPersonal = isFromPersonal;
    }

    public void setPersonalAvatar(String avatar) {
        // An empty or null avatar falls back to the default drawable; both are cropped to a
        // circle.
        GlideApp.with(Utils.getApp())
                .load(TextUtils.isEmpty(avatar) ? R.drawable.ic_avatar_default : avatar)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(ivAvatar);
    }

    /**
     * 计算进度
     */
    private void computeProgress() {
        // Long arithmetic before the cast. With needTime 18000 and countDown 4500, (13500 * 100) /
        // 18000 gives 75. needTime must be non-zero, because long division by zero throws
        // ArithmeticException.
        int progress = (int) ((needTime - countDown) * 100 / needTime);
        LogUtil.d("computeProgress needTime:{} countDown:{} progress:{}", needTime, countDown, progress);
        processBar.setProgress(progress);
        // At zero or below, the text switches to the ripe label and the bar is forced to 100,
        // covering negative counts that would compute above 100.
        if (countDown > 0) {
            tvTime.setText(getTimeFormatString(countDown));
        } else {
            tvTime.setText("已成熟");
            processBar.setProgress(100);
        }
    }

    /**
     * 采摘果子后的显示，动画及果子数量增加
     *
     * @param gardenTreeReapEntity 采摘果子结果
     */
    private void pickFruit(GardenTreeReapEntity gardenTreeReapEntity) {
        // Nothing is shown without reap entries.
        if (gardenTreeReapEntity == null || gardenTreeReapEntity.getReaps() == null) {
            return;
        }
        llResult.setVisibility(VISIBLE);
        int red = 0;
        int yellow = 0;
        // Each pid keeps the last matching entry's count; counts are not summed.
        for (int i = 0; i < gardenTreeReapEntity.getReaps().size(); i++) {
            if (gardenTreeReapEntity.getReaps().get(i).getPid() == PID_GENERAL_FRUIT) {
                red = gardenTreeReapEntity.getReaps().get(i).getNum();
            }
            if (gardenTreeReapEntity.getReaps().get(i).getPid() == PID_GOLD_FRUIT) {
                yellow = gardenTreeReapEntity.getReaps().get(i).getNum();
            }
        }
        // A kind with zero gain is hidden, but its "+0" text is still set.
        llResultRed.setVisibility(red > 0 ? VISIBLE : GONE);
        tvResultRedNum.setText("+" + red);
        llResultYellow.setVisibility(yellow > 0 ? VISIBLE : GONE);
        tvResultYellowNum.setText("+" + yellow);
        // Flies the fruit to the counters (owner only) while the result overlay plays.
        fruitAnim();
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_pick_fruit_result);
        llResult.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Hidden as soon as the overlay starts so the harvest cannot be triggered again.
                ivFruitPick.setVisibility(GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llResult.setVisibility(GONE);

                // The owner's tree becomes dead after harvest; a visitor's becomes stolen-from,
                // and the real state is fetched again.
                if (isMine) {
                    treeData.setStatus(TREE_STATUS_DIE);
                } else {
                    //先设为被偷过，再拉取对方果园的最新信息
                    treeData.setStatus(GardenView.TREE_STATUS_NO_STEAL);
                    logicPresenter.gardenTreePersonInfo(personInfo.getUid());
                }
                // With countDown at 0, setTreeData redraws the new state with the ripe label and
                // full bar.
                treeData.setCountDown(0);
                setTreeData(treeData);
                //同时更新果子数量
                tvFruitRedNum.setText(String.valueOf(gardenTreeReapEntity.getGeneralFruit()));
                tvFruitYellowNum.setText(String.valueOf(gardenTreeReapEntity.getGoldFruit()));
                WCConstant.gardenAssets.setGeneralFruit(gardenTreeReapEntity.getGeneralFruit());
                WCConstant.gardenAssets.setGoldFruit(gardenTreeReapEntity.getGoldFruit());
                //结束动画之后重新拉接口，最新状态的果园

                if (gardenListener != null) {
                    gardenListener.updateGardenData();
                }
                // Only a visitor who did not arrive from a personal garden is offered the next
                // garden.
                tvPickNext.setVisibility(isMine || isFromPersonal ? GONE : VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private ImageView[] fruitViews;

    /**
     * 果子采摘动画，果子需要飞到关土旁的获得处
     */
    private void fruitAnim() {
        // Visitors see no flying fruit; their fruit group stays until the state changes.
        if (!isMine) {
            return;
        }
        //锚点
        int[] ivRedLocation = new int[2];
        ivFruitRed.getLocationInWindow(ivRedLocation);
        int[] ivYellowLocation = new int[2];
        ivFruitYellow.getLocationInWindow(ivYellowLocation);
        // Fruit i starts at i * 100 ms and runs 350 ms, so fruit 0 runs 0 to 350 ms and fruit 10
        // runs 1000 to 1350 ms.
        for (int i = 0; i < fruitViews.length; i++) {
            int finalI = i;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //移动坐标
                    int[] ivFruitLocation = new int[2];
                    fruitViews[finalI].getLocationInWindow(ivFruitLocation);
                    int fruitX;
                    int fruitY;
                    // With SKII applied, fruits 2 and 10 fly to the yellow counter and all others
                    // to the red one.
                    if (isUserSKII && (finalI == 2 || finalI == 10)) {
                        fruitX = ivYellowLocation[0] - ivFruitLocation[0];
                        fruitY = ivYellowLocation[1] - ivFruitLocation[1];
                    } else {
                        //没有神仙水或不是黄金果的位置，飞向红果
                        fruitX = ivRedLocation[0] - ivFruitLocation[0];
                        fruitY = ivRedLocation[1] - ivFruitLocation[1];
                    }

                    // X accelerates while Y moves linearly, so the fruit follows a curve instead
                    // of a straight line.
                    TranslateAnimation animation1 = new TranslateAnimation(0f, fruitX, 0f, 0f);
                    animation1.setInterpolator(new AccelerateInterpolator());
                    TranslateAnimation animation2 = new TranslateAnimation(0f, 0f, 0f, fruitY);
                    animation2.setInterpolator(new LinearInterpolator());

                    // false lets each child keep its own interpolator; the 350 ms duration set on
                    // the set applies to both children.
                    AnimationSet animationSet = new AnimationSet(false);
                    // Without fill-after the view would snap back, so each fruit is hidden on end.
                    animationSet.setFillAfter(false);
                    animationSet.addAnimation(animation2);
                    animationSet.addAnimation(animation1);
                    animationSet.setDuration(350);
                    fruitViews[finalI].startAnimation(animationSet);
                    animationSet.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            fruitViews[finalI].setVisibility(GONE);
                            // Fruit 10 is the last to start, so its end hides the group. A
                            // ConstraintLayout Group sets its members' visibility, so showing the
                            // group later brings the fruit back.
                            if (finalI == 10) {
                                groupFruit.setVisibility(GONE);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            }, i * 100L);
        }
    }

    /**
     * Example: 3725 s gives 5 s, 62 min -> 2 min, 1 h, formatted as "1小时 2分 5秒". %2d pads single
     * digits, and trim removes only the leading space.
     */
    private String getTimeFormatString(long seconds) {
        long seconds1 = seconds % 60;
        long minutes = seconds / 60;
        long minutes1 = minutes % 60;
        long hours = minutes / 60;
        // Under an hour, zero minutes are left out, for example 45 gives "45秒"; with hours, zero
        // minutes are still shown.
        if (hours == 0) {
            if (minutes1 == 0) {
                return String.format("%2d秒", seconds1).trim();
            } else {
                return String.format("%2d分%2d秒", minutes1, seconds1).trim();
            }
        } else {
            return String.format("%2d小时%2d分%2d秒", hours, minutes1, seconds1).trim();
        }
    }

    public void setGardenListener(GardenListener gardenListener) {
        this.gardenListener = gardenListener;
    }

    /**
     * Triggered through EventBus. The dialog gets the current gardenTreeEntity and is kept so
     * setGardenData can refresh it and useTreeProp can close it.
     */
    @Override
    public void onShowPropDialog() {
        gardenPropDialog = new GardenPropDialog(AppUtils.currentActivity(), gardenTreeEntity, new GardenPropDialog.PropUseListener() {
            @Override
            public void onPropUse(int pid) {
                useTreeProp(pid);
            }
        });
        new XPopup.Builder(AppUtils.currentActivity())
                .shadowBgColor(Color.parseColor("#80000000"))
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(gardenPropDialog)
                .show();
    }

    /**
     * 打开评论弹窗
     */
    private void openReplyDialog() {
        // Current time in epoch seconds, passed to the reply dialog with the topic.
        long time = System.currentTimeMillis() / 1000;
        new XPopup.Builder(AppUtils.currentActivity())
                .enableDrag(true)
                .hasShadowBg(false)
                .moveUpToKeyboard(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .asCustom(new TopicReplyDialog(AppUtils.currentActivity(), topicData, topicData.getTopic_id(), time))
                .show();
    }

    @Override
    public void showGardenUsePropResult(int pid, GardenTreeUsePropEntity gardenTreeUsePropEntity, RequestError error) {
        // The loading dialog is closed first on every path.
        LoadingDialogUtils.dismiss();
        if (error != null) {
            // For 780404 this shows the same "no prop" dialog as the local check and reloads so
            // the counts match the server.
            if (error.getCode() == 780404) {
                showPropNoEnough();
                if (gardenListener != null) {
                    gardenListener.updateGardenData();
                }
                return;
            }
            if (error.getCode() == 780403) {
                if (gardenListener != null) {
                    gardenListener.updateGardenData();
                }
                //Toast提示是服务端动态返回
                TipsToastTools.showErrorToastShort(getContext(), error.getContent());
                return;
            }
            // Ends here when ProfileHelper reports and handles a forbidden-user error; other
            // errors show the server's message.
            if (ProfileHelper.checkUserIsForbid(error)) {
                return;
            }
            //Toast提示是服务端动态返回
            TipsToastTools.showErrorToastShort(getContext(), error.getContent());
            return;
        }
        switch (pid) {
            case PID_SKII:
                TipsToastTools.showOKToastShort(getContext(), "成功使用神仙水，成熟后可收获15个黄金爱心果");
                break;
            case PID_SUNSHINE:
                TipsToastTools.showOKToastShort(getContext(), "成功使用超级阳光，成熟时间缩短了30分钟");
                break;
            case PID_SPEED:
                TipsToastTools.showOKToastShort(getContext(), "成功使用加速卡，生长速度加快了1.2倍");
                break;
            default:
                break;
        }
        // Patches the cached entity so the prop dialog and useTreeProp see the remaining count
        // before the reload arrives.
        for (int i = 0; i < gardenTreeEntity.getAssets().getProps().size(); i++) {
            if (gardenTreeEntity.getAssets().getProps().get(i).getPid() == pid) {
                gardenTreeEntity.getAssets().getProps().get(i).setNum(gardenTreeUsePropEntity.getSubNum());
            }
        }
        // Records the prop on the tree with the current epoch second, so another try before the
        // reload is refused by useTreeProp.
        if (gardenTreeEntity.getTree().getProps() == null) {
            List<TreeEntity.PropsDTO> propsDTOS = new ArrayList<>();
            propsDTOS.add(new TreeEntity.PropsDTO(pid, System.currentTimeMillis() / 1000));
            gardenTreeEntity.getTree().setProps(propsDTOS);
        } else {
            gardenTreeEntity.getTree().getProps().add(new TreeEntity.PropsDTO(pid, System.currentTimeMillis() / 1000));
        }
        if (gardenListener != null) {
            gardenListener.updateGardenData();
        }
    }

    @Override
    public void showGardenReapResult(GardenTreeReapEntity gardenTreeReapEntity, RequestError error) {
        LoadingDialogUtils.dismiss();
        if (error != null) {
            if (ProfileHelper.checkUserIsForbid(error)) {
                return;
            }
            TipsToastTools.showErrorToastShort(getContext(), error.getContent());
            return;
        }
        // Success goes through the shared harvest display.
        pickFruit(gardenTreeReapEntity);
    }

    @Override
    public void showGardenUprootResult(GardenTreeEntity gardenTreeEntity, RequestError error) {
        LoadingDialogUtils.dismiss();
        if (error != null) {
            if (ProfileHelper.checkUserIsForbid(error)) {
                return;
            }
            TipsToastTools.showErrorToastShort(getContext(), error.getContent());
            return;
        }
        // Clears the dead tree's views, then hands the returned garden to the page.
        reset();
        if (gardenListener != null) {
            gardenListener.updateGardenData(gardenTreeEntity);
        }
    }

    private void showNoFruitSteal() {
        ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
        confirmDialog.setTitle("暂时没有可偷取的果子");
        confirmDialog.setMessage("这可能是因为你的好友数量较少。你可以邀请更多朋友一起加入，大家可以相互偷取果子。");
        confirmDialog.setEnsureBold(true);
        confirmDialog.setConfirmText("确定");
        confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    @Override
    public void showGardenGetStealInfoResult(boolean isPickNext, PersonalGardenEntity personalGardenEntity, RequestError error) {
        LoadingDialogUtils.dismiss();
        if (error != null) {
            // Both 780421 and a missing fruit tree end in the "no fruit to steal" dialog.
            if (error.getCode() == 780421) {
                showNoFruitSteal();
            } else {
                TipsToastTools.showErrorToastShort(getContext(), error.getContent());
            }
            return;
        }
        if (personalGardenEntity == null || personalGardenEntity.getFruitTree() == null) {
            showNoFruitSteal();
            return;
        }
        // On the steal page the view redraws in place with the new target; anywhere else it opens
        // that page.
        if (AppUtils.currentActivity() instanceof StealFruitActivity) {
            reset();//排除页面没更新的可能性，先reset，防止没有笑脸出现时状态显示错误
            if (isPickNext) {
                tvPickNext.setVisibility(GONE);
            }
            setTreeData(personalGardenEntity.getFruitTree());
            setTopicData(personalGardenEntity.getTopic());
            // UserInfo must be non-null, since setPersonInfo reads its avatar at once.
            setPersonInfo(personalGardenEntity.getUserInfo());
            // The counters show the viewer's own totals from WCConstant.gardenAssets, not the
            // visited garden's.
            setFruitNumber(WCConstant.gardenAssets.getGeneralFruit(), WCConstant.gardenAssets.getGoldFruit());
        } else {
            WCHelper.gotoStealPage(personalGardenEntity, false);
        }
    }

    @Override
    public void showGardenStealFruitResult(GardenTreeStealEntity gardenTreeStealEntity, RequestError error) {
        LoadingDialogUtils.dismiss();
        if (error != null) {
            // These two codes show the server text as a plain toast; 780422 shows the
            // photo-required dialog.
            if (error.getCode() == 780423 || error.getCode() == 780424) {
                TipsToastTools.showToast(error.getContent());
                return;
            }
            if (error.getCode() == 780422) {
                showStealNoPhotoDialog();
                return;
            }
            if (ProfileHelper.checkUserIsForbid(error)) {
                return;
            }
            TipsToastTools.showErrorToastShort(getContext(), error.getContent());
            return;
        }
        //偷取完成之后得到可以展示的状态
        if (gardenTreeStealEntity != null) {
            // Wraps the steal result as a reap result so pickFruit runs the same overlay and
            // status update.
            pickFruit(new GardenTreeReapEntity(gardenTreeStealEntity.getGoldFruit(), gardenTreeStealEntity.getGeneralFruit(), gardenTreeStealEntity.getSteals()));
        }
    }

    /**
     * 提供界面给监听拉接口更新界面时使用
     */
    public interface GardenListener {
        /**
         * Reload the garden; called from the ticker, after harvest and after a prop is used.
         */
        void updateGardenData();

        /**
         * Used after uprooting, with the garden the server returned.
         */
        void updateGardenData(GardenTreeEntity gardenTreeEntity);

        /**
         * Fired when the owner taps the tree at or before the flowering stage.
         */
        void onClickTreeToScrollTop();

        /**
         * Fired before TrendsHelper.publishCheck when the post entry is tapped.
         */
        void onGardenPostListen();
    }

    /**
     * Whole garden from the last setGardenData; showGardenUsePropResult changes it in place.
     */
    private GardenTreeEntity gardenTreeEntity;

}
