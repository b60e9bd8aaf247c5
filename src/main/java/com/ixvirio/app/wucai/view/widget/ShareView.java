/*
 * Shows a share card for inviting contacts: a blurred background and round avatar taken from the
 * current account, plus an invite title and link read from the static
 * ContactsHelper.inviteStatusEntity. The constructor inflates the layout, wires a tap on the whole
 * card to the system text share and a tap on the settings icon to an InviteSettingDialog popup,
 * then fills the views with setData. setData can be called again to refresh the images and texts.
 * The view's own touch handling keeps ancestor views from taking its gestures.
 */
package com.ixvirio.app.wucai.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;
import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.share.SystemShareUtils;
import com.dorrotro.lib.utils.SizeUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.home.view.widget.ShapedImageView;
import com.ixvirio.app.ui.component.view.CircleImageView;
import com.ixvirio.app.wucai.dialog.contacts.InviteSettingDialog;
import com.ixvirio.app.wucai.utils.ContactsHelper;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ShareView  extends FrameLayout{
    private View parent;
    private ShapedImageView ivBg;
    private CircleImageView ivAvatar;
    private TextView tvInviteTitle;
    private TextView tvInviteUrl;
    private ImageView ivInviteShare;
    private ImageView ivInviteSetting;
    private ConstraintLayout shareViewParent;

    /**
     * Every event asks the parent not to intercept, so an enclosing scroller cannot take the
     * gesture. ACTION_MOVE is consumed here without reaching super. Down, up and cancel still go
     * to super, which is what delivers the click listener set on the card.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //阻止父层级(例如 RecyclerView)拦截事件
        getParent().requestDisallowInterceptTouchEvent(true);
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The shorter constructors delegate with a null attribute set and a zero default style, so all
     * setup lives in the three-argument one.
     */
    public ShareView(@NonNull Context context) {
        this(context,null);
    }

    public ShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns the root passed in, so parent is this view and
        // its click listener covers the whole card.
        parent = inflater.inflate(R.layout.view_share, this, true);
        shareViewParent = findViewById(R.id.shareViewParent);
        ivBg = findViewById(R.id.iv_bg);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvInviteTitle = findViewById(R.id.tv_invite_title);
        tvInviteUrl = findViewById(R.id.tv_invite_url);
        ivInviteShare = findViewById(R.id.iv_invite_share);
        ivInviteSetting = findViewById(R.id.iv_invite_setting);
        parent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
              // The title and URL are read from the shared entity when the tap happens, not when
              // the view is built, and are joined with a newline into one shared text.
              SystemShareUtils.ShareText(ContactsHelper.inviteStatusEntity.getInvite_title()+"\n"+ContactsHelper.inviteStatusEntity.getInvite_url());
            }
        });
        ivInviteSetting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(getContext())
                        .hasShadowBg(true)
                        .shadowBgColor(Color.parseColor("#66000000"))
                        .hasStatusBarShadow(false)
                        .asCustom(new InviteSettingDialog(getContext()))
                        .show();
            }
        });
        // Runs last, after every child view has been looked up, because setData writes into them.
        setData();
    }

    public void setData(){
        Account.MetaBean metaBean = AccountManager.getAccount().getMeta();
        // The avatar is used only when the account meta exists and its avatar string is non-empty.
        // Otherwise the default drawable fills both the blurred background and the avatar.
        if (metaBean != null && !TextUtils.isEmpty(metaBean.getAvatar())){
            //设置背景
            GlideApp.with(getContext())
                    .load(AccountManager.getAccount().getMeta().getAvatar())
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(3, 90)))
                    .into(ivBg);
            //加载图片
            GlideApp.with(getContext())
                    .load(AccountManager.getAccount().getMeta().getAvatar())
                    .error(R.drawable.ic_avatar_default)
                    .into(ivAvatar);
        } else {
            //设置背景
            GlideApp.with(getContext())
                    .load(R.drawable.ic_avatar_default)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(3, 90)))
                    .into(ivBg);
            //加载图片
            ivAvatar.setImageResource(R.drawable.ic_avatar_default);
        }
        // When there is no invite URL, the method returns here and the title and URL views keep
        // their existing text.
        if (ContactsHelper.getInviteStatusEntity().getInvite_url() == null){
            return;
        }
        if (ContactsHelper.inviteStatusEntity != null) {
            tvInviteUrl.setText(ContactsHelper.inviteStatusEntity.getInvite_url().replace("http://","")
                    .replace("https://",""));
            // The displayed title is set from getShow_title, but only when getInvite_title is
            // non-empty.
            if (!TextUtils.isEmpty(ContactsHelper.inviteStatusEntity.getInvite_title())){
                tvInviteTitle.setText(ContactsHelper.inviteStatusEntity.getShow_title());
            }
        }
    }

    public void setTopMargin(){
        //得到控件的布局参数
        LayoutParams layoutParams = (LayoutParams) shareViewParent.getLayoutParams();
        layoutParams.topMargin = SizeUtils.dp2px(15);
        // The params must be set back so the view schedules a new layout with the changed margin.
        shareViewParent.setLayoutParams(layoutParams);
    }
}
