package server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend (local server): app configuration, /wmixer and /nwmixer. Server
 * time, the configuration in state.json's settings.appConfig, the filter-word list (the file
 * files/forbid_word.txt in the data folder, one word a line, when there is one, served from there by
 * {@link FileArea}), the version check (a newer version is offered when the data folder holds
 * files/update/VERSION.apk, with its release notes in files/update/VERSION.txt) and the agreement
 * version (settings.agreementVersion).
 */
final class MixerArea extends Area {

    static final String FILTER_WORDS_FILE = "forbid_word.txt";

    MixerArea(Store store) {
        super(store);
    }

    @Override
    Object answer(Call call) throws IOException {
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
                File words = new File(store.dataDir(), "files/" + FILTER_WORDS_FILE);
                int version = words.isFile() ? (int) (words.lastModified() / 1000) : 0;
                out.put("code", version);
                if (version != 0 && version != call.integer("code", 0)) {
                    out.put("text_url", call.base() + FileArea.PREFIX + FILTER_WORDS_FILE);
                }
                return out;
            }
            case "/nwmixer/v1/app_ver/upgrade_check":
            case "/nwmixer/v1/app_ver/upgrade_check_setting": {
                File[] apks = new File(store.dataDir(), "files/update").listFiles((dir, name) -> name.endsWith(".apk"));
                File apk = null;
                for (File file : apks == null ? new File[0] : apks) {
                    apk = apk == null || file.lastModified() > apk.lastModified() ? file : apk;
                }
                out.put("is_update", apk != null);
                if (apk != null) {
                    String version = apk.getName().substring(0, apk.getName().length() - 4);
                    File notes = new File(apk.getParentFile(), version + ".txt");
                    out.put("url", call.base() + FileArea.PREFIX + "update/" + apk.getName());
                    out.put("content", notes.isFile() ? new String(Files.readAllBytes(notes.toPath()), StandardCharsets.UTF_8).trim() : "");
                    out.put("new_ver", version);
                    out.put("code", (int) (apk.lastModified() / 1000));
                }
                return out;
            }
            case "/wmixer/v1/agreement/upgrade_check": {
                int version = store.state.settings.agreementVersion;
                out.put("is_update", call.integer("code", 0) < version);
                out.put("code", version);
                return out;
            }
            default:
                return UNKNOWN;
        }
    }
}
