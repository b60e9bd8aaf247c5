/*
 * Bottom popup that lists reasons for deleting a topic and submits the one the user taps. The
 * reasons come from the entity given to the constructor, or, when that has none, from a presenter
 * fetch that refills the same list the adapter shows. A tap opens a blocking loading popup and
 * asks the presenter to change the topic status. The view callbacks below then either post an
 * event and close everything after a delay, or hide the loading popup and report the error.
 */
package com.ixvirio.app.wucai.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.dorrotro.common.widget.TipsLoadDialog;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.ixvirio.app.R;
import com.ixvirio.app.wucai.event.TrendsModifyStatusEvent;
import com.ixvirio.app.wucai.presenter.TrendsModifyPresenter;
import com.ixvirio.app.wucai.repository.entity.trends.TopicDeleteOptionEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsListTopicInfo;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.WCHelper;
import com.ixvirio.app.wucai.view.TrendsModifyView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：话题删除状态选择
 */
public class TopicDeleteDialog extends BottomPopupView implements TrendsModifyView {
    private View vTop;
    private TextView tvTitle;
    private TextView tvDeleteDesc;
    private View vLine;
    private TextView tvReason;
    private RecyclerView rvOptions;
    private TextView tvCancel;
    private FrameLayout flCancel;
    private DeleteDialogListener deleteDialogListener;

    private TrendsListTopicInfo topicInfo;
    private TopicDeleteOptionEntity optionEntity;
    /**
     * The adapter keeps this same list object, so every later update must change it in place
     * rather than assign a new list.
     */
    private List<TopicDeleteOptionEntity.ReasonList> reasonLists;
    private DeleteOptionAdapter optionAdapter;
    private BasePopupView loadingPopupView;

    private TrendsModifyPresenter modifyPresenter;

