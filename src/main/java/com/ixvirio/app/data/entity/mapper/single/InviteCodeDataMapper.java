/*
 * Copies the invite code and its expiry time between InviteCodeEntity and InviteCodeModel through
 * static methods. Both directions always return a new object, so a null input gives a target with
 * default fields rather than null.
 */
package com.ixvirio.app.data.entity.mapper.single;

import com.ixvirio.app.data.entity.single.InviteCodeEntity;
import com.ixvirio.app.domain.model.single.InviteCodeModel;

public final class InviteCodeDataMapper {

    private InviteCodeDataMapper() {

    }

    public static InviteCodeModel transform(InviteCodeEntity inviteCodeEntity) {
        InviteCodeModel inviteCode = new InviteCodeModel();
        if (inviteCodeEntity != null) {
            inviteCode.setInviteCode(inviteCodeEntity.getInviteCode());
            inviteCode.setExpireTime(inviteCodeEntity.getExpireTime());
        }
        return inviteCode;
    }

    public static InviteCodeEntity transform(InviteCodeModel model) {
        InviteCodeEntity entity = new InviteCodeEntity();
        if (model != null) {
            entity.setInviteCode(model.getInviteCode());
            entity.setExpireTime(model.getExpireTime());
        }
        return entity;
    }
}
