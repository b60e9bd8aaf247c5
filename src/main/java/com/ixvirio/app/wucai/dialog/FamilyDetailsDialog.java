/*
 * Shows one family's details in a bottom popup: a list header with the avatar, level and notice,
 * then a member list split into a common-friends section and a paged members section, plus actions
 * that depend on the viewer's role. Loading runs as a chain. showFamilyDetails leads to
 * showCommonFriList, which leads to showFamilyMemberList. Each link either replays its JSON cache
 * from SharedPreferences (keyed by gid) or requests fresh data and then writes that cache.
 * memberList is shared by the adapter and every handler, and last_ts is the paging cursor.
 * Apply/cancel, member management, dissolve/leave and the avatar pick-crop-upload flow send
 * requests through the presenter and get their results back in the FamilyDetailsView callbacks and
 * EventBus events below.
 */
package com.ixvirio.app.wucai.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.constant.ErrorCodeConstant;
import com.dorrotro.common.entity.RequestError;
import com.dorrotro.common.event.ExceptionEvent;
import com.dorrotro.common.event.PermissionsEvent;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.CropHelper;
import com.dorrotro.common.tools.FileExplorerHelper;
import com.dorrotro.common.tools.FileTools;
import com.dorrotro.common.tools.NewFileExplorerHelper;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.common.widget.TipsLoadDialog;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.uploader.UploadException;
import com.dorrotro.lib.uploader.UploadResponse;
import com.dorrotro.lib.uploader.listener.SimpleMultiUploadListener;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.FileUtils;
import com.dorrotro.lib.utils.SizeUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.utils.extras.PermissionJumpManagement;
import com.ixvirio.app.wucai.adapter.FamilyDetailsAdapter;
import com.ixvirio.app.wucai.dialog.contacts.FamilyDissolveDialog;
import com.ixvirio.app.wucai.dialog.contacts.FamilyInviteDialog;
import com.ixvirio.app.wucai.dialog.contacts.FamilyMemberActionDialog;
import com.ixvirio.app.wucai.event.DialogDismissEvent;
import com.ixvirio.app.wucai.event.FamilyModifyInfoEvent;
import com.ixvirio.app.wucai.event.InviteStatusEvent;
import com.ixvirio.app.wucai.event.push.LogicDataUpdateEvent;
import com.ixvirio.app.wucai.presenter.FamilyDetailsPresenter;
import com.ixvirio.app.wucai.repository.entity.contacts.FamilyInviteEntity;
import com.ixvirio.app.wucai.repository.entity.family.FamilyDetailsEntity;
import com.ixvirio.app.wucai.repository.entity.family.FamilyMemberListEntity;
import com.ixvirio.app.wucai.repository.entity.push.LogicDataUpdateEntity;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.WCConstant;
import com.ixvirio.app.wucai.utils.WCHelper;
import com.ixvirio.app.wucai.view.FamilyDetailsView;
import com.ixvirio.app.wucai.view.widget.TrendsLoadNoLineView;
import com.ixvirio.app.wucai.view.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 家族群详情弹窗
 */
public class FamilyDetailsDialog extends BottomPopupView implements FamilyDetailsView, DialogDismissEvent, FamilyModifyInfoEvent, InviteStatusEvent, LogicDataUpdateEvent, PermissionsEvent {

    private RecyclerView rvMember;
    private ImageView ivEmpty;
    private View constraintHead;

    /**
     * Paging cursor for the member list. 0 means the next member result is treated as the first
     * page; otherwise it holds the ts of the last loaded entry and is passed to the next fetch.
     * Load-more does nothing while it is 0.
     */
    private long last_ts = 0;
    /**
     * Backing list held by detailsAdapter, mixing header entries and member entries, so positions
     * from adapter callbacks index straight into it. It is only cleared and refilled in place,
     * never reassigned, so the adapter keeps seeing the same instance.
     */
    private List<FamilyMemberListEntity.FriendInfo> memberList = new ArrayList<>();
    private View headView;
    private int statusBarHeight;
    private View statusBar;
    private ImageView ivBack, ivMore, ivDescription, ivFamilyAvatar, ivLevel, ivHeadBg;
    private TextView tvTitle, tvManage;
    private FamilyDetailsAdapter detailsAdapter;
    private ConstraintLayout clFamily;
    private FrameLayout flAvatar;

    private ProgressBar progressBarTop, progressLevel;
    private Group groupWaitTop;
    private FrameLayout flWaitTop;
    private TextView tvAnnouncement, tvLevelLeft, tvLookLevel, tvLevelRight, tvApplyJoinTop, tvApplyCancel, tvLookAll;
    private ConstraintLayout emptyClGeneral;
    private Group emptyGroupGeneral, emptyGroupCreate, emptyGroupWait;
    private TextView emptyTvGeneral, emptyAdmin, emptyTvCreate, emptyTvApplyJoin, emptyTvApplyCancel;
    private ProgressBar emptyProgressBar;
    private FrameLayout emptyFlWait;
    private CardView emptyCvCreate;
    private Context context;
    private int gid;
    /**
     * Raw JSON strings read once in initData from per-family keys; the cache replay chain parses
     * them in order: details, common friends, members.
     */
    private String detailsCache, commonCache, memberCache;
    private FamilyDetailsPresenter detailsPresenter;
    /**
     * Total member count from the details; used to work out the count shown in the members header.
     */
    private int memberCntAll;
    private static final int ACTION_APPLY = 0;
    private static final int ACTION_CANCEL = 1;
    private static final int APPLY_TOP = 0;  // 列表上面按钮
    private static final int APPLY_CENTER = 1; // 列表中间按钮
    /**
     * Records which apply control (list header or empty-state panel) started the last request, so
     * applySuc and applyFail restore the matching views.
     */
    private int apply_click = 0;
    private int ownerIdentity; //-1  0  1 2    未加入 群员  副族长 族长
    private FamilyDetailsEntity detailsEntity;
    /**
     * Guards addHeaderView so repeated detail refreshes update the existing header instead of
     * adding it again.
     */
    private boolean isFirstAddHead = true;  // 是否第一次加载头数据
    /**
     * Set after a successful dissolve so a later push update does not refetch details for the
     * dissolved family.
     */
    private boolean familyIsDismiss;
    /**
     * Read by the list touch listener; stays false until network member data or a details error
     * arrives, so cached content cannot be scrolled.
     */
    private boolean isCanScroll = false;
    private int join_mode;  // 加入方式，为 1 时申请即加入

