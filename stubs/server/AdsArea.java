package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend (local server): ad placements, /nwads. The placements are what the
 * operator sets in the settings ({platform, unitid, subtype} per list, none by default); the ad SDKs
 * are stand-ins that answer "no ad".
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
        for (String list : new String[]{"screen_list", "ch_screen_list", "banner_list", "video_list"}) {
            out.put(list, store.state.settings.adPlacements.getOrDefault(list, new ArrayList<>()));
        }
        out.put("lastUpdate", System.currentTimeMillis());
        return out;
    }
}
