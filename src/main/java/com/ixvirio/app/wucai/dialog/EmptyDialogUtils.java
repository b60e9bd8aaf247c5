/*
 * Avoids stacking EmptyDialog instances through a single static reference. showDialog builds and
 * shows one over the current activity unless the held popup is already showing. dismiss closes it
 * and clears the reference.
 */
package com.ixvirio.app.wucai.dialog;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.dorrotro.lib.utils.AppUtils;

public class EmptyDialogUtils {

    private static BasePopupView emptyPopupView;

    public static void showDialog() {
        // A held popup that is no longer showing is replaced by a newly built one.
        if (emptyPopupView != null && emptyPopupView.isShow()) {
            return;
        }
        // Back press, outside touch and drag are all disabled and there is no shadow, so the popup
        // stays until dismiss() is called.
        emptyPopupView = new XPopup.Builder(AppUtils.currentActivity()).dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .hasStatusBarShadow(false)
                .enableDrag(false)
                .asCustom(new EmptyDialog(AppUtils.currentActivity()));
        emptyPopupView.show();
    }

    /**
     * The reference is cleared after dismissal. The next showDialog sees it is null and builds
     * a new popup.
     */
    public static void dismiss() {
        if (emptyPopupView != null) {
            emptyPopupView.dismiss();
            emptyPopupView = null;
        }
    }
}
