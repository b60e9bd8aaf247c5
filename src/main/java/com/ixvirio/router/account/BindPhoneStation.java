/*
 * Station for the bind-phone page. It adds a password-check flag, true by default, and a
 * Parcelable kept for after the next step. Both go through the Bundle pair, while a Uri load reads
 * only the flag.
 */
package com.ixvirio.router.account;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.CallSuper;

import com.ixvirio.router.BaseStation;
import com.ixvirio.router.param.ParamReader;

/**
 * 绑定手机页面
 */
public class BindPhoneStation extends BaseStation {


    /**
     * 是否需要检测密码设置密码, 默认值为true.
     */
    private boolean needCheckPassword = true;

    /**
     * 绑定手机下一步结束后跳转页面
     */
    private Parcelable finishJumpStation;

    public BindPhoneStation setNeedCheckPassword(boolean needCheckPassword) {
        this.needCheckPassword = needCheckPassword;
        return this;
    }

    public boolean isNeedCheckPassword() {
        return needCheckPassword;
    }

    public BindPhoneStation setFinishJumpStation(Parcelable finishJumpStation) {
        this.finishJumpStation = finishJumpStation;
        return this;
    }

    public Parcelable getFinishJumpStation() {
        return this.finishJumpStation;
    }

    @CallSuper
    @Override
    public void loadFromBundle(Bundle bundle) {
        super.loadFromBundle(bundle);
        this.needCheckPassword = bundle.getBoolean("needCheckPassword", this.needCheckPassword);
        // Read without a default, so a Bundle lacking this key clears any value set before
        // loading.
        this.finishJumpStation = bundle.getParcelable("finishJumpStation");
    }

    @CallSuper
    @Override
    public void loadFromUri(Uri uri, ParamReader paramReader) {
        super.loadFromUri(uri, paramReader);
        // Only the flag can come from a Uri; finishJumpStation keeps its current value.
        this.needCheckPassword = paramReader.getBoolean("needCheckPassword", this.needCheckPassword);
    }

    @CallSuper
    @Override
    protected void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        bundle.putBoolean("needCheckPassword", this.needCheckPassword);
        // Stored even when null, so the saved Bundle always contains this key.
        bundle.putParcelable("finishJumpStation", finishJumpStation);
    }


    public static final Parcelable.Creator<BindPhoneStation> CREATOR = new Parcelable.Creator<BindPhoneStation>() {
        @Override
        public BindPhoneStation createFromParcel(Parcel source) {
            // Rebuilt through readFromParcel, which restores the flag and the nested Parcelable
            // from the saved Bundle.
            BindPhoneStation bindPhoneStation = new BindPhoneStation();
            bindPhoneStation.readFromParcel(source);
            return bindPhoneStation;
        }

        @Override
        public BindPhoneStation[] newArray(int size) {
            return new BindPhoneStation[size];
        }
    };
}
