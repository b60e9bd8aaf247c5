/*
 * Keep-alive service. In onCreate a background thread and a main-thread Handler take turns: the
 * thread posts message 1 with a two-minute delay and waits, and the handler calls keepAlive and
 * then wakes the thread, so the cycle repeats about every two minutes. Each onStartCommand may
 * broadcast a time update, tries to enter the foreground depending on the SDK level, and schedules
 * a repeating five-minute wake-up alarm. onDestroy stops the cycle only when Ixvirio.isAppExiting
 * is set.
 */
package com.ixvirio.app.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.ixvirio.app.R;
import com.ixvirio.app.Ixvirio;
import com.ixvirio.app.common.service.BaseService;
import com.ixvirio.app.utils.ServiceRestarter;
import com.ixvirio.app.utils.log.Logger;

/**
 * 保活服务
 */
public class ProtectService extends BaseService {

    private KeepAliveThread keepAliveThread;
    private Handler handler;

    @Override
    public void onCreate() {

        registerDeathRecipient(new Binder());

        // The no-argument Handler binds to the looper of the creating thread, which is the main
        // thread because onCreate runs there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    keepAlive(ProtectService.this);
                    keepAliveThread.wakeUp();
                }
            }
        };

        // Must start after handler is assigned, because run() uses it at once.
        keepAliveThread = new KeepAliveThread();
        keepAliveThread.start();

        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        keepAlive(this);


        // Sent only when the starting intent carries adjustTime=true; receivers must hold the
        // permission named by R.string.ixvirio_permission.
        if (intent != null && intent.getBooleanExtra("adjustTime", false)) {
            sendBroadcast(new Intent("com.sollenia.app.service.TIME_UPDATE"), getString(R.string.ixvirio_permission));
        }

        try {
            // Below 4.3 the service calls startForeground directly, and from 4.3 through 7.0 it
            // first starts InnerService; above 7.0 neither branch runs. Any exception prints its
            // trace and passes the service to ServiceRestarter.restart with 0.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {//Android 4.3以下
                startForeground(0, new Notification());
            } else if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.N) {//Android 4.3 - Android 7.0
                startService(new Intent(this, InnerService.class));
                startForeground(0, new Notification());
            }
        } catch (Exception e) {
            e.printStackTrace();
            ServiceRestarter.restart(this, 0);
        }

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent i = new Intent();
        i.setAction("com.sollenia.app.wakeup");
        // The fixed request code 6001 with FLAG_UPDATE_CURRENT yields the same PendingIntent on
        // every start, so AlarmManager replaces the earlier alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 6001, i, PendingIntent.FLAG_UPDATE_CURRENT);
        //五分钟轮询
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 300000, pendingIntent);

        return super.onStartCommand(intent, START_STICKY, startId);
    }

    @Override
    public void onDestroy() {
        if (!Ixvirio.isAppExiting) {
            keepAlive(this);
        }
        // After the thread is stopped, any pending message 1 is removed so handleMessage cannot
        // wake it again.
        if (Ixvirio.isAppExiting) {
            keepAliveThread.stopRunning();
            if (handler.hasMessages(1)) {
                handler.removeMessages(1);
            }
            handler = null;
        }
        super.onDestroy();
    }

    /**
     * Death recipient that currently takes no action.
     */
    private class BinderDeathWatcher implements IBinder.DeathRecipient {
        private IBinder binder;

        public BinderDeathWatcher(IBinder binder) {
            this.binder = binder;
        }

        public void binderDied() {
        }
    }

    /**
     * @param binder Death monitoring IBinder
     * @return always true
     */
    public boolean registerDeathRecipient(IBinder binder) {
        // A RemoteException from linkToDeath is only printed and does not change the result.
        IBinder.DeathRecipient deathRecipient = new BinderDeathWatcher(binder);
        try {
            binder.linkToDeath(deathRecipient, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * The body is empty, so the calls from handleMessage, onStartCommand and onDestroy have no
     * effect here.
     */
    public void keepAlive(Context context) {
    }

    /**
     * 保活线程
     */
    class KeepAliveThread extends Thread {
        /**
         * Cleared by stopRunning; the loop reads it after each wake.
         */
        private boolean running = true;

        public void stopRunning() {
            running = false;
            // The interrupt makes a blocked wait() throw InterruptedException, which awaitWake
            // catches, so run() returns to the loop check and exits.
            interrupt();
        }

        public void run() {
            while (running) {
                Message msg = handler.obtainMessage();
                msg.what = 1;
                handler.sendMessageDelayed(msg, 2 * 60 * 1000);
                awaitWake();
            }
        }

        /**
         * Both this method and wakeUp synchronize on the thread object, because wait and notify
         * require its monitor to be held.
         */
        public synchronized void awaitWake() {
            try {
                wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        public synchronized void wakeUp() {
            notify();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Started only by ProtectService on Android 4.3 through 7.0. Each start calls startForeground
     * with id 0 and then stopSelf, and prints any exception from either step.
     */
    public static class InnerService extends Service {

        @Override
        public void onCreate() {
            super.onCreate();
            Logger.debug("InnerService -> onCreate");
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            Logger.debug("InnerService -> onStartCommand");
            try {
                startForeground(0, new Notification());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                stopSelf();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public void onDestroy() {
            Logger.debug("InnerService -> onDestroy");
            super.onDestroy();
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
