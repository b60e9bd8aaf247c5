/*
 * Movement method that lets link spans take touches first. When no span consumed a finger-up, it
 * hands a click to the parent ViewGroup, so a tap on plain text reaches the container.
 */
package com.ixvirio.app.wucai.utils;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.dorrotro.lib.log.LogUtil;

/**
 *    desc   : 点击穿透控制类
 */
public class TextViewSpanClickableMovementMethod extends LinkMovementMethod {
    private static TextViewSpanClickableMovementMethod instance;

    /**
     * Created on first call and reused; it keeps no per-view state, so one instance can serve many
     * TextViews.
     */
    public static TextViewSpanClickableMovementMethod getInstance() {
        if (instance == null)
            instance = new TextViewSpanClickableMovementMethod();
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        // A false result means no span handled this event.
        boolean result = super.onTouchEvent(widget, buffer, event);
        //如果点击事件没有被link处理掉，而且手指离开
        if (!result && event.getAction() == MotionEvent.ACTION_UP) {
            ViewParent parent = widget.getParent();
            //而且父控件时viewGroup
            if (parent instanceof ViewGroup) {
                LogUtil.d("onTouchEvent1111 {}", result);
                //交给父控件处理点击
                return ((ViewGroup) parent).performClick();
            }
        }
        LogUtil.d("onTouchEvent1111 {}", result);
        //否则返回 link的处理结果
        return result;
    }
}
