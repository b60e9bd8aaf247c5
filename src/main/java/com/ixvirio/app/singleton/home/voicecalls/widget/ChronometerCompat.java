/*
 * Shows time as a TextView on the SystemClock.elapsedRealtime clock. It counts up from a base
 * time, or in countdown mode counts down to the base. Each update formats whole seconds as elapsed
 * time and can wrap that in a format string. Ticking happens only while the view is started, its
 * window is visible and it is shown. updateRunning turns these flags into posting or removing a
 * one-second runnable. Each tick passes the seconds to the listener. A countdown that reaches zero
 * stops itself and reports finish instead of a tick.
 */
package com.ixvirio.app.singleton.home.voicecalls.widget;

import android.content.Context;
import android.os.SystemClock;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import java.util.Formatter;
import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * 支持倒计时模式的计时器
 */
@RemoteViews.RemoteView
public class ChronometerCompat extends AppCompatTextView {
    /**
     * Reference time in elapsedRealtime milliseconds: the start point when counting up, the end
     * point when counting down.
     */
    private long mBase;
    /**
     * Set by window visibility and cleared on detach; one of the three conditions for ticking.
     */
    private boolean mVisible;
    /**
     * Whether the caller asked for ticking, whatever the visibility.
     */
    private boolean mStarted;
    /**
     * True only while mTickRunnable is scheduled; updateRunning acts only when the wanted state
     * differs from it.
     */
    private boolean mRunning;
    /**
     * Makes a bad format string log only once, not on every tick.
     */
    private boolean mFormatErrorLogged;

    /** true: 倒计时模式 */
    private boolean mCountDown;
    /** 倒计时的毫秒数 */
    private long mCountDownMillis;
    /** 最后一次计时的时间刻度 */
    private long mLastTick;
    /**
     * Used only when non-null; otherwise the plain elapsed-time text is shown.
     */
    private String mFormat;
    /**
     * Built lazily in updateText over mFormatBuilder and rebuilt when the default locale changes.
     */
    private Formatter mFormatter;
    private Locale mLocale;
    private StringBuilder mFormatBuilder;
    private OnChronometerTickListener mTickListener;
    /**
     * One-slot argument array, reused on each update to hold the elapsed-time text.
     */
    private Object[] mFormatArgs = new Object[1];
    /**
     * Reused buffer passed to DateUtils.formatElapsedTime on each update.
     */
    private StringBuilder mRecycledBuilder = new StringBuilder(8);

    /**
     * Re-posts itself every 1000ms while mRunning is true; once mRunning is false a pending run
     * does nothing and is not re-posted.
     */
    private final Runnable mTickRunnable = new Runnable() {
        public void run() {
            if (mRunning) {
                long seconds = updateText(SystemClock.elapsedRealtime());

                // Whole seconds are truncated, so with 999ms left the remainder is 999 / 1000 = 0
                // and finish fires without a tick.
                if (seconds <= 0 && isCountDown()) {
                    mRunning = false;
                    mStarted = false;
                    dispatchFinish();
                } else {
                    dispatchTick(seconds);
                    postDelayed(mTickRunnable, 1000);
                }
            }
        }
    };

    public ChronometerCompat(Context context) {
        this(context, null, 0);
    }

