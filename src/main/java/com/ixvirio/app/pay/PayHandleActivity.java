/*
 * Hosts a transparent full-screen view that reads a charge string and a request code from its
 * launching intent and passes the charge on to this package's wxapi.WXPayEntryActivity through
 * startActivityForResult. An empty or missing charge ends the activity at once with
 * RESULT_CANCELED. When a result arrives under the stored request code, the returned intent is
 * handed back to the caller, except that an "invalid" result for an upacp charge may start one
 * relaunch instead. The charge and requestCode fields carry the launch values over to
 * onActivityResult, and canRetryUnionPay limits that relaunch to once.
 */
package com.ixvirio.app.pay;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixvirio.app.common.view.activity.BaseActivity;
import com.ixvirio.app.ui.dialog.LoadingDialog;
import com.ixvirio.app.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayHandleActivity extends BaseActivity {
    /**
     * Cleared just before the single retry, so a second "invalid" upacp result finishes normally
     * instead of looping.
     */
    private boolean canRetryUnionPay = true;
    /**
     * Raw charge JSON kept after launch so onActivityResult can read its channel field and
     * relaunch with the same charge.
     */
    private String charge="";
    /**
     * Falls back to 16 when the intent has no request-code extra; incoming results are matched
     * against this value.
     */
    private int requestCode = 16;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity only relays to another component, so an empty transparent view filling the
        // window is its whole content.
        View view = new View(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setBackgroundResource(android.R.color.transparent);
        view.setLayoutParams(layoutParams);
        setContentView(view);
        Intent intent = getIntent();
        charge = intent.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE");
        requestCode = intent.getIntExtra("com.sollenia.app.pay.request_code",16);
        LogUtils.Logger.debug("charge = {} request code = {}",charge,requestCode);
        if (!TextUtils.isEmpty(charge)) {
            launchCharge(charge,requestCode);
        }else {
            setResult(RESULT_CANCELED);
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.Logger.debug("pay finish requestCode = {} resultCode = {} data = {}",requestCode,resultCode,data);
        // Stays true unless a retry is launched, because the activity must then stay open to
        // receive the second result.
        boolean isPayFinish = true;
        // Results come back with the request code taken from the intent extra. Only that code is
        // handled here; any other code finishes without setting a result.
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK && data.getExtras()!=null) {
                String result = data.getExtras().getString("pay_result");
                LogUtils.Logger.debug("pay finish result = {}",result);
                if (result != null && result.equals("invalid")) {
                    String channel = "";
                    try {
                        // The channel comes from the stored charge, e.g. {"channel":"upacp"} gives
                        // "upacp"; if parsing fails it stays empty and no channel-specific branch
                        // runs.
                        JSONObject jsonObject = new JSONObject(charge);
                        channel = jsonObject.optString("channel");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(channel)) {
                       if (channel.equalsIgnoreCase("upacp")) {
                            // invalid UnionPay charge: relaunch once if the UnionPay app is installed
                            if (canRetryUnionPay && isAppInstalled(PayHandleActivity.this,"com.unionpay.uppay")) {
                                canRetryUnionPay = false;
                                isPayFinish = false;
                                launchCharge(charge,this.requestCode);
                            }
                       }else if (channel.equalsIgnoreCase("wx")){
                           // A "wx" charge only shows a warning for 1500 ms; isPayFinish stays
                           // true, so the activity still finishes with the data.
                           LoadingDialog.showWarning(this,com.ixvirio.sdk.pingpp.R.string.pay_wx_error,1500L);
                       }
                    }
                }
            }
            LogUtils.Logger.info("isPayFinish {}",isPayFinish);
            if (isPayFinish){
                finishWithResult(data);
            }
        }else {
            LogUtils.Logger.info("error");
            finish();
        }
    }

    /**
     * Targets the class named packageName + ".wxapi.WXPayEntryActivity" inside this app's own
     * package, passing the charge under the same extra key it arrived with, so the result returns
     * here under requestCode.
     */
    private void launchCharge(String charge,int requestCode){
        Intent intent = new Intent();
        String packageName = getPackageName();
        ComponentName componentName = new ComponentName(packageName,packageName+".wxapi.WXPayEntryActivity");
        intent.setComponent(componentName);
        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE",charge);
        startActivityForResult(intent,requestCode);
    }

    /**
     * Sets RESULT_OK whatever code the payment activity returned, so the caller reads the outcome
     * from the forwarded intent.
     */
    private void finishWithResult(Intent intent){
        setResult(RESULT_OK,intent);
        finish();
    }
    /**
     * Gathers the names of every package returned by getInstalledPackages(0) and tests membership;
     * a null list gives false.
     */
    private boolean isAppInstalled(Context context, String packagename) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);

        List<String> pName = new ArrayList<>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packagename);
    }
}
