/*
 * Asks TrendsRepository to remove one emoji from a topic and reports the outcome to the
 * TrendsEmojiView given through setView.
 */
package com.ixvirio.app.wucai.presenter;

import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.ixvirio.app.wucai.repository.TrendsRepository;
import com.ixvirio.app.wucai.repository.api.TrendsApi;
import com.ixvirio.app.wucai.repository.datasource.TrendsRemoteDataSource;
import com.ixvirio.app.wucai.view.TrendsEmojiView;

public class TrendsEmojiPresenter {
    private TrendsRepository trendsRepository = new TrendsRepository(new TrendsRemoteDataSource(new TrendsApi()));
    private TrendsEmojiView mView;
    public void setView(TrendsEmojiView mView){
        this.mView = mView;
    }

    /**
     * emojiId is echoed to both callbacks so the view knows which emoji the outcome belongs to.
     */
    public void trendsTopicDeleteEmoji(long topicId, int emojiId) {
        // The repository takes the subscriber first, then topicId and emojiId; a success returns
        // no payload.
        trendsRepository.trendsEmojiDelete(new DefaultSubscriber<Void>(){
            @Override
            public void onNext(Void aVoid) {
                super.onNext(aVoid);
                mView.delEmojiSuccess(emojiId);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The base onError runs first, then the view receives the error together with the
                // echoed emoji id.
                mView.delEmojiError(emojiId, e);
            }
        }, topicId, emojiId);
    }
}
