/*
 * Family label picker: a grid shows seven labels. Tapping one records a 1-based label number,
 * shows that label's description and turns the confirm button white. Confirming writes the number
 * to app preferences under "sp_family_label", posts a FamilyCreateCheckEvent on the main thread
 * and closes the screen.
 */
package com.ixvirio.app.wucai.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.lib.eventbus.EventBus;
import com.ixvirio.app.R;
import com.ixvirio.app.wucai.adapter.GvFamilyLabelAdapter;
import com.ixvirio.app.wucai.event.FamilyCreateCheckEvent;

/**
 * @Description: 选择家族标签
 */
public class FamilySelectLabelActivity extends BaseCompatActivity {
    private RelativeLayout rlTop;
    private View statusBar;
    private TextView tvCancel;
    private TextView tvTitle;
    private TextView tvEnsure;
    private TextView tvTips;
    private GridView gvLabel;

    private GvFamilyLabelAdapter labelAdapter;

    /**
     * labelTipsArray must keep the same length and order as this array, because a tapped position
     * indexes both arrays.
     */
    private String[] labelArray = {"亲友", "同学", "同事", "朋友", "同乡", "兴趣", "其他"};
    private String[] labelTipsArray = {"七大姑八大姨、堂兄弟姐妹、表兄弟姐妹、爷爷奶奶、外公外婆、以及家人丈夫/妻子、孩子等等。",
            "幼儿园同学、小学同学、初中同学、高中同学、大学同学、职校同学、商学院同学等等。",
            "在一个组织共同工作奋斗的人。",
            "普通朋友、好朋友、挚友、校友、战友等等。",
            "同镇、同村、同组。",
            "基于共同的兴趣爱好。",
            "为你想要维系的关系创建一个小组（在无猜被统称为家族），大家一起分享真实的生活。"};
    /**
     * A 1-based label number. It starts at 7, the last entry, so confirming without tapping a
     * label stores 7.
     */
    private int labelType = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //进入动画
        overridePendingTransition(R.anim.activity_push_up_in, 0);
        setContentView(R.layout.activity_family_select_label);
        initView();
        bindListener();
    }

    private void initView() {
        statusBar = findViewById(R.id.status_bar);
        StatusBarUtil.setTransparentForImageViewInFragment(this, statusBar);
        rlTop = findViewById(R.id.rl_top);
        tvCancel = findViewById(R.id.tv_cancel);
        tvTitle = findViewById(R.id.tv_title);
        tvEnsure = findViewById(R.id.tv_ensure);
        tvTips = findViewById(R.id.tv_tips);
        gvLabel = findViewById(R.id.gv_label);
        labelAdapter = new GvFamilyLabelAdapter(this, labelArray);
        gvLabel.setAdapter(labelAdapter);
    }

    private void bindListener() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preference is written before the event is posted, so any handler that reads
                // "sp_family_label" afterwards finds the new value.
                SPTools.getAppSP().put("sp_family_label", labelType);
                EventBus.postMain(FamilyCreateCheckEvent.class).familyCreateCheck();
                finish();
            }
        });
        labelAdapter.setClickListener(new GvFamilyLabelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Grid positions are 0-based: tapping the first label (position 0) stores 1, and
                // tapping the seventh (position 6) stores 7.
                labelType = position + 1;
                // This styling is applied on every tap, and nothing in this class resets it.
                tvEnsure.setTextColor(Color.parseColor("#FFFFFF"));
                tvEnsure.setBackgroundResource(R.drawable.bg_top_right_btn_normal);
                tvEnsure.setClickable(true);
                tvTips.setText(labelTipsArray[position]);
                tvTips.setTextColor(Color.parseColor("#D5D5D5"));
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_push_up_out);
    }
}
