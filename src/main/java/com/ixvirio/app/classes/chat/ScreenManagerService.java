/*
 * Listens to the proximity sensor for as long as the service runs. Through ScreenLock it turns the
 * screen off while something is close and back on when the reading moves away. onCreate registers
 * the listener and stamps lastChangeTime, and onSensorChanged uses that stamp to ignore early
 * readings. onDestroy unregisters, switches the screen back on if it is off, and exits the
 * process.
 */
package com.ixvirio.app.classes.chat;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.ixvirio.app.common.power.ScreenLock;
import com.ixvirio.app.common.service.BaseService;
import com.ixvirio.app.utils.log.Logger;

public class ScreenManagerService extends BaseService implements SensorEventListener {
    private Sensor proximitySensor;
    private SensorManager sensorManager;
    private ScreenLock screenLock = null;

    /**
     * This is set only at registration, so the 800 ms quiet window counts from the start, not from
     * the last reading.
     */
    private long lastChangeTime = 0L;

    @Override
    public void onCreate() {
        super.onCreate();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // 获得距离感应器
        proximitySensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_PROXIMITY);
        // 创建一个同名的类对象
        screenLock = new ScreenLock(this, getClass().getSimpleName());
        // 注册距离传感器监听器
        registerSensor();
    }

    private void registerSensor() {
        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        lastChangeTime = System.currentTimeMillis();
    }

    private void unregisterSensor() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销距离传感器监听器
        unregisterSensor();
        // Turning the screen back on here keeps it from staying dark after the listener is gone.
        if (screenLock != null && !screenLock.isScreenOn()) {
            screenLock.turnOnScreen();
        }
        System.exit(0);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float distance = event.values[0];
        Logger.debug("-->  {}  | {} ", distance, proximitySensor.getMaximumRange());
        // 注册后800毫秒内的变化不处理
        if (System.currentTimeMillis() - lastChangeTime < 800) {
            return;
        }
        // 远离感应器时点亮屏幕，靠近时关闭屏幕
        if (distance >= proximitySensor.getMaximumRange()) {
            screenLock.turnOnScreen();
        } else {
            screenLock.turnOffScreen();
        }
    }
}
