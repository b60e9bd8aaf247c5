/*
 * A bottom popup lets the user pick one of three visibility levels for a topic. When it is
 * created, it finds its views, builds black-tinted and white-tinted copies of each option icon,
 * and highlights the level stored in topicInfo. Tapping a different option repaints the highlight
 * at once, then 250 ms later dismisses the popup and passes that level's constant to the listener.
 * Tapping the stored level only dismisses the popup. The three row handlers share pendingSelect,
 * so a later tap cancels a report queued by an earlier one.
 */
package com.ixvirio.app.wucai.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.ixvirio.app.R;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsListTopicInfo;
import com.ixvirio.app.wucai.utils.WCConstant;

public class TopicModifyStatusDialog extends BottomPopupView {

    /**
     * Only chooses which title string initView shows.
     */
    private boolean isPublish;
    /**
     * Each option has a pair of icons: the selected one is tinted black and the unselected one
     * white, and updateSelectView swaps them on the row's ImageView.
     */
    private Drawable friendSelectDrawable;
    private Drawable friendUnselectDrawable;
    private Drawable familyFriendSelectDrawable;
    private Drawable familyFriendUnselectDrawable;
    private Drawable allSelectDrawable;
    private Drawable allUnselectDrawable;

    private TrendsListTopicInfo topicInfo;
    private ModifyDialogListener listener;
    /**
     * Holds the delayed report queued by the latest option tap, so that the next tap can remove it
     * before queuing its own; only the last tap within 250 ms reaches the listener.
     */
    private Runnable pendingSelect;

    /**
     * Only stores its arguments; views are built later in onCreate. topicInfo must be non-null,
     * because initView and every option click call getVisible on it.
     */
    public TopicModifyStatusDialog(@NonNull Context context,boolean isPublish,TrendsListTopicInfo topicInfo, ModifyDialogListener listener) {
        super(context);
        this.topicInfo=topicInfo;
        this.listener=listener;
        this.isPublish=isPublish;
    }
    private View vTop;
    private ImageView ivClose;
    private TextView tvTitle;

    private RelativeLayout rlModifyStatusFriend;
    private ImageView ivOptionFriendTitle;
    private TextView tvOptionFriendTitle;
    private TextView tvOptionFriendDesc;

    private RelativeLayout rlModifyStatusFamilyFriend;
    private ImageView ivOptionFamilyFriendTitle;
    private TextView tvOptionFamilyFriendTitle;
    private TextView tvOptionFamilyFriendDesc;

    private RelativeLayout rlModifyStatusAll;
    private ImageView ivOptionAllTitle;
    private TextView tvOptionAllTitle;
    private TextView tvOptionAllDesc;


    @Override
    protected int getImplLayoutId() {
        // The base popup inflates this layout, so it must contain every id looked up in initView.
        return R.layout.dialog_topic_modify_status;
    }

    @Override
    protected void onCreate() {
        // initView must run before bindListen, because the listeners are attached to the views it
        // finds.
        super.onCreate();
        initView();
        initData();
        bindListen();
    }

