package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (local server): the server's state. Users and sessions (and what
 * the areas keep) live in memory and are written to state.json in the data folder after each
 * change; SMS codes and verified sessions ("sid") live in memory only.
 */
final class Store {

    /** A verification code or a verified phone lives this long. */
    static final long CODE_LIFE_SECONDS = 600;
    /** The help desk, who answers feedback in a chat with each user (see FeedbackArea); it has no account. */
    static final int DESK_UID = 100000;
    /** The id every user's app knows his chat with the help desk by (the configuration's operator_group_ids). */
    static final String DESK_GROUP = "10000";

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private final SecureRandom random = new SecureRandom();
    private final File dataDir;
    private final File file;
    final State state;
    /** pushes to the users online; set once the server runs */
    TcpChannel tcp;

    private final Map<String, Code> codes = new LinkedHashMap<>();
    private final Map<String, Code> verified = new LinkedHashMap<>();

    /** What is saved. */
    static final class State {
        int nextUid = 100001;
        Map<Integer, User> users = new LinkedHashMap<>();
        /** access token -> uid */
        Map<String, Integer> sessions = new LinkedHashMap<>();
        /** push tid -> push registration of a device with nobody logged in */
        Map<String, Push> devices = new LinkedHashMap<>();
        /** signs upload tokens */
        String uploadSecret;
        /** uid -> friends, invite link, emoji photos, recommended users */
        Map<Integer, Social> social = new LinkedHashMap<>();
        List<FriendRequest> requests = new ArrayList<>();
        List<Family> families = new ArrayList<>();
        long nextGid = 1;
        /** chat groups by group_id */
        Map<String, ChatGroup> chatGroups = new LinkedHashMap<>();
        long nextChatGroup = 10001;
        List<ChatMessage> messages = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
        long nextTask = 1;
        /** numbers all messages, for each user's receive stream */
        long nextMessageId = 1;
        List<Topic> topics = new ArrayList<>();
        long nextTopicId = 1;
        List<Reply> replies = new ArrayList<>();
        long nextReplyId = 1;
        /** real-emoji reactions to topics */
        List<EmojiUse> emojiUses = new ArrayList<>();
        List<Report> reports = new ArrayList<>();
        /** sticker pack (folder under files/stickers/) -> its id */
        Map<String, Integer> stickerPacks = new LinkedHashMap<>();
        /** feedback to the help desk, and the desk's answers */
        List<Feedback> feedback = new ArrayList<>();
        /** What the operator sets; state.json can be edited while the server is stopped. */
        Settings settings = new Settings();
    }

    static final class Social {
        List<Integer> friends = new ArrayList<>();
        List<Integer> blocked = new ArrayList<>();
        Map<Integer, Long> blockedAt = new LinkedHashMap<>();
        /** uid -> the name this user gave them */
        Map<Integer, String> remarks = new LinkedHashMap<>();
        String inviteCode;
        boolean autoFriend = true;
        /** emoji_id -> the user's own photo for it */
        Map<Integer, String> emojiPics = new LinkedHashMap<>();
        List<Integer> recUsers = new ArrayList<>();
        /** who invited this user (uid), 0 for none */
        int invitedBy;
        Garden garden = new Garden();
        /** the highest message id the app said it received */
        long ackRecv;
        /** notice option id -> 0 on, 1 off (absent: on), as the app reads it */
        Map<Integer, Integer> notices = new LinkedHashMap<>();
        /** the sticker packs downloaded, in the user's order */
        List<Integer> stickers = new ArrayList<>();
        /** the sticker packs looked at (no longer new) */
        List<Integer> seenStickers = new ArrayList<>();
        /** when the app was last sent to publish (its publish check passed) */
        long publishChecked;
    }

    static final class FriendRequest {
        int from;
        int to;
        String text;
        long ts;
        /** 0 waiting, 1 accepted, 2 refused */
        int status;
    }

