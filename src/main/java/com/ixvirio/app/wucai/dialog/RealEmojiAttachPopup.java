/*
 * Shows an attach popup, laid out horizontally beside its anchor, that fills up to five emoji
 * slots from the emoji list held by TrendsHelper. onCreate binds every slot's views first and then
 * loads the data, so initData depends on the fields initView sets. Each list entry picks its slot
 * by its emoji_id. Ids outside 1 to 5 match no case and are skipped. A slot whose entry has an
 * empty pic_url shows only the emoji image, in its no-setting view, and hides its photo and emoji
 * views. Otherwise the slot's photo and emoji are both loaded and made visible.
 */
package com.ixvirio.app.wucai.dialog;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.HorizontalAttachPopupView;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.lib.utils.AppUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.home.view.widget.ShapedImageView;
import com.ixvirio.app.wucai.repository.entity.trends.EmojiListEntity;
import com.ixvirio.app.wucai.repository.entity.trends.RealEmoji;
import com.ixvirio.app.wucai.utils.TrendsHelper;

import java.util.List;

/**
 * @描述: 实时表情展开
 */
public class RealEmojiAttachPopup extends HorizontalAttachPopupView {
    /**
     * Root of the inflated layout, looked up in initView.
     */
    private RelativeLayout emojiListExpandView;
    private LinearLayout leEmojiView;       //表情列表

    private RelativeLayout rlEmojiOne;      //表情1
    private ImageView ivEmojiOneNoSetting;  //表情1 未设置
    private ShapedImageView ivEmojiOnePhoto;//表情1 自定义照片
    private ImageView ivEmojiOneEmoji;      //表情1 表情

    private RelativeLayout rlEmojiTwo;      //表情2
    private ImageView ivEmojiTwoNoSetting;  //表情2 未设置
    private ShapedImageView ivEmojiTwoPhoto;//表情2 自定义照片
    private ImageView ivEmojiTwoEmoji;      //表情2 表情

    private RelativeLayout rlEmojiThree;    //表情3
    private ImageView ivEmojiThreeNoSetting;//表情3 未设置
    private ShapedImageView ivEmojiThreePhoto;//表情3 自定义照片
    private ImageView ivEmojiThreeEmoji;    //表情3 表情

    private RelativeLayout rlEmojiFour;     //表情4
    private ImageView ivEmojiFourNoSetting; //表情4 未设置
    private ShapedImageView ivEmojiFourPhoto;//表情4 自定义照片
    private ImageView ivEmojiFourEmoji;     //表情4 表情

    private RelativeLayout rlEmojiFive;     //表情5
    private ImageView ivEmojiFiveNoSetting; //表情5 未设置
    private ShapedImageView ivEmojiFivePhoto;//表情5 自定义照片
    private ImageView ivEmojiFiveEmoji;     //表情5 表情

    private RelativeLayout rlEmojiFree;
    private ImageView ivEmojiFreeNoSetting;
    private ShapedImageView ivEmojiFreePhoto;
    private ImageView ivEmojiFreeEmoji;

    /**
     * No views are looked up here. That happens in onCreate, where findViewById searches the
     * content inflated from getImplLayoutId.
     */
    public RealEmojiAttachPopup(@NonNull Context context) {
        super(context);
    }

