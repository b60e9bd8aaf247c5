/*
 * Carries the options for returning to the home screen: a tab name, a notification id, a bottom
 * tab index, a refresh flag with a refresh type, a station to open after arriving, a visibility
 * status and a reset success flag. All eight values are written to and read from a Bundle under
 * matching keys. URI loading reads all of them except jumpStation, which travels only in Bundles
 * or the Parcel. Each override calls BaseStation first, and CREATOR fills a default instance
 * through the inherited setDataFromParcel.
 */
package com.dorrotro.common.router.wucai;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.CallSuper;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

public class HomeStation extends BaseStation {

    /**
     * String
     * tab
     **/
    public static final String PARAM_STRING_TAB = "tab";
    /**
     * Starts as "" rather than null, so a station with no tab source returns the empty string.
     */
    private String tab = "";

    public HomeStation setTab(String tab) {
        this.tab = tab;
        return this;
    }

    public String getTab() {
        return tab;
    }


    /**
     * int
     * 通知id
     */
    public static final String PARAM_INT_NOTIFY_ID = "notifyId";
    /**
     * Explicitly 0. Like the other ints here, it stays at its default when no source supplies the
     * key.
     */
    private int notifyId = 0;

    public HomeStation setNotifyId(int notifyId) {
        this.notifyId = notifyId;
        return this;
    }

    public int getNotifyId() {
        return notifyId;
    }

    /**
     * int
     * 指定bottom tab index
     */
    public static final String PARAM_INT_TAB_INDEX = "tabIndex";
    /**
     * Defaults to -1, which no zero-based index takes, so an unset index can be told apart from
     * the first tab, 0.
     */
    private int tabIndex = -1;

    public HomeStation setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
        return this;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    /**
     * boolean
     * 是否需要刷新Home
     */
    public static final String PARAM_BOOLEAN_REFRESH_HOME = "refreshHome";
    /**
     * False by default. Readers fall back to the current value, so a missing key never turns it
     * on.
     */
    private boolean refreshHome = false;

    public HomeStation setRefreshHome(boolean refreshHome) {
        this.refreshHome = refreshHome;
        return this;
    }

    public boolean getRefreshHome() {
        return refreshHome;
    }

    /**
     * int
     * 判定刷新哪个列表
     */
    public static final String PARAM_INT_REFRESH_TYPE = "refreshType";
    /**
     * Also starts at -1. No code here ties it to refreshHome, so each is stored and read
     * independently.
     */
    private int refreshType = -1;

    public HomeStation setRefreshType(int refreshType) {
        this.refreshType = refreshType;
        return this;
    }

    public int getRefreshType() {
        return refreshType;
    }

    /**
     * Parcelable
     * 返回到Home之后，再跳转的页面
     */
    public static final String PARAM_PARCELABLE_JUMP_STATION = "jumpStation";
    /**
     * Typed as a plain Parcelable, so another station or any parcelable can be nested. It is saved
     * inside the same Bundle as the other fields.
     */
    private Parcelable jumpStation;

    public HomeStation setJumpStation(Parcelable jumpStation) {
        this.jumpStation = jumpStation;
        return this;
    }

    public Parcelable getJumpStation() {
        return jumpStation;
    }

    /**
     * int
     * 设置可见状态
     */
    public static final String PARAM_INT_VISIBLE_STATUS = "visibleStatus";
    /**
     * Has no initializer, so it starts at 0, unlike tabIndex and refreshType, which start at -1.
     */
    private int visibleStatus;

    public HomeStation setVisibleStatus(int visibleStatus) {
        this.visibleStatus = visibleStatus;
        return this;
    }

    public int getVisibleStatus() {
        return visibleStatus;
    }

    /**
     * boolean
     * 字段含义是重置成功
     */
    public static final String PARAM_BOOLEAN_RESET_SUC = "resetSuc";
    /**
     * False until set; it uses the same fallback reading as refreshHome.
     */
    private boolean resetSuc = false;

