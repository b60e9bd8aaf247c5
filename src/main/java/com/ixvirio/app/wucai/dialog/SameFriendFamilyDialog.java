/*
 * Shows a bottom sheet that lists a target user's common friends or common families, depending on
 * dataType, loaded page by page from ProfileRepository. onCreate binds the views and sets the
 * title from dataTotal, wires the close button, then requests the first page. Each request sends
 * targetUid and lastId. showDataList appends the returned page and sets lastId to the last item's
 * id, so the next request continues after it. When a scroll stops at the bottom, the next page is
 * requested. The dataLoading flag keeps one request running at a time, and an empty page sets
 * isNoData, which stops further bottom loads. Tapping a row opens that user's or that family's
 * page.
 */
package com.ixvirio.app.wucai.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.lib.utils.AppUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.home.view.widget.ShapedImageView;
import com.ixvirio.app.wucai.repository.ProfileRepository;
import com.ixvirio.app.wucai.repository.api.ProfileApi;
import com.ixvirio.app.wucai.repository.datasource.ProfileRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.profile.FriendFamilyCommonListEntity;
import com.ixvirio.app.wucai.utils.WCHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 共同好友/共同家族
 */
public class SameFriendFamilyDialog extends BottomPopupView {
    private ImageView ivClose;
    private TextView tvTitle;
    private RecyclerView rvData;

    //数据加载相关参数
    private long lastId, targetUid, dataTotal;//id:分页id、targetUid:目标用户UID、dataTotal：总数据量
    private int dataType;//0:共同好友 1:共同家族
    /**
     * dataLoading is true from the start of a request until its onNext or onError. isNoData is set
     * once a null or empty page arrives, and onDataLoadMore checks it.
     */
    private boolean dataLoading, isNoData;
    //列表
    private OptionAdapter optionAdapter;
    //列表数据
    private List<FriendFamilyCommonListEntity.CommonInfo> dataList;

    /**
     * Created in initData, so getCommonData must not run before initData.
     */
    private ProfileRepository profileRepository;

    /**
     * Only stores the inputs. Every check compares dataType with 0, so any value other than 0 is
     * treated as the family list.
     */
    public SameFriendFamilyDialog(@NonNull Context context,
                                  long targetUid,
                                  int dataType,
                                  long dataTotal) {
        super(context);
        this.dataType = dataType;
        this.targetUid = targetUid;
        this.dataTotal = dataTotal;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_same_friend_family;
    }

    /**
     * initView must run first: bindListen needs ivClose, and the refresh in initData needs
     * dataList and the adapter.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        bindListen();
        initData();
    }

    private void initView() {
        ivClose = (ImageView) findViewById(R.id.iv_close);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        rvData = (RecyclerView) findViewById(R.id.rv_data);
        //标题确定
        if (dataType == 0) {
            tvTitle.setText(dataTotal + "个共同好友");
        } else {
            tvTitle.setText(dataTotal + "个共同家族");
        }
        //初始化列表
        LinearLayoutManager rvDataLayoutManager = new LinearLayoutManager(getContext());
        rvDataLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvData.setLayoutManager(rvDataLayoutManager);
        // The adapter receives this same list instance, so it shows whatever dataList holds after
        // each notifyDataSetChanged.
        dataList = new ArrayList<>();
        optionAdapter = new OptionAdapter(dataList, new OptionAdapter.OptionListener() {
            @Override
            public void optionClick(int position) {
                // position indexes dataList directly, which is the same list the adapter binds
                // from.
                if (dataType == 0) {
                    //共同好友时 跳转到个人主页
                    WCHelper.jumpToPersonalIndex(
                            getContext(), dataList.get(position).getUid()
                    );
                } else {
                    //共同家族时 跳转到家族主页
                    WCHelper.gotoFamilyDetails(
                            dataList.get(position).getGid()
                    );
                }
            }
        });
        rvData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads only when scrolling comes to rest and the list can no longer scroll down
                // (direction 1 is downward).
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        //触底加载
                        onDataLoadMore();
                    }
                }
            }
        });
        rvData.setAdapter(optionAdapter);
    }

    /**
     * Builds the repository chain for this dialog, then requests the first page.
     */
    private void initData() {
        profileRepository = new ProfileRepository(
                new ProfileRemoteDataSource(
                        new ProfileApi()
                )
        );
        onDataRefresh();
    }

