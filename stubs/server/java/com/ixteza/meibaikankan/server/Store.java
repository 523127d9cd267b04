// A stand-in for the app's server (which cannot be had): the in-memory state of StubServer,
// seeded from server-data.json (channels, videos with chapters and two sources, ranks, actors,
// topics, hot words, comments, tasks, VIP packages, menu, messages, feedback) and changed by the calls.
package com.ixteza.meibaikankan.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Store {

    static final String DATA_RESOURCE = "/server-data.json";
    static final String DATA_FILE = "stubs/server/resources/server-data.json";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    final JsonObject data;
    final Map<Long, Video> videos = new LinkedHashMap<>();
    final Map<Long, JsonObject> channels = new LinkedHashMap<>();
    final Map<Long, JsonObject> sources = new LinkedHashMap<>();
    final Map<Long, JsonObject> ranks = new LinkedHashMap<>();
    final Map<Long, JsonObject> periods = new LinkedHashMap<>();
    final Map<Long, JsonObject> actors = new LinkedHashMap<>();
    final Map<Long, JsonObject> topics = new LinkedHashMap<>();
    final Map<Long, JsonObject> packages = new LinkedHashMap<>();
    final Map<Long, User> users = new LinkedHashMap<>();
    /** token -> uid */
    final Map<String, Long> tokens = new HashMap<>();
    /** phone -> last SMS code sent and not used yet */
    final Map<String, String> codes = new HashMap<>();
    /** phone -> last SMS code sent (kept after use, for tests) */
    final Map<String, String> sentCodes = new HashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final Map<String, JsonObject> orders = new HashMap<>();
    final List<String> syncedDevices = new ArrayList<>();
    final int signAward;
    final int downloadCost;
    private long nextUid = 1;
    private int nextCommentId = 1;
    private long nextId = 1000;

    static final class Video {
        long id;
        String name;
        int type;
        long channelId;
        int isVip;
        String year, area, score, flag, tag, remarks, director;
        List<String> cats = new ArrayList<>();
        List<Long> actors = new ArrayList<>();
        long[] views = new long[3];
        List<String> chapters = new ArrayList<>();

        long chapterId(int index) {
            return id * 100 + index + 1;
        }

        int chapterIndex(long chapterId) {
            long i = chapterId - id * 100 - 1;
            return i >= 0 && i < chapters.size() ? (int) i : -1;
        }
    }

    static final class User {
        long uid;
        String mobile = "", nickname, deviceId = "", inviteCode, createdAt;
        String aliAccount = "", aliName = "";
        boolean guest;
        int score, isVip;
        String vipEnd = "";
        LocalDate signDay, watchDay, commentDay;
        /** video_id -> added time, oldest first */
        final LinkedHashMap<Long, String> favs = new LinkedHashMap<>();
        /** video_id (= log_id) -> log, oldest first */
        final LinkedHashMap<Long, WatchLog> logs = new LinkedHashMap<>();
        final List<JsonObject> scoreLog = new ArrayList<>();
        final List<JsonObject> withdraws = new ArrayList<>();
        final List<JsonObject> feedback = new ArrayList<>();
        final List<JsonObject> messages = new ArrayList<>();
        /** "video:chapter" already paid for with points */
        final Set<String> paid = new HashSet<>();
    }

    static final class WatchLog {
        long videoId, chapterId, sourceId, watchTime;
        String updatedAt;
    }

    static final class Comment {
        int id;
        long videoId, chapterId, uid;
        String nickname, content, createdAt;
        final List<Comment> replies = new ArrayList<>();
    }

    Store() {
        data = load();
        signAward = data.get("sign_award").getAsInt();
        downloadCost = data.get("download_cost").getAsInt();
        index(data.getAsJsonArray("channels"), "channel_id", channels);
        index(data.getAsJsonArray("sources"), "source_id", sources);
        index(data.getAsJsonArray("ranks"), "rank_id", ranks);
        index(data.getAsJsonArray("periods"), "period_id", periods);
        index(data.getAsJsonArray("actors"), "actor_id", actors);
        index(data.getAsJsonArray("topics"), "topic_id", topics);
        index(data.getAsJsonArray("vip_packages"), "package_id", packages);
        for (JsonElement e : data.getAsJsonArray("videos")) {
            JsonObject o = e.getAsJsonObject();
            Video v = new Video();
            v.id = o.get("video_id").getAsLong();
            v.name = o.get("video_name").getAsString();
            v.type = o.get("type").getAsInt();
            v.channelId = o.get("channel_id").getAsLong();
            v.isVip = o.get("is_vip").getAsInt();
            v.year = o.get("year").getAsString();
            v.area = o.get("area").getAsString();
            v.score = o.get("score").getAsString();
            v.flag = o.get("flag").getAsString();
            v.tag = o.get("tag").getAsString();
            v.remarks = o.get("video_remarks").getAsString();
            v.director = o.get("director").getAsString();
            for (JsonElement c : o.getAsJsonArray("cats")) v.cats.add(c.getAsString());
            for (JsonElement a : o.getAsJsonArray("actors")) v.actors.add(a.getAsLong());
            JsonArray views = o.getAsJsonArray("views");
            for (int i = 0; i < 3; i++) v.views[i] = views.get(i).getAsLong();
            for (JsonElement c : o.getAsJsonArray("chapters")) v.chapters.add(c.getAsString());
            videos.put(v.id, v);
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            nextUid = o.get("uid").getAsLong();
            User u = newUser(false);
            u.mobile = o.get("mobile").getAsString();
            u.nickname = o.get("nickname").getAsString();
            u.isVip = o.get("is_vip").getAsInt();
            addScore(u, o.get("score").getAsInt(), "注册赠送");
        }
        for (JsonElement e : data.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            Comment c = comment(o);
            for (JsonElement r : o.getAsJsonArray("replylist")) c.replies.add(comment(r.getAsJsonObject()));
            c.replies.forEach(r -> { r.videoId = c.videoId; r.chapterId = c.chapterId; });
            comments.add(c);
        }
        for (JsonElement e : data.getAsJsonArray("feedback")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            User u = users.get(o.remove("uid").getAsLong());
            if (u != null) {
                o.addProperty("feedback_id", nextId());
                u.feedback.add(o);
            }
        }
    }

    private Comment comment(JsonObject o) {
        Comment c = new Comment();
        c.id = nextCommentId++;
        if (o.has("video_id")) c.videoId = o.get("video_id").getAsLong();
        if (o.has("chapter_id")) c.chapterId = o.get("chapter_id").getAsLong();
        c.uid = o.get("uid").getAsLong();
        c.nickname = o.get("nickname").getAsString();
        c.content = o.get("content").getAsString();
        c.createdAt = o.get("created_at").getAsString();
        return c;
    }

    private static JsonObject load() {
        try (InputStream in = Store.class.getResourceAsStream(DATA_RESOURCE)) {
            if (in != null) {
                try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    return JsonParser.parseReader(r).getAsJsonObject();
                }
            }
            // Not on the classpath (e.g. run straight from the source tree): read the file.
            return JsonParser.parseString(Files.readString(Path.of(DATA_FILE), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("server-data.json not found", e);
        }
    }

    private static void index(JsonArray array, String key, Map<Long, JsonObject> into) {
        for (JsonElement e : array) into.put(e.getAsJsonObject().get(key).getAsLong(), e.getAsJsonObject());
    }

    // ---- users, tokens, codes ----

    User newUser(boolean guest) {
        User u = new User();
        u.uid = nextUid++;
        u.guest = guest;
        u.nickname = (guest ? "游客" : "用户") + (1000 + u.uid);
        u.inviteCode = String.format("MB%05d", u.uid * 37 % 100000);
        u.createdAt = now();
        users.put(u.uid, u);
        return u;
    }

    User userByMobile(String mobile) {
        for (User u : users.values()) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    User guestByDevice(String deviceId) {
        for (User u : users.values()) if (u.guest && deviceId.equals(u.deviceId)) return u;
        return null;
    }

    String newToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.uid);
        return token;
    }

    User userByToken(String token) {
        Long uid = token == null ? null : tokens.get(token);
        return uid == null ? null : users.get(uid);
    }

    void removeUser(User u) {
        users.remove(u.uid);
        tokens.values().removeIf(uid -> uid == u.uid);
    }

    void addScore(User u, int delta, String title) {
        u.score += delta;
        JsonObject o = new JsonObject();
        o.addProperty("score_id", nextId());
        o.addProperty("title", title);
        o.addProperty("score", delta);
        o.addProperty("created_at", now());
        u.scoreLog.add(o);
    }

    void addMessage(User u, String title, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("message_id", nextId());
        o.addProperty("title", title);
        o.addProperty("content", content);
        o.addProperty("created_at", now());
        o.addProperty("is_read", 0);
        u.messages.add(o);
    }

    // ---- comments ----

    Comment addComment(long videoId, long chapterId, User u, String content) {
        Comment c = new Comment();
        c.id = nextCommentId++;
        c.videoId = videoId;
        c.chapterId = chapterId;
        c.uid = u.uid;
        c.nickname = u.nickname;
        c.content = content;
        c.createdAt = now();
        return c;
    }

    /** The top-level comment with this id, or the one holding the reply with this id. */
    Comment findComment(long id) {
        for (Comment c : comments) {
            if (c.id == id) return c;
            for (Comment r : c.replies) if (r.id == id) return c;
        }
        return null;
    }

    long nextId() {
        return nextId++;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static LocalDate today() {
        return LocalDate.now();
    }
}