    /**
     * gid identifies the family for every request, cache key and event filter; nothing is loaded
     * until onCreate.
     */
    public FamilyDetailsDialog(@NonNull Context context, int gid) {
        super(context);
        this.context = context;
        this.gid = gid;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_family_details;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        EventBus.register(this);
        initView();
        initData();
        bindListener();
    }

    /**
     * EventBus is unregistered both on dismiss and on destroy, so whichever comes first detaches
     * the handlers.
     */
    @Override
    protected void onDismiss() {
        super.onDismiss();
        EventBus.unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    private void initView() {
        // The top spacer is sized to the real status bar height so the title bar starts below it.
        statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());
        statusBar = findViewById(R.id.status_bar);
        ViewGroup.LayoutParams params1 = statusBar.getLayoutParams();
        params1.height = statusBarHeight;
        statusBar.setLayoutParams(params1);

        ivEmpty = findViewById(R.id.iv_empty);
        constraintHead = findViewById(R.id.constraint_head);
        rvMember = findViewById(R.id.rv_member);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        flAction = findViewById(R.id.fl_action);

        tvManage = findViewById(R.id.tv_manage);
        ivMore = findViewById(R.id.iv_more);

        ivDescription = findViewById(R.id.iv_description);

        emptyGroupCreate = findViewById(R.id.empty_group_create);
        emptyTvCreate = findViewById(R.id.empty_tv_create);
        emptyCvCreate = findViewById(R.id.empty_cv_create);
        emptyAdmin = findViewById(R.id.empty_admin);

        emptyGroupGeneral = findViewById(R.id.empty_group_general);
        emptyTvGeneral = findViewById(R.id.empty_tv_general);
        emptyClGeneral = findViewById(R.id.empty_cl_general);
        emptyTvApplyJoin = findViewById(R.id.empty_tv_apply_join);
        emptyProgressBar = findViewById(R.id.empty_progress_bar);
        emptyGroupWait = findViewById(R.id.empty_group_wait);
        emptyFlWait = findViewById(R.id.empty_fl_wait);
        emptyTvApplyCancel = findViewById(R.id.empty_tv_apply_cancel);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rvMember.setLayoutManager(linearLayoutManager);
        detailsAdapter = new FamilyDetailsAdapter(memberList);
        rvMember.setAdapter(detailsAdapter);
        // The header is only inflated here; it is attached to the adapter later, on the first
        // showFamilyDetails call.
        initHeadView();
        detailsAdapter.getLoadMoreModule().setLoadMoreView(new TrendsLoadNoLineView());
        // Load-more is not triggered when the first page does not fill the screen.
        detailsAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        detailsAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A zero cursor means no page has been loaded yet or a refresh reset it, so there
                // is no position to continue from.
                if (last_ts == 0) {
                    return;
                }
                LogUtil.d("onLoadMore last_ts:{}", last_ts);
                detailsPresenter.getFamilyMemberList(gid, last_ts);
            }
        });
    }

    private void initHeadView() {
        // Inflated against rvMember without attaching, so it gets list layout params but is added
        // only through addHeaderView.
        headView = LayoutInflater.from(context).inflate(R.layout.family_details_head, rvMember, false);
        clFamily = headView.findViewById(R.id.cl_family);
        ivHeadBg = headView.findViewById(R.id.iv_head_bg);
        statusBarHead = headView.findViewById(R.id.status_bar_head);
        flAvatar = headView.findViewById(R.id.fl_avatar);
        ivFamilyAvatar = headView.findViewById(R.id.iv_family_avatar);
        ivLevel = headView.findViewById(R.id.iv_level);
        tvAnnouncement = headView.findViewById(R.id.tv_announcement);
        tvLookAll = headView.findViewById(R.id.tv_look_all);

        tvLevelLeft = headView.findViewById(R.id.tv_level_left);
        tvLookLevel = headView.findViewById(R.id.tv_look_level);
        tvLevelRight = headView.findViewById(R.id.tv_level_right);
        progressLevel = headView.findViewById(R.id.progress_level);

        tvApplyJoinTop = headView.findViewById(R.id.tv_apply_join_top);
        progressBarTop = headView.findViewById(R.id.progress_bar_top);
        groupWaitTop = headView.findViewById(R.id.group_wait_top);
        flWaitTop = headView.findViewById(R.id.fl_wait_top);
        tvApplyCancel = headView.findViewById(R.id.tv_apply_cancel);

        ViewGroup.LayoutParams params2 = statusBarHead.getLayoutParams();
        params2.height = statusBarHeight;
        statusBarHead.setLayoutParams(params2);

        ViewGroup.LayoutParams params3 = ivHeadBg.getLayoutParams();
        // The blurred background covers the status bar plus 252dp. For example, a 72px status bar
        // at density 3.0 gives 72 + 756 = 828px.
        params3.height = statusBarHeight + SizeUtils.dp2px(252);
        ivHeadBg.setLayoutParams(params3);

        tvLookAll.setPaintFlags(tvLookAll.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvLookAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full notice text in a preview popup on the current activity.
                new XPopup.Builder(AppUtils.currentActivity()).asCustom(new FamilyNoticePreviewDialog(AppUtils.currentActivity(), detailsEntity.getNotice())).show();
            }
        });
        progressLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens the level progress page from the details' URI; any exception, for
                    // example from missing details, is only printed.
                    Router.createStationWithUri(detailsEntity.getLevelEntity().getProgressDetails()).start(getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tvApplyJoinTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is swapped for a spinner until applySuc or applyFail restores the
                // right view for APPLY_TOP.
                apply_click = APPLY_TOP;
                tvApplyJoinTop.setVisibility(GONE);
                progressBarTop.setVisibility(VISIBLE);
                detailsPresenter.applyJoin(gid, ACTION_APPLY);
            }
        });
        tvApplyCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply_click = APPLY_TOP;
                progressBarTop.setVisibility(VISIBLE);
                groupWaitTop.setVisibility(GONE);
                detailsPresenter.applyJoin(gid, ACTION_CANCEL);
            }
        });
        headView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Keeps constraintHead exactly as tall as the list header after every layout, so
                // it tracks height changes such as the notice collapsing from three lines to two.
                int height = v.getHeight();
                ViewGroup.LayoutParams params2 = constraintHead.getLayoutParams();
                params2.height = height;
                constraintHead.setLayoutParams(params2);
                LogUtil.d("onLayoutChange height:{}", height);
            }
        });
    }

    private void initData() {
        // A missing key returns an empty string, which the checks below treat as "no cache".
        detailsCache = SPTools.getAppSP().getString("sp_family_details_cache" + gid, "");
        commonCache = SPTools.getAppSP().getString("sp_family_common_cache" + gid, "");
        memberCache = SPTools.getAppSP().getString("sp_family_member_cache" + gid, "");
        // Cached details are drawn at once with useCache true, which also replays the cached
        // common-friend and member lists before any network result.
        if (!TextUtils.isEmpty(detailsCache)) {
            FamilyDetailsEntity entity = AppTools.getGson().fromJson(detailsCache, FamilyDetailsEntity.class);
            showFamilyDetails(entity, false, true);
        }
        // The presenter is created only after the cache replay; that replay path never calls it.
        detailsPresenter = new FamilyDetailsPresenter();
        detailsPresenter.setView(this);
        // Tells the presenter whether cached details were already shown when it fetches fresh
        // ones.
        if (TextUtils.isEmpty(detailsCache)) {
            detailsPresenter.getFamilyDetails(gid, false);
        } else {
            detailsPresenter.getFamilyDetails(gid, true);
        }
    }

    private void bindListener() {
        // 数据加载完成前拦截列表滑动
        rvMember.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Consuming every touch keeps the list still while it shows cached or incomplete
                // data.
                if (!isCanScroll) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        ivDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Router.createStationWithUri(SPTools.getAppSP().getString("family_level_desc_url")).start(getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        detailsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position indexes memberList directly; entries whose uid is null open
                // nothing.
                if (memberList.get(position) != null && memberList.get(position).getUid() != null) {
                    WCHelper.jumpToPersonalIndex(getContext(), memberList.get(position).getUid().intValue());
                }
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFamilyManagerDialog();
            }
        });
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<CommonBottomDialog.TextBean> list = new ArrayList<>();
                list.add(new CommonBottomDialog.TextBean("投诉", "#D5D5D5"));
                // The leave item is added only for the ADMIN and GENERAL identity constants;
                // without it, the complaint item is the only choice.
                if (ownerIdentity == WCConstant.FAMILY_IDENTITY_TYPE_ADMIN || ownerIdentity == WCConstant.FAMILY_IDENTITY_TYPE_GENERAL) {
                    list.add(new CommonBottomDialog.TextBean("退出这个家族", "#F95151"));
                }
                CommonBottomDialog dialog = new CommonBottomDialog(list, getContext());
                dialog.setItemClickListener(new CommonBottomDialog.ItemClickListener() {
                    @Override
                    public void itemClick(CommonBottomDialog dialog, List<CommonBottomDialog.TextBean> list, int position) {
                        // The complaint item is always added first, so position 0 is the complaint
                        // and any other position is the leave item.
                        if (position == 0) {
                            WCHelper.jumpToReportUrl(getContext(), detailsEntity.getOwnerUid(), 102);
                        } else {
                            showLeaveFamilyDialog();
                        }
                        dialog.dismiss();
                    }
                });
                new XPopup.Builder(getContext()).asCustom(dialog).show();
            }
        });
        emptyCvCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 邀请
                if (detailsEntity == null || detailsEntity.getChief_info() == null) {
                    return;
                }
                // Invite data is built from the chief info in the current details; the guard above
                // stops when the details or chief info are not loaded yet.
                FamilyInviteEntity entity = new FamilyInviteEntity(
                        gid, detailsEntity.getChief_info().getInvite_url(),
                        detailsEntity.getChief_info().getInvite_title(),
                        detailsEntity.getChief_info().getInvite_status(),
                        detailsEntity.getChief_info().getInvite_desc()
                );
                new XPopup.Builder(AppUtils.currentActivity()).hasStatusBarShadow(false).asCustom(new FamilyInviteDialog(AppUtils.currentActivity(), entity)).show();
            }
        });
        emptyTvApplyJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the header button, but marks APPLY_CENTER so the result restores
                // the empty-state panel controls.
                apply_click = APPLY_CENTER;
                emptyTvApplyJoin.setVisibility(GONE);
                emptyProgressBar.setVisibility(VISIBLE);
                detailsPresenter.applyJoin(gid, ACTION_APPLY);
            }
        });
        emptyTvApplyCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply_click = APPLY_CENTER;
                emptyProgressBar.setVisibility(VISIBLE);
                emptyGroupWait.setVisibility(GONE);
                detailsPresenter.applyJoin(gid, ACTION_CANCEL);
            }
        });
        //管理员
        detailsAdapter.addChildClickViewIds(R.id.iv_admin);
        // iv_admin is the only registered child id, so this handler only opens the member action
        // menu for the entry at that position.
        detailsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.iv_admin) {
                    showMemberManagerDialog(memberList.get(position));
                }
            }
        });
    }

    // 族员管理功能
    private void showMemberManagerDialog(FamilyMemberListEntity.FriendInfo memberInfo) {
        // The menu is told whether the viewer is the chief. Toggling deputy maps isAdmin true to
        // action 1 and false to action 3, the same codes managerMember's callback uses to add or
        // strip the deputy title.
        FamilyMemberActionDialog dialog = new FamilyMemberActionDialog(AppUtils.currentActivity(), new FamilyMemberActionDialog.FamilyMemberActionListener() {
            @Override
            public void actionByAdmin(FamilyMemberListEntity.FriendInfo memberInfo, boolean isAdmin) {
                showLoading();
                int action;
                if (isAdmin) {
                    action = 1;
                } else {
                    action = 3;
                }
                detailsPresenter.managerMember(gid, memberInfo.getUid(), action);
            }

            @Override
            public void kickOutUser(FamilyMemberListEntity.FriendInfo memberInfo) {
                // A viewer who is not the chief may not remove a deputy; the toast ends the flow
                // before any confirmation.
                if (detailsEntity.getIdentity() != WCConstant.FAMILY_IDENTITY_TYPE_CREATE) {
                    if (memberInfo.getIdentity() == WCConstant.FAMILY_IDENTITY_TYPE_ADMIN) {
                        TipsToastTools.showToast("你没有这项权限");
                        return;
                    }
                }
                showFamilyKickOutConfirmDialog(memberInfo);
            }
        }, detailsEntity.getIdentity() == WCConstant.FAMILY_IDENTITY_TYPE_CREATE, memberInfo);
        new XPopup.Builder(AppUtils.currentActivity()).hasStatusBarShadow(false).asCustom(dialog).show();
    }

    private void showFamilyKickOutConfirmDialog(FamilyMemberListEntity.FriendInfo memberInfo) {
        ConfirmDialog dialog = new ConfirmDialog(AppUtils.currentActivity());
        dialog.hasCancelButton();
        dialog.setCancelText("取消");
        dialog.setCancelTextColor(Color.parseColor("#7D90A9"));
        dialog.setConfirmText("移出家族");
        dialog.setConfirmTextColor(Color.parseColor("#F95151"));
        dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                showLoading();
                // Action code 2 is the removal case; on success managerMember drops the entry from
                // memberList.
                detailsPresenter.managerMember(gid, memberInfo.getUid(), 2);
            }
        });
        dialog.setTitle("将“" + memberInfo.getNickname() + "”移出家族？");
        dialog.show();
    }

    // 族管理列表
    private void showFamilyManagerDialog() {
        List<CommonBottomDialog.TextBean> list = new ArrayList<>();
        // The items depend on role, so positions shift: the chief gets name and avatar first and
        // dissolve last, while others get notice, join mode and leave. For that reason the handler
        // maps the clicked text, not the position, to an action number.
        boolean isChief = detailsEntity.getIdentity() == WCConstant.FAMILY_IDENTITY_TYPE_CREATE;
        if (isChief) {
            list.add(new CommonBottomDialog.TextBean("家族名称", "#D5D5D5"));
            list.add(new CommonBottomDialog.TextBean("家族头像", "#D5D5D5"));
        }
        list.add(new CommonBottomDialog.TextBean("家族宣言", "#D5D5D5"));
        list.add(new CommonBottomDialog.TextBean("加入家族方式", "#D5D5D5"));
        if (isChief) {
            list.add(new CommonBottomDialog.TextBean("解散家族", "#F95151"));
        } else {
            list.add(new CommonBottomDialog.TextBean("退出这个家族", "#F95151"));
        }

        CommonBottomDialog dialog = new CommonBottomDialog(list, AppUtils.currentActivity());
        dialog.setItemClickListener(new CommonBottomDialog.ItemClickListener() {
            @Override
            public void itemClick(CommonBottomDialog dialog, List<CommonBottomDialog.TextBean> list, int position) {
                dialog.dismiss();
                String text = list.get(position).getText();
                // Stays -1 for any text not listed, which no case in the second switch handles, so
                // nothing happens.
                int action = -1;
                switch (text) {
                    case "家族名称":
                        action = 0;
                        break;
                    case "家族头像":
                        action = 1;
                        break;
                    case "家族宣言":
                        action = 2;
                        break;
                    case "加入家族方式":
                        action = 3;
                        break;
                    case "解散家族":
                        action = 4;
                        break;
                    case "退出这个家族":
                        action = 5;
                        break;
                }
                switch (action) {
                    case 0: //家族名称
                        // The name, notice and join-mode editors are started for a result with the
                        // current details; details are fetched again when updateInfoSuccess runs.
                        Router.Wucai.createFamilyNameSetActivityStation()
                                .setFamilyId(gid)
                                .setFamilyDetails(detailsEntity)
                                .startForResult(AppUtils.currentActivity(), ProfileHelper.REQUEST_CODE_ACTIVITY_FAMILY_NAME);
                        break;
                    case 1: //家族头像
                        // Avatar changes start with a server check whose answer arrives in
                        // updateAvatar.
                        detailsPresenter.checkUpdateAvatar(gid);
                        break;
                    case 2: //家族宣言
                        Router.Wucai.createFamilyNoticeSetActivityStation()
                                .setFamilyId(gid)
                                .setFamilyDetails(detailsEntity)
                                .startForResult(AppUtils.currentActivity(), ProfileHelper.REQUEST_CODE_ACTIVITY_FAMILY_NOTICE);
                        break;
                    case 3: //加入家族方式
                        Router.Wucai.createFamilyJoinModeSetActivityStation()
                                .setFamilyId(gid)
                                .setFamilyDetails(detailsEntity)
                                .startForResult(AppUtils.currentActivity(), ProfileHelper.REQUEST_CODE_ACTIVITY_FAMILY_JOIN_MODE);
                        break;
                    case 4: // 解散
                        // Dissolving takes two confirmations: this dialog, then
                        // showFamilyDissolveConfirmDialog, before the request is sent.
                        FamilyDissolveDialog dissolveDialog = new FamilyDissolveDialog(AppUtils.currentActivity(), new FamilyDissolveDialog.FamilyDissolveListener() {
                            @Override
                            public void dissolve() {
                                showFamilyDissolveConfirmDialog();
                            }
                        });
                        new XPopup.Builder(AppUtils.currentActivity()).hasStatusBarShadow(false).asCustom(dissolveDialog).show();
                        break;
                    case 5: // 退出家族
                        showLeaveFamilyDialog();
                        break;
                }
            }
        });
        new XPopup.Builder(AppUtils.currentActivity()).asCustom(dialog).show();
    }

    // 族长解散家族
    private void showFamilyDissolveConfirmDialog() {
        ConfirmDialog dialog = new ConfirmDialog(AppUtils.currentActivity());
        dialog.hasCancelButton();
        dialog.setCancelText("取消");
        dialog.setCancelTextColor(Color.parseColor("#7D90A9"));
        dialog.setConfirmText("确认解散");
        dialog.setConfirmTextColor(Color.parseColor("#F95151"));
        dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                showLoading();
                // The loading popup stays up until familyDismiss reports the result.
                detailsPresenter.dismissFamily(gid);
            }
        });
        dialog.setTitle("危险操作！再问一次");
        dialog.setMessageBold(true);
        dialog.setMessage("解散家族后将无法恢复，你确定要解散吗？");
        dialog.show();
    }

    /**
     * One shared loading popup for member management, dissolve and the avatar upload.
     */
    private BasePopupView loadingPopupView;

    private void showLoading() {
        // Prevents stacking a second popup while one is showing. The popup ignores back presses
        // and outside touches, so only hideLoading closes it.
        if (loadingPopupView != null && loadingPopupView.isShow()) {
            return;
        }
        loadingPopupView = new XPopup.Builder(AppUtils.currentActivity())
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .hasStatusBarShadow(false)
                .enableDrag(false).asCustom(new TipsLoadDialog(AppUtils.currentActivity(), "请稍候..."));
        loadingPopupView.show();
    }

    private void hideLoading() {
        if (loadingPopupView != null) {
            loadingPopupView.dismiss();
        }
    }

    @Override
    public void showFamilyDetails(FamilyDetailsEntity detailsEntity, boolean isRefresh, boolean useCache) {
        this.detailsEntity = detailsEntity;
        memberCntAll = detailsEntity.getMember_cnt();
        ownerIdentity = detailsEntity.getIdentity();
        String name = detailsEntity.getName();
        String notice = detailsEntity.getNotice();
        join_mode = detailsEntity.getJoin_mode();
        detailsAdapter.setOwnerIdentity(ownerIdentity);
        tvTitle.setVisibility(VISIBLE);
        tvManage.setVisibility(ownerIdentity > 0 ? VISIBLE : GONE);
        ivMore.setVisibility(ownerIdentity > 0 ? GONE : VISIBLE);
        flAction.setVisibility(VISIBLE);
        ivDescription.setVisibility(VISIBLE);
        GlideApp.with(getContext()).load(detailsEntity.getAvatar())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(ivFamilyAvatar);
        GlideApp.with(getContext()).load(detailsEntity.getAvatar())
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(4, 23)))
                .into(ivHeadBg);
        GlideApp.with(getContext()).load(detailsEntity.getLevelEntity().getLevelIcon()).into(ivLevel);
        tvLevelLeft.setText(detailsEntity.getLevelEntity().getCurrentStart());
        tvLookLevel.setText(detailsEntity.getLevelEntity().getProgressDesc());
        tvLevelRight.setText(detailsEntity.getLevelEntity().getCurrentEnd());
        progressLevel.setProgress(detailsEntity.getLevelEntity().getProgress());
        tvTitle.setText(name);
        // The text is reset only when the notice changed, because resetting restores three lines
        // and would undo an earlier collapse to two.
        if (!TextUtils.isEmpty(tvAnnouncement.getText())) {
            if (!notice.equals(tvAnnouncement.getText().toString())) {
                tvAnnouncement.setMaxLines(3);
                tvAnnouncement.setText(notice);
            }
        } else {
            tvAnnouncement.setMaxLines(3);
            tvAnnouncement.setText(notice);
        }
        tvAnnouncement.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int lineCount = tvAnnouncement.getLineCount();
                LogUtil.d("lineCount:{}", lineCount);
                //获取textview的行数
                if (lineCount > 2) {
                    tvLookAll.setVisibility(VISIBLE);
                    tvAnnouncement.removeOnLayoutChangeListener(this);
                    tvAnnouncement.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvAnnouncement.setMaxLines(2);
                        }
                    }, 50);
                } else {
                    tvLookAll.setVisibility(GONE);
                    tvAnnouncement.removeOnLayoutChangeListener(this);
                }
            }
        });
        // The header is attached only on the first call, and the placeholder image is hidden at
        // the same time.
        if (isFirstAddHead) {
            ivEmpty.setVisibility(GONE);
            isFirstAddHead = false;
            detailsAdapter.addHeaderView(headView);
        }
        // A refresh resets the cursor so the member result that follows is treated as the first
        // page.
        if (isRefresh) {
            last_ts = 0;
        }
        if (useCache) {
            // A null parse result is accepted, since showCommonFriList checks for null.
            FamilyMemberListEntity commonFriList = AppTools.getGson().fromJson(commonCache, FamilyMemberListEntity.class);
            showCommonFriList(commonFriList, true);
        } else {
            detailsPresenter.getFamilyCommonFriList(gid);
            SPTools.getAppSP().put("sp_family_details_cache" + gid, AppTools.getGson().toJson(detailsEntity));
        }
    }

    @Override
    public void showCommonFriList(FamilyMemberListEntity entity, boolean useCache) {
        memberList.clear();
        if (entity != null && entity.getList() != null && entity.getList().size() > 0) {
            List<FamilyMemberListEntity.FriendInfo> list = entity.getList();
            FamilyMemberListEntity.FriendInfo friendInfo = new FamilyMemberListEntity.FriendInfo(true, list.size(), 0);
            memberList.add(friendInfo);
            memberList.addAll(list);
        }

        if (useCache) {
            // This local variable hides the memberList field; the field is not touched here.
            FamilyMemberListEntity memberList = AppTools.getGson().fromJson(memberCache, FamilyMemberListEntity.class);
            showFamilyMemberList(memberList, true);
        } else {
            detailsPresenter.getFamilyMemberList(gid, last_ts);
            SPTools.getAppSP().put("sp_family_common_cache" + gid, AppTools.getGson().toJson(entity));
        }
    }

    @Override
    public void showFamilyMemberList(FamilyMemberListEntity entity, boolean useCache) {
        if (last_ts == 0) {
            //查找成员列表头
            int deputy_position = -1;
            boolean hasDeputy = false;
            for (int i = 0; i < memberList.size(); i++) {
                if (memberList.get(i).isHeader() && memberList.get(i).getType() == 1) {
                    hasDeputy = true;
                    deputy_position = i;
                    break;
                }
            }
            if (hasDeputy) {
                for (int i = 0; i < deputy_position; i++) {
                    memberList.remove(memberList.size() - 1);
                }
            }
            if (!useCache) {
                //写入缓存
                SPTools.getAppSP().put("sp_family_member_cache" + gid, AppTools.getGson().toJson(entity));
            }
        }
        if (entity != null && entity.getList() != null && entity.getList().size() > 0) {
            // The header count leaves out the common friends already listed. For example, with 20
            // members and [header, f1, f2, f3] in the list, 20 - 4 = 16, plus 1 for the header
            // entry gives 17.
            int membersCount = memberCntAll - memberList.size();
            if (memberList.size() != 0) {  //列表中已有共同好友头时加一
                membersCount = membersCount + 1;
            }
            FamilyMemberListEntity.FriendInfo friendInfo = new FamilyMemberListEntity.FriendInfo(true, membersCount, 1);
            memberList.add(friendInfo);
            memberList.addAll(entity.getList());
            // The ts of the last appended entry becomes the cursor for the next load-more.
            last_ts = memberList.get(memberList.size() - 1).getTs();
            detailsAdapter.getLoadMoreModule().loadMoreComplete();
        } else {
            // A null or empty page ends paging; a null cache parse also arrives here.
            detailsAdapter.getLoadMoreModule().loadMoreEnd();
        }
        // Becomes true as soon as any entry is neither a header nor the chief; a list holding only
        // headers and the chief counts as empty.
        boolean show_normal_empty = false;
        for (int i = 0; i < memberList.size(); i++) {
            FamilyMemberListEntity.FriendInfo friendInfo = memberList.get(i);
            if (friendInfo.isHeader() || friendInfo.getIdentity() == WCConstant.FAMILY_IDENTITY_TYPE_CREATE) {
                continue;
            } else {
                show_normal_empty = true;
                break;
            }
        }
        if (show_normal_empty) {
            // When the list is shown, the header apply controls appear only for non-members (-1):
            // apply_status 0 offers the join button, and any other value shows the waiting group.
            if (ownerIdentity == -1) {
                if (detailsEntity != null) {
                    if (detailsEntity.getApply_status() == 0) {
                        tvApplyJoinTop.setVisibility(VISIBLE);
                        groupWaitTop.setVisibility(GONE);
                    } else {
                        tvApplyJoinTop.setVisibility(GONE);
                        groupWaitTop.setVisibility(VISIBLE);
                    }
                } else {
                    tvApplyJoinTop.setVisibility(GONE);
                    groupWaitTop.setVisibility(GONE);
                }
            } else {
                tvApplyJoinTop.setVisibility(GONE);
                groupWaitTop.setVisibility(GONE);
            }
            rvMember.setVisibility(VISIBLE);
            emptyGroupGeneral.setVisibility(GONE);
            emptyGroupCreate.setVisibility(GONE);
            emptyAdmin.setVisibility(GONE);
        } else {
            // For the empty case the list is cleared and a panel is chosen by identity: the chief
            // gets the invite card, a deputy gets its notice, and a non-member with loaded details
            // gets the apply or waiting controls.
            memberList.clear();
            if (ownerIdentity == WCConstant.FAMILY_IDENTITY_TYPE_CREATE) {  // 族长
                emptyGroupCreate.setVisibility(VISIBLE);
            } else if (ownerIdentity == WCConstant.FAMILY_IDENTITY_TYPE_ADMIN) {  //副族长
                emptyAdmin.setVisibility(VISIBLE);
            } else if (ownerIdentity == -1 && detailsEntity != null) {
                emptyGroupGeneral.setVisibility(VISIBLE);
                if (detailsEntity.getApply_status() == 0) {
                    emptyTvApplyJoin.setVisibility(VISIBLE);
                    emptyGroupWait.setVisibility(GONE);
                } else {
                    emptyTvApplyJoin.setVisibility(GONE);
                    emptyGroupWait.setVisibility(VISIBLE);
                }
            } else {
                tvApplyJoinTop.setVisibility(GONE);
                groupWaitTop.setVisibility(GONE);
            }
        }
        // The header count can change with each page or removal, so the adapter flag is recomputed
        // before the full refresh.
        detailsAdapter.setHasTwoHead(hasTwoHead());
        detailsAdapter.notifyDataSetChanged();
        // Only network data unlocks scrolling; a cache replay leaves the list locked.
        if (!useCache) {
            isCanScroll = true;
        }
    }

    @Override
    public void showFamilyMemberFail() {
        detailsAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void applySuc(int status) {
        progressBarTop.setVisibility(GONE);
        emptyProgressBar.setVisibility(GONE);
        if (status == 0) {  //申请成功
            if (join_mode == WCConstant.FAMILY_JOIN_MODE_NOTHING) {   //提示已成为该家族的一员
                TipsToastTools.showToast("你已成为该家族的一员");
            } else {
                if (apply_click == APPLY_TOP) {
                    groupWaitTop.setVisibility(VISIBLE);
                } else {
                    emptyGroupWait.setVisibility(VISIBLE);
                }
            }
        } else {  //取消申请成功
            if (apply_click == APPLY_TOP) {
                groupWaitTop.setVisibility(GONE);
                tvApplyJoinTop.setVisibility(VISIBLE);
            } else {
                emptyGroupWait.setVisibility(GONE);
                emptyTvApplyJoin.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void applyFail(int status, RequestError requestError) {
        progressBarTop.setVisibility(GONE);
        emptyProgressBar.setVisibility(GONE);
        if (status == 0) { //申请失败
            if (apply_click == APPLY_TOP) {
                tvApplyJoinTop.setVisibility(VISIBLE);
            } else {
                emptyTvApplyJoin.setVisibility(VISIBLE);
            }
            if (ProfileHelper.checkUserIsForbid(requestError)) {
                return;
            }
            if (requestError.getCode() == ErrorCodeConstant.ERROR_CODE_FAMILY_CNT_MORE_MINE) {
                showJoinErrorDialog();
            }
        } else {  //取消申请失败
            if (apply_click == APPLY_TOP) {
                groupWaitTop.setVisibility(VISIBLE);
            } else {
                emptyGroupWait.setVisibility(VISIBLE);
            }
            if (ProfileHelper.checkUserIsForbid(requestError)) {
                return;
            }
        }

    }

    @Override
    public void familyDismiss(Throwable throwable) {
        hideLoading();
        if (throwable != null) {
            if (ProfileHelper.checkUserIsForbid(throwable)) {
                return;
            }
            WCHelper.commonRequestErr(getContext(), true, 0, throwable);
        } else {
            familyIsDismiss = true;
            TipsToastTools.showOKToastShort(AppUtils.currentActivity(), "家族已解散");
            dismiss();
        }
    }

    @Override
    public void managerMember(long userId, int actionType, Throwable throwable) {
        hideLoading();
        if (throwable != null) {
            if (ProfileHelper.checkUserIsForbid(throwable)) {
                return;
            }
            String msg = WCHelper.commonRequestErr(getContext(), true, ErrorCodeConstant.ERROR_CODE_FAMILY_CNT_MORE_ADMIN, throwable);
            if (!TextUtils.isEmpty(msg)) {
                TipsToastTools.showToast(msg);
            }
        } else {
            if (memberList == null || memberList.size() < 0) {
                return;
            }
            int index = -1;
            for (int i = 0; i < memberList.size(); i++) {
                if (memberList.get(i) == null || memberList.get(i).getUid() == null) {
                    continue;
                }
                if (userId == memberList.get(i).getUid().intValue()) {
                    index = i;
                    break;
                }
            }
            if (index < 0) {
                return;
            }
            // The title gains or loses the deputy prefix so the row label matches the new role;
            // for example "X" becomes "副族长 · X" and back.
            if (actionType == 1) {  // 设置副族长成功
                TipsToastTools.showOKToastShort(AppUtils.currentActivity(), "设置成功");
                memberList.get(index).setIdentity(WCConstant.FAMILY_IDENTITY_TYPE_ADMIN);
                memberList.get(index).setTitle("副族长 · " + memberList.get(index).getTitle());
            } else if (actionType == 3) { // 删除副族长
                memberList.get(index).setIdentity(WCConstant.FAMILY_IDENTITY_TYPE_GENERAL);
                memberList.get(index).setTitle(memberList.get(index).getTitle().replace("副族长 · ", ""));
            } else if (actionType == 2) {  //移出家族
                memberList.remove(index);
            }
            detailsAdapter.setHasTwoHead(hasTwoHead());
            detailsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getFamilyDetailsError(RequestError error) {
        isCanScroll = true;
        if (error.getCode() == ErrorCodeConstant.ERROR_CODE_FAMILY_DISSOLVE) {
            dismiss();
            ConfirmDialog dialog = new ConfirmDialog(AppUtils.currentActivity());
            dialog.setTitle(error.getContent());
            dialog.setConfirmText("确定");
            dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onCancel(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm(Dialog dialog) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void updateAvatar(boolean blocked, String text) {
        if (!blocked) {
            changeAvatarLimit(text);
        } else {
            takeAvatar();
        }
    }

    @Override
    public void updateAvatarToServerSuc(String finalUrl) {
        hideLoading();
        GlideApp.with(getContext()).load(finalUrl)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(ivFamilyAvatar);
        GlideApp.with(getContext()).load(finalUrl)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(4, 23)))
                .into(ivHeadBg);
    }

    @Override
    public void updateAvatarToServerError() {
        hideLoading();
    }

    private void showJoinErrorDialog() {
        // Shown after an apply fails with the family-count limit; it only informs, and both
        // buttons just close it.
        ConfirmDialog dialog = new ConfirmDialog(getContext());
        dialog.setConfirmText("确定");
        dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.setTitle("请求失败");
        dialog.setMessageBold(true);
        dialog.setMessage("你的家族数量已达到上限，可退出部分家族后重新申请。");
        dialog.show();
    }

    private void showLeaveFamilyDialog() {
        // Confirming sends the leave request directly, without the loading popup used by the other
        // actions.
        ConfirmDialog dialog = new ConfirmDialog(getContext());
        dialog.hasCancelButton();
        dialog.setCancelText("取消");
        dialog.setConfirmText("退出");
        dialog.setConfirmTextColor(Color.parseColor("#F95151"));
        dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                detailsPresenter.leaveFamily(gid);
            }
        });
        dialog.setTitle("退出家族？");
        dialog.setMessageBold(true);
        dialog.setMessage("你将不会再看到该家族成员所发布的无猜");
        dialog.show();
    }

    /**
     * Counts header entries of type 0 or 1 and stops at two. A common-friends header plus a
     * members header gives true; a single header gives false.
     */
    private boolean hasTwoHead() {
        boolean isTwoHead = false;
        int head = 0;
        for (int i = 0; i < memberList.size(); i++) {
            int type = memberList.get(i).getType();
            if (memberList.get(i).isHeader() && (type == 0 || type == 1)) {
                head++;
                if (head >= 2) {
                    break;
                }
            }
        }
        LogUtil.d("hasTwoHead:{}", head == 2);
        if (head == 2) {  //已经满足两个头
            isTwoHead = true;
        }
        return isTwoHead;
    }

    @Override
    public void dialogDismiss() {
        dismiss();
    }

    @Override
    public void updateInfoSuccess() {
        LogUtil.d("退出 updateInfoSuccess");
        detailsPresenter.getFamilyDetails(gid, true);
    }

    @Override
    public void updateInviteStatus(long gid, int status) {
        if (detailsEntity != null && gid == this.gid) {
            if (detailsEntity.getChief_info() != null) {
                detailsEntity.getChief_info().setInvite_status(status);
            }
        }
    }

    @Override
    public void logicDataUpdate(LogicDataUpdateEntity entity) {
        if (entity == null) {
            return;
        }
        if (entity.getLogic() == 6) {
            if (!familyIsDismiss) {
                updateInfoSuccess();
            }
        }
    }

    /**
     * Looked up in initHeadView and initView; flAction becomes visible once details are shown.
     */
    private View statusBarHead;
    private FrameLayout flAction;

    /**
     * Cannot be cancelled by back or an outside touch; it shows the server-provided text, and only
     * its button closes it.
     */
    private void changeAvatarLimit(String text) {
        ConfirmDialog dialog = new ConfirmDialog(getContext());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(text);
        dialog.setConfirmText("确定");
        dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Created on first use and reused for later picks; the SDK level decides which picker helper
     * runs.
     */
    private FileExplorerHelper fileExplorerHelper;
    private NewFileExplorerHelper newFileExplorerHelper;
    private CropHelper cropHelper;

    /**
     * Picks the permission by SDK level: full storage up to Q, read storage below TIRAMISU, read
     * images from TIRAMISU on. The current activity is cast to BaseCompatActivity.
     */
    private boolean checkStoragePermission() {
        boolean hasPermission;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            hasPermission = ((BaseCompatActivity) AppUtils.currentActivity()).checkPermissionStorage();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            hasPermission = ((BaseCompatActivity) AppUtils.currentActivity()).checkPermissionReadStorage();
        } else {
            hasPermission = ((BaseCompatActivity) AppUtils.currentActivity()).checkPermissionReadImage();
        }
        return hasPermission;
    }

    /**
     * Uses the same SDK split as checkStoragePermission so the request matches the check; the
     * answer comes back through the PermissionsEvent callbacks below.
     */
    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            ((BaseCompatActivity) AppUtils.currentActivity()).requestPermissionStorage();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            ((BaseCompatActivity) AppUtils.currentActivity()).requestPermissionReadStorage();
        } else {
            ((BaseCompatActivity) AppUtils.currentActivity()).requestPermissionReadImage();
        }
    }

    /**
     * Confirming opens the app's settings page through PermissionJumpManagement.
     */
    private void showPermissionTipsDialog() {
        ConfirmDialog dialog = new ConfirmDialog(AppUtils.currentActivity());
        dialog.setTitle("无法访问相册中照片");
        dialog.setMessage("你已关闭无猜照片访问权限，建议允许访问「所有照片」");
        dialog.hasCancelButton();
        dialog.setCancelText(getContext().getString(com.dorrotro.feature.account.R.string.cancel));
        dialog.setEnsureBold(true);
        dialog.setConfirmText("前往设置");
        dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                PermissionJumpManagement.goToSetting(AppUtils.currentActivity());
            }
        });
        dialog.show();
    }

    /**
     * The stored flag makes the system prompt appear only once. The first time permission is
     * missing, the flag is set and permission requested; later misses show the settings tips
     * dialog instead.
     */
    private void takeAvatar() {
        if (checkStoragePermission()) {
            takePicFromPhoto();
        } else {
            if (SPTools.getAppSP().getBoolean("sp_request_storage_permission")) { // 之前申请过权限
                showPermissionTipsDialog(); // 提示无权限相关弹窗
            } else {
                SPTools.getAppSP().put("sp_request_storage_permission", true);
                requestStoragePermission();
            }
        }
    }

    /**
     * Below TIRAMISU the older picker returns entries with paths; from TIRAMISU on the newer
     * picker returns path strings. Either way only the first selection is cropped.
     */
    private void takePicFromPhoto() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (fileExplorerHelper == null) {
                fileExplorerHelper = new FileExplorerHelper();
            }
            fileExplorerHelper.start((BaseCompatActivity) getContext(), 1, list -> {
                if (list != null && !list.isEmpty()) {
                    startCropImage(list.get(0).getPath());
                }
            });
        } else {
            if (newFileExplorerHelper == null) {
                newFileExplorerHelper = new NewFileExplorerHelper();
            }
            newFileExplorerHelper.start((BaseCompatActivity) getContext(), 1, pathList -> {
                if (pathList != null && !pathList.isEmpty()) {
                    startCropImage(pathList.get(0));
                }
            });
        }
    }

    /**
     * Crops the picked image and uploads it only if a file exists at the cropped path; otherwise
     * the flow ends with no message.
     */
    private void startCropImage(String path) {
        if (cropHelper == null) {
            cropHelper = new CropHelper();
        }
        cropHelper.start((BaseCompatActivity) getContext(), path, true, croppedPath -> {
            LogUtil.d("cropHelper path:{}", croppedPath);
            if (FileUtils.isFileExists(croppedPath)) {
                uploadPhoto(FileTools.toPath(croppedPath));
            }
        });
    }

    /**
     * Upload happens in two stages: the file is uploaded first, then the URL from the first
     * response is sent to the server for this family. The loading popup appears at upload start.
     * It is hidden on upload error, on a missing URL, or later by updateAvatarToServerSuc or
     * updateAvatarToServerError.
     */
    private void uploadPhoto(String path) {
        if (path == null) {
            return;
        }
        detailsPresenter.uploadFamilyAvatar(path, true, new SimpleMultiUploadListener() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onCompleted(List<String> list, List<UploadResponse> responses) {
                super.onCompleted(list, responses);
                if (responses != null && responses.size() > 0
                        && responses.get(0) != null && !TextUtils.isEmpty(responses.get(0).parseImageResult().getUrl())) {
                    detailsPresenter.uploadFamilyAvatarToServer(gid, responses.get(0).parseImageResult().getUrl());
                } else {
                    hideLoading();
                }
            }

            @Override
            public void onError(String localPath, UploadException e, int index) {
                super.onError(localPath, e, index);
                hideLoading();
                // Upload errors are passed to the shared ExceptionEvent handler through
                // EventBus.postMain.
                EventBus.postMain(ExceptionEvent.class).onHttpException(null, true, e);
            }
        });
    }

    @Override
    public void onPermissionAllow(Activity activity, String[] strings) {
        takePicFromPhoto();
    }

    @Override
    public void onPermissionDenied(Activity activity, String[] strings) {
        showPermissionTipsDialog();
    }

    @Override
    public void onPermissionDeniedAndNeverAsk(Activity activity, String[] strings) {
        showPermissionTipsDialog();
    }
}
