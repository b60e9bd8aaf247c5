/*
 * Builds the face panel's bottom bar. It inflates a row of tab views, tags each clickable child
 * with its tab number, and turns clicks into selectTab calls. selectTab highlights the chosen tab,
 * swaps between the send and setting buttons and notifies a TabSelectedListener. The row holds two
 * children per tab, so tab n's highlighted ImageView sits at child position n * stepCount.
 * selectedTab is the shared state: the listener is called only when a new index differs from it.
 */
package com.ixvirio.app.classes.chat.input.faces;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.R;
import com.ixvirio.app.utils.ScreenUtils;
import com.ixvirio.app.widget.remindButton.RemindButton;

public final class FaceFragmentBottomBar extends RelativeLayout {
    private ImageView settingButton;
    /**
     * Last selected tab index; it starts at 0, so the default selectTab(1) in initView counts as a
     * change and records 1.
     */
    private int selectedTab;
    private View    shopDivider;
    private RemindButton shopRemindButton;
    private ImageView shopButton;
    private Button sendButton;
    private View sendButtonLayout;
    private RelativeLayout.LayoutParams scrollLayoutParams;//滚动栏的layoutParams
    private HorizontalScrollView faceScrollView;
    private LinearLayout buttonLayout;
    private TabSelectedListener tabSelectedListener;
    /**
     * Number of children per tab in btnLayout. The tag numbers divide by it and the highlight
     * lookup multiplies by it, so the layout must keep the same pairing.
     */
    private final int stepCount = 2;
    private final int cellWidthDp=4;
    private final int rightMarginDp=51;
    /**
     * View-tag key under which each tab child stores its tab number.
     */
    private int tagKey=R.id.id_p_key;
    public FaceFragmentBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedTab=0;
        initView();
    }

    public interface TabSelectedListener {
        void onTabSelected(int index);
    }

    public void setOnTabSelectedListener(TabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The view is inflated against this parent but attached separately, so the XML root's
        // layout params are generated here and applied by addView.
        View view = inflater.inflate(R.layout.chat_input_faces_bottombar, this, false);
        addView(view);
        buttonLayout = (LinearLayout) view.findViewById(R.id.btnLayout);
        //遍历按钮栏所有的子节点并设置监听
        for (int i = 0; i < buttonLayout.getChildCount(); i++) {
            if (buttonLayout.getChildAt(i) instanceof RelativeLayout) {
                RelativeLayout relative = ((RelativeLayout) buttonLayout.getChildAt(i));
                //设置tag，值为该子节点对应的tab序号
                relative.setTag(tagKey,i / stepCount);
                relative.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        int index = (int) v.getTag(tagKey);
                        selectTab(index);
                    }
                });
            }
            if (buttonLayout.getChildAt(i) instanceof ImageView) {
                ImageView tab = (ImageView) buttonLayout.getChildAt(i);
                tab.setTag(tagKey,i / stepCount);
                tab.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        int index = (int) v.getTag(tagKey);
                        selectTab(index);
                    }
                });
            }
        }

        settingButton = (ImageView) view.findViewById(R.id.iv_setting);
        sendButton = (Button) view.findViewById(R.id.faceSendBtn);
        sendButtonLayout = view.findViewById(R.id.sendBtnLayout);
        faceScrollView = (HorizontalScrollView) view.findViewById(R.id.hScrollView);


        scrollLayoutParams = (RelativeLayout.LayoutParams) faceScrollView.getLayoutParams();
        //设置滚动栏的右边距
        scrollLayoutParams.rightMargin = ScreenUtils.dpToPx(rightMarginDp);
        faceScrollView.setLayoutParams(scrollLayoutParams);


        settingButton.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });
        // The listener is still null here, so this call only shows the send button, highlights tab
        // 1 and records selectedTab = 1, without any callback.
        selectTab(1);// 默认显示表情

        // These lookups run on this view, which works because the inflated bar was already added
        // above.
        shopButton = (ImageView) findViewById(R.id.shop);
        shopDivider = findViewById(R.id.shop_divider);
        shopRemindButton = (RemindButton) findViewById(R.id.shop_remind_button);
    }


    //设置发送按钮点击事件
    public void setFaceSendBtnListener(OnClickListener listener) {
        sendButton.setOnClickListener(listener);
    }




    /**
     * Tab 0 skips all visual changes but still goes through the change check and can reach the
     * listener. Tab 1 shows the send button, and any other tab shows the setting button.
     */
    public void selectTab(int index) {
        if (index != 0) {
            if (index == 1) {
                //表情界面显示发送按钮
                showSendButton();
            } else {
                showSettingButton();
            }
            //把之前选中的置为不选中
            for (int i = 0; i < buttonLayout.getChildCount(); i++) {
                if (buttonLayout.getChildAt(i) instanceof ImageView) {
                    ImageView button = (ImageView) buttonLayout.getChildAt(i);
                    // Only the ImageView at the tab's even position is highlighted. For example,
                    // index 2 selects child 4 and clears the selection and background of every
                    // other ImageView.
                    if (index * stepCount == i) {
                        button.setSelected(true);
                        button.setBackgroundResource(R.color.color_bg_grey);
                    } else {
                        button.setSelected(false);
                        button.setBackgroundResource(0);
                    }
                }
            }
        }
        // Selecting the current tab again does not call the listener, although the highlight above
        // is still reapplied.
        if (index == selectedTab) {
            return;
        }
        selectedTab = index;
        if (this.tabSelectedListener != null) {
            this.tabSelectedListener.onTabSelected(index);
        }
    }

    public int getTabCount() {
        // Counts pairs of children, so 7 children give 3 tabs because integer division drops the
        // odd child.
        return buttonLayout.getChildCount() / stepCount;
    }

    private void showSendButton() {
        sendButton.setVisibility(View.VISIBLE);
        settingButton.setVisibility(View.GONE);
    }



    private void showSettingButton() {
        sendButton.setVisibility(View.GONE);
        settingButton.setVisibility(View.VISIBLE);
    }

    /**
     * When textIsEmpty is false the button is blue with white text; when it is true the button is
     * transparent with grey text. Nothing happens if the send button was not found.
     */
    public void setEditTextChange(boolean textIsEmpty){
        if(sendButton != null) {
            if (!textIsEmpty){
                sendButton.setBackgroundColor(getContext().getResources().getColor(R.color.color_btn_blue_7a));
                sendButton.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                sendButton.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
                sendButton.setTextColor(getContext().getResources().getColor(R.color.color_text_grey_8e));
            }
        }
    }

}