    static final class Family {
        long gid;
        String name;
        String avatar;
        String notice;
        /** 0 an admin approves who joins, 1 anybody joins */
        int joinMode;
        int label;
        /** 0 members may invite, 1 they may not */
        int inviteStatus;
        /** uid -> when they joined */
        Map<Integer, Long> joinedAt = new LinkedHashMap<>();
        int owner;
        List<Integer> admins = new ArrayList<>();
        List<Integer> members = new ArrayList<>();
        /** uids waiting to join */
        List<Integer> applies = new ArrayList<>();
        /** times it was renamed */
        int renames;
    }

    static final class Topic {
        long topicId;
        int uid;
        long ts;
        /** who may see it: 1 everybody, 2 friends, 4 families and friends */
        int visible;
        /** times it was viewed, by view kind (upload_type) */
        Map<Integer, Integer> views = new LinkedHashMap<>();
        boolean face;
        String content;
        Picture bigPic;
    }

    static final class Reply {
        long replyId;
        long topicId;
        /** the user answered, 0 for the topic itself */
        long replyToUid;
        int uid;
        long ts;
        /** seen only by its writer and the topic's owner */
        boolean secret;
        String content;
    }

    static final class EmojiUse {
        long topicId;
        int uid;
        int emojiId;
        String picUrl;
        long ts;
    }

    static final class ChatGroup {
        String groupId;
        List<Integer> members = new ArrayList<>();
        long lastSeq;
        /** uid -> highest seq read */
        Map<Integer, Long> readSeq = new LinkedHashMap<>();
    }

    static final class ChatMessage {
        long id;
        String groupId;
        long seq;
        int sendUid;
        int type;
        String content;
        long ts;
        boolean recalled;
    }

    /** An order the payment stand-in never settles. */
    static final class Order {
        long taskId;
        String orderId;
        int uid;
        String module;
        String product;
        int count;
        String channel;
        long ts;
    }

    static final class Picture {
        String url;
        int width;
        int height;
    }

    /** A user's garden: the tree grown by posting, fruit and money. */
    static final class Garden {
        /** when the growing tree was planted, 0 for none */
        long plantedAt;
        long growSeconds;
        boolean stolen;
        /** reaped: the tree stays dead until it is uprooted */
        boolean dead;
        /** fruit taken from the growing tree, and by whom */
        int stolenFruit;
        List<Integer> stolenBy = new ArrayList<>();
        int goldFruit;
        int generalFruit;
        /** money, in cents */
        long packetCents;
        /** props owned: pid (301 speed card, 302 super sunshine, 303 fairy water) -> count */
        Map<Integer, Integer> props = new LinkedHashMap<>();
        /** props used on the growing tree: pid -> when (seconds) */
        Map<Integer, Long> usedProps = new LinkedHashMap<>();
        /** the day (its start, seconds) of the last free draw in the welfare center */
        long drawDay;
    }

    static final class Report {
        int reporter;
        int types;
        int reportType;
        String reason;
        List<String> imgUrls;
        long targetId;
        long ts;
    }

    static final class Feedback {
        int uid;
        /** text, or the url of a picture (type "image") */
        String content;
        String type;
        long ts;
        /** an answer of the help desk to the user */
        boolean reply;
        /** the answer went to the user's app */
        boolean delivered;
    }