    /**
     * Every id looked up in initView must exist in this layout. Otherwise findViewById returns
     * null and the later Glide or setVisibility calls on that field fail.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.view_emoji_list_expand;
    }

    /**
     * super.onCreate runs first. initView must come before initData, because initData writes into
     * the fields that initView assigns.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initData();
    }

    /**
     * Each cast must match the view type declared in the layout, or a ClassCastException is thrown
     * when the popup is created.
     */
    private void initView() {
        emojiListExpandView = (RelativeLayout) findViewById(R.id.emoji_list_expand_view);
        leEmojiView = (LinearLayout) findViewById(R.id.ll_emoji_view);

        rlEmojiOne = (RelativeLayout) findViewById(R.id.rl_emoji_one);
        ivEmojiOneNoSetting = (ImageView) findViewById(R.id.iv_emoji_one_no_setting);
        ivEmojiOnePhoto = (ShapedImageView) findViewById(R.id.iv_emoji_one_photo);
        ivEmojiOneEmoji = (ImageView) findViewById(R.id.iv_emoji_one_emoji);

        rlEmojiTwo = (RelativeLayout) findViewById(R.id.rl_emoji_two);
        ivEmojiTwoNoSetting = (ImageView) findViewById(R.id.iv_emoji_two_no_setting);
        ivEmojiTwoPhoto = (ShapedImageView) findViewById(R.id.iv_emoji_two_photo);
        ivEmojiTwoEmoji = (ImageView) findViewById(R.id.iv_emoji_two_emoji);

        rlEmojiThree = (RelativeLayout) findViewById(R.id.rl_emoji_three);
        ivEmojiThreeNoSetting = (ImageView) findViewById(R.id.iv_emoji_three_no_setting);
        ivEmojiThreePhoto = (ShapedImageView) findViewById(R.id.iv_emoji_three_photo);
        ivEmojiThreeEmoji = (ImageView) findViewById(R.id.iv_emoji_three_emoji);

        rlEmojiFour = (RelativeLayout) findViewById(R.id.rl_emoji_four);
        ivEmojiFourNoSetting = (ImageView) findViewById(R.id.iv_emoji_four_no_setting);
        ivEmojiFourPhoto = (ShapedImageView) findViewById(R.id.iv_emoji_four_photo);
        ivEmojiFourEmoji = (ImageView) findViewById(R.id.iv_emoji_four_emoji);

        rlEmojiFive = (RelativeLayout) findViewById(R.id.rl_emoji_five);
        ivEmojiFiveNoSetting = (ImageView) findViewById(R.id.iv_emoji_five_no_setting);
        ivEmojiFivePhoto = (ShapedImageView) findViewById(R.id.iv_emoji_five_photo);
        ivEmojiFiveEmoji = (ImageView) findViewById(R.id.iv_emoji_five_emoji);

        rlEmojiFree = (RelativeLayout) findViewById(R.id.rl_emoji_free);
        ivEmojiFreeNoSetting = (ImageView) findViewById(R.id.iv_emoji_free_no_setting);
        ivEmojiFreePhoto = (ShapedImageView) findViewById(R.id.iv_emoji_free_photo);
        ivEmojiFreeEmoji = (ImageView) findViewById(R.id.iv_emoji_free_emoji);
    }

