/*
 * Lists incoming friend requests with accept and refuse actions, and serves as the view for its
 * own FriendRequestPresenter. Accepting, or confirming the delete dialog, marks the entry as
 * loading, shows EmptyDialogUtils' dialog, rebinds all rows so that row shows a spinner, then
 * calls friendResponseDo. The presenter reports back through friendResponseCallback, which
 * forwards the result to the RequestActionListener given at construction. The loading flag lives
 * on the entity, so a recycled row restores its spinner state on rebind.
 */
package com.ixvirio.app.wucai.adapter;

import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.lib.utils.AppUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.home.view.widget.ShapedImageView;
import com.ixvirio.app.wucai.dialog.EmptyDialogUtils;
import com.ixvirio.app.wucai.presenter.FriendRequestPresenter;
import com.ixvirio.app.wucai.repository.entity.contacts.FriendRequestListEntity;
import com.ixvirio.app.wucai.repository.entity.contacts.FriendRequestUserInfo;
import com.ixvirio.app.wucai.utils.WCConstant;
import com.ixvirio.app.wucai.utils.WCHelper;
import com.ixvirio.app.wucai.view.FriendRequestView;

import java.util.List;

public class FriendRequestAdapter extends BaseQuickAdapter<FriendRequestListEntity.ApplyInfo, BaseViewHolder> implements LoadMoreModule, FriendRequestView {

    /**
     * These fields point at the last bound row only. showLoading and hideLoading act on them, so
     * those methods are only correct when called from initData right after convert has set them.
     */
    private View item;
    private ShapedImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvSameFriend;
    private TextView tvAccept;
    private ImageView ivRefuse;
    private ProgressBar pbLoading;

    private FriendRequestPresenter presenter;
    private RequestActionListener listener;

    public FriendRequestAdapter(@Nullable List<FriendRequestListEntity.ApplyInfo> data, RequestActionListener listener) {
        super(R.layout.item_friend_request, data);
        this.listener = listener;
        // The adapter registers itself as the presenter's view before any click can fire, so
        // response callbacks reach friendResponseCallback.
        presenter = new FriendRequestPresenter();
        presenter.setView(this);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FriendRequestListEntity.ApplyInfo entity) {
        item = helper.getView(R.id.item);
        ivAvatar = helper.getView(R.id.iv_avatar);
        tvNickname = helper.getView(R.id.tv_nickname);
        tvSameFriend = helper.getView(R.id.tv_same_friend);
        tvAccept = helper.getView(R.id.tv_accept);
        ivRefuse = helper.getView(R.id.iv_refuse);
        pbLoading = helper.getView(R.id.pb_loading);
        bindListener(entity);
        initData(entity);
    }

    private void initData(FriendRequestListEntity.ApplyInfo entity) {
        if (!TextUtils.isEmpty(entity.getAvatar())) {
            GlideApp.with(getContext()).load(entity.getAvatar()).error(R.drawable.ic_avatar_default).into(ivAvatar);
        } else {
            ivAvatar.setImageResource(R.drawable.ic_avatar_default);
        }
        tvNickname.setText(entity.getNickname());
        // A positive shared-friend count shows, for example, "2个共同好友". Otherwise the label is
        // hidden and emptied.
        tvSameFriend.setVisibility(entity.getFriend_cnt() > 0 ? View.VISIBLE : View.GONE);
        tvSameFriend.setText(entity.getFriend_cnt() > 0 ? entity.getFriend_cnt() + "个共同好友" : "");
        // The spinner state comes from the entity rather than the view, so rebinding after
        // notifyDataSetChanged shows the right state for each request.
        if (entity.isLoad()) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    private void bindListener(FriendRequestListEntity.ApplyInfo data) {
        tvAccept.setOnClickListener(v -> {
            // The flag is set before notifyDataSetChanged so the rebind already shows the spinner
            // and hides both buttons while the request is in flight.
            data.setLoad(true);
            EmptyDialogUtils.showDialog();
            notifyDataSetChanged();
            presenter.friendResponseDo(data.getUid(), WCConstant.FRIEND_RESPONSE_ACTION_ACCEPT);
        });
        ivRefuse.setOnClickListener(v -> {
            showIgnoreResponseDialog(data.getUid(), data.getNickname(), data);
        });
        item.setOnClickListener(v -> {
            WCHelper.jumpToPersonalIndex(AppUtils.currentActivity(), data.getUid(), 3);
        });
    }

    /**
     * Callers pass data.getUid() and data.getNickname() as uid and nickname, so the action and the
     * title both refer to the same request.
     */
    private void showIgnoreResponseDialog(long uid, String nickname, FriendRequestListEntity.ApplyInfo data) {
        ConfirmDialog dialog = new ConfirmDialog(getContext());
        dialog.hasCancelButton();
        dialog.setCancelText("取消");
        dialog.setConfirmText("删除");
        // The confirm button is coloured red to mark the delete action.
        dialog.setConfirmTextColor(Color.parseColor("#F95151"));
        dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog mdlDialog) {
                mdlDialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                // The confirmation dialog is dismissed first, then the same loading sequence as
                // accept runs, this time with the ignore action.
                dialog.dismiss();
                EmptyDialogUtils.showDialog();
                data.setLoad(true);
                notifyDataSetChanged();
                presenter.friendResponseDo(uid, WCConstant.FRIEND_RESPONSE_ACTION_IGNORE);
            }
        });
        dialog.setTitle("确定要删除来自" + nickname + "的好友请求吗？");
        dialog.show();
    }

    /**
     * Both action buttons are removed while loading, so the same request cannot be answered twice
     * from this row.
     */
    private void showLoading() {
        tvAccept.setVisibility(View.GONE);
        ivRefuse.setVisibility(View.GONE);
        pbLoading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        pbLoading.setVisibility(View.GONE);
        tvAccept.setVisibility(View.VISIBLE);
        ivRefuse.setVisibility(View.VISIBLE);
    }

    /**
     * Only friendResponseCallback carries behaviour in this adapter. The other FriendRequestView
     * callbacks do nothing.
     */
    @Override
    public void showRequestList(boolean isLoad, FriendRequestListEntity result, Throwable throwable) {

    }

    @Override
    public void showRequestUserInfo(FriendRequestUserInfo friendRequestUserInfo, Throwable throwable) {

    }

    @Override
    public void friendRequestCallBack(long uid, int op, Throwable throwable) {

    }

    /**
     * Any failure is forwarded through accept with its throwable, whatever op was. On success, op
     * 0 calls accept with a null throwable and any other op calls refuse.
     */
    @Override
    public void friendResponseCallback(long uid, int op, Throwable throwable) {
        if (throwable != null) {
            listener.accept(uid, throwable);
        } else {
            if (op == 0) {
                listener.accept(uid, null);
            } else {
                listener.refuse(uid);
            }
        }
    }

    /**
     * The hosting screen implements this to react to response results. The listener is used
     * without a null check, so it must be non-null.
     */
    public interface RequestActionListener {

        /**
         * The throwable is null when the response succeeded, and non-null for a failed response of
         * either action.
         */
        void accept(long uid, Throwable throwable);

        void refuse(long uid);
    }
}
