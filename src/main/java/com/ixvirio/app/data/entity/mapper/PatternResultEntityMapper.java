/*
 * Static converter that copies the pattern of a PatternResultEntity into a new PatternResult. The
 * entity must be non-null, since it is read without a guard.
 */
package com.ixvirio.app.data.entity.mapper;

import com.ixvirio.app.data.entity.account.PatternResultEntity;
import com.ixvirio.app.domain.model.account.PatternResult;

public class PatternResultEntityMapper {

    public static PatternResult transform(PatternResultEntity entity){
        PatternResult result = new PatternResult();
        result.setPattern(entity.getPattern());
        return  result;
    }
}
