package server;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.google.gson.JsonElement;

/**
 * Stand-in for the app's backend (local server): the old sticker store, /nwsticker. Each folder under
 * the data folder's files/stickers/ is a pack, named by the folder: its pictures are its faces (the
 * first is its icon and cover, the second, if any, the cover's background) and its intro.txt, if any,
 * its introduction. A pack's zip of its pictures is made into files/stickers/NAME.zip when asked for.
 * Each user's downloaded packs, in the order he sorts them, and the packs he has looked at are kept.
 */
final class StickerArea extends Area {

    static final String DIR = "stickers";

    StickerArea(Store store) {
        super(store);
    }

    @Override
    Object answer(Call call) throws Refusal, IOException {
        Store.Social mine = store.social(call.user().uid);
        Map<String, Object> out = new LinkedHashMap<>();
        switch (call.path) {
            case "/nwsticker/v1/store/list": {
                List<Object> list = new ArrayList<>();
                for (String name : packs()) {
                    list.add(pack(call, mine, name));
                }
                out.put("list", list);
                return out;
            }
            case "/nwsticker/v1/mine/list": {
                List<Object> list = new ArrayList<>();
                for (int id : mine.stickers) {
                    String name = name(id);
                    if (name != null && folder(name).isDirectory()) {
                        list.add(pack(call, mine, name));
                    }
                }
                out.put("list", list);
                return out;
            }
            case "/nwsticker/v1/store/items": {
                String name = need(call);
                List<Object> list = new ArrayList<>();
                for (File picture : pictures(name)) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("url", url(call, name, picture));
                    list.add(item);
                }
                out.put("list", list);
                return out;
            }
            case "/nwsticker/v1/store/zip": {
                String name = need(call);
                File zip = zip(name);
                out.put("zip_url", call.base() + FileArea.PREFIX + DIR + "/" + zip.getName());
                out.put("size", zip.length());
                return out;
            }
            case "/nwsticker/v1/mine/update": {
                int id = store.state.stickerPacks.get(need(call));
                mine.stickers.remove(Integer.valueOf(id));
                if (Boolean.parseBoolean(call.str("download"))) {
                    mine.stickers.add(id);
                }
                mine.seenStickers.remove(Integer.valueOf(id));
                if (!Boolean.parseBoolean(call.str("is_new"))) {
                    mine.seenStickers.add(id);
                }
                store.save();
                return null;
            }
            case "/nwsticker/v1/mine/sort": {
                List<Integer> order = new ArrayList<>();
                JsonElement ids = call.get("ids");
                if (ids != null && ids.isJsonArray()) {
                    for (JsonElement id : ids.getAsJsonArray()) {
                        if (mine.stickers.contains(id.getAsInt())) {
                            order.add(id.getAsInt());
                        }
                    }
                }
                mine.stickers.removeAll(order);
                order.addAll(mine.stickers);
                mine.stickers = order;
                store.save();
                return null;
            }
            default:
                return UNKNOWN;
        }
    }

    /** The packs' names, in order of their ids; a new folder gets the next id. */
    private List<String> packs() {
        File[] folders = new File(store.dataDir(), "files/" + DIR).listFiles(File::isDirectory);
        List<String> names = new ArrayList<>();
        if (folders != null) {
            Arrays.sort(folders);
            for (File folder : folders) {
                if (!store.state.stickerPacks.containsKey(folder.getName())) {
                    store.state.stickerPacks.put(folder.getName(), store.state.stickerPacks.size() + 1);
                    store.save();
                }
            }
        }
        for (String name : store.state.stickerPacks.keySet()) {
            if (folder(name).isDirectory()) {
                names.add(name);
            }
        }
        return names;
    }

    private Map<String, Object> pack(Call call, Store.Social mine, String name) throws IOException {
        int id = store.state.stickerPacks.get(name);
        List<File> pictures = pictures(name);
        String cover = pictures.isEmpty() ? "" : url(call, name, pictures.get(0));
        File intro = new File(folder(name), "intro.txt");
        Map<String, Object> pack = new LinkedHashMap<>();
        pack.put("id", id);
        pack.put("name", name);
        pack.put("intro", intro.isFile() ? new String(Files.readAllBytes(intro.toPath()), StandardCharsets.UTF_8).trim() : "");
        pack.put("thumb_url", cover);
        pack.put("cover_url", cover);
        pack.put("cover_bg_url", pictures.size() > 1 ? url(call, name, pictures.get(1)) : cover);
        pack.put("count", pictures.size());
        pack.put("free", true);
        pack.put("sort", mine.stickers.indexOf(id));
        pack.put("is_new", !mine.seenStickers.contains(id));
        pack.put("download", mine.stickers.contains(id));
        return pack;
    }

    /** The pack named by the parameter sticker_id. */
    private String need(Call call) throws Refusal {
        packs();
        String name = name(call.integer("sticker_id", 0));
        if (name == null || !folder(name).isDirectory()) {
            throw new Refusal(404, "表情不存在");
        }
        return name;
    }

    private String name(int id) {
        for (Map.Entry<String, Integer> pack : store.state.stickerPacks.entrySet()) {
            if (pack.getValue() == id) {
                return pack.getKey();
            }
        }
        return null;
    }

    private File folder(String name) {
        return new File(store.dataDir(), "files/" + DIR + "/" + name);
    }

    private List<File> pictures(String name) {
        return pictures(folder(name));
    }

    /** The pictures of a pack's folder, by name. */
    static List<File> pictures(File folder) {
        File[] files = folder.listFiles((dir, file) -> file.toLowerCase().matches(".*\\.(png|gif|jpe?g|webp)"));
        List<File> pictures = new ArrayList<>(Arrays.asList(files == null ? new File[0] : files));
        pictures.sort(null);
        return pictures;
    }

    static String url(Call call, String name, File picture) {
        return call.base() + FileArea.PREFIX + DIR + "/" + name + "/" + picture.getName();
    }

    /** The pack's zip, made again when a picture is newer than it. */
    private File zip(String name) throws IOException {
        File zip = new File(folder(name).getParentFile(), name + ".zip");
        List<File> pictures = pictures(name);
        boolean stale = !zip.isFile();
        for (File picture : pictures) {
            stale |= picture.lastModified() > zip.lastModified();
        }
        if (stale) {
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                for (File picture : pictures) {
                    out.putNextEntry(new ZipEntry(picture.getName()));
                    Files.copy(picture.toPath(), out);
                    out.closeEntry();
                }
            }
        }
        return zip;
    }
}
