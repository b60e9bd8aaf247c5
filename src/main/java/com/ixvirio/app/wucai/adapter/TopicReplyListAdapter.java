/*
 * Binds the reply list under a topic. Each row shows the replier's avatar, VIP badge, secret
 * marker, nickname, content with faces and links, and reply time, while rows with id 0 stay blank
 * with every listener removed. Taps and long-presses on the row and on the content go to
 * TopicReplyListListener, which receives a hint for the reply input, an own-reply action or a jump
 * to a profile. A long-click flag kept on each reply object makes the next click on that reply's
 * row or content do nothing except clear the flag.
 */
package com.ixvirio.app.wucai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.glide.GlideApp;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.home.view.widget.ShapedImageView;
import com.ixvirio.app.wucai.repository.entity.trends.TopicReplyListEntity;
import com.ixvirio.app.wucai.utils.TextViewSpanClickableMovementMethod;
import com.ixvirio.app.wucai.utils.TopicClassicFaceFactory;

import java.util.List;

public class TopicReplyListAdapter extends BaseQuickAdapter<TopicReplyListEntity.ReplyInfo, BaseViewHolder>
     implements LoadMoreModule {

    private Context mContext;

    private List<TopicReplyListEntity.ReplyInfo> dataList;

    /**
     * Uid of the topic's author. A reply from this uid gets the author's name colour and the
     * author reply hint.
     */
    private long topicPublishUid;

    /**
     * Every handler calls this without a null check, so it must be set before any click.
     * setListener can swap it after construction.
     */
    private TopicReplyListListener listener;

    public void setListener(TopicReplyListListener listener) {
        this.listener = listener;
    }

    public TopicReplyListAdapter(Context context, @Nullable List<TopicReplyListEntity.ReplyInfo> data, long topicPublishUid, TopicReplyListListener listener) {
        super(R.layout.item_topic_reply_list, data);
        mContext = context;
        dataList = data;
        this.topicPublishUid = topicPublishUid;
        this.listener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, TopicReplyListEntity.ReplyInfo data) {
        ConstraintLayout clRoot = holder.getView(R.id.cl_root);
        ShapedImageView ivHead = holder.getView(R.id.iv_head);
        ImageView ivVip = holder.getView(R.id.iv_vip);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvContent = holder.getView(R.id.tv_content);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvPlaceholder = holder.getView(R.id.tv_placeholder);
        TextView tvReplyUser = holder.getView(R.id.tv_reply_user);
        Group groupSecret = holder.getView(R.id.group_secret);

        // Rows with id 0 return here before any text, image or listener is set. A recycled view
        // is cleared first so it shows nothing of the reply it held before.
        if (data.getId() == 0) {
            GlideApp.with(mContext).clear(ivHead);
            ivHead.setImageDrawable(null);
            ivVip.setVisibility(View.GONE);
            groupSecret.setVisibility(View.GONE);
            tvName.setText("");
            tvContent.setText("");
            tvTime.setText("");
            clRoot.setOnClickListener(null);
            clRoot.setOnLongClickListener(null);
            tvContent.setOnTouchListener(null);
            tvContent.setOnClickListener(null);
            tvContent.setOnLongClickListener(null);
            ivHead.setOnClickListener(null);
            tvName.setOnClickListener(null);
            return;
        }

        // An empty avatar skips Glide and shows the default image. Otherwise the loading drawable
        // shows until the request finishes, or falls back to the default on failure.
        if (!TextUtils.isEmpty(data.getAvatar())) {
            GlideApp.with(mContext).load(data.getAvatar()).placeholder(R.drawable.avatar_loading).error(R.drawable.ic_avatar_default).into(ivHead);
        } else {
            ivHead.setImageResource(R.drawable.ic_avatar_default);
        }

        ivVip.setVisibility(data.isVip() ? View.VISIBLE : View.GONE);

        groupSecret.setVisibility(data.getSecret_flag()==1?View.VISIBLE:View.GONE);

        //是否为楼主
        boolean isLz;
        // isLz is captured by the content click listener below, so it reflects the topic author at
        // bind time.
        if (data.getUid() == topicPublishUid) {
            isLz = true;
        } else {
            isLz = false;
        }

        //回复者 uid 与当前用户 uid 的比较结果
        int replySelf;
        long replyUid = data.getUid();
        long localUid = AccountManager.getAccount().getUid();
        if (replyUid < localUid) {
            replySelf = -1;
        } else if (replyUid == localUid) {
            replySelf = 0;
        } else {
            replySelf = 1;
        }

        if (isLz) {
            // The author's name is drawn in green, and everyone else's in grey-blue.
            tvName.setTextColor(Color.parseColor("#ff30d395"));
        } else {
            tvName.setTextColor(Color.parseColor("#7D90A9"));
        }
        tvName.setText(data.getNickname());

        // Newlines are replaced by spaces before the face and link spans are built. The content's
        // text size in pixels, cast to int, sets the span size.
        SpannableStringBuilder spannable = TopicClassicFaceFactory.txtToImg(data.getContent().replace("\n", " "), data.getLinks(), mContext, (int) tvContent.getTextSize());

        // This movement method lets taps on the clickable spans inside the content reach their
        // handlers.
        tvContent.setMovementMethod(TextViewSpanClickableMovementMethod.getInstance());
        tvContent.setText(spannable);

        tvTime.setText(data.getReply_time());

        // On a row tap, a pending long-click flag is cleared and nothing else happens. Otherwise
        // the user's own reply triggers the same action as a long-press, and someone else's reply
        // starts an answer whose hint is the reply prefix, the nickname and a colon.
        clRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isLongClick()) {
                    data.setLongClick(false);
                    return;
                }
                if (data.getUid() == AccountManager.getAccount().getUid()) {
                    listener.replyContentOnLongClick(data);
                } else {
                    listener.inputClick(data.getId(), data.getUid(), "回复" + data.getNickname() + ":");
                }
            }
        });
        clRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Setting the flag before calling the listener turns the next click on this reply
                // into a no-op that only clears it.
                data.setLongClick(true);
                listener.replyContentOnLongClick(data);
                return true;
            }
        });

        // Mirrors the content's press state onto the row so the whole row highlights. Returning
        // false leaves click and long-click handling to the content view.
        tvContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        clRoot.setPressed(true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        clRoot.setPressed(false);
                        break;
                }
                return false;
            }
        });

        // Differs from the row tap: after the same flag check, the user's own reply does nothing,
        // a reply from the topic author gets the author hint, and anyone else gets the nickname
        // hint.
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isLongClick()) {
                    data.setLongClick(false);
                    return;
                }
                if (data.getUid() == AccountManager.getAccount().getUid()) {
                    return;
                }

                if (isLz) {
                    listener.inputClick(data.getId(), data.getUid(), "回复作者");
                } else {
                    listener.inputClick(data.getId(), data.getUid(), "回复" + data.getNickname() + ":");
                }

            }
        });
        tvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                data.setLongClick(true);
                listener.replyContentOnLongClick(data);
                return true;
            }
        });

        // Both the avatar and the name open the replier's home page with the uid and avatar URL.
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.gotoHomePage(data.getUid(),data.getAvatar());
            }
        });

        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.gotoHomePage(data.getUid(),data.getAvatar());
            }
        });
    }

    public interface TopicReplyListListener {
        /**
         * replyId and compyee receive the reply's id and uid, and hint is the text shown in the
         * reply input.
         */
        void inputClick(long replyId,long compyee,String hint);

        void replyContentOnLongClick(TopicReplyListEntity.ReplyInfo replyInfo);

        void gotoHomePage(long uid, String avatar);
    }
}
