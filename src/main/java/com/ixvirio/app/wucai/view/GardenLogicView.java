/*
 * Declares result callbacks for garden actions: reaping, uprooting, using a prop, loading steal
 * information and stealing fruit.
 */
package com.ixvirio.app.wucai.view;

import com.dorrotro.common.entity.RequestError;
import com.ixvirio.app.wucai.repository.entity.garden.GardenTreeEntity;
import com.ixvirio.app.wucai.repository.entity.garden.GardenTreeReapEntity;
import com.ixvirio.app.wucai.repository.entity.garden.GardenTreeStealEntity;
import com.ixvirio.app.wucai.repository.entity.garden.GardenTreeUsePropEntity;
import com.ixvirio.app.wucai.repository.entity.garden.PersonalGardenEntity;

public interface GardenLogicView {

    /**
     * Every callback here takes both a result entity and a RequestError in one call rather than
     * having separate success and failure methods.
     */
    void showGardenReapResult(GardenTreeReapEntity gardenTreeReapEntity, RequestError requestError);

    void showGardenUprootResult(GardenTreeEntity gardenTreeReapEntity, RequestError requestError);

    /**
     * gardenId is passed back, so the implementer knows which garden the prop result applies to.
     */
    void showGardenUsePropResult(int gardenId, GardenTreeUsePropEntity  gardenTreeUsePropEntity, RequestError requestError);

    /**
     * isPullUp comes back with the garden data, so the implementer knows which refresh gesture the
     * result belongs to.
     */
    void showGardenGetStealInfoResult(boolean isPullUp, PersonalGardenEntity personalGardenEntity, RequestError requestError);

    void showGardenStealFruitResult(GardenTreeStealEntity gardenTreeStealEntity, RequestError requestError);
}
