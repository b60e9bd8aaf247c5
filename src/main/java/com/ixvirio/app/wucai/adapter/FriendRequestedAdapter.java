/*
 * Lists the friend requests the user has sent, each row showing an avatar, a nickname and a cancel
 * icon, and lets the user recall one. A tap on the cancel icon opens a confirm dialog. Confirming
 * marks that entry as loading, rebinds the list and asks FriendRequestPresenter to recall the
 * request. The adapter registers itself as the presenter's view, so the result comes back through
 * friendRequestCallBack, which clears the loading flag for that uid and hands the uid to the
 * RequestedActionListener only on success. Tapping elsewhere on a row opens that user's personal
 * page.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.lib.utils.AppUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.home.view.widget.ShapedImageView;
import com.ixvirio.app.wucai.presenter.FriendRequestPresenter;
import com.ixvirio.app.wucai.repository.entity.contacts.FriendRequestListEntity;
import com.ixvirio.app.wucai.repository.entity.contacts.FriendRequestUserInfo;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.WCConstant;
import com.ixvirio.app.wucai.utils.WCHelper;
import com.ixvirio.app.wucai.view.FriendRequestView;

import java.util.List;

public class FriendRequestedAdapter extends BaseQuickAdapter<FriendRequestListEntity.ApplyInfo, BaseViewHolder> implements LoadMoreModule, FriendRequestView {
    /**
     * These view fields are overwritten at the start of every convert call, so they point only at
     * the row being bound at that moment. initData and bindListener rely on convert having set
     * them first, and the fields must not be read from callbacks that run later.
     */
    private ConstraintLayout item;
    private ShapedImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvRequested;
    private ImageView ivCancel;
    private ProgressBar pbLoading;

    /**
     * There is one presenter per adapter. The constructor gives it this adapter as its view so
     * that the recall result arrives in friendRequestCallBack.
     */
    private FriendRequestPresenter presenter;
    private RequestedActionListener listener;

    /**
     * data may be null, as the annotation allows. listener is called with the uid after a
     * successful recall, so it must be non-null by then.
     */
    public FriendRequestedAdapter(@Nullable List<FriendRequestListEntity.ApplyInfo> data, RequestedActionListener listener) {
        super(R.layout.item_friend_requested, data);
        this.listener = listener;
        presenter = new FriendRequestPresenter();
        presenter.setView(this);
    }

    /**
     * Looks up the row's views, then fills them and attaches click handlers for this applyInfo.
     * The order matters because both helpers read the view fields assigned here.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, FriendRequestListEntity.ApplyInfo applyInfo) {
        item = holder.getView(R.id.item);
        ivAvatar = holder.getView(R.id.iv_avatar);
        tvNickname = holder.getView(R.id.tv_nickname);
        tvRequested = holder.getView(R.id.tv_requested);
        ivCancel = holder.getView(R.id.iv_cancel);
        pbLoading = holder.getView(R.id.pb_loading);

        initData(applyInfo);
        bindListener(applyInfo);
    }

    private void initData(FriendRequestListEntity.ApplyInfo applyInfo) {
        // A null or empty avatar URL skips Glide and shows the default avatar directly. A URL that
        // fails to load falls back to the same drawable.
        if (!TextUtils.isEmpty(applyInfo.getAvatar())) {
            GlideApp.with(getContext()).load(applyInfo.getAvatar()).error(R.drawable.ic_avatar_default).into(ivAvatar);
        } else {
            ivAvatar.setImageResource(R.drawable.ic_avatar_default);
        }
        tvNickname.setText(applyInfo.getNickname());
        // The loading state is read from the data item, not from the view. A row rebuilt by
        // notifyDataSetChanged, or reused for another item, therefore shows the spinner only while
        // its own recall is pending.
        if (applyInfo.isLoad()) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    private void bindListener(FriendRequestListEntity.ApplyInfo data) {
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelRequestDialog(data.getUid(), data.getNickname(), data);
            }
        });
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WCHelper.jumpToPersonalIndex(AppUtils.currentActivity(), data.getUid(), 2);
            }
        });
    }

    private void showCancelRequestDialog(long uid, String name, FriendRequestListEntity.ApplyInfo data) {
        ConfirmDialog dialog = new ConfirmDialog(getContext());
        dialog.hasCancelButton();
        dialog.setCancelText("取消");
        dialog.setConfirmText("删除");
        dialog.setConfirmTextColor(Color.parseColor("#F95151"));
        dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();

                // The flag is set before notifyDataSetChanged so the rebind swaps the cancel icon
                // and label for the progress bar. Hiding the icon also blocks a second tap on the
                // same row while the request runs.
                data.setLoad(true);
                notifyDataSetChanged();

                presenter.friendRequestDo(uid, WCConstant.FRIEND_REQUEST_ACTION_RECALL);
            }
        });
        dialog.setTitle("确定要删除发给" + name + "的好友请求？");
        dialog.show();
    }

    private void showLoading() {
        tvRequested.setVisibility(View.GONE);
        ivCancel.setVisibility(View.GONE);
        pbLoading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        pbLoading.setVisibility(View.GONE);
        tvRequested.setVisibility(View.VISIBLE);
        ivCancel.setVisibility(View.VISIBLE);
    }

    public interface RequestedActionListener {
        void cancel(long uid);
    }

    @Override
    public void friendRequestCallBack(long uid, int type, Throwable e) {
        // Clears the loading flag on every entry with this uid, whether the call succeeded or
        // failed, then rebinds all rows so the spinner disappears.
        for (FriendRequestListEntity.ApplyInfo info : getData()) {
            if (info.getUid() == uid) {
                info.setLoad(false);
            }
        }
        notifyDataSetChanged();

        // On error the listener is not called. If ProfileHelper reports the user as forbidden the
        // method returns quietly; otherwise WCHelper shows a common request error first.
        if (null != e) {
            if (ProfileHelper.checkUserIsForbid(e)) {
                return;
            } else {
                WCHelper.commonRequestErr(getContext(), true, 0, e);
                return;
            }
        }
        listener.cancel(uid);
    }

    @Override
    public void friendResponseCallback(long uid, int option, Throwable e) {

    }

    @Override
    public void showRequestList(boolean init, FriendRequestListEntity data, Throwable e) {

    }

    @Override
    public void showRequestUserInfo(FriendRequestUserInfo data, Throwable e) {

    }
}
