/*
 * Shows a bottom popup for choosing how to pay for a PayModel. Only the channels listed in the
 * model are offered, and the title shows the price. Choosing a channel sets the model's pay
 * channel and posts the model through a main-thread PayEvent; the dialog itself performs no
 * payment.
 */
package com.ixvirio.app.wucai.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.dorrotro.lib.eventbus.EventBus;
import com.ixvirio.app.R;
import com.ixvirio.app.wucai.event.PayEvent;
import com.ixvirio.app.wucai.repository.entity.pay.PayModel;

/**
 * 支付弹窗
 */
public class PayDialog extends BottomPopupView {
    private TextView tvPayTitle;
    private RelativeLayout rlAlipay;
    private ImageView ivAlipay;
    private RelativeLayout rlWechatPay;
    private ImageView ivWechatPay;
    private RelativeLayout rlCancel;

    private PayModel payModel;

    public PayDialog(@NonNull Context context, PayModel payModel) {
        super(context);
        this.payModel = payModel;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_pay_bottom;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initData();
        bindListen();
    }

    private void initView() {
        tvPayTitle = findViewById(R.id.tv_pay_title);
        rlAlipay = findViewById(R.id.rl_alipay);
        ivAlipay = findViewById(R.id.iv_alipay);
        rlWechatPay = findViewById(R.id.rl_wechat_pay);
        ivWechatPay = findViewById(R.id.iv_wechat_pay);
        rlCancel = findViewById(R.id.rl_cancel);
    }

    /**
     * With a null model the rows keep their layout defaults. Otherwise each row is shown only if
     * its key is in the model's channel list, so a list of just "wx" hides the "alipay" row.
     */
    private void initData() {
        if (payModel == null) {
            return;
        }
        rlAlipay.setVisibility(payModel.getChannels().contains("alipay") ? View.VISIBLE : View.GONE);
        rlWechatPay.setVisibility(payModel.getChannels().contains("wx") ? View.VISIBLE : View.GONE);
        // Prefixes the price with a currency sign, so a price of 6 gives "¥6 选择支付方式".
        tvPayTitle.setText("¥" + payModel.getPrice() + " 选择支付方式");
    }

    private void bindListen() {
        rlCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        rlAlipay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then writes the channel into the same PayModel instance before
                // posting it. The receiver sees "native_alipay" or "native_wx" rather than the
                // list keys "alipay" or "wx".
                dismiss();
                payModel.setPayChannel("native_alipay");
                EventBus.postMain(PayEvent.class).pay(payModel);
            }
        });

        rlWechatPay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                payModel.setPayChannel("native_wx");
                EventBus.postMain(PayEvent.class).pay(payModel);
            }
        });

    }
}
