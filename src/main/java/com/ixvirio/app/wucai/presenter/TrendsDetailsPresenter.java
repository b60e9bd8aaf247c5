/*
 * Sends this details screen's requests to a TrendsRepository and passes each async result to the
 * TrendsDetailsView given through setView. The requests cover publishing a topic, loading the
 * user's daily topic, loading a single topic and checking the user's status. Each public method
 * builds an anonymous DefaultSubscriber whose callbacks first call the base handler. They then
 * update shared state (the user preferences visibility key, the status cached in TrendsHelper, the
 * badge counts) and then the view. trendsPublishNew receives a typed GardenTreeEntity, while
 * trendsPublish and trendsGetPersonTopic receive raw JSON and pull "topic_info" out by hand before
 * Gson parsing. Callbacks use mView without a null check, so setView must run before any result
 * arrives.
 */
package com.ixvirio.app.wucai.presenter;

import android.text.TextUtils;

import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.wucai.repository.TrendsRepository;
import com.ixvirio.app.wucai.repository.api.TrendsApi;
import com.ixvirio.app.wucai.repository.datasource.TrendsRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.garden.GardenTreeEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsIndexCheckUserStatusEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsListTopicInfo;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsPublishBody;
import com.ixvirio.app.wucai.utils.TrendsHelper;
import com.ixvirio.app.wucai.utils.WCBadgeHelper;
import com.ixvirio.app.wucai.view.TrendsDetailsView;

import org.json.JSONException;
import org.json.JSONObject;

public class TrendsDetailsPresenter {
    /**
     * Each presenter instance builds its own repository, remote data source and TrendsApi.
     */
    private TrendsRepository trendsRepository = new TrendsRepository(new TrendsRemoteDataSource(new TrendsApi()));
    private TrendsDetailsView mView;

    public void setView(TrendsDetailsView mView) {
        this.mView = mView;
    }

    public void trendsPublishNew(final TrendsPublishBody publishBody) {
        trendsRepository.trendsPublishNew(publishBody, new DefaultSubscriber<GardenTreeEntity>() {
            @Override
            public void onNext(GardenTreeEntity entity) {
                super.onNext(entity);
                // The chosen visibility is saved to user preferences only after the server accepts
                // the publish, so a failed publish leaves the earlier saved value in place.
                SPTools.getUserSP().put("sp_user_publish_topic_visible_status", publishBody.getVisible().intValue());
                // true marks the tree data as the result of a publish;
                // TrendsListPresenter.getGardenTreeInfo passes false to the same view callback.
                mView.showTreeInfo(entity, true);
                // The status re-check runs only when the response holds a topic with a positive
                // id; a missing topic or an id of 0 skips it.
                if (null != entity.getTopic() && entity.getTopic().getTopic_id() > 0){
                    TrendsHelper.checkUserStatusEntityNilOnHasDaily(trendsRepository);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the view gets the error, the publish flag true and the local photo
                // path taken from the request body.
                mView.showTreeError(e, true, publishBody.getPhotoPath());
            }
        });
    }

    public void trendsPublish(TrendsPublishBody body) {
        trendsRepository.trendsPublish(body, new DefaultSubscriber<String>() {
            @Override
            public void onNext(String json) {
                super.onNext(json);
                LogUtil.d("trendsPublish:{}", json);
                SPTools.getUserSP().put("sp_user_publish_topic_visible_status", body.getVisible().intValue());
                try {
                    // optString returns an empty string when "topic_info" is absent, and Gson
                    // returns null for empty input, so the null check below covers a missing key.
                    final String topicInfoJson = new JSONObject(json).optString("topic_info");
                    TrendsListTopicInfo topicInfo = AppTools.getGson().fromJson(topicInfoJson, TrendsListTopicInfo.class);
                    // An id of 0 counts as no topic created. Only a real topic clears the
                    // new-reply badge, re-checks status, drops the saved failed publish with
                    // saveFailPublish(null) and asks the view to refresh the user status.
                    if (topicInfo != null && topicInfo.getTopic_id() != 0) {
                        WCBadgeHelper.clearMyTopicNewReplyCount();
                        TrendsHelper.checkUserStatusEntityNilOnHasDaily(trendsRepository);
                        TrendsHelper.saveFailPublish(null);
                        mView.updateUserStatus();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The whole request body goes back to the view, whereas trendsPublishNew passes
                // only the photo path.
                mView.publishError(body);

            }
        });
    }

    public void trendsGetPersonTopic() {
        trendsRepository.trendsGetUserDailyTopic(new DefaultSubscriber<String>() {
            @Override
            public void onNext(String json) {
                super.onNext(json);
                try {
                    JSONObject object = new JSONObject(json);
                    final String topicInfoJson = object.optString("topic_info");
                    TrendsListTopicInfo topicInfo = AppTools.getGson().fromJson(topicInfoJson, TrendsListTopicInfo.class);
                    // The topic reaches the view before illegal_info is checked, even when it is
                    // null because "topic_info" was missing.
                    mView.showUserDailyTopic(topicInfo, false);
                    String illegal_info = object.optString("illegal_info");

                    // optString gives "" for a missing key and the text "null" for a JSON null, so
                    // both cases count as no violation.
                    if (TextUtils.isEmpty(illegal_info) || illegal_info.equals("null")) {
                        if (null != topicInfo && topicInfo.getTopic_id() > 0){
                            TrendsHelper.checkUserStatusEntityNilOnHasDaily(trendsRepository);
                        }
                    } else {
                        // illegal_info is itself a JSON object in string form; if it does not
                        // parse, the JSONException ends handling and the view gets no illegal
                        // info.
                        JSONObject illegalObject = new JSONObject(illegal_info);
                        final int illegal_type = illegalObject.optInt("illegal_type");
                        final String tips = illegalObject.optString("tips");
                        // Falls back to topic id 0 when no topic was parsed.
                        mView.showIllegalInfo(illegal_type, tips, null != topicInfo ? topicInfo.getTopic_id() : 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors go only to the base subscriber and the view is not notified.
                super.onError(e);

            }
        });
    }

    /**
     * Sends a topic view report for topicId with a fixed last argument of 1; the result is
     * ignored, and failures go only to the base subscriber.
     */
    public void cleanIllegal(long topicId) {
        trendsRepository.trendsUploadTopicViewPV(new DefaultSubscriber<Void>() {
            @Override
            public void onNext(Void aVoid) {
                super.onNext(aVoid);
            }
        }, topicId, 1);
    }

    /**
     * 通过topicId查询一条数据
     *
     * @param topicId
     */
    public void trendsGetInfoByTopic(long topicId, boolean isNewTopic) {
        // isNewTopic is not sent to the server; it is handed back to the view with the fetched
        // entity.
        trendsRepository.trendsGetInfoByTopic(new DefaultSubscriber<TrendsListTopicInfo>() {
            @Override
            public void onNext(TrendsListTopicInfo enity) {
                super.onNext(enity);
                mView.showTopicInfoByTopicId(enity, isNewTopic);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        }, topicId);
    }

    /**
     * 查询状态
     */
    public void trendsCheckUserStatus() {
        trendsRepository.trendsCheckUserStatus(new DefaultSubscriber<TrendsIndexCheckUserStatusEntity>() {
            @Override
            public void onNext(TrendsIndexCheckUserStatusEntity entity) {
                super.onNext(entity);
                // Only caches the status in TrendsHelper. Unlike the list presenter's version, it
                // neither sets WCHelper.secretCount nor notifies the view.
                TrendsHelper.setCheckUserStatusEntity(entity);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }
}
