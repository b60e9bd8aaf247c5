/*
 * Declares callbacks for a topic details screen: topic and daily topic data, tree information,
 * publish failures, status updates and illegal-content notices.
 */
package com.ixvirio.app.wucai.view;

import com.ixvirio.app.wucai.repository.entity.garden.GardenTreeEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsListTopicInfo;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsPublishBody;

public interface TrendsDetailsView {
    void showTopicInfoByTopicId(TrendsListTopicInfo trendsListTopicInfo, boolean isFrost);

    void showUserDailyTopic(TrendsListTopicInfo trendsListTopicInfo, boolean isPullDown);

    void showTreeInfo(GardenTreeEntity gardenTreeEntity, boolean isPullDown);

    /**
     * Tree errors carry the Throwable and a message string together with isPullDown, so error
     * display can follow the refresh mode.
     */
    void showTreeError(Throwable throwable, boolean isPullDown, String msg);

    void publishError(TrendsPublishBody trendsPublishBody);

    void updateUserStatus();

    /**
     * type, msg and illegalId are passed back together, identifying the kind and target of the
     * flagged content.
     */
    void showIllegalInfo(int type, String msg, long illegalId);
}
