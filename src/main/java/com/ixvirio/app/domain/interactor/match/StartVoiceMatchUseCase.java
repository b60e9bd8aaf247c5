package com.ixvirio.app.domain.interactor.match;

import com.dorrotro.common.executor.net.http.HttpExecutor;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.http.BizException;
import com.ixvirio.app.data.exception.ServerException;
import com.ixvirio.app.domain.error.model.ApiError;

import java.util.HashMap;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Asks the server whether the signed-in user may start a voice match now. A refusal arrives as a
 * {@link ServerException}: code 604021 is a user barred from matching for a while.
 */
public class StartVoiceMatchUseCase {
    public static final String START_VOICE_MATCH = "/nwvoice/v1/match/start";
    private Subscription subscription;

    @Inject
    public StartVoiceMatchUseCase() {
    }

    public void execute(Subscriber<Boolean> subscriber) {
        dispose();
        HttpExecutor executor = AppTools.getNetExecutors().getHttpExecutor();
        subscription = refusals(executor.postWithObservable(executor.getServerAddress() + START_VOICE_MATCH,
                new HashMap<String, Object>(), Object.class, false, false))
                .map(answer -> Boolean.TRUE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public void dispose() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * The server's refusals as the old screens take them.
     */
    static <T> Observable<T> refusals(Observable<T> call) {
        return call.onErrorResumeNext(error -> {
            if (error instanceof BizException) {
                BizException refused = (BizException) error;
                return Observable.error(new ServerException(new ApiError(
                        refused.getErrorBean().getCode(), refused.getErrorBean().getMessage())));
            }
            return Observable.error(error);
        });
    }
}