    /**
     * Walks the cached emoji list once and routes each entry to the slot its emoji_id names. Slots
     * with no matching entry keep whatever the layout shows by default.
     */
    private void initData() {
        EmojiListEntity emojiListEntity = TrendsHelper.getEmojiListEntity();
        // Leaves every slot as the layout set it when there is no entity, the list is null, or the
        // list has no entries.
        if (emojiListEntity == null || emojiListEntity.getList() == null || emojiListEntity.getList().size() <= 0) {
            return;
        }
        // Every Glide load below uses the current activity, not the popup's own context, so the
        // requests follow that activity's lifecycle.
        Activity currentActivity = AppUtils.currentActivity();
        // The list is fetched from TrendsHelper a second time. The checks above cover this list
        // only if the helper returns the same entity on both calls.
        List<RealEmoji> realEmojiPicList = TrendsHelper.getEmojiListEntity().getList();
        // Entries are handled in list order. If two entries share an emoji_id, the later one's
        // loads and visibility changes land on the same views and overwrite the earlier ones.
        for (int i = 0; i < realEmojiPicList.size(); i++) {
            RealEmoji realEmoji = realEmojiPicList.get(i);
            // emoji_id selects the slot: 1 to 5 map to slots one to five. For example, an entry
            // with id 3 and an empty pic_url loads its url into ivEmojiThreeNoSetting and hides
            // ivEmojiThreePhoto and ivEmojiThreeEmoji.
            switch (realEmoji.getEmoji_id()) {
                case 1:
                    // An empty pic_url means there is no custom photo. getPic_url must not return
                    // null here, since isEmpty is called on it directly.
                    if (realEmoji.getPic_url().isEmpty()) {
                        GlideApp.with((Context) currentActivity)
                                .load(realEmoji.getUrl())
                                .into(ivEmojiOneNoSetting);
                        ivEmojiOnePhoto.setVisibility(GONE);
                        ivEmojiOneEmoji.setVisibility(GONE);
                    } else {
                        // When there is a photo, both layers are shown: pic_url goes into the
                        // photo view and url into the emoji view. The no-setting view is left as
                        // the layout set it.
                        ivEmojiOnePhoto.setVisibility(VISIBLE);
                        GlideApp.with((Context) currentActivity)
                                .load(realEmoji.getPic_url())
                                .into(ivEmojiOnePhoto);
                        ivEmojiOneEmoji.setVisibility(VISIBLE);
                        GlideApp.with((Context) currentActivity)
                                .load(realEmoji.getUrl())
                                .into(ivEmojiOneEmoji);
                    }
                    break;
                // Slots two to five repeat the slot-one rule, each writing only to its own three
                // views.
                case 2:
                    if (realEmoji.getPic_url().isEmpty()) {
                        GlideApp.with((Context) currentActivity)
                                .load(realEmoji.getUrl())
                                .into(ivEmojiTwoNoSetting);
                        ivEmojiTwoPhoto.setVisibility(GONE);
                        ivEmojiTwoEmoji.setVisibility(GONE);
                    } else {
                        ivEmojiTwoPhoto.setVisibility(VISIBLE);
                        GlideApp.with((Context) currentActivity)
                                .load(realEmoji.getPic_url())
                                .into(ivEmojiTwoPhoto);
                        ivEmojiTwoEmoji.setVisibility(VISIBLE);
                        GlideApp.with((Context) currentActivity)
                                .load(realEmoji.getUrl())
                                .into(ivEmojiTwoEmoji);
                    }
                    break;
                case 3:
                    if (realEmoji.getPic_url().isEmpty()) {
                        GlideApp.with((Context) currentActivity)
                                .load(realEmoji.getUrl())
                                .into(ivEmojiThreeNoSetting);
                        ivEmojiThreePhoto.setVisibility(GONE);
                        ivEmojiThreeEmoji.setVisibility(GONE);
                    } else {
                        ivEmojiThreePhoto.setVisibility(VISIBLE);
                        GlideApp.with((Context) currentActivity)
                                .load(realEmoji.getPic_url())
                                .into(ivEmojiThreePhoto);
                        ivEmojiThreeEmoji.setVisibility(VISIBLE);
                        GlideApp.with((Context) currentActivity)
                                .load(realEmoji.getUrl())
                                .into(ivEmojiThreeEmoji);
                    }
                    break;
                case 4:
                    if (realEmoji.getPic_url().isEmpty()) {
                        GlideApp.with((Context) currentActivity)
                                .load(realEmoji.getUrl())
                                .into(ivEmojiFourNoSetting);
                        ivEmojiFourPhoto.setVisibility(GONE);
                        ivEmojiFourEmoji.setVisibility(GONE);
                    } else {
                        ivEmojiFourPhoto.setVisibility(VISIBLE);
                        GlideApp.with((Context) currentActivity)
                                .load(realEmoji.getPic_url())
                                .into(ivEmojiFourPhoto);
                        ivEmojiFourEmoji.setVisibility(VISIBLE);
                        GlideApp.with((Context) currentActivity)
                                .load(realEmoji.getUrl())
                                .into(ivEmojiFourEmoji);
                    }
                    break;
                case 5:
                    if (realEmoji.getPic_url().isEmpty()) {
                        GlideApp.with((Context) currentActivity)
                                .load(realEmoji.getUrl())
                                .into(ivEmojiFiveNoSetting);
                        ivEmojiFivePhoto.setVisibility(GONE);
                        ivEmojiFiveEmoji.setVisibility(GONE);
                    } else {
                        ivEmojiFivePhoto.setVisibility(VISIBLE);
                        GlideApp.with((Context) currentActivity)
                                .load(realEmoji.getPic_url())
                                .into(ivEmojiFivePhoto);
                        ivEmojiFiveEmoji.setVisibility(VISIBLE);
                        GlideApp.with((Context) currentActivity)
                                .load(realEmoji.getUrl())
                                .into(ivEmojiFiveEmoji);
                    }
                    break;
            }
        }
    }
}
