/*
 * Builds a bottom-sheet dialog in which the user picks a payment channel, then hands the choice
 * back to the caller. Callers set the amount, a comma-separated channel string and an
 * ActionListener through the chained setters before the views are built, because buildViews reads
 * those fields once when it inflates the layout. buildViews shows the Alipay and WeChat rows only
 * for channel values it recognises and stores the raw value in each row's tag. onClick later reads
 * that tag and passes it to the listener, or dismisses the sheet on cancel.
 */
package com.dorrotro.common.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrotro.common.lib.R;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.widget.dialog.BottomSheet;
import com.dorrotro.lib.utils.StringUtils;

/**
 * 支付方式dialog Builder
 */
public class PayBridgeBuilder extends BottomSheet.BottomSheetBuilder<PayBridgeBuilder> implements View.OnClickListener {
    protected String title;
    /**
     * Comma-separated list such as "alipay,native_wx". Only alipay, native_alipay, wx and
     * native_wx make a row visible; any other entry is skipped without error.
     */
    protected String channel;
    protected String linkText;
    protected String linkUrl;
    protected String supplement;
    protected String amount;
    protected ActionListener listener;

    private TextView tvPayTitle;
    private RelativeLayout rlAlipay;
    private ImageView ivAlipay;
    private RelativeLayout rlWechatPay;
    private ImageView ivWechatPay;
    private RelativeLayout rlCancel;

    public PayBridgeBuilder(Context context) {
        super(context);
    }

    /**
     * 布局文件
     */
    protected int getContentViewLayoutId() {
        return R.layout.dialog_pay;
    }

    /**
     * set views
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected View buildViews() {
        ViewGroup contentView = (ViewGroup) View.inflate(mContext, getContentViewLayoutId(), null);
        tvPayTitle = contentView.findViewById(R.id.tv_pay_title);
        rlAlipay = contentView.findViewById(R.id.rl_alipay);
        ivAlipay = contentView.findViewById(R.id.iv_alipay);
        rlWechatPay = contentView.findViewById(R.id.rl_wechat_pay);
        ivWechatPay = contentView.findViewById(R.id.iv_wechat_pay);
        rlCancel = contentView.findViewById(R.id.rl_cancel);
        // Amount is concatenated as given, with no formatting. If it was never set, Java string
        // concatenation renders it as the word "null".
        tvPayTitle.setText(amount + " 选择支付方式");

        //set channel
        if (!StringUtils.isTrimEmpty(channel)) {
            String[] channels = channel.split(",");

            //开发版中第一个渠道显示为微信，其余显示为支付宝
            if (AppTools.getBuildType().equals("develop")) {
                // Entries are replaced by position only, so the count is kept: "alipay,native_wx"
                // becomes ["wx","alipay"], and both rows end up visible whatever the list held.
                for (int i = 0; i < channels.length; i++) {
                    if (i == 0) {
                        channels[i] = "wx";
                    } else {
                        channels[i] = "alipay";
                    }
                }
            }

            // When several entries map to the same row, the last one decides its tag:
            // "alipay,native_alipay" leaves the Alipay row tagged native_alipay.
            for (String curChannel : channels) {
                if ("alipay".equals(curChannel) || "native_alipay".equals(curChannel)) {
                    rlAlipay.setVisibility(View.VISIBLE);
                    rlAlipay.setTag(curChannel);
                } else if ("wx".equals(curChannel) || "native_wx".equals(curChannel)) {
                    rlWechatPay.setVisibility(View.VISIBLE);
                    rlWechatPay.setTag(curChannel);
                }
            }
        }

        // Both rows get listeners even if they stay hidden. rlCancel also gets a listener here.
        rlAlipay.setOnClickListener(this);
        rlWechatPay.setOnClickListener(this);
        rlCancel.setOnClickListener(this);

        return contentView;
    }

    @Override
    public void onClick(View v) {
        // Cancel dismisses the dialog. Channel rows do nothing without a listener. A row whose tag
        // was never set yields an empty channel and is ignored. Channel rows do not dismiss the
        // dialog; that is left to onAction.
        int curId = v.getId();
        if (curId == R.id.rl_cancel) {
            mDialog.dismiss();
            return;
        }
        if (listener != null) {
            String channel = null;
            if (curId == R.id.rl_wechat_pay) {
                channel = (String) rlWechatPay.getTag();
            } else if (curId == R.id.rl_alipay) {
                channel = (String) rlAlipay.getTag();
            }
            LogUtil.d("selected channel : {}", channel);
            if (!StringUtils.isEmpty(channel)) {
                listener.onAction(mDialog, channel);
            }
        }
    }

    public PayBridgeBuilder title(String title) {
        this.title = title;
        return this;
    }

    public PayBridgeBuilder channel(String channel) {
        this.channel = channel;
        return this;
    }

    public PayBridgeBuilder linkText(String linkText) {
        this.linkText = linkText;
        return this;
    }

    public PayBridgeBuilder linkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
        return this;
    }

    public PayBridgeBuilder supplement(String supplement) {
        this.supplement = supplement;
        return this;
    }

    public PayBridgeBuilder amount(String amount) {
        this.amount = amount;
        return this;
    }

    public PayBridgeBuilder setActionListener(ActionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Receives the sheet and the tapped row's tag, e.g. "native_wx". onClick never calls it with
     * an empty or null channel.
     */
    public interface ActionListener {
        void onAction(BottomSheet dialog, String channel);
    }
}
