package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (local server), on the JDK's HTTP server. It answers the HTTP calls
 * the app makes, one class per API area, from state kept in a data folder (state.json, uploaded
 * files in files/, SMS codes sent in sms.log).
 * <p>
 * Start: {@code java -cp CLASSPATH server.WucaiServer [port] [dataDir]} (defaults 18080 and
 * ./server-data); it listens on the loopback address only, HTTP on the port and the app's TCP
 * channel on the port after it. Tests call {@link #start(int, File)}.
 * SMS codes are printed on the console as "[wucai-server] SMS to PHONE (verify_type T): code C".
 */
public final class WucaiServer {

    public static final int DEFAULT_PORT = 18080;

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final TcpChannel tcp;

    private WucaiServer(HttpServer http, ExecutorService pool, Store store, TcpChannel tcp) {
        this.http = http;
        this.pool = pool;
        this.store = store;
        this.tcp = tcp;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File dataDir = new File(args.length > 1 ? args[1] : "server-data");
        WucaiServer server = start(port, dataDir);
        System.out.println("[wucai-server] listening on http://127.0.0.1:" + server.port()
                + " data " + dataDir.getAbsolutePath());
    }

    /**
     * Starts a server on 127.0.0.1:port, and its TCP channel on port + 1 (0 picks a free pair),
     * keeping its state in dataDir.
     */
    public static WucaiServer start(int port, File dataDir) throws IOException {
        Store store = new Store(dataDir);
        HttpServer http = null;
        ServerSocket tcpSocket = null;
        for (int attempt = 0; tcpSocket == null; attempt++) {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            try {
                tcpSocket = TcpChannel.open(http.getAddress().getPort() + 1);
            } catch (IOException e) {
                http.stop(0);
                if (port != 0 || attempt > 20) {
                    throw e;
                }
            }
        }
        UserArea user = new UserArea(store);
        MixerArea mixer = new MixerArea(store);
        http.createContext("/nwuser/", user);
        http.createContext("/wuser/", user);
        http.createContext("/admin/", user);
        http.createContext("/wmixer/", mixer);
        http.createContext("/nwmixer/", mixer);
        http.createContext("/wpush/", new PushArea(store));
        ThirdArea third = new ThirdArea(store);
        http.createContext("/wthird/", third);
        http.createContext("/ant/v1/upload/", third);
        http.createContext("/ant/v1/sticker/", new WebStickerArea(store));
        ProfileArea profile = new ProfileArea(store);
        http.createContext("/nwuser/v1/profile/", profile);
        http.createContext("/nwuser/v1/mixer/check_users_by_phone", profile);
        TrendsArea trends = new TrendsArea(store);
        http.createContext("/nwtrends/", trends);
        TopicArea topics = new TopicArea(store, trends);
        http.createContext("/nwtrends/v1/topic/", topics);
        http.createContext("/nwtrends/v1/emoji/", topics);
        http.createContext("/nwtrends/v1/upload/topic_view_cnt", topics);
        http.createContext("/nwtrends/v1/family/", new FamilyArea(store, trends));
        FriendArea friends = new FriendArea(store, trends);
        http.createContext("/nwtrends/v1/friend/", friends);
        http.createContext("/nwtrends/v1/family/get_common_list", friends);
        http.createContext("/nwuser/v1/profile/get_info_by_uid", friends);
        http.createContext("/nwuser/v1/mixer/remark_set", friends);
        http.createContext("/nwuser/v1/block/", friends);
        http.createContext("/nwreport/", new ReportArea(store));
        FeedbackArea feedback = new FeedbackArea(store);
        http.createContext("/nwuser/v1/feedback/", feedback);
        http.createContext("/admin/feedback_reply", feedback);
        http.createContext("/nwads/", new AdsArea(store));
        http.createContext("/nwgarden/", new GardenArea(store));
        http.createContext("/nwsticker/", new StickerArea(store));
        MineArea mine = new MineArea(store);
        http.createContext("/nwuser/v1/config/get_notice_setting", mine);
        http.createContext("/nwuser/v1/config/update_notice_setting", mine);
        http.createContext("/nwmixer/v1/conf/get_setting_center", mine);
        http.createContext("/nwmixer/v1/conf/mine_banner", mine);
        http.createContext("/nwvip/", mine);
        http.createContext("/nwpay/", new PayArea(store));
        http.createContext("/nwtrends/v2/memory/", mine);
        http.createContext("/nwtrends/v1/memory/", mine);
        http.createContext("/", new FileArea(store));
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "wucai-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(pool);
        TcpChannel tcp = new TcpChannel(store, tcpSocket, pool);
        store.tcp = tcp;
        ChatArea chat = new ChatArea(store);
        tcp.chat = chat;
        http.createContext("/nwchat/", chat);
        http.start();
        return new WucaiServer(http, pool, store, tcp);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT", the value for the system property wucai.server. */
    public String address() {
        return "http://127.0.0.1:" + port();
    }

    /** The SMS code last sent to phone, or null (tests in the same JVM read it here). */
    public String lastSmsCode(String phone) {
        return store.lastCode(phone);
    }

    public void stop() {
        try {
            tcp.close();
        } catch (IOException e) {
            System.err.println("[wucai-server] tcp close: " + e);
        }
        http.stop(0);
        pool.shutdownNow();
    }
}
