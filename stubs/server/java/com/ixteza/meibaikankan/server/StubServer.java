// A stand-in for the app's server (which cannot be had): a small HTTP server on 127.0.0.1 that
// answers every endpoint the app sends (POST <base URL><path> with a JSON body, reply
// {"code":0,"msg":"","data":...}, errors code 1 with a message), computed from the in-memory Store,
// and serves the media it hands out (m3u8 playlists, .ts segments, one cover PNG) and the help pages.
// The SMS gateway is a stand-in too: /user/send-code prints the code on System.out.
// Use: StubServer s = StubServer.start(0); ShareUitls.putString(ctx, "base_url", s.baseUrl()); ... s.stop();
package com.ixteza.meibaikankan.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import com.ixteza.meibaikankan.server.Store.Comment;
import com.ixteza.meibaikankan.server.Store.User;
import com.ixteza.meibaikankan.server.Store.Video;
import com.ixteza.meibaikankan.server.Store.WatchLog;

public final class StubServer {

    static final int PAGE_SIZE = 6;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final Pattern PLAYLIST = Pattern.compile("/media/(\\d+)/(\\d+)/(\\d+)\\.m3u8");
    private static final Pattern SEGMENT = Pattern.compile("/media/(\\d+)/(\\d+)/(\\d+)/(\\d+)\\.ts");
    private static final int SEGMENTS = 3;

    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;
    private final Store store = new Store();
    private final Map<String, Function<Call, Object>> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final byte[] coverPng = png(16, 16, 0xE9, 0x4B, 0x6A);

    /** An error reply: code 1 with this message. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;

        ApiError(String msg) {
            super(msg);
        }
    }

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        routes();
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stub server on port " + port, e);
        }
    }

    /** "http://127.0.0.1:PORT", the value for the app's "base_url" setting. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code "sent" to this phone by /user/send-code, else null. */
    public String sentCode(String phone) {
        synchronized (store) {
            return store.sentCodes.get(phone);
        }
    }

