package com.ixvirio.app.wucai.adapter.chat;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.home.view.widget.ShapedImageView;
import com.ixvirio.app.utils.cachestore.CacheManager;
import com.ixvirio.app.wucai.chat.event.DeleteMsgEvent;
import com.ixvirio.app.wucai.chat.model.WCContactModel;
import com.ixvirio.app.wucai.chat.utils.GroupUtils;
import com.ixvirio.app.wucai.chat.utils.WCTimeUtils;
import com.ixvirio.app.wucai.view.widget.RedTextView;

import java.util.List;

/**
 * Binds one WCContactModel per chat-list row: title, avatar, unread badge, preview text, time, and
 * the long-press and tap actions.
 */
public class NewsAdapter extends BaseQuickAdapter<WCContactModel, BaseViewHolder> {
    Activity mActivity;

    public NewsAdapter(int layoutResId, @Nullable List<WCContactModel> data, Activity activity) {
        super(layoutResId, data);
        mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final WCContactModel item) {
        // A non-empty remark takes precedence over the name as the row title.
        helper.setText(R.id.tv_nickname, StringUtils.isEmpty(item.getRemark()) ? item.getName() : item.getRemark());
        TextView tv_content = helper.getView(R.id.tv_content);
        ConstraintLayout ctl_root = helper.getView(R.id.ctl_root);
        ShapedImageView iv_avatar = helper.getView(R.id.iv_avatar);
        // Rows are recycled, so the empty-avatar branch must reset the image too, or a previous
        // row's avatar would stay visible.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            GlideApp.with(iv_avatar.getContext()).load(item.getAvatar())
                    .placeholder(R.drawable.ic_avatar_default)
                    .error(R.drawable.ic_avatar_default).into(iv_avatar);
        } else {
            iv_avatar.setImageResource(R.drawable.ic_avatar_default);
        }

        tv_content.setVisibility(TextUtils.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);
        RedTextView redTextView = helper.getView(R.id.redTextView);
        redTextView.setNumber(item.getUnReadCount());
        // The badge shows only for counts above zero.
        redTextView.setVisibility(item.getUnReadCount() > 0 ? View.VISIBLE : View.GONE);
        // Both branches set a background, because a recycled row may still carry the pinned color.
        if (item.isTop()) {
            ctl_root.setBackgroundColor(Color.parseColor("#202020"));
        } else {
            ctl_root.setBackgroundResource(R.drawable.bg_item_contacts_list_common_selector);
        }

        // For these groups the cached draft is not consulted and the content is shown without
        // markers.
        if (GroupUtils.groupUserIsOperator(item.getGroupId())) {
            tv_content.setText(item.getContent());
            if (item.getLastMessage() != null) {
                helper.setText(R.id.tv_time, WCTimeUtils.timestampFormat(item.getLastMessage().getDate()));
            } else {
                helper.setText(R.id.tv_time, "");
            }
        } else {
            // A draft is stored per group under groupId + "_input"; an empty or absent value means
            // there is no draft.
            if (StringUtils.isEmpty(CacheManager.getUserSecurityCacheStore().getString(item.getGroupId() + "_input"))) {
                // 显示消息内容
                // 处理消息类型
                if (item.getLastMessage() != null) {
                    // Send states 2 and 5 both get the red resend marker. insertText leaves the
                    // view unchanged when the content is empty.
                    if (item.getLastMessage().getSendState() == 2) {
                        insertText(tv_content, "[重发", "]", item.getContent());
                    } else if (item.getLastMessage().getSendState() == 5) {
                        insertText(tv_content, "[重发", "]", item.getContent());
                    } else {
                        helper.setText(R.id.tv_content, item.getContent());
                    }
                } else {
                    tv_content.setText(item.getContent());
                }
                if (item.getLastMessage() != null) {
                    helper.setText(R.id.tv_time, WCTimeUtils.timestampFormat(item.getLastMessage().getDate()));
                } else {
                    helper.setText(R.id.tv_time, "");
                }
            } else {
                // 草稿块
                String inputCacheString = CacheManager.getUserSecurityCacheStore().getString(item.getGroupId() + "_input");
                // 0 means no draft time was stored, so the current time is shown instead.
                long inputCacheStringTime = CacheManager.getUserSecurityCacheStore().getLong(item.getGroupId() + "_input_time", 0);
                if (inputCacheStringTime == 0) {
                    helper.setText(R.id.tv_time, WCTimeUtils.timestampFormat(WCTimeUtils.getCurrentSec()));
                } else {
                    helper.setText(R.id.tv_time, WCTimeUtils.timestampFormat(inputCacheStringTime));
                }
                // The draft text replaces the message preview and gets the red draft marker.
                insertText(tv_content, "[草稿", "]", inputCacheString);
            }
        }
        // 长按显示置顶/删除菜单
        XPopup.Builder builder = new XPopup.Builder(AppUtils.currentActivity()).watchView(ctl_root);
        ctl_root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                XPopup.fixLongClick(v);

                // The first entry's label follows the current pin state; the second always
                // deletes.
                builder.hasShadowBg(false).asAttachList(new String[]{item.isTop() ? "取消置顶" : "置顶", "删除该聊天"},
                        null,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // Position 0 toggles pinning by sending the inverted flag; any
                                // other position deletes the chat.
                                if (position == 0) {
                                    EventBus.postMain(DeleteMsgEvent.class).onTopMsg(item.getGroupId(), !item.isTop());
                                } else {
                                    EventBus.postMain(DeleteMsgEvent.class).onDeleteMsg(item.getGroupId());
                                }
                            }
                        })
                        .show();
                // Returning true consumes the long press, so the click listener does not also open
                // the chat.
                return true;
            }
        });
        ctl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap opens the chat screen for this group and user.
                Router.Wucai.createWCChatActivityStation()
                        .setGroupId(item.getGroupId())
                        .setUserId(item.getUid())
                        .start(getContext());
            }
        });
    }

    /**
     * 以红色的前缀和后缀、灰色的正文设置文本
     *
     * @param chatTime 目标 TextView
     * @param head     前缀
     * @param end      后缀
     * @param text     正文，为空时不做处理
     */
    private void insertText(TextView chatTime, String head, String end, String text) {
        // Null or empty text writes nothing, and the view keeps whatever it showed before.
        if (StringUtils.isEmpty(text)) {
            return;
        }
        // The leading space separates suffix and body. For example, head "[重发", end "]" and text
        // "hi" give "[重发] hi": the first four characters are red and " hi" is grey.
        text = " " + text;
        SpannableString headSpan = new SpannableString(head);
        headSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#F95151")), 0, headSpan.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        SpannableString endSpan = new SpannableString(end);
        endSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#F95151")), 0, endSpan.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        SpannableString textSpan = new SpannableString(text);
        textSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#808080")), 0, textSpan.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        //设置文本开始之前的文字到字符串
        chatTime.setText("");
        chatTime.append(headSpan);
        chatTime.append(endSpan);
        chatTime.append(textSpan);
    }
}
