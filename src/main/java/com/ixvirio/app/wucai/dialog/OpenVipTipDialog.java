/*
 * Shows a centered VIP offer popup. The close button dismisses it. The open button routes to the
 * URL stored under "vip_jump_url" in the app preferences and then dismisses the popup.
 */
package com.ixvirio.app.wucai.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.utils.AppUtils;
import com.ixvirio.app.R;

/**
 * 开通VIP提示弹窗
 */
public class OpenVipTipDialog extends CenterPopupView {
    private ImageView ivVipBg;
    private ImageView ivOpenVip;
    private ImageView ivClose;

    public OpenVipTipDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_open_vip_tip;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ivVipBg = findViewById(R.id.iv_vip_bg);
        ivOpenVip = findViewById(R.id.iv_open_vip);
        ivClose = findViewById(R.id.iv_close);

        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ivOpenVip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Starts the route from AppUtils.currentActivity rather than the popup
                    // context, so the page opens on top of the activity currently in front.
                    Router.createStationWithUri(SPTools.getAppSP().getString("vip_jump_url"))
                            .start(AppUtils.currentActivity());
                } catch (Exception e) {
                    // Any failure is caught here, so dismiss below still runs and the
                    // exception stays inside the click handler.
                    e.printStackTrace();
                }
                dismiss();
            }
        });
    }

    @Override
    protected int getMaxWidth() {
        // Takes its max width from the popup options, so the dialog follows whatever width the
        // caller configured when building the popup.
        return popupInfo.popupWidth;
    }
}
