/*
 * Loads the data for a trends list screen: garden tree info from GardenRepository, plus the
 * friend, explore, friend-of-friend and family topic lists and the user status from
 * TrendsRepository. Each result goes to the TrendsListView given through setView. The list
 * callbacks share one error rule. Errors whose parsed code is above 10000 are dropped without
 * touching the view, and other errors call showListOnError with a flag saying whether the request
 * was a refresh. Paged lists take a lastId cursor from the caller. Explore and friend-of-friend
 * results both go to showExploreTopicList.
 */
package com.ixvirio.app.wucai.presenter;

import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.ixvirio.app.wucai.repository.GardenRepository;
import com.ixvirio.app.wucai.repository.TrendsRepository;
import com.ixvirio.app.wucai.repository.api.GardenApi;
import com.ixvirio.app.wucai.repository.api.TrendsApi;
import com.ixvirio.app.wucai.repository.datasource.GardenRemoteDatasource;
import com.ixvirio.app.wucai.repository.datasource.TrendsRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.garden.GardenTreeEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsIndexCheckUserStatusEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsIndexListEntity;
import com.ixvirio.app.wucai.utils.TrendsHelper;
import com.ixvirio.app.wucai.utils.WCHelper;
import com.ixvirio.app.wucai.view.TrendsListView;

public class TrendsListPresenter {
    private TrendsRepository trendsRepository = new TrendsRepository(new TrendsRemoteDataSource(new TrendsApi()));
    private TrendsListView mView;

    /**
     * Garden tree calls use their own repository, separate from the trends one.
     */
    private final GardenRepository gardenRepository = new GardenRepository(new GardenRemoteDatasource(new GardenApi()));

    public void setView(TrendsListView mView) {
        this.mView = mView;
    }

    /**
     * 获取心愿树信息
     */
    public void getGardenTreeInfo() {
        gardenRepository.getGardenTreeInfo(new DefaultSubscriber<GardenTreeEntity>() {
            @Override
            public void onNext(GardenTreeEntity entity) {
                super.onNext(entity);
                // false marks this tree data as a plain load rather than a publish result, and the
                // error path passes an empty photo path because no photo is involved.
                mView.showTreeInfo(entity, false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.showTreeError(e, false, "");
            }
        });
    }

    /**
     * 获取好友的心愿数据
     */
    public void trendsGetFriendTopicList() {
        trendsRepository.trendsGetFriendTopicList(new DefaultSubscriber<TrendsIndexListEntity>() {
            @Override
            public void onNext(TrendsIndexListEntity entity) {
                super.onNext(entity);
                mView.showFriendTopicList(entity);
            }

            @Override
            public void onError(Throwable e) {
                // Here the code check runs before super.onError, so an error above 10000 skips the
                // base handler as well. The other list methods call super first. For example, code
                // 10001 returns with nothing done, while code 500 shows a list error.
                if (WCHelper.parseRequestErr(e).getCode() > 10000) {
                    return;
                }
                // The friend list has no paging cursor, so its errors are always reported as a
                // refresh.
                mView.showListOnError(true);
                super.onError(e);
            }
        });
    }

    /**
     * 获取好友们的心愿列表
     *
     * @param lastId
     */
    public void trendsGetExploreTopicList(final boolean onRefresh, long lastId) {
        // The subscriber comes first and lastId last; onRefresh is not sent to the server and is
        // only passed back to the view.
        trendsRepository.trendsGetExploreTopicList(new DefaultSubscriber<TrendsIndexListEntity>() {
            @Override
            public void onNext(TrendsIndexListEntity entity) {
                super.onNext(entity);
                mView.showExploreTopicList(entity, onRefresh);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (WCHelper.parseRequestErr(e).getCode() > 10000) {
                    return;
                }
                mView.showListOnError(onRefresh);
            }
        }, lastId);
    }

    /**
     * 获取好友的好友的心愿
     */
    public void trendsGetFriendOfFriendList(final boolean onRefresh, long lastId) {
        trendsRepository.trendsGetFriendOfFriendList(new DefaultSubscriber<TrendsIndexListEntity>() {
            @Override
            public void onNext(TrendsIndexListEntity entity) {
                super.onNext(entity);
                // Friend-of-friend results use the same view callback as the explore list.
                mView.showExploreTopicList(entity, onRefresh);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (WCHelper.parseRequestErr(e).getCode() > 10000) {
                    return;
                }
                mView.showListOnError(onRefresh);
            }
        }, lastId);
    }

    public void trendsGetFamilyTopicList(long last_id) {
        // Family topics come from the family endpoint and go to their own view callback.
        trendsRepository.trendsGetFamilyTopicList(new DefaultSubscriber<TrendsIndexListEntity>() {
            @Override
            public void onNext(TrendsIndexListEntity entity) {
                super.onNext(entity);
                mView.showFamilyTopicList(entity);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (WCHelper.parseRequestErr(e).getCode() > 10000) {
                    return;
                }
                // No refresh flag is passed in, so it is derived from the cursor: last_id 0 or
                // below counts as a refresh. For example, 0 gives true and 1234 gives false.
                mView.showListOnError(last_id <= 0);
            }
        }, last_id);
    }

    /**
     * 查询状态
     */
    public void trendsCheckUserStatus() {
        trendsRepository.trendsCheckUserStatus(new DefaultSubscriber<TrendsIndexCheckUserStatusEntity>() {
            @Override
            public void onNext(TrendsIndexCheckUserStatusEntity entity) {
                super.onNext(entity);
                TrendsHelper.setCheckUserStatusEntity(entity);
                // Besides caching the entity, this copies its left count into the static
                // WCHelper.secretCount and then tells the view the check has finished; a failed
                // check does none of this.
                WCHelper.secretCount = entity.getLeft_count();
                mView.checkUserStatusFinish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
