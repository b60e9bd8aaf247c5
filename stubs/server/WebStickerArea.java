package server;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Stand-in for the app's backend (local server): the old chat's web stickers, /ant/v1/sticker. The
 * stickers are the pictures of the sticker packs ({@link StickerArea}: the data folder's
 * files/stickers/PACK/); a picture's text is its file name without the extension (and without a
 * "-n" suffix, so several pictures share a word). The key words are those texts; a search finds the
 * stickers whose text holds the words.
 */
final class WebStickerArea extends Area {

    WebStickerArea(Store store) {
        super(store);
    }

    @Override
    Object answer(Call call) throws Refusal {
        call.user();
        Map<String, Object> out = new LinkedHashMap<>();
        switch (call.path) {
            case "/ant/v1/sticker/keywords": {
                TreeSet<String> words = new TreeSet<>();
                for (File file : pictures()) {
                    words.add(text(file));
                }
                out.put("list", new ArrayList<>(words));
                return out;
            }
            case "/ant/v1/sticker/search": {
                String keyword = call.str("keyword").trim();
                int offset = Math.max(0, call.integer("offset", 0));
                int limit = Math.max(1, call.integer("limit", 20));
                List<Object> list = new ArrayList<>();
                List<File> found = new ArrayList<>();
                for (File file : pictures()) {
                    if (text(file).contains(keyword)) {
                        found.add(file);
                    }
                }
                for (int i = offset; i < found.size() && list.size() < limit; i++) {
                    File file = found.get(i);
                    String url = StickerArea.url(call, file.getParentFile().getName(), file);
                    Map<String, Object> sticker = new LinkedHashMap<>();
                    sticker.put("text", text(file));
                    sticker.put("thumb", url);
                    sticker.put("main", url);
                    sticker.put("fsize", file.length());
                    list.add(sticker);
                }
                out.put("list", list);
                return out;
            }
            default:
                return UNKNOWN;
        }
    }

    private List<File> pictures() {
        List<File> list = new ArrayList<>();
        File[] packs = new File(store.dataDir(), "files/" + StickerArea.DIR).listFiles(File::isDirectory);
        for (File pack : packs == null ? new File[0] : packs) {
            list.addAll(StickerArea.pictures(pack));
        }
        list.sort((a, b) -> a.getPath().compareTo(b.getPath()));
        return list;
    }

    private static String text(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        name = dot > 0 ? name.substring(0, dot) : name;
        return name.replaceAll("-\\d+$", "");
    }
}
