/*
 * Router fallback for URIs that are not in the route table. Any such URI is wrapped in a station
 * whose intent opens the "url" parameter with ACTION_VIEW, or, if that parameter is empty, falls
 * back to the intent built by AccountNavigator. The station can be rebuilt from a Parcel through
 * CREATOR, and each launch is logged before the base class dispatches it.
 */
package com.ixvirio.app.routerconfig;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ixvirio.app.account.util.AccountNavigator;
import com.ixvirio.app.utils.log.Logger;
import com.ixvirio.router.BaseStation;
import com.ixvirio.router.Station;
import com.ixvirio.router.StationHandler;
import com.ixvirio.router.UriUtils;
import com.ixvirio.router.param.ParamReader;

/**
 * 未注册到路由表的url解析站
 */
public class ThirdStationHandler implements StationHandler {

    @Override
    public Station handle(Uri uri, ParamReader paramReader) {
        return createStation(uri, paramReader);
    }

    public BaseStation createStation(Uri uri, ParamReader paramReader) {
        UnRegisterProtocolStation baseStation = new UnRegisterProtocolStation();
        // The target uses the group "other", the URI's scheme and path, and an empty last part;
        // loadFromUri then fills the parameter reader from the URI.
        baseStation.setTarget("other", uri.getScheme(), UriUtils.getPath(uri), "");
        baseStation.loadFromUri(uri, paramReader);
        return baseStation;
    }

    private static class UnRegisterProtocolStation extends BaseStation {
        @Override
        public Intent buildIntent(Context context) {
            Intent intent = new Intent();
            // Compared with the literal "router/browser" to choose the browser branch.
            String url = this.getActivityClassName();
            ParamReader reader = this.getParamReader();
            if ("router/browser".equals(url)) {
                intent.setAction(Intent.ACTION_VIEW);
                // If parsing throws, the trace is printed and the intent keeps its action but gets
                // no data. A missing "url" gives an empty Uri here, not the account fallback.
                try {
                    intent.setData(Uri.parse(reader.getString("url", "")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent.setAction(Intent.ACTION_VIEW);
            } else {
                String mUrl = reader.getString("url", "");
                if (!TextUtils.isEmpty(mUrl)) {
                    intent.setData(Uri.parse(mUrl));
                    intent.setAction(Intent.ACTION_VIEW);
                } else {
                    // Replaces the bare intent, so the caller receives AccountNavigator's intent
                    // unchanged.
                    intent = AccountNavigator.getInstance().createIntent(context);
                }
            }
            return intent;
        }

        /**
         * createFromParcel returns a new station restored through readFromParcel, and newArray
         * returns a typed array of the given size.
         */
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            @Override
            public Object createFromParcel(Parcel parcel) {
                return fromParcel(parcel);
            }

            @Override
            public Object[] newArray(int size) {
                return newStationArray(size);
            }

            public UnRegisterProtocolStation fromParcel(Parcel parcel) {
                UnRegisterProtocolStation baseStation = new UnRegisterProtocolStation();
                baseStation.readFromParcel(parcel);
                return baseStation;
            }

            public UnRegisterProtocolStation[] newStationArray(int size) {
                return new UnRegisterProtocolStation[size];
            }
        };

        @Override
        protected void dispatchLaunch(Object context, int requestCode, Bundle optionsBundle) {
            Logger.info("startJump context = {} requestCode = {}", context, requestCode);
            super.dispatchLaunch(context, requestCode, optionsBundle);
        }
    }

}