    private void bindListen() {
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    //触底加载
    public void onDataLoadMore() {
        // Does nothing while a request is running or after an empty page. lastId is kept, so the
        // request resumes after the last loaded item.
        if (dataLoading() || isNoData()) return;
        startLoadData(false);
        getCommonData();
    }

    //刷新列表
    public void onDataRefresh() {
        // Resetting lastId to 0 makes the next page replace the list rather than add to it.
        if (dataLoading()) return;
        startLoadData(true);
        lastId = 0;
        getCommonData();
    }

    private boolean dataLoading() {
        return dataLoading;
    }

    /**
     * Marks a request as running. dataLoadEnd clears the flag in both the success and the error
     * paths.
     */
    private void startLoadData(boolean loadAll) {
        dataLoading = true;
    }

    private void dataLoadEnd() {
        dataLoading = false;
    }

    private void noDataSet() {
        isNoData = true;
    }

    private boolean isNoData() {
        return isNoData;
    }

    //加载列表数据
    private void showDataList(FriendFamilyCommonListEntity friendFamilyCommonListEntity) {
        // The flag is cleared before any other check, so every reply ends the request, including
        // an empty one.
        dataLoadEnd();
        if (friendFamilyCommonListEntity == null ||
                friendFamilyCommonListEntity.getList() == null ||
                friendFamilyCommonListEntity.getList().size() <= 0) {
            noDataSet();
            return;
        }
        // A lastId of 0 means this page is the first one, so rows left from before a refresh are
        // dropped before the new rows are added.
        if (lastId == 0) {
            dataList.clear();
        }
        dataList.addAll(friendFamilyCommonListEntity.getList());
        optionAdapter.notifyDataSetChanged();
        // Sets the key for the next page. For example, with items whose ids are 7, 9 and 15
        // loaded, lastId becomes 15.
        lastId = dataList.get(dataList.size() - 1).getId();
    }

    //获取列表数据
    private void getCommonData() {
        // Both branches send the same targetUid and lastId and handle the reply the same way; only
        // the repository method differs.
        if (dataType == 0) {
            //共同好友
            profileRepository.friendGetCommonList(
                    new DefaultSubscriber<FriendFamilyCommonListEntity>() {
                        @Override
                        public void onNext(FriendFamilyCommonListEntity friendFamilyCommonListEntity) {
                            super.onNext(friendFamilyCommonListEntity);
                            showDataList(friendFamilyCommonListEntity);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Clearing the flag lets a later bottom scroll retry with the
                            // unchanged lastId. isNoData is left as it was.
                            dataLoadEnd();
                            WCHelper.commonRequestErr(getContext(), true, 0, e);
                        }
                    }, targetUid, lastId
            );
        } else {
            //共同家族
            profileRepository.familyGetCommonList(
                    new DefaultSubscriber<FriendFamilyCommonListEntity>() {
                        @Override
                        public void onNext(FriendFamilyCommonListEntity friendFamilyCommonListEntity) {
                            super.onNext(friendFamilyCommonListEntity);
                            showDataList(friendFamilyCommonListEntity);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            dataLoadEnd();
                            WCHelper.commonRequestErr(getContext(), true, 0, e);
                        }
                    }, targetUid, lastId
            );
        }
    }

    //适配器-列表
    static class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.OptionViewHolder> {
        //列表数据
        List<FriendFamilyCommonListEntity.CommonInfo> dataList;
        //点击回调监听
        private OptionListener listener;

        public OptionAdapter(List<FriendFamilyCommonListEntity.CommonInfo> dataList,
                             OptionListener listener) {
            this.dataList = dataList;
            this.listener = listener;
        }

        @NonNull
        @Override
        public OptionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater
                    .from(viewGroup.getContext())
                    .inflate(R.layout.item_personal_common_data_dialog, viewGroup, false);
            return new OptionViewHolder(view);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onBindViewHolder(@NonNull OptionViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // Uses the current activity as the Glide context and falls back to the default avatar
            // when the load fails.
            GlideApp.with(AppUtils.currentActivity())
                    .load(dataList.get(position).getAvatar())
                    .error(R.drawable.ic_avatar_default)
                    .into(holder.ivAvatar);
            holder.tvNickname.setText(dataList.get(position).getNickname());
            // The badge is set in both directions because holders are recycled and may still carry
            // the previous row's visibility.
            if (dataList.get(position).isVip()) {
                holder.ivVip.setVisibility(View.VISIBLE);
            } else {
                holder.ivVip.setVisibility(View.GONE);
            }
            // Each bind replaces the click listener, and the new one captures the position given
            // to this bind.
            holder.rlRoot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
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
            return dataList.size();
        }

        /**
         * Looks up the row's views once, when the holder is created, so binding does not search
         * the layout again.
         */
        class OptionViewHolder extends RecyclerView.ViewHolder {
            private RelativeLayout rlRoot;
            private ShapedImageView ivAvatar;
            private TextView tvNickname;
            private ImageView ivVip;

            public OptionViewHolder(@NonNull View itemView) {
                super(itemView);
                rlRoot = (RelativeLayout) itemView.findViewById(R.id.rl_root);
                ivAvatar = (ShapedImageView) itemView.findViewById(R.id.iv_avatar);
                tvNickname = (TextView) itemView.findViewById(R.id.tv_nickname);
                ivVip = (ImageView) itemView.findViewById(R.id.iv_vip);
            }
        }

        //列表点击监听
        interface OptionListener {
            /**
             * index is the adapter position of the tapped row, as captured at bind time.
             */
            void optionClick(int index);
        }
    }
}
