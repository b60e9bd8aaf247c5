/*
 * Shows a pull-to-refresh list of registered users, fetched from RegisterUserApi in pages of 20. A
 * refresh and a load-more share one subscription field. A refresh cancels whatever is pending and
 * replaces the adapter's data from offset 0, while a load-more is skipped whenever a request is
 * still running and otherwise appends the next page at the current item count. Requests run on the
 * io scheduler and deliver results on the main thread, and tapping a user opens that user's
 * profile.
 */
package com.ixvirio.app.singleton.home.view.fragment;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvirio.app.common.subscriber.ApiSubscriber;
import com.ixvirio.app.common.view.fragment.BaseFragment;
import com.ixvirio.app.data.entity.BetaRegisterUsersBundleEntity;
import com.ixvirio.app.data.net.RegisterUserApi;
import com.ixvirio.app.domain.RegisterUser;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.singleton.home.internal.di.components.HomeComponentBuilder;
import com.ixvirio.app.singleton.home.internal.di.components.VoiceMatchComponent;
import com.ixvirio.app.singleton.home.view.adapter.RegisterUserAdapter;
import com.ixvirio.router.Router;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RegisterUserListFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        RegisterUserAdapter.OnUserClickListener, RegisterUserAdapter.OnLoadMoreListener {

    public static final String TAG = RegisterUserListFragment.class.getSimpleName();

    private RecyclerView mRvRegisterUsers;
    private SwipeRefreshLayout mSwipeRefresh;
    private ProgressBar mProgressBar;
    private TextView mEmptyView;
    private RegisterUserAdapter mAdapter;
    /**
     * Holds the single in-flight request, whether refresh or load-more; onRefresh cancels it,
     * onLoadMore checks it and onDestroy releases it.
     */
    private rx.Subscription mSubscription;
    /**
     * Supplied by the component built in setupComponent; onRefresh and onLoadMore dereference it
     * directly.
     */
    @Inject
    RegisterUserApi mRegisterUserApi;

    @Override
    protected void setupComponent() {
        super.setupComponent();
        // The parent component is cast to VoiceMatchComponent, so a parent that provides any other
        // type fails here with ClassCastException.
        HomeComponentBuilder
                .builder()
                .voiceMatchComponent((VoiceMatchComponent) getParentComponent())
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle saveInstanceState) {
        return inflater.inflate(R.layout.fragment_beta_register_user_anaylze, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRvRegisterUsers = (RecyclerView) view.findViewById(R.id.rv_register_users);
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        mEmptyView = (TextView) view.findViewById(R.id.tv_empty_view);
        mRvRegisterUsers.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvRegisterUsers.setHasFixedSize(true);
        // The adapter starts with null data and with this fragment passed as its listener; the
        // first page arrives through the onRefresh call below.
        mAdapter = new RegisterUserAdapter(null, this);
        mRvRegisterUsers.setAdapter(mAdapter);
        mSwipeRefresh.setOnRefreshListener(this);

        // The first page loads as soon as the views exist, without the user pulling to refresh.
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onUserClick(RegisterUser user, int position) {

        // Opens the tapped user's profile by id; the position argument is not used.
        Router.UserProfile.create()
                .setUserId(user.getUserId())
                .setFrom(1)
                .start(this);
    }

    @Override
    public void onRefresh() {
        // A refresh overrides any pending request, including a load-more, so an older page cannot
        // be appended after the list has been replaced.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

        // Offset 0 and size 20 reload the first page. Network work runs on the io scheduler and
        // the callbacks run on the main thread, where the views may be touched.
        mSubscription = mRegisterUserApi.getRegisterUsers(0, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The response arrives as Object and is cast here, so a response of
                        // another type fails with ClassCastException.
                        handleEntity((BetaRegisterUsersBundleEntity) o);
                    }

                    private void handleEntity(BetaRegisterUsersBundleEntity entity) {
                        List<RegisterUser> registerUserList = entity.data.getRegisterUserList();

                        // A null or empty page shows the empty view and clears the adapter's data.
                        if (registerUserList != null && !registerUserList.isEmpty()) {
                            mAdapter.setData(registerUserList);
                            mEmptyView.setVisibility(View.GONE);

                        } else {
                            mAdapter.setData(new ArrayList<RegisterUser>());
                            mEmptyView.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();

                        // Completion and error both stop the swipe spinner and hide the progress
                        // bar, so the indicators clear however the request ends; on error the
                        // adapter keeps its previous data.
                        mSwipeRefresh.setRefreshing(false);
                        mProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);


                        mSwipeRefresh.setRefreshing(false);
                        mProgressBar.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onLoadMore() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            return;
        }

        // The offset is the adapter's item count: with 40 rows shown, the request is for 20 rows
        // starting at 40. Nothing is requested while an earlier request is still pending.
        mSubscription = mRegisterUserApi.getRegisterUsers(mAdapter.getItemCount(), 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleEntity((BetaRegisterUsersBundleEntity) o);
                    }

                    // A null or empty page appends nothing. Unlike the refresh subscriber, this
                    // one leaves the spinner, progress bar and empty view unchanged.
                    private void handleEntity(BetaRegisterUsersBundleEntity entity) {
                        List<RegisterUser> registerUserList = entity.data.getRegisterUserList();

                        if (registerUserList != null && !registerUserList.isEmpty()) {
                            mAdapter.addData(registerUserList);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing on destroy stops a pending response from reaching the adapter and views of
        // a fragment that is gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
