package com.ixvirio.app.domain.interactor.match;

import com.dorrotro.common.executor.net.http.HttpExecutor;
import com.dorrotro.common.tools.AppTools;
import com.ixvirio.app.data.entity.wucai.VoiceConnectRecordBundleEntity;
import com.ixvirio.app.domain.model.notification.ConnectRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The signed-in user's latest voice calls from the server, newest first.
 */
public class MatchListUseCase {
    public static final String GET_CONNECT_RECORDS = "/nwvoice/v1/connect/get_list";
    private Subscription subscription;

    @Inject
    public MatchListUseCase() {
    }

    public void execute(Subscriber<List<ConnectRecord>> subscriber, MatchListParams params) {
        dispose();
        HttpExecutor executor = AppTools.getNetExecutors().getHttpExecutor();
        Map<String, Object> query = new HashMap<>();
        query.put("count", params.count);
        subscription = StartVoiceMatchUseCase.refusals(executor.postWithObservable(
                executor.getServerAddress() + GET_CONNECT_RECORDS, query,
                VoiceConnectRecordBundleEntity.ConnectRecordList.class, false, false))
                .map(list -> list == null || list.getList() == null ? new ArrayList<ConnectRecord>() : list.getList())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void dispose() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * How many calls to fetch.
     */
    public static final class MatchListParams {
        private final int count;

        private MatchListParams(int count) {
            this.count = count;
        }

        public static MatchListParams create(int count) {
            return new MatchListParams(count);
        }
    }
}
