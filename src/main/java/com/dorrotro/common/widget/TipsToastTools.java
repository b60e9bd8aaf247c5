/*
 * Shows custom centered toasts. The success and error variants inflate view_toast, put a status
 * icon and the message into it, and show it for the given duration. The plain variants use
 * view_toast_center and show text only. The short and long helpers differ only in the
 * Toast.LENGTH_SHORT or LENGTH_LONG duration they pass to the full methods, and the resource-id
 * forms of the plain toast resolve the text before delegating. The plain toasts use the
 * application context from Utils.getApp(), so they need no Activity; the others use the caller's
 * context.
 */
package com.dorrotro.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.dorrotro.common.lib.R;
import com.dorrotro.lib.utils.Utils;

/**
 *  提示的Toast
 */
public class TipsToastTools {

    /**
     * 成功的Toast
     * @param mContext
     * @param msg
     * @param duration
     */
    public static void showOKToast(Context mContext, String msg, int duration){
        // A fresh view is inflated for every call, so toasts shown in quick succession never share
        // a view.
        View okToastView = View.inflate(mContext, R.layout.view_toast, null);
        ImageView iv_status = okToastView.findViewById(R.id.iv_status);
        iv_status.setImageResource(R.drawable.ic_toast_suc_new);
        TextView tv_toast = okToastView.findViewById(R.id.tv_toast);
        tv_toast.setText(msg);
        // makeText only builds the Toast with its duration; setView below swaps in the inflated
        // view, so the text shown is the one set on tv_toast.
        Toast toast = Toast.makeText(mContext, msg, duration);
        // Gravity.CENTER with zero offsets places the toast in the middle of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(okToastView);
        toast.show();
    }

    /**
     * 成功的Toast
     * @param mContext
     * @param msgId
     * @param duration
     */
    public static void showOKToast(Context mContext, int msgId, int duration){
        View okToastView = View.inflate(mContext, R.layout.view_toast, null);
        ImageView iv_status = okToastView.findViewById(R.id.iv_status);
        iv_status.setImageResource(R.drawable.ic_toast_suc_new);
        TextView tv_toast = okToastView.findViewById(R.id.tv_toast);
        // setText(int) looks the string up in the resources, so msgId must be a string resource id
        // and not a number to print.
        tv_toast.setText(msgId);
        Toast toast = Toast.makeText(mContext, msgId, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(okToastView);
        toast.show();
    }

    /**
     * 短的Toast
     * @param mContext
     * @param msg
     */
    public static void showOKToastShort(Context mContext, String msg){
        // The short and long helpers only pass a fixed Toast duration to the full method.
        showOKToast(mContext, msg, Toast.LENGTH_SHORT);
    }
    /**
     * 短的Toast
     * @param mContext
     * @param msgId
     */
    public static void showOKToastShort(Context mContext, int msgId){
        showOKToast(mContext, msgId, Toast.LENGTH_SHORT);
    }

    /**
     * 长的Toast
     * @param mContext
     * @param msg
     */
    public static void showOKToastLong(Context mContext, String msg){
        showOKToast(mContext, msg, Toast.LENGTH_LONG);
    }
    /**
     * 长的Toast
     * @param mContext
     * @param msgId
     */
    public static void showOKToastLong(Context mContext, int msgId){
        showOKToast(mContext, msgId, Toast.LENGTH_LONG);
    }

    /**
     * 错误的Toast
     * @param mContext
     * @param msg
     * @param duration
     */
    public static void showErrorToast(Context mContext, String msg, int duration){
        View errorToastView = View.inflate(mContext, R.layout.view_toast, null);
        ImageView iv_status = errorToastView.findViewById(R.id.iv_status);
        // Same layout as the success toast; only the icon differs.
        iv_status.setImageResource(R.drawable.ic_toast_error);
        TextView tv_toast = errorToastView.findViewById(R.id.tv_toast);
        tv_toast.setText(msg);
        Toast toast = Toast.makeText(mContext, msg, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(errorToastView);
        toast.show();
    }
    /**
     * 错误的Toast
     * @param mContext
     * @param msgId
     * @param duration
     */
    public static void showErrorToast(Context mContext, int msgId, int duration){
        View errorToastView = View.inflate(mContext, R.layout.view_toast, null);
        ImageView iv_status = errorToastView.findViewById(R.id.iv_status);
        iv_status.setImageResource(R.drawable.ic_toast_error);
        TextView tv_toast = errorToastView.findViewById(R.id.tv_toast);
        tv_toast.setText(msgId);
        Toast toast = Toast.makeText(mContext, msgId, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(errorToastView);
        toast.show();
    }
    /**
     * 短的Toast
     * @param mContext
     * @param msg
     */
    public static void showErrorToastShort(Context mContext, String msg){
        showErrorToast(mContext, msg, Toast.LENGTH_SHORT);
    }
    /**
     * 短的Toast
     * @param mContext
     * @param msgId
     */
    public static void showErrorToastShort(Context mContext, int msgId){
        showErrorToast(mContext, msgId, Toast.LENGTH_SHORT);
    }

    /**
     * 长的Toast
     * @param mContext
     * @param msg
     */
    public static void showErrorToastLong(Context mContext, String msg){
        showErrorToast(mContext, msg, Toast.LENGTH_LONG);
    }
    /**
     * 长的Toast
     * @param mContext
     * @param msgId
     */
    public static void showErrorToastLong(Context mContext, int msgId){
        showErrorToast(mContext, msgId, Toast.LENGTH_LONG);
    }

    /***
     * 显示Toast
     * @param msgId
     */
    public static void showToast(@StringRes int msgId) {
        // getText returns a CharSequence; toString drops any styling before the String overload
        // shows it with the short duration.
        showToast(Utils.getApp().getResources().getText(msgId).toString());
    }

    /***
     * 显示Toast
     * @param msg
     */
    public static void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    /***
     * 显示长文本Toast
     * @param msg
     */
    public static void showLongToast(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    /***
     * 显示长文本Toast
     * @param msg
     */
    public static void showLongToast(@StringRes int msg) {
        // Resolves the id the same way as showToast(int) but shows the text with
        // Toast.LENGTH_LONG.
        showLongToast(Utils.getApp().getResources().getText(msg).toString());
    }

    /**
     * 显示Toast
     * @param msg
     */
    public static void showToast(String msg, int duration) {
        // Inflated against the application context, so this works for callers with no Activity at
        // hand; this layout has no status icon.
        View mToastView = View.inflate(Utils.getApp(), R.layout.view_toast_center, null);

        TextView tv_toast = mToastView.findViewById(R.id.tv_toast);
        tv_toast.setText(msg);
        Toast toast = Toast.makeText(Utils.getApp(), msg, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(mToastView);
        toast.show();
    }

}
