package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend (local server): ad placements, /nwads. Ads are not served here
 * (the ad SDKs are stand-ins too), so every placement list is empty.
 */
final class AdsArea extends Area {

    AdsArea(Store store) {
        super(store);
    }

    @Override
    Object answer(Call call) {
        if (!"/nwads/v1/index/ads".equals(call.path)) {
            return UNKNOWN;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("screenList", new ArrayList<>());
        out.put("chScreenList", new ArrayList<>());
        out.put("bannerList", new ArrayList<>());
        out.put("videoList", new ArrayList<>());
        out.put("lastUpdate", System.currentTimeMillis());
        return out;
    }
}
