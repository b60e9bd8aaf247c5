/*
 * Static conversion between GuideVideoEntity and GuideVideoModel; each transform returns a newly
 * constructed target object, and the private constructor prevents instances.
 */
package com.ixvirio.app.data.entity.mapper.single;

import com.ixvirio.app.data.entity.single.GuideVideoEntity;
import com.ixvirio.app.domain.model.single.GuideVideoModel;

public final class GuideVideoDataMapper {

    private GuideVideoDataMapper() {

    }

    public static GuideVideoModel transform(GuideVideoEntity entity) {
        return new GuideVideoModel();
    }

    public static GuideVideoEntity transform(GuideVideoModel model) {
        return new GuideVideoEntity();
    }
}
