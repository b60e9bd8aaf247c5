/*
 * Leaves the service unbindable, since onBind returns null, while onStartCommand and onDestroy
 * only forward to Service so subclasses can override them.
 */
package com.dorrotro.common.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service base class; binding is not supported by default
 */
public abstract class BaseService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
