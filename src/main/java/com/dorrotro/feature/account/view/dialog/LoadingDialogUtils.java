/*
 * Shows one blocking loading popup over the current activity and hides it later. The static popup
 * reference is the only link between showDialog and dismiss, so both calls act on that one shared
 * popup.
 */
package com.dorrotro.feature.account.view.dialog;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.dorrotro.common.widget.TipsLoadDialog;
import com.dorrotro.lib.utils.AppUtils;

public class LoadingDialogUtils {

    private static BasePopupView loadingPopupView;

    public static void showDialog(String msg) {
        // While the previous popup is still showing, a second call is ignored, so its message is
        // not replaced.
        if (loadingPopupView != null && loadingPopupView.isShow()) {
            return;
        }
        loadingPopupView = new XPopup.Builder(AppUtils.currentActivity())
                .dismissOnBackPressed(false)//设置是否点返回键关闭对话框
                .dismissOnTouchOutside(false)//设置是否点触摸外部关闭对话框
                .hasShadowBg(true) // 显示半透明背景
                .hasStatusBarShadow(false) //是否有状态栏阴影
                .enableDrag(false) // 是否启用拖拽
                .asCustom(new TipsLoadDialog(AppUtils.currentActivity(), msg));
        loadingPopupView.show();
    }

    public static void dismiss() {
        if (loadingPopupView != null) {
            loadingPopupView.dismiss();
        }
    }
}
