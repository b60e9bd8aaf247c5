/*
 * Copies the title, full and short content, image URL and thumbnail URL from a share-content
 * bundle into a new ShareContentModel.
 */
package com.ixvirio.app.data.entity.mapper.single;

import com.ixvirio.app.data.entity.single.ShareContentBundleEntity;
import com.ixvirio.app.domain.model.single.ShareContentModel;

public final class ShareContentDataMapper {

    private ShareContentDataMapper() {

    }

    public static ShareContentModel transform(ShareContentBundleEntity shareContentBundleEntity) {
        ShareContentModel shareContent = new ShareContentModel();
        // The bundle must be non-null; it is not checked.
        shareContent.setTitle(shareContentBundleEntity.getTitle());
        shareContent.setContent(shareContentBundleEntity.getContent());
        shareContent.setShortContent(shareContentBundleEntity.getShortContent());
        shareContent.setImageUrl(shareContentBundleEntity.getImageUrl());
        shareContent.setThumbUrl(shareContentBundleEntity.getThumbUrl());
        return shareContent;
    }
}