    static final class Settings {
        boolean hideFindTab;
        boolean hideFriendTab;
        List<String> loadingTips = new ArrayList<>(Arrays.asList("正在识别你的表情…", "保持微笑哦"));
        List<String> noFaceTips = new ArrayList<>(Arrays.asList("没有找到脸，请正对镜头"));
        List<String> smileTips = new ArrayList<>(Arrays.asList("笑一个吧"));
        /** secret replies a user may write per day */
        int secretPerDay = 3;
        /** seconds a tree takes from planting to fruit */
        long treeGrowSeconds = 4 * 3600;
        /** families a user may create without a create card */
        int freeFamiliesPerUser = 1;
        /** times a family may be renamed without a rename card */
        int freeRenamesPerFamily = 1;
        /** families a user may belong to */
        int maxFamiliesPerUser = 5;
        /** admins (deputies) a family may have */
        int maxFamilyAdmins = 3;
        /** topics a user may post per day */
        int topicsPerDay = 1;
        /**
         * the day's publish moment, when the app asks for the photo by itself (each status check within it asks
         * until the app has been sent to publish): from publishHour, for publishMinutes, as short as the
         * take-photo page's two-minute countdown
         */
        int publishHour = 20;
        int publishMinutes = 2;
        /** reasons offered when deleting a topic: id -> text */
        Map<Integer, String> deleteReasons = new LinkedHashMap<>();
        /** replies a user may write under one topic */
        int repliesPerTopic = 50;
        /** fruit a ripe tree gives */
        int fruitPerTree = 10;
        /** fruit one theft takes */
        int fruitPerTheft = 2;
        /** the help desk's name (also in its chats) and page, shown on the old feedback page */
        String feedbackName = "意见反馈";
        String feedbackUrl = "";
        /** kinds of report a user can choose: types -> name */
        Map<Integer, String> reportTypes = new LinkedHashMap<>();
        /** the app configuration served by /wmixer/v1/conf/get (what the operator puts here) */
        Map<String, Object> appConfig = new LinkedHashMap<>();
        /** notices a user can switch: id -> {title, desc} */
        Map<Integer, String[]> noticeOptions = new LinkedHashMap<>();
        /** entries of the settings page: {module, opt_type (1 account, 2 settings, 3 about), title, icon_url, jump_url} */
        List<Map<String, Object>> settingCenter = new ArrayList<>();
        /** banners of the "mine" page: {icon_url: {url}, jump} */
        List<Map<String, Object>> mineBanners = new ArrayList<>();
        /** the version of the user agreement */
        int agreementVersion = 1;
        /** real-emoji kinds: emoji_id -> icon file (under files/) */
        Map<Integer, String> emojiKinds = new LinkedHashMap<>();
        /** ad placements by list (screen_list, ch_screen_list, banner_list, video_list) */
        Map<String, List<Map<String, Object>>> adPlacements = new LinkedHashMap<>();

        Settings() {
            reportTypes.put(1, "色情低俗");
            reportTypes.put(2, "广告骚扰");
            reportTypes.put(3, "人身攻击");
            reportTypes.put(4, "违法信息");
            reportTypes.put(5, "其他");
            deleteReasons.put(1, "照片不好看");
            deleteReasons.put(2, "不想让别人看到");
            deleteReasons.put(3, "发错了");
            deleteReasons.put(4, "其他原因");
            noticeOptions.put(1, new String[]{"好友动态", "好友发布动态时通知我"});
            noticeOptions.put(2, new String[]{"评论与表情", "有人回复或给我的动态发表情时通知我"});
            noticeOptions.put(3, new String[]{"好友申请", "有人申请加我为好友时通知我"});
            noticeOptions.put(4, new String[]{"家族消息", "有人申请或加入家族时通知我"});
            for (int id = 1; id <= 6; id++) {
                emojiKinds.put(id, "");
            }
            // the families' pages and the block list are reached from the settings page
            settingCenter.add(option(1, "wucai.family.create", "创建家族", "wucai://contacts.family.select.label"));
            settingCenter.add(option(1, "wucai.family.search", "搜索家族", "wucai://contacts.family.search"));
            settingCenter.add(option(1, "wucai.black.list", "黑名单", "wucai://mine.black.list"));
            // and the account page, the modules the app handles itself, and About
            settingCenter.add(option(1, "wucai.account", "账号与安全", "wucai://mine.account.setting"));
            settingCenter.add(option(2, "wucai.notice", "消息通知", ""));
            settingCenter.add(option(2, "wucai.clear.cache", "清除缓存", ""));
            settingCenter.add(option(3, "wucai.share", "分享给好友", ""));
            settingCenter.add(option(3, "wucai.app.score", "给个好评", ""));
            settingCenter.add(option(3, "wucai.about", "关于无猜", "wucai://mixer.about.index"));
            // the web pages; "{server}" stands for this server's address as the app reached it
            appConfig.put("report_url", "wucai://wucai.router.webview?params={\"url\":\"{server}/h5/report\"}");
            appConfig.put("appeal_url", "wucai://wucai.router.webview?params={\"url\":\"{server}/h5/appeal\"}");
            appConfig.put("appeal_url_v2", "{server}/h5/appeal");
            // the help desk's chats, whose help row opens the feedback and help pages
            appConfig.put("operator_group_ids", DESK_GROUP);
            // the garden's, welfare centre's, VIP, family level, agreement and help pages, encoded as the app's own defaults are
            String[][] pages = {{"welfare_center_jump_url", "welfare"}, {"action_jump_url", "garden_action"},
                    {"guide_jump_url", "guide"}, {"donate_jump_url", "donate"}, {"red_packed_jump_url", "red_packet"},
                    {"vip_jump_url", "vip"}, {"family_level_desc_url", "family_level"}, {"agreement", "agreement"},
                    {"privacy", "privacy"}, {"submit_feedback", "feedback"}, {"feedback_url", "help"}};
            for (String[] page : pages) {
                appConfig.put(page[0], "wucai://wucai.router.webview?params=%7B%22url%22%3A%22{server}%2Fh5%2F" + page[1] + "%22%7D");
            }
        }

