/*
 * Fetches a family activity banner, the latest recall and pages of recalls between two timestamps,
 * and deletes a recall, all through RecallRepository. Results go to the view. Fetch failures reach
 * only the base subscriber, so the view is told nothing about them. A delete failure goes to
 * WCHelper.commonRequestErr unless ProfileHelper.checkUserIsForbid returns true for it.
 */
package com.ixvirio.app.wucai.presenter;

import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.lib.utils.AppUtils;
import com.ixvirio.app.wucai.repository.RecallRepository;
import com.ixvirio.app.wucai.repository.api.RecallApi;
import com.ixvirio.app.wucai.repository.datasource.RecallRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.family.FamilyActivityEntity;
import com.ixvirio.app.wucai.repository.entity.recall.RecallListEntity;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.WCHelper;
import com.ixvirio.app.wucai.view.RecallView;

public class RecallPresenter {
    private RecallView mView;
    private RecallRepository recallRepository;
    {
        // The instance initializer runs on construction, so the repository exists before any
        // request.
        recallRepository = new RecallRepository(new RecallRemoteDataSource(new RecallApi()));
    }
    public void setView(RecallView mView) {
        this.mView = mView;
    }

    /**
     * 获取家庭活动横幅
     */
    public void getBanner() {
        // Only onNext is overridden, so on failure just the base DefaultSubscriber runs and the
        // view is not called.
        recallRepository.getFamilyActivityStatus(new DefaultSubscriber<FamilyActivityEntity>() {
            @Override
            public void onNext(FamilyActivityEntity familyActivityEntity) {
                super.onNext(familyActivityEntity);
                mView.showFamilyActivity(familyActivityEntity);
            }
        });
    }

    /**
     * 获取最新一条回忆
     */
    public void getRecentRecall() {
        // Errors are passed only to the base class, so a failed fetch leaves the view without a
        // showRecentRecall call.
        recallRepository.getRecentRecall(new DefaultSubscriber<RecallListEntity>() {
            @Override
            public void onNext(RecallListEntity recallListEntity) {
                super.onNext(recallListEntity);
                mView.showRecentRecall(recallListEntity);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * 加载回忆列表
     *
     * @param startTs
     * @param endTs
     * @param position
     */
    public void getRecallList(long startTs, long endTs, final int position) {
        // Unlike the other calls, the time bounds come before the subscriber. position is not sent
        // and is only returned to the view with the page.
        recallRepository.getRecallList(startTs, endTs, new DefaultSubscriber<RecallListEntity>() {
            @Override
            public void onNext(RecallListEntity recallListEntity) {
                super.onNext(recallListEntity);
                mView.loadRecallList(recallListEntity, position);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * 删除闪回
     *
     * @param id
     */
    public void deleteRecall(final long id) {
        // The id goes before the subscriber, as in getRecallList, and success carries no payload
        // to the view.
        recallRepository.deleteRecall(id, new DefaultSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                mView.showDeleteRecallSuc();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A true result ends handling here, so the common error path below runs only when
                // the check returns false.
                if (ProfileHelper.checkUserIsForbid(e)) {
                    return;
                }
                // Uses whichever activity is current when the error arrives, since nothing from
                // the call site is captured. The true and 0 arguments are passed through
                // unchanged.
                WCHelper.commonRequestErr(AppUtils.currentActivity(), true, 0, e);
            }
        });
    }
}
