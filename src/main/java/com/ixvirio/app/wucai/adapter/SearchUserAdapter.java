/*
 * Binds a sectioned list of user search results. Header rows show a title, and normal rows show
 * avatar, nickname and a friend-request state. Each normal row picks its controls from isFriend,
 * getStatus and isLoad. While any row is loading, the dialog from EmptyDialogUtils stays shown.
 * The adapter also takes part in the library's load-more support through LoadMoreModule.
 */
package com.ixvirio.app.wucai.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.R;
import com.ixvirio.app.ui.component.view.CircleImageView;
import com.ixvirio.app.wucai.dialog.EmptyDialogUtils;
import com.ixvirio.app.wucai.repository.entity.contacts.FriendListEntity;

import java.util.List;

public class SearchUserAdapter extends BaseSectionQuickAdapter<FriendListEntity.FriendInfo, BaseViewHolder>
     implements LoadMoreModule {

    /**
     * These view fields are overwritten on each convert, so they point only at the views of the
     * row bound last. They hold no per-row state.
     */
    private ConstraintLayout item;

    private CircleImageView ivAvatar;

    private TextView tvNickName;

    private TextView tvUserName;

    private ProgressBar progressBar;

    private Group groupStatus;

    private ImageView ivDelete;

    private TextView tvSend;

    private TextView tvAdd;

    private TextView tvMsg;

    public SearchUserAdapter(@Nullable List<FriendListEntity.FriendInfo> data) {
        // Header rows use the section title layout, and setNormalLayout supplies the layout for
        // every other row.
        super(R.layout.item_family_details_title,data);
        setNormalLayout(R.layout.item_user_search);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FriendListEntity.FriendInfo data) {
        item = holder.getView(R.id.item);
        ivAvatar = holder.getView(R.id.iv_avatar);
        tvNickName = holder.getView(R.id.tv_nickName);
        tvUserName = holder.getView(R.id.tv_userName);
        progressBar = holder.getView(R.id.progress_bar);
        groupStatus =holder.getView(R.id.group_status);
        ivDelete =holder.getView(R.id.iv_delete);
        tvSend =holder.getView(R.id.tv_send);
        tvAdd =holder.getView(R.id.tv_add);
        tvMsg = holder.getView(R.id.tv_msg);

        GlideApp.with(getContext())
                .load(data.getAvatar())
                .error(R.drawable.ic_avatar_default)
                .into(ivAvatar);
        tvNickName.setText(data.getNickname());
        LogUtil.d("data.isFriend()：{}",data.isFriend());
        // Friends hide the account line and the status group and show the message view. Others
        // show the account id after its label. Status 0 shows the add button, and any other status
        // shows the status group.
        if (data.isFriend()){
            tvUserName.setVisibility(View.GONE);
            groupStatus.setVisibility(View.GONE);
            tvMsg.setVisibility(View.VISIBLE);
        }else{
            tvMsg.setVisibility(View.GONE);
            tvUserName.setVisibility(View.VISIBLE);
            tvUserName.setText("无猜号："+data.getUsername());
            if (data.getStatus() == 0){
                groupStatus.setVisibility(View.GONE);
                tvAdd.setVisibility(View.VISIBLE);
            }else{
                groupStatus.setVisibility(View.VISIBLE);
                tvAdd.setVisibility(View.GONE);
            }
        }
        if (data.isLoad()){
            // Runs on every bind. The dialog is dismissed only once no row is loading.
            EmptyDialogUtils.showDialog();
            progressBar.setVisibility(View.VISIBLE);
            tvAdd.setVisibility(View.GONE);
            groupStatus.setVisibility(View.GONE);
        }else{
            if (!hasLoadingRow()){
                EmptyDialogUtils.dismiss();
            }
            progressBar.setVisibility(View.GONE);
            // Reapplies the friend and status choice made above, and also hides the add button for
            // friends, which the first block leaves untouched. A recycled row therefore cannot
            // keep an add button from its previous item.
            if (data.isFriend()){
                groupStatus.setVisibility(View.GONE);
                tvAdd.setVisibility(View.GONE);
            }else if (data.getStatus() == 0){
                groupStatus.setVisibility(View.GONE);
                tvAdd.setVisibility(View.VISIBLE);
            }else{
                groupStatus.setVisibility(View.VISIBLE);
                tvAdd.setVisibility(View.GONE);
            }
        }



    }

    /**
     * Scans every item the adapter holds, headers included, and returns true at the first one that
     * is loading. An empty list returns false.
     */
    private boolean hasLoadingRow() {
        for (FriendListEntity.FriendInfo info : getData()) {
            if (info.isLoad()) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void convertHeader(@NonNull BaseViewHolder holder, @NonNull FriendListEntity.FriendInfo item) {
        TextView textView=holder.getView(R.id.tv_details_title);
        textView.setText(item.getTitle());
    }
}
