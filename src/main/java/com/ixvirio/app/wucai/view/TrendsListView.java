/*
 * Declares callbacks for topic list screens: friend, family and explore lists, tree information,
 * list errors and the end of a user status check.
 */
package com.ixvirio.app.wucai.view;

import com.ixvirio.app.wucai.repository.entity.garden.GardenTreeEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsIndexListEntity;

public interface TrendsListView {
    void showFriendTopicList(TrendsIndexListEntity friendTopicListInfo);

    void showFamilyTopicList(TrendsIndexListEntity friendTopicListInfo);

    /**
     * Only the explore list carries isLoadMore; the friend and family list callbacks receive just
     * the entity.
     */
    void showExploreTopicList(TrendsIndexListEntity exploreTopicListInfo, boolean isLoadMore);

    void showTreeInfo(GardenTreeEntity gardenTreeEntity, boolean isPullDown);

    void showTreeError(Throwable throwable, boolean isPullDown, String msg);

    /**
     * A list error reports only isLoadMore, with no error details.
     */
    void showListOnError(boolean isLoadMore);

    void checkUserStatusFinish();
}