    public ChronometerCompat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChronometerCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Base equals now, so a fresh view shows zero elapsed time.
        mBase = SystemClock.elapsedRealtime();
        updateText(mBase);
    }

    /**
     * 设置倒计时模式
     * */
    public void setCountDown(boolean isCountDown) {
        // The base is unchanged, so switching modes only flips the sign of the difference shown.
        mCountDown = isCountDown;
        updateText(SystemClock.elapsedRealtime());
    }

    /** 设置倒计时模式及倒计时的毫秒数 */
    public void setCountDownMillis(long countDownMillis){
        mCountDown = true;
        mCountDownMillis = countDownMillis;
        // The end point is now plus the amount, so 60000 shows one minute and counts down from
        // there.
        setBase(SystemClock.elapsedRealtime() + countDownMillis);
    }

    /** 倒计时模式，在当前的倒计时上增加时间 */
    public void addCountDownMillis(long countDownMillis){
        mCountDown = true;
        // Both the total and the end point grow: with 30s left, adding 15000 leaves 45s and raises
        // the total by 15000.
        mCountDownMillis += countDownMillis;
        setBase(mBase + countDownMillis);
    }
    /** 获取倒计时的毫秒数 */
    public long getCountDownMillis(){
        return mCountDownMillis;
    }

    /** Gets the time that has passed since the chronometer base (in milliseconds). */
    public long getPassingTime() {
        if (mCountDown) {
            // Total minus the time left at the last update: with a 60000 total and 45000 left,
            // 15000 has passed.
            return mCountDownMillis + mLastTick - getBase();
        }
        // Measured at mLastTick, the time of the last text update, not the current time.
        return mLastTick - getBase();
    }

    /** whether countDown is enable.*/
    public boolean isCountDown() {
        return mCountDown;
    }

    /** time up, when the remaining time <= 0 */
    public boolean isTimeUp() {
        // Uses the last update time and ignores the mode flag; any remainder under one second
        // truncates to 0 and counts as up.
        long pass = (mBase - mLastTick) / 1000L;
        return pass <= 0;
    }

    public void setBase(long base) {
        mBase = base;
        // The text is refreshed at once, but ticking is not started or stopped here.
        updateText(SystemClock.elapsedRealtime());
    }

    public long getBase() {
        return mBase;
    }

    public void setFormat(String format) {
        mFormat = format;

        // The builder is created once at twice the first format's length and kept for later
        // formats; a null format leaves it untouched.
        if (format != null && mFormatBuilder == null) {
            mFormatBuilder = new StringBuilder(format.length() * 2);
        }

    }

    public String getFormat() {
        return mFormat;
    }

    public void setOnChronometerTickListener(OnChronometerTickListener listener) {
        mTickListener = listener;
    }

    public OnChronometerTickListener getOnChronometerTickListener() {
        return mTickListener;
    }

    public void start() {
        // Only marks the request; ticking waits until the window is visible and the view is shown.
        mStarted = true;
        updateRunning();
    }

    public void setStarted(boolean started){
        // Passing false stops ticking through updateRunning, without resetting the base.
        mStarted = started;
        updateRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching counts as not visible, so the pending tick is removed.
        mVisible = false;
        updateRunning();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        mVisible = visibility == VISIBLE;
        updateRunning();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Ancestor visibility changes affect isShown, so running is checked again.
        updateRunning();
    }

    private synchronized long updateText(long now) {
        // Records the time used here, which getPassingTime and isTimeUp read later.
        mLastTick = now;
        // Integer division truncates: counting up with 65400ms elapsed gives 65 seconds, shown as
        // 01:05.
        long seconds = mCountDown ? (mBase - now) / 1000 : (now - mBase) / 1000;
        String text = DateUtils.formatElapsedTime(mRecycledBuilder, seconds);

        if (mFormat != null) {
            Locale loc = Locale.getDefault();
            // A Formatter is tied to one locale, so a new default locale needs a new Formatter.
            if (mFormatter == null || !loc.equals(mLocale)) {
                mLocale = loc;
                mFormatter = new Formatter(mFormatBuilder, loc);
            }

            // The Formatter appends to the shared builder, so the builder is emptied before each
            // format.
            this.mFormatBuilder.setLength(0);
            this.mFormatArgs[0] = text;

            try {
                this.mFormatter.format(this.mFormat, this.mFormatArgs);
                text = this.mFormatBuilder.toString();
            } catch (IllegalFormatException ex) {
                if (!this.mFormatErrorLogged) {
                    Log.w("Chronometer", "Illegal format string: " + this.mFormat);
                    this.mFormatErrorLogged = true;
                }
            }
        }

        setText(text);
        return seconds;
    }

    private void updateRunning() {
        // All three must hold; hiding the view, its window or stopping any one of them stops
        // ticking.
        boolean running = this.mVisible && this.mStarted && this.isShown();

        // Acting only on changes keeps repeated calls from posting a second runnable.
        if (running != this.mRunning) {
            if (running) {
                long seconds = updateText(SystemClock.elapsedRealtime());

                // A countdown that has already expired when ticking would begin fires finish
                // without posting a tick, mRunning stays false and mStarted is cleared.
                if (seconds <= 0 && isCountDown()) {
                    mRunning = false;
                    mStarted = false;
                    dispatchFinish();
                    return;
                }

                dispatchTick(seconds);
                // The first tick is sent at once, so the next scheduled run comes one second
                // later.
                postDelayed(mTickRunnable, 1000L);
            } else {
                // Removes the pending tick, so no further ticks arrive after stopping.
                removeCallbacks(mTickRunnable);
            }

            // Set after posting; the runnable reads it only when it runs a second later, so it
            // sees true.
            mRunning = running;
        }

    }

    /**
     * Tick reports are dropped when no listener is set.
     */
    void dispatchTick(long seconds) {
        if (this.mTickListener != null) {
            this.mTickListener.onChronometerTick(this, seconds);
        }

    }

    void dispatchFinish() {
        if (this.mTickListener != null) {
            this.mTickListener.onChronometerFinished();
        }
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return ChronometerCompat.class.getName();
    }

    /**
     * passingSeconds is the elapsed time when counting up and the remaining time when counting
     * down.
     */
    public interface OnChronometerTickListener {
        /**
         * Notification that the chronometer has changed.
         * @param chronometer 时钟句柄
         * @param passingSeconds 已流逝或者剩余的时间，秒
         */
        void onChronometerTick(ChronometerCompat chronometer, long passingSeconds);

        /** 倒计时结束 */
        void onChronometerFinished();
    }
}
