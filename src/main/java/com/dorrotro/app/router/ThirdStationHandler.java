package com.dorrotro.app.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.common.router.Router;
import com.dorrotro.lib.router.StationUnRegisterHandler;
import com.dorrotro.lib.router.Utils;
import com.dorrotro.lib.router.uriparam.UriParamsParser;

/**
 * Resolves URLs that are not registered in the route table. A web link, the "router/browser" path
 * or a "url" parameter opens the system viewer; anything else opens the launcher, which goes on to
 * home or welcome.
 */
public class ThirdStationHandler implements StationUnRegisterHandler<BaseStation> {

    @Override
    public BaseStation handle(Uri uri, UriParamsParser uriParamsParser) {
        UnRegisterProtocolStation station = new UnRegisterProtocolStation(uri, uriParamsParser);
        station.set("other", uri.getScheme() + "://", Utils.getRouterPath(uri), "");
        station.setDataFromUri(uri, uriParamsParser);
        return station;
    }

    private static class UnRegisterProtocolStation extends BaseStation {
        private final Uri uri;
        private final UriParamsParser parser;

        UnRegisterProtocolStation(Uri uri, UriParamsParser parser) {
            this.uri = uri;
            this.parser = parser;
        }

        @Override
        public Intent createIntent(Context context) {
            String scheme = uri.getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                return new Intent(Intent.ACTION_VIEW, uri);
            }
            // The browser target and any other target with a "url" parameter view that url.
            String url = parser.optString("url", "");
            if (!TextUtils.isEmpty(url)) {
                return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            }
            return Router.Home.createLauncherStation().createIntent(context);
        }
    }
}
