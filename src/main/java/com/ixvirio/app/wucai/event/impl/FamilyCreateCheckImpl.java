/*
 * Handles the family-create-check event by asking the family repository whether the current user
 * may create a family, 50 ms after the call, from the main looper. A loading dialog is shown when
 * the request starts and is dismissed on both success and error. On success, a positive free count
 * opens the family creation screen with the server's description; otherwise a purchase popup built
 * from the result is shown over the current activity. On error, the parsed request error either
 * stops at the user-forbid check or is shown as a plain toast or an error toast, depending on its
 * code.
 */
package com.ixvirio.app.wucai.event.impl;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.dorrotro.common.constant.ErrorCodeConstant;
import com.dorrotro.common.entity.RequestError;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.util.HttpErrUtil;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.feature.account.view.dialog.LoadingDialogUtils;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.ixvirio.app.wucai.dialog.contacts.FamilyBuyDialog;
import com.ixvirio.app.wucai.event.FamilyCreateCheckEvent;
import com.ixvirio.app.wucai.repository.FamilyRepository;
import com.ixvirio.app.wucai.repository.api.FamilyApi;
import com.ixvirio.app.wucai.repository.datasource.FamilyRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.family.FamilyCreateCheckEntity;
import com.ixvirio.app.wucai.utils.ProfileHelper;

public class FamilyCreateCheckImpl implements FamilyCreateCheckEvent {

    /**
     * The repository chain is built once for each instance and reused by every check.
     */
    private FamilyRepository repository = new FamilyRepository(new FamilyRemoteDataSource(new FamilyApi()));
    /**
     * A main-looper handler is created lazily on the first call and kept for later calls.
     */
    private Handler handler = null;

    @Override
    public void familyCreateCheck() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // The request is posted 50 ms later on the main thread instead of starting at once, so the
        // request begins, and its loading dialog appears, from the main looper after a short
        // pause.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                repository.familyCreateCheck(new DefaultSubscriber<FamilyCreateCheckEntity>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Shown when the request starts; both onNext and onError dismiss it before
                        // doing anything else.
                        LoadingDialogUtils.showDialog("请稍候...");
                        LogUtil.d("LoadingDialogUtils show");
                    }

                    @Override
                    public void onNext(FamilyCreateCheckEntity entity) {
                        super.onNext(entity);
                        LogUtil.d("LoadingDialogUtils dismiss");
                        LoadingDialogUtils.dismiss();

                        int freeCnt = entity.getFree_cnt();
                        entity.getInvite_info();
                        // free quota left: go straight to creation, otherwise offer the purchase dialog
                        if (freeCnt > 0) {
                            // Starts the creation screen from whichever activity is current and
                            // passes it the server-supplied description.
                            Router.Wucai.createFamilyCreateActivityStation()
                                    .setCreateDesc(entity.getDesc())
                                    .start(AppUtils.currentActivity());
                        } else {
                            // Reached when the free count is zero or negative. The whole check
                            // entity goes to FamilyBuyDialog, and moveUpToKeyboard(false) keeps
                            // the popup from moving when a keyboard opens.
                            new XPopup.Builder(AppUtils.currentActivity())
                                    .enableDrag(true)
                                    .hasShadowBg(true)
                                    .shadowBgColor(Color.parseColor("#66000000"))
                                    .popupAnimation(PopupAnimation.NoAnimation)
                                    .moveUpToKeyboard(false)
                                    .asCustom(new FamilyBuyDialog(AppUtils.currentActivity(), entity))
                                    .show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtil.d("LoadingDialogUtils dismiss");
                        LoadingDialogUtils.dismiss();
                        // The throwable is turned into a RequestError, whose code and content
                        // decide which message is shown.
                        RequestError requestError = HttpErrUtil.parseRequestErr(e);
                        // When the forbid check returns true, handling ends here and neither toast
                        // is shown.
                        if (ProfileHelper.checkUserIsForbid(requestError)) {
                            return;
                        }
                        // The family-count error code gets a plain toast; every other code gets an
                        // error toast tied to the current activity.
                        if (requestError.getCode() == ErrorCodeConstant.ERROR_CODE_FAMILY_CNT_MORE_MINE) {
                            TipsToastTools.showToast(requestError.getContent());
                        } else {
                            TipsToastTools.showErrorToastShort(AppUtils.currentActivity(), requestError.getContent());
                        }
                    }
                });
            }
        }, 50);
    }
}
