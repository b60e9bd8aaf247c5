/*
 * Shows a list of notification settings with one switch each and sends only the switches the user
 * actually changed. Options come from the cached WCHelper.noticeSettingEntity or, when that is
 * empty, from NoticeSettingPresenter through showNoticeSetting. Both paths copy into optionList,
 * which OptionAdapter reads directly as its data list. Each toggle runs switchToUpdate, which
 * keeps updateLists as the set of differences from the loaded statuses and enables the save bar
 * only while that set is non-empty. Saving passes updateLists to the presenter, and
 * updateSettingSuccess or updateSettingErr then close the loading popup and either fold the new
 * statuses into optionList or re-enable saving.
 */
package com.ixvirio.app.wucai.mixer.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.common.widget.TipsLoadDialog;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.SizeUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.wucai.presenter.NoticeSettingPresenter;
import com.ixvirio.app.wucai.repository.entity.mixer.OtherNoticeSettingEntity;
import com.ixvirio.app.wucai.repository.entity.mixer.OtherNoticeSettingUpdateEntity;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.WCHelper;
import com.ixvirio.app.wucai.view.NoticeSettingView;

import java.util.ArrayList;
import java.util.List;

public class OtherNotificationActivity extends BaseCompatActivity implements NoticeSettingView {

    private View statusBar;
    private RelativeLayout rlTitle;
    private ImageView ivBack;
    private RecyclerView rvOptions;
    private RelativeLayout rlBottom;
    private TextView tvSave;

    private OptionAdapter optionAdapter;
    /**
     * Same list instance that OptionAdapter holds as dataList, so it is cleared and refilled in
     * place, followed by notifyDataSetChanged, rather than reassigned.
     */
    private List<OtherNoticeSettingEntity.SettingOption> optionList;
    /**
     * Pending edits, at most one entry per option id, each holding a status that differs from the
     * one currently in optionList.
     */
    private List<OtherNoticeSettingUpdateEntity.UpdateList> updateLists;
    /**
     * Kept so a second save cannot stack another popup and so hideLoading can dismiss the one
     * showing.
     */
    private BasePopupView loadingPopupView;

