/*
 * Logs "wake up" when it receives the com.sollenia.app.wakeup broadcast, which ProtectService
 * schedules through AlarmManager about every five minutes; all other actions are ignored.
 */
package com.ixvirio.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixvirio.app.utils.log.Logger;

public class LocalReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if("com.sollenia.app.wakeup".equals(intent.getAction())){
            Logger.info("wake up");
        }
    }
}
