package server;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend (local server): app configuration, /wmixer and /nwmixer. Server
 * time, the configuration in state.json's settings.appConfig, the filter-word list (the file forbid_word.txt in the data folder, when there is one) and
 * the version check (no newer version is published here).
 */
final class MixerArea extends Area {

    static final String FILTER_WORDS_FILE = "forbid_word.txt";

    MixerArea(Store store) {
        super(store);
    }

    @Override
    Object answer(Call call) {
        Map<String, Object> out = new LinkedHashMap<>();
        switch (call.path) {
            case "/wmixer/v1/conf/ts_sync": {
                long now = Store.now();
                out.put("timestamp", now);
                out.put("adjust", now - call.num("timestamp", now));
                return out;
            }
            case "/wmixer/v1/conf/get": {
                String config = GSON.toJson(store.state.settings.appConfig).replace("{server}", call.base());
                // an app that already holds this configuration (same MD5) gets an empty answer
                return Store.md5(config).equals(call.str("digest")) ? "" : GSON.fromJson(config, Object.class);
            }
            case "/nwmixer/v1/config/get_filter_words": {
                File words = new File(store.dataDir(), FILTER_WORDS_FILE);
                int version = words.isFile() ? (int) (words.lastModified() / 1000) : 0;
                out.put("code", version);
                if (version != 0 && version != call.integer("code", 0)) {
                    out.put("text_url", call.base() + FileArea.PREFIX + FILTER_WORDS_FILE);
                }
                return out;
            }
            case "/nwmixer/v1/app_ver/upgrade_check":
            case "/nwmixer/v1/app_ver/upgrade_check_setting":
                out.put("is_update", false);
                return out;
            default:
                return UNKNOWN;
        }
    }
}