        /** An entry of the settings page; optType 1 account, 2 settings, 3 about. */
        private static Map<String, Object> option(int optType, String module, String title, String jumpUrl) {
            Map<String, Object> option = new LinkedHashMap<>();
            option.put("module", module);
            option.put("opt_type", optType);
            option.put("title", title);
            option.put("icon_url", "");
            option.put("jump_url", jumpUrl);
            return option;
        }
    }

    synchronized Social social(int uid) {
        Social social = state.social.get(uid);
        if (social == null) {
            social = new Social();
            social.inviteCode = randomHex(6);
            state.social.put(uid, social);
        }
        return social;
    }

    /**
     * Pushes to uid over the TCP channel when it is online (see {@link TcpChannel#push}); the
     * notice is left out when uid switched off that kind of notice.
     */
    void push(int uid, String path, String content, String notice) {
        int option = path.contains("/trend/") ? 1 : path.contains("/topic/") ? 2 : path.contains("/friend/") ? 3 : path.contains("/family/") ? 4 : 0;
        if (notice != null && social(uid).notices.getOrDefault(option, 0) != 0) {
            notice = null;
        }
        if (tcp != null) {
            tcp.push(uid, path, null, content, notice);
        }
    }

    /** Tells uid's app that data changed ("/logic/data/update" with a logic code, see the app). */
    void pushUpdate(int uid, int logic, long topicId) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("on_refresh", true);
        content.put("logic", logic);
        content.put("topic_id", topicId);
        push(uid, "/logic/data/update", new Gson().toJson(content), null);
    }

    /** Tells owner's friends that a topic was posted (type 1), removed (2) or changed (3). */
    void pushFriendTopic(int owner, int type, long topicId) {
        User user = user(owner);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("type", type);
        content.put("topic_id", topicId);
        content.put("avatar", user == null ? "" : user.avatar);
        for (int friend : new ArrayList<>(social(owner).friends)) {
            push(friend, "/logic/trend/fri_update", new Gson().toJson(content),
                    type == 1 && user != null ? user.nickname + " 记录了今天的笑容" : null);
        }
    }

    /** The chat group of two users, made on first use. */
    synchronized ChatGroup pairGroup(int a, int b) {
        for (ChatGroup group : state.chatGroups.values()) {
            if (group.members.size() == 2 && group.members.contains(a) && group.members.contains(b)) {
                return group;
            }
        }
        ChatGroup group = new ChatGroup();
        group.groupId = String.valueOf(state.nextChatGroup++);
        group.members.add(a);
        group.members.add(b);
        state.chatGroups.put(group.groupId, group);
        return group;
    }

    synchronized boolean areFriends(int a, int b) {
        return social(a).friends.contains(b);
    }

    /** How many friends a and b share. */
    synchronized int mutualFriends(int a, int b) {
        int count = 0;
        for (int friend : social(a).friends) {
            count += areFriends(b, friend) ? 1 : 0;
        }
        return count;
    }

    synchronized void makeFriends(int a, int b) {
        if (a != b && !areFriends(a, b)) {
            social(a).friends.add(b);
            social(b).friends.add(a);
        }
    }

    /** Midnight (server time) of today, in seconds. */
    static long todayStart() {
        return dayStart(now());
    }

    /** The server's days are China's, as the app's own day keys are (Asia/Shanghai midnights). */
    static final java.util.TimeZone ZONE = java.util.TimeZone.getTimeZone("Asia/Shanghai");

    /** Midnight (server time) of the day holding ts (seconds), in seconds. */
    static long dayStart(long ts) {
        java.util.Calendar day = java.util.Calendar.getInstance(ZONE);
        day.setTimeInMillis(ts * 1000);
        day.set(java.util.Calendar.HOUR_OF_DAY, 0);
        day.set(java.util.Calendar.MINUTE, 0);
        day.set(java.util.Calendar.SECOND, 0);
        day.set(java.util.Calendar.MILLISECOND, 0);
        return day.getTimeInMillis() / 1000;
    }

    /** The time of day ("HH:mm", server time) of ts (seconds). */
    static String clock(long ts) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("HH:mm");
        format.setTimeZone(ZONE);
        return format.format(new java.util.Date(ts * 1000));
    }

    static final class User {
        int uid;
        String username;
        String phone;
        String passwordSalt;
        String passwordHash;
        String nickname;
        String avatar;
        int sex;
        long birthday;
        long registTs;
        String sigSecret;
        String sign;
        /** the invite code given at registration */
        String inviteCode;
        boolean usernameSet;
        Push push;
        /** banned until (seconds), -1 for good, 0 not banned */
        long forbidTs;
        /** third_type -> open id of the third-party accounts joined to this one */
        Map<Integer, String> thirds = new LinkedHashMap<>();
    }

    static final class Push {
        String token;
        String tid;
        String pushType;
    }

    /** An SMS code sent, or a phone verified with one (then code is the sid). */
    static final class Code {
        String phone;
        int verifyType;
        String code;
        long sentAt;
    }

    Store(File dataDir) throws IOException {
        this.dataDir = dataDir;
        if (!dataDir.isDirectory() && !dataDir.mkdirs()) {
            throw new IOException("cannot make " + dataDir);
        }
        this.file = new File(dataDir, "state.json");
        State loaded = null;
        if (file.isFile()) {
            try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                loaded = GSON.fromJson(in, State.class);
            }
        }
        this.state = loaded == null ? new State() : loaded;
    }

    File dataDir() {
        return dataDir;
    }

    /** Writes the state to state.json (through a temporary file, so a crash leaves the old one). */
    synchronized void save() {
        File tmp = new File(dataDir, "state.json.tmp");
        try (Writer out = Files.newBufferedWriter(tmp.toPath(), StandardCharsets.UTF_8)) {
            GSON.toJson(state, out);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + tmp, e);
        }
        try {
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder out = new StringBuilder();
        for (byte x : b) {
            out.append(String.format("%02x", x));
        }
        return out.toString();
    }

    static String md5(String text) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", x));
            }
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String sha256(String text) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", x));
            }
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- users and sessions ----

    synchronized User userByPhone(String phone) {
        for (User user : state.users.values()) {
            if (phone.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    /** The user uid, or the help desk, named settings.feedbackName. */
    synchronized User user(int uid) {
        if (uid != DESK_UID) {
            return state.users.get(uid);
        }
        User desk = new User();
        desk.uid = DESK_UID;
        desk.nickname = state.settings.feedbackName;
        desk.avatar = "";
        return desk;
    }

    /** {@code count} users from position {@code offset}, the newest registered first. */
    synchronized List<User> newestUsers(int offset, int count) {
        List<User> newest = new ArrayList<>(state.users.values());
        Collections.reverse(newest);
        return newest.subList(Math.min(offset, newest.size()), Math.min(offset + count, newest.size()));
    }

    synchronized User userBySession(String uid, String token) {
        if (uid == null || token == null) {
            return null;
        }
        Integer owner = state.sessions.get(token);
        return owner != null && uid.equals(String.valueOf(owner)) ? state.users.get(owner) : null;
    }

    synchronized User addUser(String phone) {
        User user = new User();
        user.uid = state.nextUid++;
        user.username = "wc" + user.uid;
        user.phone = phone;
        user.registTs = now();
        state.users.put(user.uid, user);
        return user;
    }

    synchronized void setPassword(User user, String password) {
        user.passwordSalt = randomHex(8);
        user.passwordHash = sha256(user.passwordSalt + password);
    }

    static boolean passwordMatches(User user, String password) {
        return user.passwordHash != null && user.passwordHash.equals(sha256(user.passwordSalt + password));
    }

    /** Opens a session for user and returns its access token; the user gets a new sig secret. */
    synchronized String openSession(User user) {
        String token = randomHex(16);
        state.sessions.put(token, user.uid);
        user.sigSecret = randomHex(16);
        return token;
    }

    synchronized void closeSession(String token) {
        state.sessions.remove(token);
    }

    synchronized void removeUser(User user) {
        state.users.remove(user.uid);
        for (int friend : social(user.uid).friends) {
            social(friend).friends.remove(Integer.valueOf(user.uid));
        }
        state.social.remove(user.uid);
        state.requests.removeIf(r -> r.from == user.uid || r.to == user.uid);
        state.sessions.values().removeIf(uid -> uid == user.uid);
    }

    // ---- SMS codes ----

    /**
     * Makes a 4-digit code (the app has four code boxes) for phone and purpose, prints it on the console and appends it to
     * sms.log in the data folder (how a tester learns it). A new code replaces the one sent before.
     */
    synchronized Code sendCode(String phone, int verifyType) {
        String key = phone + "/" + verifyType;
        Code code = new Code();
        code.phone = phone;
        code.verifyType = verifyType;
        code.code = String.format("%04d", random.nextInt(10000));
        code.sentAt = now();
        codes.put(key, code);
        String line = "[wucai-server] SMS to " + phone + " (verify_type " + verifyType + "): code " + code.code;
        System.out.println(line);
        try {
            Files.write(new File(dataDir, "sms.log").toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8),
                    java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
        } catch (IOException e) {
            System.err.println("[wucai-server] cannot write sms.log: " + e);
        }
        return code;
    }

    /** The code last sent to phone for any purpose, or null (for tests in the same JVM). */
    synchronized String lastCode(String phone) {
        Code found = null;
        for (Code code : codes.values()) {
            if (code.phone.equals(phone) && (found == null || code.sentAt >= found.sentAt)) {
                found = code;
            }
        }
        return found == null ? null : found.code;
    }

    /** Checks a code; on success it is used up and a sid naming the verified phone is returned. */
    synchronized String checkCode(String phone, int verifyType, String value) throws Refusal {
        String key = phone + "/" + verifyType;
        Code code = codes.get(key);
        if (code == null || now() - code.sentAt > CODE_LIFE_SECONDS) {
            throw new Refusal(602022, "验证码已过期，请重新获取");
        }
        if (!code.code.equals(value)) {
            throw new Refusal(602021, "验证码错误");
        }
        codes.remove(key);
        Code sid = new Code();
        sid.phone = phone;
        sid.verifyType = verifyType;
        sid.code = randomHex(16);
        sid.sentAt = now();
        verified.put(sid.code, sid);
        return sid.code;
    }

    /** The phone verified under sid (any purpose), used up; refuses an unknown or old sid. */
    synchronized String useSid(String sid, String phone) throws Refusal {
        Code code = verified.get(sid);
        if (code == null || now() - code.sentAt > CODE_LIFE_SECONDS
                || (phone != null && !phone.isEmpty() && !phone.equals(code.phone))) {
            throw new Refusal(602023, "验证已失效，请重新获取验证码");
        }
        verified.remove(sid);
        return code.phone;
    }
}