    /** The device ids /user/sync-device received, oldest first. */
    public List<String> syncedDevices() {
        synchronized (store) {
            return new ArrayList<>(store.syncedDevices);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StubServer listening on " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/media/") || path.startsWith("/page/")) {
                media(ex, path);
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            JsonObject reply = new JsonObject();
            int status = 200;
            Function<Call, Object> route = routes.get(path);
            try {
                if (route == null) {
                    status = 404;
                    throw new ApiError("接口不存在: " + path);
                }
                Call call = new Call(params(new String(body, StandardCharsets.UTF_8)));
                Object data;
                synchronized (store) {
                    data = route.apply(call);
                }
                reply.addProperty("code", 0);
                reply.addProperty("msg", "");
                reply.add("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
            } catch (ApiError e) {
                reply.addProperty("code", 1);
                reply.addProperty("msg", e.getMessage());
                reply.add("data", JsonNull.INSTANCE);
            }
            send(ex, status, "application/json; charset=utf-8",
                    GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject params(String body) {
        String text = body.trim();
        if (text.isEmpty()) return new JsonObject();
        if (text.startsWith("{")) {
            try {
                return JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new ApiError("参数格式错误");
            }
        }
        // form encoded body: a=1&b=2
        JsonObject o = new JsonObject();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) o.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return o;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void media(HttpExchange ex, String path) throws IOException {
        if (path.equals("/media/cover.png")) {
            send(ex, 200, "image/png", coverPng);
            return;
        }
        if (path.startsWith("/page/")) {
            JsonObject page;
            synchronized (store) {
                page = store.data.getAsJsonObject("pages").getAsJsonObject(path.substring(6));
            }
            if (page != null) {
                String html = "<html><head><meta charset=\"utf-8\"><title>" + page.get("title").getAsString()
                        + "</title></head><body><h3>" + page.get("title").getAsString() + "</h3><p>"
                        + page.get("body").getAsString() + "</p></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        Matcher m = PLAYLIST.matcher(path);
        if (m.matches() && playable(m)) {
            String dir = baseUrl + "/media/" + m.group(1) + "/" + m.group(2) + "/" + m.group(3) + "/";
            StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int i = 0; i < SEGMENTS; i++) sb.append("#EXTINF:10.0,\n").append(dir).append(i).append(".ts\n");
            sb.append("#EXT-X-ENDLIST\n");
            send(ex, 200, "application/vnd.apple.mpegurl", sb.toString().getBytes(StandardCharsets.UTF_8));
            return;
        }
        m = SEGMENT.matcher(path);
        if (m.matches() && playable(m) && Integer.parseInt(m.group(4)) < SEGMENTS) {
            send(ex, 200, "video/mp2t", segment(Integer.parseInt(m.group(4))));
            return;
        }
        send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private boolean playable(Matcher m) {
        synchronized (store) {
            Video v = store.videos.get(Long.parseLong(m.group(1)));
            return v != null && store.sources.containsKey(Long.parseLong(m.group(2)))
                    && v.chapterIndex(Long.parseLong(m.group(3))) >= 0;
        }
    }

    /** Two 188-byte MPEG-TS packets (sync byte 0x47, null PID, stuffing). */
    private static byte[] segment(int n) {
        byte[] b = new byte[376];
        for (int p = 0; p < 2; p++) {
            int o = p * 188;
            b[o] = 0x47;
            b[o + 1] = 0x1F;
            b[o + 2] = (byte) 0xFF;
            b[o + 3] = (byte) (0x10 | ((n * 2 + p) & 0x0F));
            for (int i = 4; i < 188; i++) b[o + i] = (byte) 0xFF;
        }
        return b;
    }

    /** A solid-colour RGB PNG made in code. */
    static byte[] png(int w, int h, int r, int g, int b) {
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) r;
                raw[i++] = (byte) g;
                raw[i++] = (byte) b;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---------------------------------------------------------------- request parameters

    final class Call {
        final JsonObject p;

        Call(JsonObject p) {
            this.p = p;
        }

        String str(String key) {
            JsonElement e = p.get(key);
            if (e == null || e.isJsonNull()) return "";
            return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }

        long num(String key, long def) {
            try {
                String s = str(key);
                return s.isEmpty() ? def : (long) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int page() {
            return (int) Math.max(1, num("page_num", 1));
        }

        User userOrNull() {
            return store.userByToken(str("token"));
        }

        /** The logged-in user; refuses the call without a valid token. */
        User user() {
            if (str("token").isEmpty()) throw new ApiError("请先登录");
            User u = userOrNull();
            if (u == null) throw new ApiError("登录已失效，请重新登录");
            return u;
        }

        Video video() {
            Video v = store.videos.get(num("video_id", 0));
            if (v == null) throw new ApiError("视频不存在");
            return v;
        }
    }

    // ---------------------------------------------------------------- JSON helpers

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    private static <T> JsonArray array(List<T> items, Function<T, JsonElement> f) {
        JsonArray a = new JsonArray();
        for (T t : items) a.add(f.apply(t));
        return a;
    }

    /** One page of items: {"list", "current_page", "total_page", "total_count"}. */
    private static <T> JsonObject page(Call c, List<T> items, Function<T, JsonElement> f) {
        int page = c.page();
        int total = items.size();
        int from = Math.min(total, (page - 1) * PAGE_SIZE);
        int to = Math.min(total, from + PAGE_SIZE);
        return obj("list", array(items.subList(from, to), f), "current_page", page,
                "total_page", Math.max(1, (total + PAGE_SIZE - 1) / PAGE_SIZE), "total_count", total);
    }

    private static <T> List<T> reversed(java.util.Collection<T> items) {
        List<T> l = new ArrayList<>(items);
        java.util.Collections.reverse(l);
        return l;
    }

    private String url(String file) {
        return file.startsWith("http") ? file : baseUrl + "/media/" + file;
    }

    private String cover() {
        return baseUrl + "/media/cover.png";
    }

    private String playUrl(Video v, long sourceId, long chapterId) {
        return baseUrl + "/media/" + v.id + "/" + sourceId + "/" + chapterId + ".m3u8";
    }

    private String channelName(long channelId) {
        JsonObject ch = store.channels.get(channelId);
        return ch == null ? "" : ch.get("channel_name").getAsString();
    }

    /** The BaseVideo shape of a list item (chapter_id/source_id 0: the server picks on /video/info). */
    private JsonObject baseVideo(Video v) {
        return obj("video_id", v.id, "video_name", v.name, "cover", cover(), "type", v.type,
                "total_chapter", v.chapters.size(), "chapter_id", 0, "source_id", 0, "next_chapter", 0,
                "resource_url", "", "down_chapters", 0, "checked", 0, "channel_id", v.channelId,
                "channel_name", channelName(v.channelId), "video_remarks", v.remarks, "tag", v.tag,
                "score", v.score, "flag", v.flag, "is_vip", v.isVip, "year", v.year, "area", v.area);
    }

    private JsonObject logVideo(WatchLog log) {
        Video v = store.videos.get(log.videoId);
        JsonObject o = baseVideo(v);
        o.addProperty("chapter_id", log.chapterId);
        o.addProperty("source_id", log.sourceId);
        o.addProperty("log_id", log.videoId);
        o.addProperty("chapter_title", v.chapters.get(Math.max(0, v.chapterIndex(log.chapterId))));
        o.addProperty("watch_time", log.watchTime);
        o.addProperty("updated_at", log.updatedAt);
        return o;
    }

    private List<Video> videos(Predicate<Video> filter) {
        List<Video> l = new ArrayList<>();
        for (Video v : store.videos.values()) if (filter.test(v)) l.add(v);
        return l;
    }

    private JsonObject commentJson(Comment c) {
        JsonArray replies = new JsonArray();
        for (Comment r : c.replies) {
            replies.add(obj("comment_id", r.id, "uid", r.uid, "nickname", r.nickname, "avatar", cover(),
                    "content", r.content, "created_at", r.createdAt));
        }
        return obj("comment_id", c.id, "video_id", c.videoId, "chapter_id", c.chapterId, "uid", c.uid,
                "nickname", c.nickname, "avatar", cover(), "content", c.content, "created_at", c.createdAt,
                "reply_num", c.replies.size(), "replylist", replies);
    }

    private List<Comment> commentsOf(long videoId, long chapterId) {
        List<Comment> l = new ArrayList<>();
        for (Comment c : store.comments) {
            if (c.videoId == videoId && (chapterId == 0 || c.chapterId == chapterId)) l.add(c);
        }
        l.sort(Comparator.comparingInt((Comment c) -> c.id).reversed());
        return l;
    }

    private JsonObject userJson(User u, String token) {
        return obj("token", token, "uid", u.uid, "nickname", u.nickname, "avatar", cover(), "mobile", u.mobile,
                "is_guest", u.guest ? 1 : 0, "is_vip", u.isVip, "vip_end_time", u.vipEnd, "score", u.score,
                "invite_code", u.inviteCode, "device_id", u.deviceId,
                "sign_today", Store.today().equals(u.signDay) ? 1 : 0, "created_at", u.createdAt);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private long pickChapter(Video v, long chapterId, WatchLog log) {
        if (v.chapterIndex(chapterId) >= 0) return chapterId;
        if (log != null && v.chapterIndex(log.chapterId) >= 0) return log.chapterId;
        return v.chapterId(0);
    }

    private long pickSource(long sourceId, WatchLog log) {
        if (store.sources.containsKey(sourceId)) return sourceId;
        if (log != null && store.sources.containsKey(log.sourceId)) return log.sourceId;
        return store.sources.keySet().iterator().next();
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        // content
        routes.put("/home/index", this::homeIndex);
        routes.put("/video/filter", this::videoFilter);
        routes.put("/channel/list", this::channelList);
        routes.put("/channel/tab", this::channelTab);
        routes.put("/video/vip", this::videoVip);
        routes.put("/rank/tab", this::rankTab);
        routes.put("/rank/list", this::rankList);
        routes.put("/search/hot-word", this::hotWord);
        routes.put("/search/result", this::searchResult);
        routes.put("/actor/list", c -> page(c, new ArrayList<>(store.actors.values()), this::actorJson));
        routes.put("/actor/videos", this::actorVideos);
        routes.put("/topic/list", c -> page(c, new ArrayList<>(store.topics.values()), this::topicJson));
        routes.put("/topic/video", this::topicVideo);
        routes.put("/video/info", this::videoInfo);
        routes.put("/video/parse", this::videoParse);
        routes.put("/advert/download-video", this::downloadVideo);
        // comments
        routes.put("/comment/list", this::commentList);
        routes.put("/comment/post-comment", this::postComment);
        // user
        routes.put("/user/send-code", this::sendCode);
        routes.put("/user/mobile-login", this::mobileLogin);
        routes.put("/user/device-login", this::deviceLogin);
        // Third-party sign-in: the server would check the code / token with WeChat's or QQ's servers,
        // which cannot be reached here, so these always refuse.
        routes.put("/user/wechat-login", c -> {
            throw new ApiError(c.str("code").isEmpty() ? "微信授权失败" : "微信登录服务不可用");
        });
        routes.put("/user/qq-login", c -> {
            throw new ApiError(c.str("openid").isEmpty() ? "QQ授权失败" : "QQ登录服务不可用");
        });
        routes.put("/user/info", c -> userJson(c.user(), c.str("token")));
        routes.put("/user/center", this::userCenter);
        routes.put("/user/logout", c -> {
            c.user();
            store.tokens.remove(c.str("token"));
            return true;
        });
        routes.put("/user/cancel", c -> {
            store.removeUser(c.user());
            return true;
        });
        routes.put("/user/sync-device", c -> {
            store.syncedDevices.add(c.str("device_id"));
            return true;
        });
        routes.put("/user/watch-log", c -> page(c, reversed(c.user().logs.values()), this::logVideo));
        routes.put("/user/add-watch-log", this::addWatchLog);
        routes.put("/user/del-watch-log", this::delWatchLog);
        routes.put("/user/fav", this::fav);
        routes.put("/user/fav-list", c -> page(c, reversed(c.user().favs.keySet()),
                id -> baseVideo(store.videos.get(id))));
        routes.put("/user/message", this::messages);
        routes.put("/user/score", this::score);
        routes.put("/user/task", this::tasks);
        routes.put("/user/sign", this::sign);
        routes.put("/user/ali-info", this::aliInfo);
        routes.put("/user/withdraw", this::withdraw);
        routes.put("/user/withdraw-log", c -> page(c, reversed(c.user().withdraws), o -> o));
        routes.put("/user/invite", this::invite);
        // feedback, VIP, pay
        routes.put("/feedback/list", this::feedbackList);
        routes.put("/feedback/post", this::feedbackPost);
        routes.put("/vip/list", this::vipList);
        routes.put("/pay/order", this::payOrder);
        routes.put("/pay/check", c -> {
            c.user();
            JsonObject order = store.orders.get(c.str("order_id"));
            if (order == null) throw new ApiError("订单不存在");
            return obj("order_id", order.get("order_id"), "status", order.get("status"));
        });
    }

    // ---- content

    private Object homeIndex(Call c) {
        List<Video> hot = videos(v -> true);
        hot.sort(Comparator.comparingLong((Video v) -> v.views[2]).reversed());
        JsonArray labels = new JsonArray();
        if (c.num("type", 1) == 3) {
            // 会员页: the VIP videos, then one row per topic
            labels.add(obj("title", "会员专享", "label", "会员专享", "style", 1, "can_more", false,
                    "list", array(videos(v -> v.isVip == 1), this::baseVideo)));
            for (JsonObject t : store.topics.values()) {
                List<Video> list = new ArrayList<>();
                for (JsonElement id : t.getAsJsonArray("video_ids")) list.add(store.videos.get(id.getAsLong()));
                labels.add(obj("title", t.get("title"), "label", t.get("title"), "style", 1, "can_more", true, "topic_id", t.get("topic_id"),
                        "list", array(list, this::baseVideo)));
            }
        } else {
            labels.add(obj("title", "热播推荐", "label", "热播推荐", "style", 1, "can_more", false, "channel_id", 0,
                    "list", array(hot.subList(0, Math.min(6, hot.size())), this::baseVideo)));
            for (JsonObject ch : store.channels.values()) {
                long id = ch.get("channel_id").getAsLong();
                labels.add(obj("title", ch.get("channel_name"), "label", ch.get("channel_name"), "style", 1, "can_more", true, "channel_id", id,
                        "list", array(videos(v -> v.channelId == id), this::baseVideo)));
            }
        }
        User u = c.userOrNull();
        List<WatchLog> logs = u == null ? new ArrayList<>() : reversed(u.logs.values());
        return obj("banner", array(hot.subList(0, Math.min(3, hot.size())), this::baseVideo), "label", labels,
                "continue", array(logs.subList(0, Math.min(3, logs.size())), this::logVideo));
    }

    private static boolean all(String s) {
        return s.isEmpty() || s.equals("0") || s.equals("全部");
    }

    private Object videoFilter(Call c) {
        String channel = c.str("channel_id"), area = c.str("area"), year = c.str("year"), keyword = c.str("keyword");
        List<Video> list = videos(v -> (all(channel) || String.valueOf(v.channelId).equals(channel))
                && (all(area) || v.area.equals(area)) && (all(year) || v.year.equals(year))
                && (keyword.isEmpty() || v.name.toLowerCase().contains(keyword.toLowerCase())));
        JsonObject o = page(c, list, this::baseVideo);
        JsonArray channels = new JsonArray();
        channels.add(obj("channel_id", "0", "channel_name", "全部"));
        for (JsonObject ch : store.channels.values()) channels.add(ch);
        o.add("channels", channels);
        TreeSet<String> areas = new TreeSet<>(), years = new TreeSet<>(Comparator.reverseOrder());
        for (Video v : store.videos.values()) {
            areas.add(v.area);
            years.add(v.year);
        }
        List<String> areaItems = new ArrayList<>(List.of("全部")), yearItems = new ArrayList<>(List.of("全部"));
        areaItems.addAll(areas);
        yearItems.addAll(years);
        o.add("filters", GSON.toJsonTree(List.of(obj("key", "area", "title", "地区", "items", areaItems),
                obj("key", "year", "title", "年份", "items", yearItems))));
        return o;
    }

    private Object channelList(Call c) {
        JsonArray list = new JsonArray();
        JsonObject entry = store.data.getAsJsonObject("rank_entry");
        list.add(obj("channel_id", entry.get("channel_id").getAsString(), "channel_name", entry.get("channel_name"),
                "icon", cover()));
        for (JsonObject ch : store.channels.values()) {
            list.add(obj("channel_id", ch.get("channel_id").getAsString(), "channel_name", ch.get("channel_name"),
                    "icon", cover()));
        }
        return obj("list", list);
    }

    private Object channelTab(Call c) {
        JsonArray tabs = new JsonArray();
        for (JsonObject ch : store.channels.values()) {
            long id = ch.get("channel_id").getAsLong();
            if (!videos(v -> v.channelId == id && v.isVip == 1).isEmpty()) {
                tabs.add(obj("channel_id", id, "channel_name", ch.get("channel_name")));
            }
        }
        return tabs;
    }

    private Object videoVip(Call c) {
        String channel = c.str("channel_id");
        return page(c, videos(v -> v.isVip == 1 && (all(channel) || String.valueOf(v.channelId).equals(channel))),
                this::baseVideo);
    }

    private Object rankTab(Call c) {
        JsonArray period = new JsonArray(), list = new JsonArray();
        for (JsonObject p : store.periods.values()) period.add(p);
        for (JsonObject r : store.ranks.values()) list.add(r);
        return obj("period", period, "list", list);
    }

    private Object rankList(Call c) {
        JsonObject rank = store.ranks.get(c.num("rank_id", 0));
        if (rank == null) throw new ApiError("榜单不存在");
        long periodId = c.num("period_id", store.periods.keySet().iterator().next());
        if (!store.periods.containsKey(periodId)) throw new ApiError("榜单周期不存在");
        int slot = new ArrayList<>(store.periods.keySet()).indexOf(periodId);
        long channel = rank.get("channel_id").getAsLong();
        List<Video> list = videos(v -> channel == 0 || v.channelId == channel);
        list.sort(Comparator.comparingLong((Video v) -> v.views[slot]).reversed());
        JsonObject o = page(c, list, this::baseVideo);
        int position = (c.page() - 1) * PAGE_SIZE;
        for (JsonElement e : o.getAsJsonArray("list")) {
            JsonObject item = e.getAsJsonObject();
            item.addProperty("rank", ++position);
            item.addProperty("hits", store.videos.get(item.get("video_id").getAsLong()).views[slot]);
        }
        return o;
    }

    private Object hotWord(Call c) {
        JsonArray tabs = new JsonArray();
        for (JsonElement g : store.data.getAsJsonArray("hot_words")) {
            List<Video> list = new ArrayList<>();
            for (JsonElement w : g.getAsJsonObject().getAsJsonArray("words")) {
                for (Video v : store.videos.values()) {
                    if (v.name.contains(w.getAsString()) && !list.contains(v)) {
                        list.add(v);
                        break;
                    }
                }
            }
            tabs.add(obj("title", g.getAsJsonObject().get("title"), "list", array(list, this::baseVideo)));
        }
        return obj("tab", tabs);
    }

    private Object searchResult(Call c) {
        String keyword = c.str("keyword").toLowerCase();
        if (keyword.isEmpty()) throw new ApiError("请输入搜索内容");
        String channel = c.str("channel_id");
        JsonObject o = page(c, videos(v -> v.name.toLowerCase().contains(keyword)
                && (all(channel) || String.valueOf(v.channelId).equals(channel))), this::baseVideo);
        JsonArray tabs = new JsonArray();
        tabs.add(obj("channel_id", "0", "channel_name", "全部"));
        for (JsonObject ch : store.channels.values()) {
            tabs.add(obj("channel_id", ch.get("channel_id").getAsString(), "channel_name", ch.get("channel_name")));
        }
        o.add("tabs", tabs);
        return o;
    }

    private JsonElement actorJson(JsonObject a) {
        JsonObject o = a.deepCopy();
        o.addProperty("avatar", cover());
        return o;
    }

    private JsonElement topicJson(JsonObject t) {
        return obj("topic_id", t.get("topic_id"), "title", t.get("title"), "desc", t.get("desc"), "cover", cover());
    }

    private Object actorVideos(Call c) {
        long id = c.num("actor_id", 0);
        JsonObject actor = store.actors.get(id);
        if (actor == null) throw new ApiError("明星不存在");
        JsonObject o = page(c, videos(v -> v.actors.contains(id)), this::baseVideo);
        o.add("actor", actorJson(actor));
        return o;
    }

    private Object topicVideo(Call c) {
        JsonObject topic = store.topics.get(c.num("topic_id", 0));
        if (topic == null) throw new ApiError("专题不存在");
        List<Video> list = new ArrayList<>();
        for (JsonElement id : topic.getAsJsonArray("video_ids")) list.add(store.videos.get(id.getAsLong()));
        JsonObject o = page(c, list, this::baseVideo);
        o.add("topic", topicJson(topic));
        return o;
    }

    private Object videoInfo(Call c) {
        Video v = c.video();
        User u = c.userOrNull();
        WatchLog log = u == null ? null : u.logs.get(v.id);
        long chapterId = pickChapter(v, c.num("chapter_id", 0), log);
        long sourceId = pickSource(c.num("source_id", 0), log);
        int index = v.chapterIndex(chapterId);
        JsonArray chapters = new JsonArray();
        for (int i = 0; i < v.chapters.size(); i++) {
            long id = v.chapterId(i);
            chapters.add(obj("chapter_id", id, "video_id", v.id, "source_id", sourceId, "title", v.chapters.get(i),
                    "tag", v.isVip == 1 ? "VIP" : "", "resource_url", playUrl(v, sourceId, id),
                    "checked", id == chapterId ? 1 : 0));
        }
        JsonArray sources = new JsonArray();
        for (JsonObject s : store.sources.values()) {
            long id = s.get("source_id").getAsLong();
            sources.add(obj("source_id", id, "name", s.get("name"), "icon", cover(),
                    "resource_url", baseUrl + "/media/" + v.id + "/" + id + "/", "checked", id == sourceId ? 1 : 0));
        }
        List<String> actorNames = new ArrayList<>();
        for (long a : v.actors) actorNames.add(store.actors.get(a).get("name").getAsString());
        List<Comment> comments = commentsOf(v.id, 0);
        JsonObject info = obj("video_id", v.id, "video_name", v.name, "cover", cover(), "type", v.type,
                "flag", v.flag, "tag", v.tag, "video_remarks", v.remarks, "intro", v.remarks, "cats", v.cats,
                "actor", String.join(" / ", actorNames), "director", v.director, "score", v.score, "year", v.year,
                "area", v.area, "channel_id", v.channelId, "is_vip", v.isVip,
                "is_fav", u != null && u.favs.containsKey(v.id) ? 1 : 0, "is_down", 1,
                "total_chapter", v.chapters.size(), "total_comment", comments.size(),
                "next_chapter", index + 1 < v.chapters.size() ? v.chapterId(index + 1) : 0,
                "play_chapter_id", chapterId, "chapter_id", chapterId, "source_id", sourceId,
                "chapter_title", v.chapters.get(index),
                "last_play_time", log != null && log.chapterId == chapterId ? log.watchTime : 0,
                "url", playUrl(v, sourceId, chapterId), "resource_url", baseUrl + "/media/" + v.id + "/" + sourceId + "/",
                "videos", chapters, "source", sources);
        List<Video> guess = videos(o -> o != v && o.channelId == v.channelId);
        guess.addAll(videos(o -> o != v && o.channelId != v.channelId));
        boolean locked = v.isVip == 1 && (u == null || u.isVip == 0);
        return obj("info", info, "guess_like", array(guess.subList(0, Math.min(6, guess.size())), this::baseVideo),
                "comments", array(comments.subList(0, Math.min(3, comments.size())), this::commentJson),
                "advert", new JsonArray(),
                "purchase_info", obj("probation", locked ? 1 : 0, "is_vip", u == null ? 0 : u.isVip, "try_time", 60));
    }

    private Object videoParse(Call c) {
        Video v = c.video();
        User u = c.userOrNull();
        WatchLog log = u == null ? null : u.logs.get(v.id);
        return obj("url", playUrl(v, pickSource(c.num("source_id", 0), log), pickChapter(v, c.num("chapter_id", 0), log)));
    }

    private Object downloadVideo(Call c) {
        User u = c.user();
        Video v = c.video();
        long chapterId = c.num("chapter_id", 0);
        if (chapterId != 0 && v.chapterIndex(chapterId) < 0) throw new ApiError("剧集不存在");
        String key = v.id + ":" + chapterId;
        if (u.paid.contains(key)) return true;
        if (u.score < store.downloadCost) return false;
        store.addScore(u, -store.downloadCost, "下载/投屏《" + v.name + "》");
        u.paid.add(key);
        return true;
    }

    // ---- comments

    private Object commentList(Call c) {
        Video v = c.video();
        return page(c, commentsOf(v.id, c.num("chapter_id", 0)), this::commentJson);
    }

    private Object postComment(Call c) {
        User u = c.user();
        Video v = c.video();
        String content = c.str("content");
        if (blank(content)) throw new ApiError("评论内容不能为空");
        long parentId = c.num("comment_id", 0);
        if (parentId != 0) {
            Comment parent = store.findComment(parentId);
            if (parent == null) throw new ApiError("评论不存在");
            Comment reply = store.addComment(parent.videoId, parent.chapterId, u, content);
            parent.replies.add(reply);
            User author = store.users.get(parent.uid);
            if (author != null && author != u) {
                store.addMessage(author, "评论回复", u.nickname + " 回复了你: " + content);
            }
            u.commentDay = Store.today();
            return obj("data", commentJson(parent));
        }
        long chapterId = c.num("chapter_id", 0);
        Comment comment = store.addComment(v.id, v.chapterIndex(chapterId) >= 0 ? chapterId : 0, u, content);
        store.comments.add(comment);
        u.commentDay = Store.today();
        return obj("data", commentJson(comment));
    }

    // ---- user

    private Object sendCode(Call c) {
        String mobile = c.str("mobile");
        if (!mobile.matches("1\\d{10}")) throw new ApiError("请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1_000_000));
        store.codes.put(mobile, code);
        store.sentCodes.put(mobile, code);
        System.out.println("[StubServer SMS] to " + mobile + ": code " + code);
        return obj("mobile", mobile, "expire", 300);
    }

    private Object mobileLogin(Call c) {
        String mobile = c.str("mobile");
        String code = c.str("code");
        if (code.isEmpty() || !code.equals(store.codes.get(mobile))) throw new ApiError("验证码错误");
        store.codes.remove(mobile);
        User u = store.userByMobile(mobile);
        if (u == null) {
            u = store.newUser(false);
            u.mobile = mobile;
        }
        if (u.deviceId.isEmpty()) u.deviceId = c.str("device_id");
        return userJson(u, store.newToken(u));
    }

    private Object deviceLogin(Call c) {
        String deviceId = c.str("device_id");
        if (deviceId.isEmpty()) throw new ApiError("设备号不能为空");
        User u = store.guestByDevice(deviceId);
        if (u == null) {
            u = store.newUser(true);
            u.deviceId = deviceId;
        }
        return userJson(u, store.newToken(u));
    }

    private Object userCenter(Call c) {
        User u = c.userOrNull();
        JsonArray menu = new JsonArray();
        for (JsonElement e : store.data.getAsJsonArray("menu")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("icon", cover());
            m.addProperty("content", "");
            String num = "";
            if (u != null) {
                switch (m.get("action").getAsString()) {
                    case "score": num = String.valueOf(u.score); break;
                    case "collect": num = String.valueOf(u.favs.size()); break;
                    case "message": num = String.valueOf(u.feedback.size()); break;
                    case "coupon": if (u.isVip == 1) m.addProperty("desc", "会员到期: " + u.vipEnd); break;
                    default: break;
                }
            }
            m.addProperty("num", num);
            menu.add(m);
        }
        return obj("user", u == null ? JsonNull.INSTANCE : userJson(u, c.str("token")), "menu", menu);
    }

    private Object addWatchLog(Call c) {
        User u = c.user();
        Video v = c.video();
        WatchLog log = new WatchLog();
        log.videoId = v.id;
        log.chapterId = pickChapter(v, c.num("chapter_id", 0), null);
        log.sourceId = pickSource(c.num("source_id", 0), null);
        log.watchTime = Math.max(0, c.num("watch_time", 0));
        log.updatedAt = Store.now();
        u.logs.remove(v.id);
        u.logs.put(v.id, log);
        u.watchDay = Store.today();
        return obj("log_id", v.id);
    }

    private static List<Long> ids(String list) {
        List<Long> ids = new ArrayList<>();
        for (String s : list.split(",")) {
            try {
                ids.add(Long.parseLong(s.trim()));
            } catch (NumberFormatException ignored) {
                // not an id
            }
        }
        return ids;
    }

    private Object delWatchLog(Call c) {
        User u = c.user();
        String logIds = c.str("log_id");
        if (logIds.isEmpty()) throw new ApiError("请选择要删除的记录");
        if (logIds.equals("all")) u.logs.clear();
        else for (long id : ids(logIds)) u.logs.remove(id);
        return true;
    }

    private Object fav(Call c) {
        User u = c.user();
        String videoIds = c.str("video_id");
        if (videoIds.equals("all")) {
            u.favs.clear();
            return obj("status", 0);
        }
        if (videoIds.contains(",")) {
            for (long id : ids(videoIds)) u.favs.remove(id);
            return obj("status", 0);
        }
        Video v = c.video();
        if (u.favs.remove(v.id) != null) return obj("status", 0);
        u.favs.put(v.id, Store.now());
        return obj("status", 1);
    }

    private Object messages(Call c) {
        User u = c.user();
        List<JsonObject> list = reversed(u.messages);
        int id = 1;
        List<JsonObject> common = new ArrayList<>();
        for (JsonElement e : store.data.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("message_id", id++);
            m.addProperty("is_read", 0);
            common.add(m);
        }
        list.addAll(reversed(common));
        return page(c, list, m -> m);
    }

    private Object score(Call c) {
        User u = c.user();
        JsonObject o = page(c, reversed(u.scoreLog), s -> s);
        o.addProperty("score", u.score);
        o.add("scoretocash", store.data.getAsJsonObject("withdraw").get("scoretocash"));
        return o;
    }

    private Object tasks(Call c) {
        User u = c.user();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.data.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            java.time.LocalDate day;
            switch (t.get("action").getAsString()) {
                case "sign": day = u.signDay; break;
                case "watch": day = u.watchDay; break;
                case "comment": day = u.commentDay; break;
                default: day = null; break;
            }
            t.addProperty("status", Store.today().equals(day) ? 1 : 0);
            list.add(t);
        }
        JsonObject o = page(c, list, t -> t);
        o.addProperty("score", u.score);
        o.addProperty("sign_today", Store.today().equals(u.signDay) ? 1 : 0);
        return o;
    }

    private Object sign(Call c) {
        User u = c.user();
        if (Store.today().equals(u.signDay)) throw new ApiError("今天已经签到过了");
        u.signDay = Store.today();
        store.addScore(u, store.signAward, "每日签到");
        return obj("award", String.valueOf(store.signAward), "score", u.score);
    }

    private Object aliInfo(Call c) {
        User u = c.user();
        JsonObject w = store.data.getAsJsonObject("withdraw");
        return obj("intro", w.get("intro"), "alipay_accounts", u.aliAccount, "alipay_name", u.aliName,
                "score", u.score, "amounts", w.get("amounts"), "scoretocash", w.get("scoretocash"));
    }

    private Object withdraw(Call c) {
        User u = c.user();
        long amount = c.num("amount", 0);
        String account = c.str("alipay_accounts"), name = c.str("alipay_name");
        if (amount <= 0) throw new ApiError("请选择提现金额");
        if (blank(account) || blank(name)) throw new ApiError("请填写支付宝账号和姓名");
        if (amount > u.score) throw new ApiError("积分不足");
        u.aliAccount = account;
        u.aliName = name;
        store.addScore(u, (int) -amount, "提现");
        int rate = store.data.getAsJsonObject("withdraw").get("rate").getAsInt();
        String money = String.format("%.2f", amount / (double) rate);
        long id = store.nextId();
        u.withdraws.add(obj("withdraw_id", id, "amount", amount, "money", money, "alipay_accounts", account,
                "alipay_name", name, "status", "审核中", "created_at", Store.now()));
        store.addMessage(u, "提现申请已提交", "提现 " + money + " 元至支付宝 " + account + "，1-3个工作日到账。");
        return obj("withdraw_id", id, "score", u.score);
    }

    private Object invite(Call c) {
        User u = c.user();
        JsonObject i = store.data.getAsJsonObject("invite");
        return obj("title", i.get("title"), "desc", i.get("desc"), "button_word", i.get("button_word"),
                "qr_code", baseUrl + "/invite?code=" + u.inviteCode, "invite_code", u.inviteCode);
    }

    // ---- feedback, VIP, pay

    private Object feedbackList(Call c) {
        return page(c, reversed(c.user().feedback), f -> {
            JsonObject o = f.deepCopy();
            JsonArray images = new JsonArray();
            if (f.has("images")) for (JsonElement e : f.getAsJsonArray("images")) images.add(url(e.getAsString()));
            o.add("images", images);
            return o;
        });
    }

    private Object feedbackPost(Call c) {
        User u = c.user();
        String content = c.str("content");
        if (blank(content)) throw new ApiError("请输入反馈内容");
        JsonArray images = new JsonArray();
        JsonElement given = c.p.get("images");
        if (given != null && given.isJsonArray()) {
            for (JsonElement e : given.getAsJsonArray()) images.add(e.getAsString());
        } else if (!c.str("images").isEmpty()) {
            for (String s : c.str("images").split(",")) if (!s.isBlank()) images.add(s.trim());
        }
        long id = store.nextId();
        JsonObject f = obj("feedback_id", id, "content", content, "images", images, "created_at", Store.now());
        for (String key : new String[]{"video_id", "video_name", "video_chapter"}) {
            if (!c.str(key).isEmpty()) f.addProperty(key, c.str(key));
        }
        u.feedback.add(f);
        return obj("feedback_id", id);
    }

    private Object vipList(Call c) {
        User u = c.userOrNull();
        return obj("list", new ArrayList<>(store.packages.values()),
                "pay_type", List.of(obj("type", "wechat", "name", "微信支付"), obj("type", "alipay", "name", "支付宝")),
                "is_vip", u == null ? 0 : u.isVip, "vip_end_time", u == null ? "" : u.vipEnd);
    }

    private Object payOrder(Call c) {
        User u = c.user();
        JsonObject pkg = store.packages.get(c.num("package_id", 0));
        if (pkg == null) throw new ApiError("套餐不存在");
        String orderId = "SO" + store.nextId();
        String payType = c.str("pay_type").isEmpty() ? "wechat" : c.str("pay_type");
        JsonObject order = obj("order_id", orderId, "uid", u.uid, "package_id", pkg.get("package_id"),
                "price", pkg.get("price"), "title", pkg.get("title"), "status", 0, "pay_type", payType,
                "wechat", obj("appid", "wx_stub_appid", "partnerid", "1900000109", "prepayid", "wx" + orderId,
                        "package", "Sign=WXPay", "noncestr", Long.toHexString(random.nextLong()),
                        "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "STUB"));
        store.orders.put(orderId, order);
        return order;
    }
}
