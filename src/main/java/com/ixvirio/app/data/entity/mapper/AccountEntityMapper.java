/*
 * Converts the Gson recovery entity tree into the domain FindBackInfo, one method per level. The
 * public entry copies type and uid and passes the nested data to a private overload, which passes
 * its auth list to another overload. Each level returns a new non-null object even for null input.
 */
package com.ixvirio.app.data.entity.mapper;

import com.ixvirio.app.data.entity.account.FindBackInfoEntity;
import com.ixvirio.app.domain.model.account.FindBackInfo;

import java.util.ArrayList;
import java.util.List;

public final class AccountEntityMapper {

    public static FindBackInfo transformFindBackInfoEntity(FindBackInfoEntity entity) {
        FindBackInfo findBackInfo = new FindBackInfo();
        if (entity != null) {
            findBackInfo.setRecoverData(transform(entity.getRecoverData()));
            findBackInfo.setRecoverType(entity.getRecoverType());
            findBackInfo.setUid(entity.getUid());
        }
        return findBackInfo;
    }

    /**
     * A null entity gives a RecoverData with no setter called, not null.
     */
    private static FindBackInfo.RecoverData transform(FindBackInfoEntity.RecoverDataEntity entity) {
        FindBackInfo.RecoverData recoverData = new FindBackInfo.RecoverData();
        if (entity != null) {
            recoverData.setAuthData(transform(entity.getAuthData()));
            recoverData.setCustomerQQ(entity.getCustomerQQ());
            recoverData.setEmail(entity.getEmail());
            recoverData.setPhone(entity.getPhone());
        }
        return recoverData;
    }

    /**
     * A null list gives an empty list. Elements must be non-null, since each one is read without a
     * check. Input order is kept, e.g. two entries give two AuthData in the same order.
     */
    private static List<FindBackInfo.AuthData> transform(List<FindBackInfoEntity.AuthDataEntity> entityList) {
        List<FindBackInfo.AuthData> list = new ArrayList<>();
        if (entityList != null) {
            for (FindBackInfoEntity.AuthDataEntity authDataEntity : entityList) {
                FindBackInfo.AuthData authData = new FindBackInfo.AuthData();
                authData.setAuthNickname(authDataEntity.getAuthNickname());
                authData.setAuthType(authDataEntity.getAuthType());
                list.add(authData);
            }
        }
        return list;
    }
}
