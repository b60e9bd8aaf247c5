/*
 * Copies log rows from the database LogEntity shape into domain LogInfo objects in one pass.
 */
package com.ixvirio.app.data.entity.mapper;

import com.ixvirio.app.database.bean.LogEntity;
import com.ixvirio.app.domain.LogInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LoggerEntityDataMapper {

    @Inject
    public LoggerEntityDataMapper() {
    }


    /**
     * logEntities must be non-null, because size() is called without a guard. Each entity becomes
     * a LogInfo with message, priority and ts copied, in input order. An empty list returns an
     * empty list.
     */
    public List<LogInfo> transform(List<LogEntity> logEntities) {
        List<LogInfo> logInfos = new ArrayList<LogInfo>();
        int size = logEntities.size();
        if (size > 0) {
            LogInfo logInfo;
            for (int i = 0; i < size; i++) {
                logInfo = new LogInfo();
                logInfo.setMessage(logEntities.get(i).getMessage());
                logInfo.setPriority(logEntities.get(i).getPriority());
                logInfo.setTs(logEntities.get(i).getTs());
                logInfos.add(logInfo);
            }
        }
        return logInfos;
    }
}