    private void initView() {
        vTop = findViewById(R.id.v_top);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        rlModifyStatusFriend = (RelativeLayout) findViewById(R.id.rl_modify_status_friend);
        ivOptionFriendTitle = (ImageView) findViewById(R.id.iv_option_friend_title);
        tvOptionFriendTitle = (TextView) findViewById(R.id.tv_option_friend_title);
        tvOptionFriendDesc = (TextView) findViewById(R.id.tv_option_friend_desc);
        rlModifyStatusFamilyFriend = (RelativeLayout) findViewById(R.id.rl_modify_status_family_friend);
        ivOptionFamilyFriendTitle = (ImageView) findViewById(R.id.iv_option_family_friend_title);
        tvOptionFamilyFriendTitle = (TextView) findViewById(R.id.tv_option_family_friend_title);
        tvOptionFamilyFriendDesc = (TextView) findViewById(R.id.tv_option_family_friend_desc);
        rlModifyStatusAll = (RelativeLayout) findViewById(R.id.rl_modify_status_all);
        ivOptionAllTitle = (ImageView) findViewById(R.id.iv_option_all_title);
        tvOptionAllTitle = (TextView) findViewById(R.id.tv_option_all_title);
        tvOptionAllDesc = (TextView) findViewById(R.id.tv_option_all_desc);

        // SRC_ATOP keeps the icon's own alpha shape but paints it entirely in the filter colour,
        // so each copy shows as a solid black or solid white glyph.
        PorterDuffColorFilter selectPFilter = new PorterDuffColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
        PorterDuffColorFilter unselectPFilter = new PorterDuffColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
        // Each icon resource is loaded twice so that a selected and an unselected copy can each be
        // given a different filter.
        friendSelectDrawable = getResources().getDrawable(R.drawable.ic_topic_modify_status_friend);
        friendUnselectDrawable = getResources().getDrawable(R.drawable.ic_topic_modify_status_friend);
        friendSelectDrawable.setColorFilter(selectPFilter);
        friendUnselectDrawable.setColorFilter(unselectPFilter);

        familyFriendSelectDrawable = getResources().getDrawable(R.drawable.ic_topic_modify_status_family_friend);
        familyFriendUnselectDrawable = getResources().getDrawable(R.drawable.ic_topic_modify_status_family_friend);
        familyFriendSelectDrawable.setColorFilter(selectPFilter);
        familyFriendUnselectDrawable.setColorFilter(unselectPFilter);

        allSelectDrawable = getResources().getDrawable(R.drawable.ic_topic_modify_status_all);
        allUnselectDrawable = getResources().getDrawable(R.drawable.ic_topic_modify_status_all);
        allSelectDrawable.setColorFilter(selectPFilter);
        allUnselectDrawable.setColorFilter(unselectPFilter);

        // The title text depends only on isPublish.
        tvTitle.setText(isPublish?"谁可以看":"修改可见范围");
        // Highlights the stored level before any listener exists, so the popup opens showing the
        // current choice.
        updateSelectView(topicInfo.getVisible());
    }

    // visible: 1 = all, 2 = friends, 4 = friends and their friends
    private void updateSelectView(int visible) {
        // One branch paints exactly one row as selected and the other two as unselected. A value
        // matching none of the three constants changes nothing, so the rows keep whatever state
        // they had before.
        if(visible==WCConstant.TRENDS_VISIBLE_ALL){
            ivOptionAllTitle.setImageDrawable(allSelectDrawable);
            updateViewColor(true,rlModifyStatusAll,tvOptionAllTitle,tvOptionAllDesc);

            ivOptionFriendTitle.setImageDrawable(friendUnselectDrawable);
            updateViewColor(false,rlModifyStatusFriend,tvOptionFriendTitle,tvOptionFriendDesc);

            ivOptionFamilyFriendTitle.setImageDrawable(familyFriendUnselectDrawable);
            updateViewColor(false,rlModifyStatusFamilyFriend,tvOptionFamilyFriendTitle,tvOptionFamilyFriendDesc);
        }else if(visible==WCConstant.TRENDS_VISIBLE_FRIEND){
            ivOptionAllTitle.setImageDrawable(allUnselectDrawable);
            updateViewColor(false,rlModifyStatusAll,tvOptionAllTitle,tvOptionAllDesc);

            ivOptionFriendTitle.setImageDrawable(friendSelectDrawable);
            updateViewColor(true,rlModifyStatusFriend,tvOptionFriendTitle,tvOptionFriendDesc);

            ivOptionFamilyFriendTitle.setImageDrawable(familyFriendUnselectDrawable);
            updateViewColor(false,rlModifyStatusFamilyFriend,tvOptionFamilyFriendTitle,tvOptionFamilyFriendDesc);
        }else if(visible==WCConstant.TRENDS_VISIBLE_FRIEND_RELATION_FRIEND){
            ivOptionAllTitle.setImageDrawable(allUnselectDrawable);
            updateViewColor(false,rlModifyStatusAll,tvOptionAllTitle,tvOptionAllDesc);

            ivOptionFriendTitle.setImageDrawable(friendUnselectDrawable);
            updateViewColor(false,rlModifyStatusFriend,tvOptionFriendTitle,tvOptionFriendDesc);

            ivOptionFamilyFriendTitle.setImageDrawable(familyFriendSelectDrawable);
            updateViewColor(true,rlModifyStatusFamilyFriend,tvOptionFamilyFriendTitle,tvOptionFamilyFriendDesc);
        }
    }