    public TopicDeleteDialog(@NonNull Context context, TrendsListTopicInfo topicInfo, TopicDeleteOptionEntity optionEntity, DeleteDialogListener listener) {
        super(context);
        this.deleteDialogListener = listener;
        this.topicInfo = topicInfo;
        this.optionEntity = optionEntity;
        // Reasons are only taken when the list is non-empty and remind tips exist. Otherwise the
        // field stays null, initView swaps in an empty list, and initData then fetches the
        // options.
        if (optionEntity != null && optionEntity.getReason_list() != null && optionEntity.getReason_list().size() > 0 && optionEntity.getRemind_tips() != null) {
            this.reasonLists = optionEntity.getReason_list();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_topic_delete;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initData();
        bindListen();
    }

    private void initView() {
        vTop = findViewById(R.id.v_top);
        tvTitle = findViewById(R.id.tv_title);
        tvDeleteDesc = findViewById(R.id.tv_delete_desc);
        vLine = findViewById(R.id.v_line);
        tvReason = findViewById(R.id.tv_reason);
        rvOptions = findViewById(R.id.rv_options);
        tvCancel = findViewById(R.id.tv_cancel);
        flCancel = findViewById(R.id.fl_cancel);

        LinearLayoutManager optionLayoutManager = new LinearLayoutManager(getContext());
        optionLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvOptions.setLayoutManager(optionLayoutManager);
        // The list must exist before the adapter is built, because the adapter stores this
        // reference and showDeletedInfo later fills it.
        if (reasonLists == null) {
            reasonLists = new ArrayList<>();
        }
        optionAdapter = new DeleteOptionAdapter(reasonLists, new DeleteOptionAdapter.DeleteOptionListener() {
            @Override
            public void optionClick(int position) {
                // The position indexes the list the adapter is showing, so the reason id sent
                // matches the tapped row.
                showLoading();
                modifyPresenter.trendsModifyStatus(1, topicInfo.getTopic_id(), 1, reasonLists.get(position).getId());
            }
        });
        rvOptions.setAdapter(optionAdapter);
    }

    private void initData() {
        // The presenter is set up after initView has wired the click listener that uses it; taps
        // can only arrive once onCreate has finished.
        modifyPresenter = new TrendsModifyPresenter();
        modifyPresenter.setView(this);

        // A non-empty list here means the constructor already checked that remind tips exist, so
        // updateTitleView will not hit a null tips object.
        if (optionEntity != null && !reasonLists.isEmpty()) {
            updateTitleView();
        } else {
            modifyPresenter.trendsGetDeletedInfo();
        }
    }

    /**
     * Both callers make sure remind tips are present. Color.parseColor throws
     * IllegalArgumentException when the color string cannot be parsed.
     */
    private void updateTitleView() {
        tvDeleteDesc.setText(optionEntity.getRemind_tips().getContent());
        tvDeleteDesc.setTextColor(Color.parseColor(optionEntity.getRemind_tips().getColor()));
    }

    private void bindListen() {
        flCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 展示加载动画
     */
    public void showLoading() {
        // Repeated taps while a request is running reuse the loading popup that is already
        // showing, so no second one is stacked.
        if (loadingPopupView != null && loadingPopupView.isShow()) {
            return;
        }
        // Back press and outside touch are disabled, so only hideLoading can close this popup.
        loadingPopupView = new XPopup.Builder(getContext())
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .hasStatusBarShadow(false)
                .enableDrag(false)
                .asCustom(new TipsLoadDialog(getContext(), "加载中"));
        loadingPopupView.show();
    }

    public void hideLoading() {
        if (loadingPopupView != null) {
            loadingPopupView.dismiss();
        }
    }

    @Override
    public void showDeletedInfo(TopicDeleteOptionEntity optionEntity) {
        // An incomplete response is ignored, which leaves the current list and title text
        // unchanged.
        if (optionEntity == null || optionEntity.getReason_list() == null || optionEntity.getRemind_tips() == null) {
            return;
        }
        this.optionEntity = optionEntity;
        // Clearing and refilling, instead of assigning, keeps the adapter's reference valid before
        // notifyDataSetChanged redraws the rows.
        reasonLists.clear();
        reasonLists.addAll(optionEntity.getReason_list());
        optionAdapter.notifyDataSetChanged();
        updateTitleView();
    }

    @Override
    public void modifyStatusSuccess(int actionType, long topicId, int topicType, int reason) {
        // The event is built from the dialog's own topicInfo and fixed values, not from the
        // callback's parameters.
        EventBus.postMain(TrendsModifyStatusEvent.class).updateTopicModifyStatus(1, topicInfo.getTopic_id(), 1, 0);
        // Closing is delayed by 1000 ms. Posting through a view runs the task on the main thread,
        // where the dismiss, toast and listener call happen in that order.
        tvTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                dismiss();
                TipsToastTools.showOKToast(getContext(), "已删除", 0);
                deleteDialogListener.deleteSuccess();
            }
        }, 1000);
    }

    @Override
    public void modifyStatusError(int actionType, long topicId, int topicType, int reason, Throwable e) {
        // The loading popup is hidden on every error. When checkUserIsForbid returns true, the
        // generic error handling is skipped.
        hideLoading();
        if (ProfileHelper.checkUserIsForbid(e)) {
            return;
        }
        WCHelper.commonRequestErr(getContext(), true, 0, e);
    }

    //弹窗选择的回调
    interface DeleteDialogListener {
        void deleteSuccess();
    }

    // 弹窗选择的适配器
    static class DeleteOptionAdapter extends RecyclerView.Adapter<DeleteOptionAdapter.DeleteOptionViewHolder> {

        /**
         * This is the dialog's reasonLists object, shared by reference, so getItemCount and
         * binding always follow its current contents.
         */
        List<TopicDeleteOptionEntity.ReasonList> dataList;
        private DeleteOptionAdapter.DeleteOptionListener listener;

        interface DeleteOptionListener {
            void optionClick(int position);
        }

        public DeleteOptionAdapter(List<TopicDeleteOptionEntity.ReasonList> dataList, DeleteOptionAdapter.DeleteOptionListener listener) {
            this.dataList = dataList;
            this.listener = listener;
        }

        @NonNull
        @Override
        public DeleteOptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DeleteOptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trends_delete_option_list, parent, false));
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onBindViewHolder(@NonNull DeleteOptionViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // Each row shows the reason's content; the click reports only the position, and the
            // dialog looks up the reason id itself.
            holder.tvOption.setText(dataList.get(position).getContent());
            holder.tvOption.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.optionClick(position);
                }
            });
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            // Because the list is shared, a refill in the dialog followed by notifyDataSetChanged
            // changes this count with no extra setter.
            return dataList.size();
        }

        class DeleteOptionViewHolder extends RecyclerView.ViewHolder {

            private TextView tvOption;

            public DeleteOptionViewHolder(@NonNull View itemView) {
                super(itemView);
                tvOption = itemView.findViewById(R.id.tv_option);
            }
        }
    }
}