    private NoticeSettingPresenter settingPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_other_setting);
        // initView runs first because initData fills optionList and notifies optionAdapter, which
        // initView creates; bindListen then leaves the save bar disabled until a change is made.
        initView();
        initData();
        bindListen();
    }

    private void initView() {
        statusBar = findViewById(R.id.status_bar);
        rlTitle = findViewById(R.id.rl_title);
        ivBack = findViewById(R.id.iv_back);
        rvOptions = findViewById(R.id.rv_options);
        rlBottom = findViewById(R.id.rl_bottom);
        tvSave = findViewById(R.id.tv_save);

        StatusBarUtil.setTransparentForImageViewInFragment(this, statusBar);

        optionList = new ArrayList<>();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rvOptions.setLayoutManager(manager);

        // A checked switch maps to status 0 and an unchecked one to 1, matching how
        // onBindViewHolder sets the switch from the status.
        optionAdapter = new OptionAdapter(optionList, new OptionAdapter.OptionListener() {
            @Override
            public void onSwitch(int position, boolean isChecked) {
                switchToUpdate(position, isChecked ? 0 : 1);
            }
        });
        rvOptions.setAdapter(optionAdapter);
    }

    private void initData() {
        updateLists = new ArrayList<>();
        settingPresenter = new NoticeSettingPresenter();
        settingPresenter.setView(this);

        // addAll copies references, so the cached entity's option objects are the same ones later
        // changed by updateClientData.
        if (WCHelper.noticeSettingEntity != null && WCHelper.noticeSettingEntity.getList() != null && WCHelper.noticeSettingEntity.getList().size() > 0) {
            optionList.clear();
            optionList.addAll(WCHelper.noticeSettingEntity.getList());
            optionAdapter.notifyDataSetChanged();
        }

        // Fetches from the server only when the cache gave nothing; the result arrives in
        // showNoticeSetting.
        if (optionList.size() <= 0) {
            settingPresenter.getNoticeSetting();
        }
    }

    private void bindListen() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rlBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bar is disabled before the request so repeated taps cannot send the same
                // update twice; updateSettingErr re-enables it, while success leaves it disabled.
                tvSave.setBackgroundResource(R.drawable.bg_notification_other_setting_bottom_btn_forbid);
                rlBottom.setClickable(false);
                showLoading();
                settingPresenter.updateNoticeSetting(updateLists);
            }
        });
        // No edits exist at start, so saving starts disabled.
        rlBottom.setClickable(false);
    }

    /**
     * Compares the new status with the loaded one for the option at position. Example: option id 5
     * is loaded with status 0; turning its switch off gives status 1, which differs, so (5, 1) is
     * added and save is enabled; turning it back on gives 0, equal to the loaded value, so the
     * entry is removed and, with the list empty, save is disabled again.
     */
    private void switchToUpdate(int position, int status) {
        boolean isChange = optionList.get(position).getStatus() != status;
        int id = optionList.get(position).getId();
        int applyId = -1;
        // Linear search for an existing pending entry with this id; -1 means there is none.
        for (int i = 0; i < updateLists.size(); i++) {
            if (updateLists.get(i).getId() == id) {
                applyId = i;
                break;
            }
        }

        if (isChange) {
            if (applyId >= 0) {
                updateLists.get(applyId).setStatus(status);
            } else {
                updateLists.add(new OtherNoticeSettingUpdateEntity.UpdateList(id, status));
            }
        } else {
            if (applyId >= 0) {
                updateLists.remove(applyId);
            }
        }

        if (updateLists.size() > 0) {
            tvSave.setBackgroundResource(R.drawable.bg_notification_other_setting_bottom_btn);
            rlBottom.setClickable(true);
        } else {
            tvSave.setBackgroundResource(R.drawable.bg_notification_other_setting_bottom_btn_forbid);
            rlBottom.setClickable(false);
        }
    }

    public void showLoading() {
        // Returns early while a popup is already showing, so repeated calls create only one.
        if (loadingPopupView != null && loadingPopupView.isShow()) {
            return;
        }

        // Back presses and outside touches cannot dismiss it; only hideLoading closes it.
        loadingPopupView = new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .hasStatusBarShadow(false)
                .enableDrag(false)
                .asCustom(new TipsLoadDialog(this, "请稍候..."));
        loadingPopupView.show();
    }

    public void hideLoading() {
        if (loadingPopupView != null) {
            loadingPopupView.dismiss();
        }
    }

    /**
     * Writes a saved status into the matching option so later toggles compare against the new
     * server state; an id not found in optionList is ignored.
     */
    private void updateClientData(int id, int status) {
        int applyInt = -1;
        for (int i = 0; i < optionList.size(); i++) {
            if (optionList.get(i).getId() == id) {
                applyInt = i;
                break;
            }
        }
        if (applyInt >= 0) {
            optionList.get(applyInt).setStatus(status);
        }
    }

    @Override
    public void showNoticeSetting(OtherNoticeSettingEntity entity) {
        // A null or empty reply leaves the current list untouched.
        if (entity != null && entity.getList() != null && entity.getList().size() > 0) {
            optionList.clear();
            optionList.addAll(entity.getList());
            optionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateSettingSuccess(List<OtherNoticeSettingUpdateEntity.UpdateList> list) {
        hideLoading();
        TipsToastTools.showOKToastShort(this, "成功保存");

        // Applying each saved entry to optionList makes those statuses the new baseline for
        // switchToUpdate.
        for (int i = 0; i < list.size(); i++) {
            updateClientData(list.get(i).getId(), list.get(i).getStatus());
        }
        // Empties the list that was passed in; if the presenter hands back updateLists itself, the
        // applied edits are dropped here.
        list.clear();
    }

    @Override
    public void updateSettingErr(List<OtherNoticeSettingUpdateEntity.UpdateList> list, Throwable e) {
        hideLoading();
        // Save becomes available again so the unchanged pending edits in updateLists can be
        // retried.
        tvSave.setBackgroundResource(R.drawable.bg_notification_other_setting_bottom_btn);
        rlBottom.setClickable(true);

        // When checkUserIsForbid returns true, the generic handling in commonRequestErr is
        // skipped.
        if (ProfileHelper.checkUserIsForbid(e)) {
            return;
        }
        WCHelper.commonRequestErr(OtherNotificationActivity.this, true, 0, e);
    }


    /**
     * Binds each option to a row with icon, title, description and switch, and reports switch
     * changes through OptionListener with the row's position.
     */
    static class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionViewHolder> {

        List<OtherNoticeSettingEntity.SettingOption> dataList;
        private OptionListener listener;

        public OptionAdapter(List<OtherNoticeSettingEntity.SettingOption> dataList, OptionListener listener) {
            this.dataList = dataList;
            this.listener = listener;
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        @NonNull
        public OptionAdapter.OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice_setting_option_list, parent, false);
            return new OptionViewHolder(view);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void onBindViewHolder(@NonNull OptionViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // Glide is given the activity from AppUtils.currentActivity rather than a context
            // taken from the holder.
            Activity activity = AppUtils.currentActivity();

            GlideApp.with(activity)
                    .load(dataList.get(position).getIcon())
                    .into(holder.ivIcon);
            holder.tvTitle.setText(dataList.get(position).getTitle());
            holder.tvDesc.setText(dataList.get(position).getDesc());
            // Removing the listener before setChecked keeps a recycled row's previous listener
            // from firing onSwitch while the row's state is restored.
            holder.stStatus.setOnCheckedChangeListener(null);
            holder.stStatus.setChecked(dataList.get(position).getStatus() == 0);

            // The last row is stretched to 168 dp; every other row gets back its inflated height,
            // since a recycled holder may have been the last row before.
            if (position == dataList.size() - 1) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.rlRoot.getLayoutParams();
                layoutParams.height = SizeUtils.dp2px(168);
                holder.rlRoot.setLayoutParams(layoutParams);
            } else {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.rlRoot.getLayoutParams();
                layoutParams.height = holder.defaultHeight;
                holder.rlRoot.setLayoutParams(layoutParams);
            }

            holder.stStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    listener.onSwitch(position, isChecked);
                }
            });
        }


        @Override
        public int getItemCount() {
            return dataList.size();
        }

        class OptionViewHolder extends RecyclerView.ViewHolder {

            private RelativeLayout rlRoot;
            private ImageView ivIcon;
            private TextView tvTitle;
            private Switch stStatus;
            private TextView tvDesc;
            private int defaultHeight;


            public OptionViewHolder(@NonNull View view) {
                super(view);
                rlRoot = view.findViewById(R.id.rl_root);
                // Captured once from the inflated layout params so rows can be reset after being
                // stretched.
                defaultHeight = rlRoot.getLayoutParams().height;
                ivIcon = view.findViewById(R.id.iv_icon);
                tvTitle = view.findViewById(R.id.tv_title);
                stStatus = view.findViewById(R.id.st_status);
                tvDesc = view.findViewById(R.id.tv_desc);
            }
        }

        /**
         * Callback through which the adapter hands switch changes back to the activity.
         */
        interface OptionListener {
            void onSwitch(int position, boolean isChecked);
        }
    }
}