    /**
     * Shared by all three rows. A selected row gets the select background, a black title and a
     * #666666 description; an unselected row gets the unselect background, a #D5D5D5 title and a
     * #808080 description.
     */
    private void updateViewColor(boolean isSelect, RelativeLayout rl, TextView tvTitle, TextView tvDesc) {
        if(isSelect){
            rl.setBackgroundResource(R.drawable.bg_topic_modify_status_select);
            tvTitle.setTextColor(Color.parseColor("#000000"));
            tvDesc.setTextColor(Color.parseColor("#666666"));
        }else{
            rl.setBackgroundResource(R.drawable.bg_topic_modify_status_unselect);
            tvTitle.setTextColor(Color.parseColor("#D5D5D5"));
            tvDesc.setTextColor(Color.parseColor("#808080"));
        }
    }

    private void bindListen() {
       // Closing dismisses the popup without calling the listener.
       ivClose.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               dismiss();
           }
       });
       rlModifyStatusFriend.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Drops any report still queued by an earlier tap on another row before deciding
               // what this tap does.
               tvTitle.removeCallbacks(pendingSelect);
               // Compares against the level stored in topicInfo, not the last row tapped. For
               // example, if the stored level is friend, tapping all and then friend within 250 ms
               // cancels all's queued report and then dismisses with no callback.
               if(topicInfo.getVisible()==WCConstant.TRENDS_VISIBLE_FRIEND){
                   dismiss();
                   return;
               }
               updateSelectView(WCConstant.TRENDS_VISIBLE_FRIEND);
               // The new highlight stays visible for 250 ms before the popup closes. The runnable
               // is posted on tvTitle's message queue and stored in pendingSelect so that a later
               // tap can remove it.
               tvTitle.postDelayed(pendingSelect = new Runnable() {
                   @Override
                   public void run() {
                       // The popup is dismissed first, and then the listener receives the chosen
                       // constant.
                       dismiss();
                       listener.selectClick(WCConstant.TRENDS_VISIBLE_FRIEND);
                   }
               },250);
           }
       });
       // Follows the same cancel, compare, repaint and delayed-report steps as the friend row,
       // using the friend-relation-friend constant.
       rlModifyStatusFamilyFriend.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               tvTitle.removeCallbacks(pendingSelect);
               if(topicInfo.getVisible()==WCConstant.TRENDS_VISIBLE_FRIEND_RELATION_FRIEND){
                   dismiss();
                   return;
               }
               updateSelectView(WCConstant.TRENDS_VISIBLE_FRIEND_RELATION_FRIEND);
               tvTitle.postDelayed(pendingSelect = new Runnable() {
                   @Override
                   public void run() {
                       dismiss();
                       listener.selectClick(WCConstant.TRENDS_VISIBLE_FRIEND_RELATION_FRIEND);
                   }
               },250);
           }
       });
       // Follows the same steps for the all level; when all is the stored level, a tap only
       // dismisses the popup.
       rlModifyStatusAll.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               tvTitle.removeCallbacks(pendingSelect);
               if(topicInfo.getVisible()==WCConstant.TRENDS_VISIBLE_ALL){
                   dismiss();
                   return;
               }
               updateSelectView(WCConstant.TRENDS_VISIBLE_ALL);
               tvTitle.postDelayed(pendingSelect = new Runnable() {
                   @Override
                   public void run() {
                       dismiss();
                       listener.selectClick(WCConstant.TRENDS_VISIBLE_ALL);
                   }
               },250);
           }
       });
    }

    /**
     * Empty; onCreate calls it between initView and bindListen.
     */
    private void initData() {

    }
    /**
     * Implemented by the caller. selectClick receives one of the three visibility constants, and
     * only when the tapped level differs from the one stored in topicInfo.
     */
    public interface ModifyDialogListener {
        void selectClick(int visible);
    }
}
