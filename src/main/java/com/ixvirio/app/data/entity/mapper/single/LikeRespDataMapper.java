/*
 * Turns a like response into a LikeResponseModel. The model holds the maximum and current like
 * counts, the remind value and, when present, the friend converted to a ContactModel through
 * ContactsModelMapper.
 */
package com.ixvirio.app.data.entity.mapper.single;

import com.ixvirio.app.data.entity.single.LikeResponseEntity;
import com.ixvirio.app.domain.model.single.LikeResponseModel;

public final class LikeRespDataMapper {

    private LikeRespDataMapper() {

    }

    public static LikeResponseModel transform(LikeResponseEntity likeResponseEntity) {
        LikeResponseModel likeResponseModel = new LikeResponseModel();
        if (likeResponseEntity != null) {
            likeResponseModel.setMaxLikeCount(likeResponseEntity.getMaxLikeCount());
            likeResponseModel.setCurLikeCount(likeResponseEntity.getCurLikeCount());
            likeResponseModel.setRemindVal(likeResponseEntity.getRemindVal());
            // Without friend info the model's friend stays unset, and a null response gives a
            // model with only default values.
            if (likeResponseEntity.getFriendInfo() != null) {
                likeResponseModel.setFriendInfo(
                        ContactsModelMapper.mapper(likeResponseEntity.getFriendInfo()));
            }
        }

        return likeResponseModel;
    }
}
