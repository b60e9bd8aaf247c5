/*
 * Converts binding-spouse records between the data-layer BindingSpouseEntity and the domain
 * BindingSpouse through static methods, copying id, sex, avatar and nickname; the private
 * constructor keeps the class from being instantiated.
 */
package com.ixvirio.app.data.entity.mapper.single;

import com.ixvirio.app.data.entity.single.BindingSpouseEntity;
import com.ixvirio.app.domain.model.single.BindingSpouse;

import java.util.ArrayList;
import java.util.List;

public final class BindingSpouseDataMapper {

    private BindingSpouseDataMapper() {

    }

    /**
     * Never returns null: a null entity gives a BindingSpouse with default fields.
     */
    public static BindingSpouse transform(BindingSpouseEntity bindingSpouseEntity) {
        BindingSpouse bindingSpouse = new BindingSpouse();
        if (bindingSpouseEntity != null) {
            bindingSpouse.setId(bindingSpouseEntity.getId());
            bindingSpouse.setSex(bindingSpouseEntity.getSex());
            bindingSpouse.setAvatar(bindingSpouseEntity.getAvatar());
            bindingSpouse.setNickname(bindingSpouseEntity.getNickname());
        }
        return bindingSpouse;
    }

    /**
     * A null list gives an empty list, and null elements become default BindingSpouse objects, not
     * nulls.
     */
    public static List<BindingSpouse> transform(List<BindingSpouseEntity> entities) {
        ArrayList<BindingSpouse> bindingSpouses = new ArrayList<BindingSpouse>();
        if (entities != null) {
            for (BindingSpouseEntity entity : entities) {
                bindingSpouses.add(transform(entity));
            }
        }
        return bindingSpouses;
    }

    /**
     * Unlike the entity-to-model direction, a null model yields null here.
     */
    public static BindingSpouseEntity transform(BindingSpouse model) {
        BindingSpouseEntity entity = null;
        if (model != null) {
            entity = new BindingSpouseEntity();
            entity.setId(model.getId());
            entity.setSex(model.getSex());
            entity.setAvatar(model.getAvatar());
            entity.setNickname(model.getNickname());
        }
        return entity;
    }

}
