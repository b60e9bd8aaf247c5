/*
 * Handles the time-sync response: it reads the server's "adjust" value, stores it with the local
 * time in epoch seconds, and passes it to XTcpManager.
 */
package com.dorrotro.app.event;

import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.tools.SPTools;
import com.ixvirio.app.data.xtcp.XTcpManager;

import org.json.JSONException;
import org.json.JSONObject;

class SyncTsSubscriber extends DefaultSubscriber<String> {

    /**
     * Held but not read in this class.
     */
    final ApplicationEventImpl owner;

    SyncTsSubscriber(ApplicationEventImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onNext(String s) {
        super.onNext(s);
        try {
            JSONObject jsonObject = new JSONObject(s);
            // If "adjust" is missing or the body is not JSON, getLong throws before anything is
            // stored, and the exception is only printed.
            SPTools.getAppSP().put("app_adjust_ts", jsonObject.getLong("adjust"));
            SPTools.getAppSP().put("app_last_adjust_time", System.currentTimeMillis() / 1000);

            XTcpManager.setAdjustTs(jsonObject.getLong("adjust"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
