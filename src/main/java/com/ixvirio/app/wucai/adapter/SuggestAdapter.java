/*
 * Binds the contact suggestion list, which mixes three row kinds chosen by each entity's item
 * type: 0 is a section title, 1 a phone-contact suggestion and 2 a possible acquaintance. Kinds 1
 * and 2 share the avatar, name, loading spinner and tap-to-profile code, then each adds its own
 * second line and delete icon. A row's isLoad flag swaps the add button for a spinner. The dialog
 * from EmptyDialogUtils stays shown while any row is loading. Any other item type binds nothing.
 */
package com.ixvirio.app.wucai.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.SizeUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.ui.component.view.CircleImageView;
import com.ixvirio.app.wucai.dialog.EmptyDialogUtils;
import com.ixvirio.app.wucai.repository.entity.contacts.SuggestEntity;
import com.ixvirio.app.wucai.utils.WCHelper;

import java.util.List;

public class SuggestAdapter extends BaseMultiItemQuickAdapter<SuggestEntity, BaseViewHolder>
        implements LoadMoreModule {

    public SuggestAdapter(List<SuggestEntity> data) {
        // Each item type number is tied to its layout here, and convert switches on the same
        // numbers.
        super(data);
        addItemType(0, R.layout.item_contacts_suggest_title);
        addItemType(1, R.layout.item_suggest_phone);
        addItemType(2, R.layout.item_suggest_maybe);
    }

    @Override
    public int getDefItemViewType(int position) {
        return super.getDefItemViewType(position);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SuggestEntity data) {
        int itemType = data.getItemType();
        LogUtil.d("itemType:{} head:{} {}", itemType, data.getHead(), data.getNickname());
        switch (itemType) {
            case 0:
                TextView tv_details_title = holder.getView(R.id.tv_details_title);
                String title = data.getHead();
                // Only this title gets 7dp of bottom padding. Other titles get no padding.
                if ("添加联系人".equals(title)){
                    tv_details_title.setPadding(0,0,0,SizeUtils.dp2px(7));
                } else {
                    tv_details_title.setPadding(0,0,0,0);
                }
                tv_details_title.setText(title);
                break;
            case 1:
            case 2:
                CircleImageView iv_avatar = holder.getView(R.id.iv_avatar);
                // An empty or null avatar skips Glide and sets the default image directly. A
                // failed load falls back to the same image.
                if (TextUtils.isEmpty(data.getAvatar())) {
                    iv_avatar.setImageResource(R.drawable.ic_avatar_default);
                } else {
                    GlideApp.with(getContext())
                            .load(data.getAvatar())
                            .error(R.drawable.ic_avatar_default)
                            .into(iv_avatar);
                }
                TextView tv_name = holder.getView(R.id.tv_name);
                tv_name.setText(data.getNickname());
                ProgressBar progressBar = holder.getView(R.id.progress_bar);
                TextView tv_add = holder.getView(R.id.tv_add);
                progressBar.setVisibility(data.isLoad() ? View.VISIBLE : View.GONE);
                tv_add.setVisibility(data.isLoad() ? View.GONE : View.VISIBLE);

                // A new listener is set on every bind, so a recycled row opens the profile of the
                // uid it is currently bound to. The constant 5 is passed through unchanged.
                holder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WCHelper.jumpToPersonalIndex(getContext(),data.getUid(),5);
                    }
                });
                // Phone rows add the contact's phone-book name and a delete icon that is hidden
                // while the row is loading.
                if (itemType == 1) {
                    ImageView iv_delete = holder.getView(R.id.iv_delete);
                    iv_delete.setVisibility(data.isLoad() ? View.GONE : View.VISIBLE);
                    TextView tv_phone_name = holder.getView(R.id.tv_phone_name);
                    tv_phone_name.setText(data.getPhoneName());
                    iv_delete.setVisibility(data.isLoad() ? View.GONE : View.VISIBLE);
                }
                // Acquaintance rows show the mutual-friend count, so a count of 3 reads "3个共同好友".
                // Their own delete icon follows the same loading rule.
                if (itemType == 2) {
                    ImageView iv_delete_maybe = holder.getView(R.id.iv_delete_maybe);
                    iv_delete_maybe.setVisibility(data.isLoad() ? View.GONE : View.VISIBLE);
                    TextView tv_friend_num = holder.getView(R.id.tv_friend_num);
                    tv_friend_num.setText(data.getFriend_cnt() + "个共同好友");
                    iv_delete_maybe.setVisibility(data.isLoad() ? View.GONE : View.VISIBLE);
                }

                // Repeats the progress and add-button visibility set above. The dialog call runs
                // on every bind, and the dialog is dismissed only once no row is loading.
                if (data.isLoad()) {
                    EmptyDialogUtils.showDialog();
                    tv_add.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    if (!hasLoadingRow()) {
                        EmptyDialogUtils.dismiss();
                    }
                    tv_add.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true as soon as any held item, title rows included, is loading, and false for an
     * empty list.
     */
    private boolean hasLoadingRow() {
        for (SuggestEntity entity : getData()) {
            if (entity.isLoad()) {
                return true;
            }
        }
        return false;
    }

}
