/*
 * Lists pending requests to join the group identified by gid and lets the user accept or refuse
 * each one. On creation it registers on the EventBus and asks FamilyApplyPresenter for the list.
 * Results come back through the FamilyApplyDealView callbacks, which rewrite applyList, the
 * adapter and the count in the title. Accepting goes straight to the presenter, while refusing
 * first asks for confirmation; a successful decision removes the applicant locally and posts a
 * logic update with code 2. Push events keep the list current while the dialog is open, and the
 * EventBus registration is dropped in onDismiss.
 */
package com.ixvirio.app.wucai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.core.BottomPopupView;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.constant.ErrorCodeConstant;
import com.dorrotro.common.entity.RequestError;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.lib.eventbus.EventBus;
import com.ixvirio.app.R;
import com.ixvirio.app.wucai.adapter.FamilyApplyAdapter;
import com.ixvirio.app.wucai.event.push.ContactsPushEvent;
import com.ixvirio.app.wucai.event.push.LogicDataUpdateEvent;
import com.ixvirio.app.wucai.presenter.FamilyApplyPresenter;
import com.ixvirio.app.wucai.repository.entity.family.ApplyListEntity;
import com.ixvirio.app.wucai.repository.entity.push.LogicDataUpdateEntity;
import com.ixvirio.app.wucai.repository.entity.push.LogicFriendApplyEntity;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.WCHelper;
import com.ixvirio.app.wucai.view.FamilyApplyDealView;
import com.ixvirio.app.wucai.view.widget.TrendsLoadNoLineView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>description：家族请求处理</p>
 */