    public HomeStation setResetSuc(boolean resetSuc) {
        this.resetSuc = resetSuc;
        return this;
    }

    public boolean getResetSuc() {
        return resetSuc;
    }

    @CallSuper
    @Override
    public void setDataFromBundle(Bundle data) {
        super.setDataFromBundle(data);

        // Each read keeps the earlier value when its key is missing. A fresh station given a
        // Bundle holding only tabIndex 2 ends with tab "", notifyId 0, tabIndex 2 and refreshType
        // -1.
        tab = data.getString(PARAM_STRING_TAB, tab);
        notifyId = data.getInt(PARAM_INT_NOTIFY_ID, notifyId);
        tabIndex = data.getInt(PARAM_INT_TAB_INDEX, tabIndex);
        refreshHome = data.getBoolean(PARAM_BOOLEAN_REFRESH_HOME, refreshHome);
        refreshType = data.getInt(PARAM_INT_REFRESH_TYPE, refreshType);

        // This read has no fallback, so a Bundle without the key sets jumpStation to null,
        // replacing any earlier setJumpStation.
        jumpStation = data.getParcelable(PARAM_PARCELABLE_JUMP_STATION);
        visibleStatus = data.getInt(PARAM_INT_VISIBLE_STATUS, visibleStatus);

        resetSuc = data.getBoolean(PARAM_BOOLEAN_RESET_SUC, resetSuc);
    }

    @CallSuper
    @Override
    public void setDataFromUri(Uri uri, UriParamsParser uriParamsParser) {
        super.setDataFromUri(uri, uriParamsParser);

        // jumpStation is not read from the URI and keeps its current value. The other seven fields
        // fall back to their present values.
        tab = uriParamsParser.optString(PARAM_STRING_TAB, tab);
        notifyId = uriParamsParser.optInt(PARAM_INT_NOTIFY_ID, notifyId);
        tabIndex = uriParamsParser.optInt(PARAM_INT_TAB_INDEX, tabIndex);
        refreshHome = uriParamsParser.optBoolean(PARAM_BOOLEAN_REFRESH_HOME, refreshHome);
        refreshType = uriParamsParser.optInt(PARAM_INT_REFRESH_TYPE, refreshType);
        visibleStatus = uriParamsParser.optInt(PARAM_INT_VISIBLE_STATUS, visibleStatus);
        resetSuc = uriParamsParser.optBoolean(PARAM_BOOLEAN_RESET_SUC, resetSuc);
    }

    @CallSuper
    @Override
    protected void saveDataToBundle(Bundle data) {
        super.saveDataToBundle(data);

        // The write order does not matter because Bundle entries are looked up by key. What
        // matters is that each key and type here matches its read in setDataFromBundle.
        data.putString(PARAM_STRING_TAB, tab);
        data.putInt(PARAM_INT_NOTIFY_ID, notifyId);
        data.putInt(PARAM_INT_TAB_INDEX, tabIndex);
        data.putBoolean(PARAM_BOOLEAN_REFRESH_HOME, refreshHome);
        data.putInt(PARAM_INT_REFRESH_TYPE, refreshType);
        data.putParcelable(PARAM_PARCELABLE_JUMP_STATION, jumpStation);
        data.putInt(PARAM_INT_VISIBLE_STATUS, visibleStatus);
        data.putBoolean(PARAM_BOOLEAN_RESET_SUC, resetSuc);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<HomeStation>() {
        @Override
        public HomeStation createFromParcel(Parcel source) {
            // Defaults such as tabIndex -1 and tab "" apply before setDataFromParcel fills the
            // instance from the parcel.
            HomeStation station = new HomeStation();
            station.setDataFromParcel(source);
            return station;
        }

        @Override
        public HomeStation[] newArray(int size) {
            return new HomeStation[size];
        }
    };
}
