/*
 * Shows the account's username from the cached profile, with a prefix, and controls access to the
 * username edit screen. Tapping the row first asks the server through
 * updateUsernameCheckSetStatus. A successful check opens the edit screen for a result. A failed
 * check shows a network toast, a limit dialog for one server code, or the server's own message.
 * When the edit screen returns a non-empty "arg_username_set" extra, the label is re-read from the
 * cached profile and a success toast follows 300 ms later.
 */
package com.ixvirio.app.wucai.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.entity.RequestError;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.lib.utils.AppUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.wucai.repository.ProfileRepository;
import com.ixvirio.app.wucai.repository.api.ProfileApi;
import com.ixvirio.app.wucai.repository.datasource.ProfileRemoteDataSource;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.WCHelper;

/**
 * 无猜号首页设置
 */
public class MineUsernameIndexActivity extends BaseCompatActivity {

    private View statusBar;
    private FrameLayout flTop;
    private ImageView ivBack;
    private TextView tvUsername, tvDesc;
    private FrameLayout flUpdateUsername;

    private ProfileRepository profileRepository;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_username_index);
        initView();
        // Listeners are bound before initData creates profileRepository; the repository is first
        // used only when the row is tapped.
        bindListen();
        initData();
    }

    private void initView(){
        statusBar = findViewById(R.id.status_bar);
        flTop = findViewById(R.id.fl_top);
        ivBack = findViewById(R.id.iv_back);
        tvUsername = findViewById(R.id.tv_username);
        tvDesc = findViewById(R.id.tv_desc);
        flUpdateUsername = findViewById(R.id.fl_update_username);

        StatusBarUtil.setTransparentForImageViewInFragment(this, statusBar);

        updateUsernameView();
    }

    private void initData(){
        profileRepository = new ProfileRepository(new ProfileRemoteDataSource(new ProfileApi()));
    }

    private void updateUsernameView(){
        // Reads the cached profile rather than any passed value, so after an edit it depends on
        // the edit screen having called ProfileTools.updateUsername before returning.
        String username = ProfileHelper.getUserProfile().getUsername();
        tvUsername.setText("无猜号："+username);
    }

    private void bindListen(){
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        flUpdateUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUsernameSetStatus();
            }
        });
    }

    /**
     * 检测无猜号设置状态
     */
    private void checkUsernameSetStatus() {
        profileRepository.updateUsernameCheckSetStatus(new DefaultSubscriber<String>() {
            @Override
            public void onNext(String s) {
                // The response body is ignored; a successful check is enough to open the edit
                // screen. The request code used here is the one onActivityResult matches.
                super.onNext(s);
                // 进入设置界面
                Router.Wucai.createMineUsernameSetActivityStation().startForResult(AppUtils.currentActivity(), ProfileHelper.REQUEST_CODE_ACTIVITY_USERNAME_SET);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                RequestError error = WCHelper.parseRequestErr(e);
                // A null parse result is treated as a network failure and gets the generic toast.
                if (error == null) {
                    TipsToastTools.showErrorToastShort(MineUsernameIndexActivity.this, "网络不给力，请稍后再试");
                    return;
                }
                // Only this code opens the modal dialog, with the server's content as its message.
                // Every other parsed error is shown as a short toast of that content.
                if (error.getCode() == 780122) {
                    showSetLimitDialog(error.getContent());
                    return;
                }
                TipsToastTools.showErrorToastShort(MineUsernameIndexActivity.this, error.getContent());
            }
        });
    }

    private void showSetLimitDialog(String msg) {
        // The dialog only informs: confirm and cancel both just dismiss it, and nothing is retried
        // or opened.
        ConfirmDialog confirmDialog = new ConfirmDialog(AppUtils.currentActivity());
        confirmDialog.setConfirmText("确定");
        confirmDialog.setConfirmTextColor(Color.parseColor("#7D90A9"));
        confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
            }
        });
        confirmDialog.setTitle("你已经修改过一次了");
        confirmDialog.setMessage(msg);
        confirmDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. The edit screen attaches the extra only on a successful save,
        // and a cancel returns no Intent, so the null and empty checks filter out those cases.
        if (requestCode == ProfileHelper.REQUEST_CODE_ACTIVITY_USERNAME_SET) {
            if (data == null) {
                return;
            }
            String username = data.getStringExtra("arg_username_set");
            if (TextUtils.isEmpty(username)) {
                return;
            }
            updateUsernameView();
            // The success toast is posted 300 ms after the label update, through the label's own
            // queue.
            tvUsername.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TipsToastTools.showOKToastShort(AppUtils.currentActivity(), "修改成功");
                }
            }, 300);
        }
    }
}