public class FamilyApplyDealDialog extends BottomPopupView implements FamilyApplyDealView, LogicDataUpdateEvent,
        ContactsPushEvent {
    private ConstraintLayout parent;
    private View statusBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private RecyclerView rvApply;
    private int gid;
    /**
     * Shown in the title only until the presenter returns a non-empty list; after that the title
     * uses the list size.
     */
    private int applyNum;

    private FamilyApplyAdapter applyAdapter;
    /**
     * Shared with applyAdapter, so every change here must be followed by notifyDataSetChanged.
     */
    private List<ApplyListEntity.ApplyInfo> applyList = new ArrayList<>();
    private FamilyApplyPresenter presenter;
    //拒绝申请
    private static final int REFUSE = 1;
    //接受申请
    private static final int ACCEPT = 0;

    public FamilyApplyDealDialog(@NonNull Context context, int gid, int applyNum) {
        super(context);
        this.gid = gid;
        this.applyNum = applyNum;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_family_requested_deal;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initData();
        bindListener();

    }

    private void initView() {
        parent = findViewById(R.id.parent);
        statusBar = findViewById(R.id.status_bar);
        // Sizes the placeholder view to the system status bar height, so the content starts below
        // it.
        ViewGroup.LayoutParams parentLayoutParams = statusBar.getLayoutParams();
        parentLayoutParams.height = StatusBarUtil.getStatusBarHeight(getContext());
        statusBar.setLayoutParams(parentLayoutParams);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        rvApply = findViewById(R.id.rv_apply);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvApply.setLayoutManager(manager);
        applyAdapter = new FamilyApplyAdapter(applyList);
        applyAdapter.getLoadMoreModule().setLoadMoreView(new TrendsLoadNoLineView());
        rvApply.setAdapter(applyAdapter);
        // Registers these child ids so taps on them reach the OnItemChildClickListener set in
        // bindListener.
        applyAdapter.addChildClickViewIds(R.id.iv_refuse, R.id.tv_accept);
    }

    private void initData() {
        // Registered here and unregistered in onDismiss, so push events reach this dialog only
        // between creation and dismissal.
        EventBus.register(this);
        tvTitle.setText("请求加入家族 (" + applyNum + ")");
        presenter = new FamilyApplyPresenter();
        presenter.setView(this);
        // The list comes back through showApplyList.
        presenter.getApplyList(gid);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        EventBus.unregister(this);
    }

    private void bindListener() {
        applyAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                ApplyListEntity.ApplyInfo applyInfo = applyList.get(position);
                // The uid is captured when the row is tapped, so a later confirmation still acts
                // on that applicant even if rows shift meanwhile.
                long uid = applyInfo.getUid();
                if (view.getId() == R.id.iv_refuse) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
                    confirmDialog.hasCancelButton();
                    confirmDialog.setCancelText("取消");
                    confirmDialog.setConfirmText("删除");
                    confirmDialog.setConfirmTextColor(Color.parseColor("#F95151"));
                    confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm(Dialog dialog) {
                            // The refusal is sent as the confirmation closes; the row is only
                            // removed later, in showApplySuc.
                            presenter.dealApply(gid, uid, REFUSE);
                            dialog.dismiss();
                        }
                    });
                    confirmDialog.setTitle("确定要删除来自" + getNickname(uid) + "的加入申请吗？");
                    confirmDialog.show();
                }
                if (view.getId() == R.id.tv_accept) {
                    // Returns early when WCHelper.isFastClick reports a rapid repeat, so one burst
                    // of taps sends a single accept.
                    if (WCHelper.isFastClick()) {
                        return;
                    }
                    // Unlike refusal, accepting needs no confirmation.
                    presenter.dealApply(gid, uid, ACCEPT);
                }
            }
        });
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void showApplyList(ApplyListEntity entity) {
        List<ApplyListEntity.ApplyInfo> applyInfoList = entity.getList();
        // An empty or missing list leaves the current rows and title untouched instead of clearing
        // them.
        if (applyInfoList == null || applyInfoList.size() == 0) {
            return;
        }
        // Replaces rather than appends, so a refetch after a push shows the full current list
        // without duplicates.
        applyList.clear();
        applyList.addAll(applyInfoList);
        tvTitle.setText("请求加入家族 (" + applyList.size() + ")");
        applyAdapter.notifyDataSetChanged();
    }

    @Override
    public void showApplySuc(long uid, int type) {
        // Only the first entry with a matching uid is removed; an unknown uid changes nothing and
        // posts nothing.
        for (int i = 0; i < applyList.size(); i++) {
            if (uid == applyList.get(i).getUid()) {
                applyList.remove(i);
                tvTitle.setText("请求加入家族 (" + applyList.size() + ")");
                applyAdapter.notifyDataSetChanged();
                // If this logic-2 update also reaches this dialog's logicDataUpdate, the applicant
                // is already removed, so nothing more changes.
                EventBus.postMain(LogicDataUpdateEvent.class).logicDataUpdate(new LogicDataUpdateEntity(2L, ""));
                break;
            }
        }
    }

    @Override
    public void showApplyFail(RequestError error, long uid) {
        // A forbidden-user error is handled by ProfileHelper, and no dialog is shown here.
        if (ProfileHelper.checkUserIsForbid(error)) {
            return;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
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
        // The group-limit error gets a bold message naming the applicant; any other error shows
        // the error's content as given.
        if (error.getCode() == ErrorCodeConstant.ERROR_CODE_FAMILY_CNT_MORE_OTHER) {
            confirmDialog.setMessageBold(true);
            confirmDialog.setMessage(getNickname(uid) + "的家族数量已到达上限，对方暂时无法加入更多的家族");
        } else {
            confirmDialog.setMessage(error.getContent());
        }
        confirmDialog.show();
    }

    /**
     * Linear search by uid; it returns an empty string when the applicant is no longer listed, so
     * messages still read, only without a name.
     */
    private String getNickname(long uid) {
        for (int i = 0; i < applyList.size(); i++) {
            if (uid == applyList.get(i).getUid()) {
                return applyList.get(i).getNickname();
            }
        }
        return "";
    }

    @Override
    public void logicDataUpdate(LogicDataUpdateEntity entity) {
        // Only logic code 2 is handled; it removes the matching applicant as showApplySuc does,
        // but posts no further event.
        if (entity.getLogic() == 2L) {
            long uid = entity.getUid();
            for (int i = 0; i < applyList.size(); i++) {
                if (uid == applyList.get(i).getUid()) {
                    applyList.remove(i);
                    tvTitle.setText("请求加入家族 (" + applyList.size() + ")");
                    applyAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void familyApply() {
        // A family-application push triggers a full refetch rather than inserting a single entry.
        presenter.getApplyList(gid);
    }

    @Override
    public void friendApply(LogicFriendApplyEntity entity) {

    }

    @Override
    public void familyJoin() {

    }
}
