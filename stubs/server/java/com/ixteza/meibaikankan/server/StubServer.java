// A stand-in for the app's server (which cannot be had): POST <base URL><path> with a JSON body, reply
// {"code":0,"msg":"","data":...} or code 1 + message; state seeded from server-data.json. Also serves media and help pages.
package com.ixteza.meibaikankan.server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds all server state in memory, seeded once from the JSON resource and changed only by route
 * handlers. exchange runs those handlers one at a time under this object's lock, so the plain maps
 * and lists below need no other locking.
 */
public final class StubServer {

  /**
   * PAGE_SIZE is the item count of every paged list reply. SEGMENTS is how many 10-second segments
   * each playlist lists, so every chapter plays for 30 s.
   */
  static final int PAGE_SIZE = 6, SEGMENTS = 3;
  /**
   * HTML escaping is off, so text and markup pass through unchanged. Nulls are kept, so an empty
   * answer still appears as "data": null.
   */
  private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
  /**
   * Groups: 1 is the video id, 2 the source id, 3 the chapter id, 4 the suffix, and 5 the segment
   * number, which is null for the .m3u8 playlist.
   */
  private static final Pattern MEDIA = Pattern.compile("/media/(\\d+)/(\\d+)/(\\d+)(\\.m3u8|/(\\d+)\\.ts)");
  /**
   * Bytes served for /media/cover.png, the URL used for every cover, avatar and icon.
   */
  private static final byte[] COVER_PNG = Base64.getDecoder().decode(
      "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR42mN46Z0FRwzEcQCpAhnhWhLDtAAAAABJRU5ErkJggg==");

  private final HttpServer http;
  private final String baseUrl;
  /**
   * Maps a request path to its handler; routes() fills it once from the constructor, and exchange
   * reads it.
   */
  private final Map<String, Function<Call, Object>> routes = new HashMap<>();
  private final SecureRandom random = new SecureRandom();

  /**
   * Must stay above the indexed maps: field initializers run in declaration order, and index()
   * reads data.
   */
  private final JsonObject data = load();
  /**
   * Keyed by video_id in file order, which is the order of every unsorted video list.
   */
  private final Map<Long, Video> videos = new LinkedHashMap<>();
  /**
   * Each map is keyed by its id field in file order; the first key of sources is the fallback in
   * pickSource.
   */
  private final Map<Long, JsonObject> channels = index("channels", "channel_id"), sources = index("sources", "source_id"),
      ranks = index("ranks", "rank_id"), periods = index("periods", "period_id"), actors = index("actors", "actor_id"),
      topics = index("topics", "topic_id"), packages = index("vip_packages", "package_id");
  /**
   * Keyed by uid; seeded users come first, then users created by logins.
   */
  private final Map<Long, User> users = new LinkedHashMap<>();
  /**
   * Token to uid; every login adds a token, so one user can hold several valid tokens at once.
   */
  private final Map<String, Long> tokens = new HashMap<>();
  /** "device_id:video_id" -> the chapter /video/info last served that device */
  private final Map<String, Long> servedChapters = new HashMap<>();
  /** phone -> unused code; sentCodes keeps it after use, for tests */
  private final Map<String, String> codes = new HashMap<>(), sentCodes = new HashMap<>();
  private final List<Comment> comments = new ArrayList<>();
  private final List<String> syncedDevices = new ArrayList<>();
  /**
   * nextId numbers score log entries, messages, feedback, withdrawals and order ids from one
   * shared counter, so ids of those kinds never collide.
   */
  private long nextUid = 1, nextId = 1000;
  private int nextCommentId = 1;

  /**
   * Thrown by handlers for an expected refusal; exchange turns it into HTTP 200 with code 1 and
   * this message, while any other runtime exception gives HTTP 500.
   */
  static final class ApiError extends RuntimeException {
    ApiError(String msg) {
      super(msg);
    }
  }

  static final class Video {
    JsonObject json;
    long id, channelId;
    String name;
    int isVip;
    List<String> chapters = new ArrayList<>();
    List<Long> actors = new ArrayList<>();

    /**
     * Chapter ids derive from the video id: video 12's first chapter (index 0) is 1201. Ids stay
     * distinct across videos while each video has at most 100 chapters.
     */
    long chapterId(int index) {
      return id * 100 + index + 1;
    }

    /**
     * Inverse of chapterId, giving -1 for any id that is not one of this video's chapters, e.g.
     * 1200 or 1204 for a three-chapter video 12.
     */
    int chapterIndex(long chapterId) {
      long i = chapterId - id * 100 - 1;
      return i >= 0 && i < chapters.size() ? (int) i : -1;
    }

    /**
     * period is a position in the video's "views" array, not a period_id.
     */
    long views(int period) {
      return json.getAsJsonArray("views").get(period).getAsLong();
    }
  }

  static final class User {
    long uid;
    String mobile = "", nickname, deviceId = "", inviteCode, aliAccount = "", aliName = "";
    boolean guest;
    int score;
    LocalDate signDay, watchDay, commentDay;
    /** oldest first, by video_id */
    final LinkedHashMap<Long, String> favs = new LinkedHashMap<>();
    /**
     * Keyed by video_id; insertion order is watch order, because /user/add-watch-log removes an
     * entry and puts it back to move it to the end.
     */
    final LinkedHashMap<Long, WatchLog> logs = new LinkedHashMap<>();
    final List<JsonObject> scoreLog = new ArrayList<>(), withdraws = new ArrayList<>(), feedback = new ArrayList<>(),
        messages = new ArrayList<>();
    /** "video:chapter" paid for */
    final Set<String> paid = new HashSet<>();
  }

  static final class WatchLog {
    long videoId, chapterId, sourceId, watchTime;
    String updatedAt;
  }

  static final class Comment {
    long videoId, chapterId, uid;
    JsonObject json;
    final List<Comment> replies = new ArrayList<>();
  }

  /**
   * Port 0 works, because baseUrl is built from the bound port and every URL made later uses it.
   */
  private StubServer(int port) throws IOException {
    http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
    for (JsonElement e : data.getAsJsonArray("videos")) {
      Video v = new Video();
      v.json = e.getAsJsonObject();
      v.id = v.json.get("video_id").getAsLong();
      v.name = v.json.get("video_name").getAsString();
      v.channelId = v.json.get("channel_id").getAsLong();
      v.isVip = v.json.get("is_vip").getAsInt();
      for (JsonElement c : v.json.getAsJsonArray("chapters")) v.chapters.add(c.getAsString());
      for (JsonElement a : v.json.getAsJsonArray("actors")) v.actors.add(a.getAsLong());
      videos.put(v.id, v);
    }
    for (JsonElement e : data.getAsJsonArray("users")) {
      JsonObject o = e.getAsJsonObject();
      // Setting nextUid before newUser makes each seeded user take the uid from the file; users
      // created later number on from the last seeded uid plus one.
      nextUid = o.get("uid").getAsLong();
      User u = newUser(false);
      u.mobile = o.get("mobile").getAsString();
      u.nickname = o.get("nickname").getAsString();
      // The seeded balance goes through addScore, so it also appears as the first entry of the
      // user's score log.
      addScore(u, o.get("score").getAsInt(), "注册赠送");
    }
    for (JsonElement e : data.getAsJsonArray("comments")) {
      JsonObject o = e.getAsJsonObject();
      Comment c = seedComment(o, o);
      // Replies take their video and chapter from the top comment; comment ids are given in file
      // order, each top comment before its replies.
      for (JsonElement r : o.getAsJsonArray("replylist")) c.replies.add(seedComment(o, r.getAsJsonObject()));
      comments.add(c);
    }
    for (JsonElement e : data.getAsJsonArray("feedback")) {
      JsonObject o = e.getAsJsonObject().deepCopy();
      o.addProperty("feedback_id", nextId++);
      // The feedback's uid must name a seeded user, or this lookup gives null and construction
      // fails.
      users.get(o.remove("uid").getAsLong()).feedback.add(o);
    }
    // One context serves every path; exchange does its own dispatch by path.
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
  }

  /** The last SMS code "sent" to this phone by /user/send-code, else null. */
  public synchronized String sentCode(String phone) {
    return sentCodes.get(phone);
  }

  /** The device ids /user/sync-device received, oldest first. */
  public synchronized List<String> syncedDevices() {
    return new ArrayList<>(syncedDevices);
  }

  /**
   * The port comes from the first argument, defaulting to 8080; joining the current thread blocks
   * main for good while the server's own threads serve.
   */
  public static void main(String[] args) throws InterruptedException {
    StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    System.out.println("StubServer listening on " + s.baseUrl());
    Thread.currentThread().join();
  }

  private static JsonObject load() {
    return JsonParser.parseReader(new InputStreamReader(StubServer.class.getResourceAsStream("/server-data.json"),
        StandardCharsets.UTF_8)).getAsJsonObject();
  }

  /**
   * Every entry must carry the key field; a repeated id keeps the later object at the earlier
   * position.
   */
  private Map<Long, JsonObject> index(String array, String key) {
    Map<Long, JsonObject> map = new LinkedHashMap<>();
    for (JsonElement e : data.getAsJsonArray(array)) map.put(e.getAsJsonObject().get(key).getAsLong(), e.getAsJsonObject());
    return map;
  }

  /**
   * Media and page paths skip the JSON envelope and the lock. Any other path is an API call: its
   * body (an empty body counts as {}) goes to the route under the lock. A body that is not a JSON
   * object throws a runtime exception, which gets HTTP 500 with the exception text.
   */
  private void exchange(HttpExchange ex) throws IOException {
    try {
      String path = ex.getRequestURI().getPath();
      if (path.startsWith("/media/") || path.startsWith("/page/")) {
        media(ex, path);
        return;
      }
      String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
      JsonObject reply;
      try {
        Function<Call, Object> route = routes.get(path);
        if (route == null) throw new ApiError("接口不存在: " + path);
        Object answer;
        synchronized (this) {
          answer = route.apply(new Call(body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject()));
        }
        // A null answer is sent as "data": null; any other answer goes through Gson, so an answer
        // of true gives "data": true.
        reply = obj("code", 0, "msg", "", "data", answer == null ? JsonNull.INSTANCE : GSON.toJsonTree(answer));
      } catch (ApiError e) {
        reply = obj("code", 1, "msg", e.getMessage(), "data", JsonNull.INSTANCE);
      }
      send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply));
    } catch (RuntimeException e) {
      e.printStackTrace();
      send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
    }
  }

  private static void send(HttpExchange ex, int status, String type, Object body) throws IOException {
    byte[] bytes = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", type);
    // -1 tells HttpExchange there is no body, which an empty byte array needs; otherwise the exact
    // length is sent.
    ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(bytes);
    }
  }

  private void media(HttpExchange ex, String path) throws IOException {
    if (path.equals("/media/cover.png")) {
      send(ex, 200, "image/png", COVER_PNG);
      return;
    }
    // substring(6) drops "/page/", so /page/x looks up member x of pages. An unknown name gives
    // null here and ends at the 404 below, since the media pattern cannot match a /page/ path.
    JsonObject page = path.startsWith("/page/") ? data.getAsJsonObject("pages").getAsJsonObject(path.substring(6)) : null;
    if (page != null) {
      String title = page.get("title").getAsString();
      // Title and body are inserted as stored, so a page body may hold HTML.
      send(ex, 200, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>" + title
          + "</title></head><body><h3>" + title + "</h3>" + page.get("body").getAsString() + "</body></html>");
      return;
    }
    Matcher m = MEDIA.matcher(path);
    if (m.matches() && playable(m)) {
      if (m.group(5) == null) {
        // Cutting ".m3u8" (5 chars) turns /media/12/1/1201.m3u8 into the folder /media/12/1/1201/,
        // and the loop lists 0.ts to 2.ts in it as absolute URLs.
        String dir = baseUrl + path.substring(0, path.length() - 5) + "/";
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
        for (int i = 0; i < SEGMENTS; i++) sb.append("#EXTINF:10.0,\n").append(dir).append(i).append(".ts\n");
        send(ex, 200, "application/vnd.apple.mpegurl", sb.append("#EXT-X-ENDLIST\n"));
        return;
      }
      // A segment number of SEGMENTS or more falls through to the 404.
      int n = Integer.parseInt(m.group(5));
      if (n < SEGMENTS) {
        // two 188-byte MPEG-TS null packets
        byte[] b = new byte[376];
        Arrays.fill(b, (byte) 0xFF);
        for (int p = 0; p < 2; p++) {
          b[p * 188] = 0x47;
          b[p * 188 + 1] = 0x1F;
          // The low four bits of this byte count up across the whole playlist: segment 1's second
          // packet gets 0x10 | 3.
          b[p * 188 + 3] = (byte) (0x10 | ((n * 2 + p) & 0x0F));
        }
        send(ex, 200, "video/mp2t", b);
        return;
      }
    }
    send(ex, 404, "text/plain; charset=utf-8", "not found");
  }

  /**
   * Synchronized because media requests run outside exchange's lock. A URL is playable only when
   * video, source and chapter all exist, so a chapter id that belongs to another video gives 404.
   */
  private synchronized boolean playable(Matcher m) {
    Video v = videos.get(Long.parseLong(m.group(1)));
    return v != null && sources.containsKey(Long.parseLong(m.group(2))) && v.chapterIndex(Long.parseLong(m.group(3))) >= 0;
  }

  /**
   * Wraps one request's JSON body. Its helpers read the server's maps, so they are meant for use
   * inside a route handler, where exchange holds the lock.
   */
  final class Call {
    final JsonObject p;

    Call(JsonObject p) {
      this.p = p;
    }

    /**
     * An absent or null value gives "". Strings and numbers come back trimmed, and objects or
     * arrays come back as their JSON text.
     */
    String str(String key) {
      JsonElement e = p.get(key);
      if (e == null || e.isJsonNull()) return "";
      return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    /** Refused with this error when blank. */
    String str(String key, String error) {
      if (str(key).isEmpty()) throw new ApiError(error);
      return str(key);
    }

    /**
     * Parses through double, so "3.7" gives 3 and "1e3" gives 1000; blank or unparsable text gives
     * def.
     */
    long num(String key, long def) {
      try {
        String s = str(key);
        return s.isEmpty() ? def : (long) Double.parseDouble(s);
      } catch (NumberFormatException e) {
        return def;
      }
    }

    /**
     * A missing, zero or negative page_num all mean page 1.
     */
    int page() {
      return (int) Math.max(1, num("page_num", 1));
    }

    User userOrNull() {
      Long uid = tokens.get(str("token"));
      return uid == null ? null : users.get(uid);
    }

    /**
     * A missing token and an unknown token get different messages, so a client can tell "not
     * logged in" apart from "session ended".
     */
    User user() {
      if (str("token").isEmpty()) throw new ApiError("请先登录");
      User u = userOrNull();
      if (u == null) throw new ApiError("登录已失效，请重新登录");
      return u;
    }

    Video video() {
      Video v = videos.get(num("video_id", 0));
      if (v == null) throw new ApiError("视频不存在");
      return v;
    }

    /** channel_id: empty, "0" or "全部" = all */
    boolean inChannel(Video v) {
      // Compared as text, so "3" matches channel 3 but "03" or "3.0" does not.
      return List.of("", "0", "全部", String.valueOf(v.channelId)).contains(str("channel_id"));
    }
  }

  private Comment seedComment(JsonObject top, JsonObject o) {
    return newComment(top.get("video_id").getAsLong(), top.get("chapter_id").getAsLong(), o.get("uid").getAsLong(),
        o.get("nickname"), o.get("content"), o.get("created_at"));
  }

  /**
   * nickname, content and createdAt are serialized as given, so both seeded JSON values and plain
   * strings work.
   */
  private Comment newComment(long videoId, long chapterId, long uid, Object nickname, Object content, Object createdAt) {
    Comment c = new Comment();
    c.videoId = videoId;
    c.chapterId = chapterId;
    c.uid = uid;
    c.json = obj("comment_id", nextCommentId++, "uid", uid, "nickname", nickname, "avatar", cover(), "content", content,
        "created_at", createdAt);
    return c;
  }

  /** The comment with this id or holding the reply with it. */
  private Comment findComment(long id) {
    // Returns the top comment even when the id belongs to a reply, so a reply to a reply joins the
    // same thread. An id of 0 never matches, because comment ids start at 1.
    for (Comment c : comments) {
      for (Comment r : c.replies) if (r.json.get("comment_id").getAsLong() == id) return c;
      if (c.json.get("comment_id").getAsLong() == id) return c;
    }
    return null;
  }

  private User newUser(boolean guest) {
    User u = new User();
    u.uid = nextUid++;
    u.guest = guest;
    u.nickname = (guest ? "游客" : "用户") + (1000 + u.uid);
    // uid 3 gives 3 * 37 = 111, formatted "MB00111"; codes stay distinct for uids below 100000,
    // because 37 shares no factor with 100000.
    u.inviteCode = String.format("MB%05d", u.uid * 37 % 100000);
    users.put(u.uid, u);
    return u;
  }

  private JsonObject login(User u) {
    // Each login makes a fresh random token; earlier tokens of the same user stay valid until
    // logout or cancel.
    String token = UUID.randomUUID().toString().replace("-", "");
    tokens.put(token, u.uid);
    return userJson(u, token);
  }

  /**
   * Only addScore changes a score, so a balance always equals the sum of its log entries, seed
   * included.
   */
  private void addScore(User u, int delta, String title) {
    u.score += delta;
    u.scoreLog.add(obj("score_id", nextId++, "title", title, "score", delta, "created_at", now()));
  }

  private void addMessage(User u, String title, String content) {
    u.messages.add(obj("message_id", nextId++, "title", title, "content", content, "created_at", now(), "is_read", 0));
  }

  private static String now() {
    return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
  }

  /**
   * A null day, meaning the thing was never done, is never today.
   */
  private static boolean isToday(LocalDate day) {
    return LocalDate.now().equals(day);
  }

  static JsonObject obj(Object... kv) {
    return put(new JsonObject(), kv);
  }

  /**
   * Takes key, value pairs; values go through Gson, so JsonElements pass as they are and strings,
   * numbers and lists become JSON. An odd count of arguments throws.
   */
  static JsonObject put(JsonObject o, Object... kv) {
    for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
    return o;
  }

  private static <T> JsonArray array(List<T> items, Function<T, JsonElement> f) {
    JsonArray a = new JsonArray();
    for (T t : items) a.add(f.apply(t));
    return a;
  }

  /**
   * Returns a view of at most n leading items, not a copy.
   */
  private static <T> List<T> first(List<T> items, int n) {
    return items.subList(0, Math.min(n, items.size()));
  }

  private static <T> List<T> reversed(Collection<T> items) {
    List<T> l = new ArrayList<>(items);
    Collections.reverse(l);
    return l;
  }

  /**
   * Example: 14 items on page 3 give from 12, so items 12 and 13, and total_page (14 + 5) / 6 = 3.
   * A page past the end gives an empty list, and zero items still report one page.
   */
  private static <T> JsonObject page(Call c, List<T> items, Function<T, JsonElement> f) {
    int page = c.page(), total = items.size(), from = Math.min(total, (page - 1) * PAGE_SIZE);
    return obj("list", array(items.subList(from, Math.min(total, from + PAGE_SIZE)), f), "current_page", page,
        "total_page", Math.max(1, (total + PAGE_SIZE - 1) / PAGE_SIZE), "total_count", total);
  }

  private List<Video> videos(Predicate<Video> filter) {
    List<Video> l = new ArrayList<>();
    for (Video v : videos.values()) if (filter.test(v)) l.add(v);
    return l;
  }

  private JsonObject videoPage(Call c, Predicate<Video> filter) {
    return page(c, videos(filter), this::baseVideo);
  }

  private String cover() {
    return baseUrl + "/media/cover.png";
  }

  private String playUrl(Video v, long sourceId, long chapterId) {
    return baseUrl + "/media/" + v.id + "/" + sourceId + "/" + chapterId + ".m3u8";
  }

  /** A list item (chapter_id/source_id absent = 0: /video/info picks). */
  private JsonObject baseVideo(Video v) {
    // Every video's channel_id must be in channels; a missing one makes this throw, and the
    // request answers HTTP 500.
    JsonObject o = obj("cover", cover(), "total_chapter", v.chapters.size(), "channel_name", channels.get(v.channelId).get("channel_name"));
    for (String k : new String[]{"video_id", "video_name", "type", "video_remarks", "tag", "score", "flag", "is_vip", "year", "area"}) {
      o.add(k, v.json.get(k));
    }
    return o;
  }

  /**
   * log_id is the video id, which is what /user/del-watch-log takes. A logged chapter that the
   * video no longer has falls back to the first chapter's title.
   */
  private JsonObject logVideo(WatchLog log) {
    Video v = videos.get(log.videoId);
    return put(baseVideo(v), "chapter_id", log.chapterId, "source_id", log.sourceId, "log_id", log.videoId, "chapter_title",
        v.chapters.get(Math.max(0, v.chapterIndex(log.chapterId))), "watch_time", log.watchTime, "updated_at", log.updatedAt);
  }

  private JsonObject commentJson(Comment c) {
    return put(c.json.deepCopy(), "video_id", c.videoId, "chapter_id", c.chapterId, "replylist", array(c.replies, r -> r.json));
  }

  /** Newest first; chapterId 0 = all chapters. */
  private List<Comment> commentsOf(long videoId, long chapterId) {
    List<Comment> l = new ArrayList<>();
    // Adding at index 0 reverses posting order, so the newest comment comes first. A chapterId of
    // 0 matches all chapters, while a comment stored with chapter 0 shows only in the all-chapters
    // listing.
    for (Comment c : comments) if (c.videoId == videoId && (chapterId == 0 || c.chapterId == chapterId)) l.add(0, c);
    return l;
  }

  private JsonObject userJson(User u, String token) {
    // Every user is reported as non-VIP with no end time; sign_today is read from signDay.
    return obj("token", token, "uid", u.uid, "nickname", u.nickname, "avatar", cover(), "mobile", u.mobile,
        "is_guest", u.guest ? 1 : 0, "is_vip", 0, "vip_end_time", "", "score", u.score,
        "invite_code", u.inviteCode, "sign_today", isToday(u.signDay) ? 1 : 0);
  }

  /**
   * The given first tab, then one tab per channel in file order, with the id as a string.
   */
  private List<JsonObject> channelTabs(JsonObject first) {
    List<JsonObject> tabs = new ArrayList<>(List.of(first));
    for (JsonObject ch : channels.values()) {
      tabs.add(obj("channel_id", ch.get("channel_id").getAsString(), "channel_name", ch.get("channel_name"), "icon", cover()));
    }
    return tabs;
  }

  /**
   * Every listed id must name a seeded video; an unknown one adds null, and the later baseVideo
   * call throws.
   */
  private List<Video> listed(JsonObject o) {
    List<Video> list = new ArrayList<>();
    for (JsonElement id : o.getAsJsonArray("video_ids")) list.add(videos.get(id.getAsLong()));
    return list;
  }

  /** chapter_id, else the chapter /video/info last served this device, else the logged one, else the first. */
  private long pickChapter(Call c, Video v, WatchLog log) {
    long chapterId = c.num("chapter_id", 0);
    if (v.chapterIndex(chapterId) >= 0) return chapterId;
    // With no device_id the key is ":" plus the video id, shared by every caller that sends none.
    // A chapter served to the device wins over the user's own log.
    Long served = servedChapters.get(c.str("device_id") + ":" + v.id);
    if (served != null) return served;
    if (log != null && v.chapterIndex(log.chapterId) >= 0) return log.chapterId;
    return v.chapterId(0);
  }

  private long pickSource(long sourceId, WatchLog log) {
    if (sources.containsKey(sourceId)) return sourceId;
    if (log != null && sources.containsKey(log.sourceId)) return log.sourceId;
    // Falls back to the first source in file order, so at least one source must be seeded.
    return sources.keySet().iterator().next();
  }

  private static List<Long> ids(String list) {
    List<Long> ids = new ArrayList<>();
    // Skips any piece that is not all digits: "3, x,5" gives [3, 5].
    for (String s : list.split(",")) if (s.trim().matches("\\d+")) ids.add(Long.parseLong(s.trim()));
    return ids;
  }

  private void routes() {
    routes.put("/home/index", this::homeIndex);
    routes.put("/video/filter", c -> put(videoPage(c, c::inChannel), "channels", channelTabs(obj("channel_id", "0", "channel_name", "全部"))));
    routes.put("/channel/list", c -> obj("list", channelTabs(obj("channel_id", "0", "channel_name", "排行榜", "icon", cover()))));
    routes.put("/channel/tab", c -> {
      // Every VIP video of a channel yields the same channel object, so the set keeps one tab per
      // channel, ordered by that channel's first VIP video.
      Set<JsonObject> tabs = new LinkedHashSet<>();
      for (Video v : videos(o -> o.isVip == 1)) tabs.add(channels.get(v.channelId));
      return tabs;
    });
    routes.put("/video/vip", c -> videoPage(c, v -> v.isVip == 1 && c.inChannel(v)));
    routes.put("/rank/tab", c -> obj("period", periods.values(), "list", ranks.values()));
    routes.put("/rank/list", c -> {
      JsonObject rank = ranks.get(c.num("rank_id", 0));
      if (rank == null) throw new ApiError("榜单不存在");
      // no period_id: the 周榜 period (2), the one the rank screen opens with
      int period = Math.max(0, new ArrayList<>(periods.keySet()).indexOf(c.num("period_id", 2)));
      long channel = rank.get("channel_id").getAsLong();
      // A rank whose channel_id is 0 covers every channel.
      List<Video> list = videos(v -> channel == 0 || v.channelId == channel);
      list.sort(Comparator.comparingLong((Video v) -> v.views(period)).reversed());
      return page(c, list, this::baseVideo);
    });
    routes.put("/search/hot-word", c -> {
      JsonArray tabs = new JsonArray();
      for (JsonElement g : data.getAsJsonArray("hot_words")) {
        tabs.add(obj("title", g.getAsJsonObject().get("title"), "list", array(listed(g.getAsJsonObject()), this::baseVideo)));
      }
      return obj("tab", tabs);
    });
    routes.put("/search/result", c -> {
      // Matched case-insensitively as a substring of the name; a blank keyword is refused.
      String keyword = c.str("keyword", "请输入搜索内容").toLowerCase();
      return put(videoPage(c, v -> v.name.toLowerCase().contains(keyword) && c.inChannel(v)),
          "tabs", channelTabs(obj("channel_id", "0", "channel_name", "全部")));
    });
    routes.put("/actor/videos", c -> {
      long id = c.num("actor_id", 0);
      if (!actors.containsKey(id)) throw new ApiError("明星不存在");
      return videoPage(c, v -> v.actors.contains(id));
    });
    routes.put("/topic/video", c -> {
      JsonObject topic = topics.get(c.num("topic_id", 0));
      if (topic == null) throw new ApiError("专题不存在");
      return page(c, listed(topic), this::baseVideo);
    });
    routes.put("/video/info", this::videoInfo);
    routes.put("/video/parse", c -> {
      // Picks source and chapter the same way as /video/info, but does not record the chapter
      // served to the device.
      Video v = c.video();
      User u = c.userOrNull();
      WatchLog log = u == null ? null : u.logs.get(v.id);
      return obj("url", playUrl(v, pickSource(c.num("source_id", 0), log), pickChapter(c, v, log)));
    });
    routes.put("/advert/download-video", c -> {
      User u = c.user();
      Video v = c.video();
      // chapter_id is used as sent, so each video and chapter pair is paid for once. A repeat call
      // answers true without charge, a short balance answers false, and a new charge answers true.
      long chapterId = c.num("chapter_id", 0);
      String key = v.id + ":" + chapterId;
      if (u.paid.contains(key)) return true;
      int cost = data.get("download_cost").getAsInt();
      if (u.score < cost) return false;
      addScore(u, -cost, "下载/投屏《" + v.name + "》");
      return u.paid.add(key);
    });
    routes.put("/comment/list", c -> page(c, commentsOf(c.video().id, c.num("chapter_id", 0)), this::commentJson));
    routes.put("/comment/post-comment", this::postComment);
    routes.put("/user/send-code", c -> {
      String mobile = c.str("mobile");
      // The number must be eleven digits starting with 1. Each send replaces the unused code, so
      // only the newest code logs in.
      if (!mobile.matches("1\\d{10}")) throw new ApiError("请输入正确的手机号");
      String code = String.format("%06d", random.nextInt(1_000_000));
      codes.put(mobile, code);
      sentCodes.put(mobile, code);
      System.out.println("[StubServer SMS] to " + mobile + ": code " + code);
      return obj("mobile", mobile, "expire", 300);
    });
    routes.put("/user/mobile-login", c -> {
      String mobile = c.str("mobile"), code = c.str("code");
      // The code works once. An unknown number then gets a new user, and a number held by several
      // users logs in as the last of them.
      if (code.isEmpty() || !code.equals(codes.get(mobile))) throw new ApiError("验证码错误");
      codes.remove(mobile);
      User u = null;
      for (User o : users.values()) if (mobile.equals(o.mobile)) u = o;
      if (u == null) {
        u = newUser(false);
        u.mobile = mobile;
      }
      return login(u);
    });
    routes.put("/user/device-login", c -> {
      String deviceId = c.str("device_id", "设备号不能为空");
      // Only guest accounts match by device, so a phone-number user on the same device still gets
      // a separate guest.
      for (User o : users.values()) if (o.guest && deviceId.equals(o.deviceId)) return login(o);
      User u = newUser(true);
      u.deviceId = deviceId;
      return login(u);
    });
    // the third-party check (WeChat's / QQ's servers) cannot be reached here
    routes.put("/user/wechat-login", c -> {
      throw new ApiError("微信登录服务不可用");
    });
    routes.put("/user/qq-login", c -> {
      throw new ApiError("QQ登录服务不可用");
    });
    routes.put("/user/info", c -> userJson(c.user(), c.str("token")));
    routes.put("/user/center", this::userCenter);
    routes.put("/user/logout", c -> {
      // Called only for its check: an unknown token is refused before the removal, so a logout
      // that gets past it answers true.
      c.user();
      return tokens.remove(c.str("token")) != null;
    });
    routes.put("/user/cancel", c -> {
      User u = c.user();
      // Removes the user and all of its tokens; its comments and replies keep the old uid.
      users.remove(u.uid);
      return tokens.values().removeIf(uid -> uid == u.uid);
    });
    routes.put("/service/init", c -> obj("version_update", data.get("version_update"), "service_announcement", data.get("service_announcement")));
    // Appends on every call, blanks and repeats included; the answer is true, from List.add.
    routes.put("/user/sync-device", c -> syncedDevices.add(c.str("device_id")));
    routes.put("/user/watch-log", c -> page(c, reversed(c.user().logs.values()), this::logVideo));
    routes.put("/user/add-watch-log", c -> {
      User u = c.user();
      Video v = c.video();
      WatchLog log = new WatchLog();
      log.videoId = v.id;
      // Passing the earlier log lets a call without chapter_id keep the logged chapter, unless
      // /video/info served this device another. The source gets no log, so a missing or unknown
      // source_id falls back to the first source.
      log.chapterId = pickChapter(c, v, u.logs.get(v.id));
      log.sourceId = pickSource(c.num("source_id", 0), null);
      log.watchTime = Math.max(0, c.num("watch_time", 0));
      log.updatedAt = now();
      // Removing first moves the entry to the end of the map, since put on an existing key keeps
      // its old position; watch-log lists read the map reversed, newest first.
      u.logs.remove(v.id);
      u.logs.put(v.id, log);
      u.watchDay = LocalDate.now();
      return obj("log_id", v.id);
    });
    routes.put("/user/del-watch-log", c -> {
      User u = c.user();
      String logIds = c.str("log_id", "请选择要删除的记录");
      // "all" clears everything; otherwise the value is a comma-separated list of video ids, since
      // log ids are video ids.
      if (logIds.equals("all")) u.logs.clear();
      else u.logs.keySet().removeAll(ids(logIds));
      return true;
    });
    routes.put("/user/fav", c -> {
      User u = c.user();
      String videoIds = c.str("video_id");
      // "all" clears, and any value with a comma removes those ids; both answer status 0. A single
      // id toggles: a present id is removed (status 0), an absent one is added (status 1), and an
      // unknown video is refused by c.video().
      if (videoIds.equals("all")) u.favs.clear();
      else if (videoIds.contains(",")) u.favs.keySet().removeAll(ids(videoIds));
      else if (u.favs.remove(c.video().id) == null) {
        u.favs.put(c.video().id, now());
        return obj("status", 1);
      }
      return obj("status", 0);
    });
    // Newest first; removing and re-adding a favourite puts it at the end, so it is listed first.
    routes.put("/user/fav-list", c -> page(c, reversed(c.user().favs.keySet()), id -> baseVideo(videos.get(id))));
    routes.put("/user/message", c -> {
      // The user's own messages come first, newest first, then the file's common messages,
      // numbered from 1 in file order and listed highest number first; all show as unread.
      List<JsonObject> list = reversed(c.user().messages), common = new ArrayList<>();
      for (JsonElement e : data.getAsJsonArray("messages")) {
        common.add(put(e.getAsJsonObject().deepCopy(), "message_id", common.size() + 1, "is_read", 0));
      }
      list.addAll(reversed(common));
      return page(c, list, m -> m);
    });
    routes.put("/user/score", c -> {
      User u = c.user();
      // Score log newest first, with the current balance and the conversion value from the file
      // alongside.
      return put(page(c, reversed(u.scoreLog), s -> s), "score", u.score,
          "scoretocash", data.getAsJsonObject("withdraw").get("scoretocash"));
    });
    routes.put("/user/task", c -> {
      User u = c.user();
      List<JsonObject> list = new ArrayList<>();
      for (JsonElement e : data.getAsJsonArray("tasks")) {
        String action = e.getAsJsonObject().get("action").getAsString();
        // An action other than sign, watch or comment gets a null day, so its status is 0.
        LocalDate day = action.equals("sign") ? u.signDay : action.equals("watch") ? u.watchDay
            : action.equals("comment") ? u.commentDay : null;
        list.add(put(e.getAsJsonObject().deepCopy(), "status", isToday(day) ? 1 : 0));
      }
      return put(page(c, list, t -> t), "score", u.score, "sign_today", isToday(u.signDay) ? 1 : 0);
    });
    routes.put("/user/sign", c -> {
      User u = c.user();
      // Allowed once per calendar day of the server's clock; the award is answered as a string.
      if (isToday(u.signDay)) throw new ApiError("今天已经签到过了");
      u.signDay = LocalDate.now();
      int award = data.get("sign_award").getAsInt();
      addScore(u, award, "每日签到");
      return obj("award", String.valueOf(award), "score", u.score);
    });
    routes.put("/user/ali-info", c -> {
      User u = c.user();
      JsonObject w = data.getAsJsonObject("withdraw");
      return obj("intro", w.get("intro"), "alipay_accounts", u.aliAccount, "alipay_name", u.aliName,
          "score", u.score, "amounts", w.get("amounts"), "scoretocash", w.get("scoretocash"));
    });
    routes.put("/user/withdraw", this::withdraw);
    routes.put("/user/withdraw-log", c -> page(c, reversed(c.user().withdraws), o -> o));
    routes.put("/user/invite", c -> {
      User u = c.user();
      return put(data.getAsJsonObject("invite").deepCopy(), "qr_code", baseUrl + "/invite?code=" + u.inviteCode,
          "invite_code", u.inviteCode);
    });
    routes.put("/feedback/list", c -> page(c, reversed(c.user().feedback), f -> {
      JsonArray images = new JsonArray();
      // Each stored image name becomes a URL under /media/.
      for (JsonElement e : f.getAsJsonArray("images")) images.add(baseUrl + "/media/" + e.getAsString());
      return put(f.deepCopy(), "images", images);
    }));
    routes.put("/feedback/post", c -> {
      User u = c.user();
      String content = c.str("content", "请输入反馈内容");
      // Posted feedback has no images, and its id comes from the shared counter.
      JsonObject f = obj("feedback_id", nextId++, "content", content, "images", new JsonArray(), "created_at", now());
      u.feedback.add(f);
      return obj("feedback_id", f.get("feedback_id"));
    });
    routes.put("/vip/list", c -> obj("list", packages.values(), "is_vip", 0, "vip_end_time", ""));
    routes.put("/pay/order", c -> {
      c.user();
      if (!packages.containsKey(c.num("package_id", 0))) throw new ApiError("套餐不存在");
      // Needs a login and an existing package; the order id is "SO" plus the shared counter, e.g.
      // SO1042.
      String orderId = "SO" + nextId++;
      // stays unpaid: WeChat Pay cannot be reached here
      return obj("order_id", orderId, "status", 0, "wechat", obj("appid", "wx_stub_appid", "partnerid", "1900000109",
          "prepayid", "wx" + orderId, "package", "Sign=WXPay", "noncestr", Long.toHexString(random.nextLong()),
          "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "STUB"));
    });
  }

  private Object homeIndex(Call c) {
    List<Video> hot = videos(v -> true);
    // Hot order uses the third entry of each video's views by position, not by period id as
    // /rank/list does; it feeds the banner and the hot label.
    hot.sort(Comparator.comparingLong((Video v) -> v.views(2)).reversed());
    JsonArray labels = new JsonArray();
    // type 3 gives a VIP label and then one label per topic; any other type gives the six
    // most-viewed videos and then one label per channel.
    if (c.num("type", 1) == 3) {
      labels.add(label("会员专享", false, null, null, videos(v -> v.isVip == 1)));
      for (JsonObject t : topics.values()) {
        labels.add(label(t.get("title").getAsString(), true, "topic_id", t.get("topic_id"), listed(t)));
      }
    } else {
      labels.add(label("热播推荐", false, "channel_id", 0, first(hot, 6)));
      for (JsonObject ch : channels.values()) {
        long id = ch.get("channel_id").getAsLong();
        labels.add(label(ch.get("channel_name").getAsString(), true, "channel_id", id, videos(v -> v.channelId == id)));
      }
    }
    User u = c.userOrNull();
    // The caller's three newest watch logs; empty without a valid token.
    List<WatchLog> logs = u == null ? new ArrayList<>() : reversed(u.logs.values());
    return obj("banner", array(first(hot, 3), this::baseVideo), "label", labels, "continue", array(first(logs, 3), this::logVideo));
  }

  private JsonObject label(String title, boolean more, String idKey, Object id, List<Video> list) {
    JsonObject o = obj("title", title, "label", title, "style", 1, "can_more", more, "list", array(list, this::baseVideo));
    // A null idKey leaves out the id member, as for the VIP label.
    return idKey == null ? o : put(o, idKey, id);
  }

  private Object videoInfo(Call c) {
    Video v = c.video();
    User u = c.userOrNull();
    WatchLog log = u == null ? null : u.logs.get(v.id);
    long chapterId = pickChapter(c, v, log), sourceId = pickSource(c.num("source_id", 0), log);
    // Recorded before the reply is built, so later /video/parse, /video/info and
    // /user/add-watch-log calls from the same device_id without chapter_id get this chapter.
    servedChapters.put(c.str("device_id") + ":" + v.id, chapterId);
    // pickChapter only returns chapters of this video, including the served ones recorded above,
    // so index is never -1 here.
    int index = v.chapterIndex(chapterId);
    JsonArray chapters = new JsonArray(), sourceList = new JsonArray();
    for (int i = 0; i < v.chapters.size(); i++) {
      long id = v.chapterId(i);
      chapters.add(obj("chapter_id", id, "video_id", v.id, "source_id", sourceId, "title", v.chapters.get(i),
          "tag", v.isVip == 1 ? "VIP" : "", "resource_url", playUrl(v, sourceId, id), "checked", id == chapterId ? 1 : 0));
    }
    String dir = baseUrl + "/media/" + v.id + "/";
    for (JsonObject s : sources.values()) {
      long id = s.get("source_id").getAsLong();
      sourceList.add(obj("source_id", id, "name", s.get("name"), "icon", cover(), "resource_url", dir + id + "/",
          "checked", id == sourceId ? 1 : 0));
    }
    List<String> actorNames = new ArrayList<>();
    for (long a : v.actors) actorNames.add(actors.get(a).get("name").getAsString());
    List<Comment> videoComments = commentsOf(v.id, 0);
    JsonObject info = baseVideo(v);
    info.remove("channel_name");
    // next_chapter is 0 on the last chapter, and last_play_time resumes only when the log is for
    // the chapter being served.
    put(info, "intro", v.json.get("video_remarks"), "cats", v.json.get("tag").getAsString().split(" / "), "director", v.json.get("director"),
        "actor", String.join(" / ", actorNames), "is_fav", u != null && u.favs.containsKey(v.id) ? 1 : 0,
        "is_down", v.isVip == 1 ? 0 : 1, "total_comment", videoComments.size(),
        "next_chapter", index + 1 < v.chapters.size() ? v.chapterId(index + 1) : 0, "play_chapter_id", chapterId,
        "chapter_title", v.chapters.get(index), "last_play_time", log != null && log.chapterId == chapterId ? log.watchTime : 0,
        "url", playUrl(v, sourceId, chapterId), "resource_url", dir + sourceId + "/", "videos", chapters, "source", sourceList);
    // Videos of the same channel first, then the rest, each in file order and without this video;
    // the first six are kept.
    List<Video> guess = videos(o -> o != v && o.channelId == v.channelId);
    guess.addAll(videos(o -> o != v && o.channelId != v.channelId));
    // no user is VIP (payment never completes): a VIP video stops at try_time s (< the 30 s media) and is_down is 0
    return obj("info", info, "guess_like", array(first(guess, 6), this::baseVideo),
        "comments", array(first(videoComments, 3), this::commentJson), "advert", new JsonArray(),
        "purchase_info", obj("probation", v.isVip, "is_vip", 0, "try_time", data.get("try_time")));
  }

  private Object postComment(Call c) {
    User u = c.user();
    Video v = c.video();
    String content = c.str("content", "评论内容不能为空");
    u.commentDay = LocalDate.now();
    long chapterId = c.num("chapter_id", 0);
    // An absent or unknown comment_id makes a new top comment. Any other id appends a reply to its
    // thread, and the reply takes the thread's video and chapter, though video_id must still name
    // a video.
    Comment parent = findComment(c.num("comment_id", 0));
    if (parent == null) {
      // A chapter_id that is not one of this video's chapters is stored as 0.
      Comment comment = newComment(v.id, v.chapterIndex(chapterId) >= 0 ? chapterId : 0, u.uid, u.nickname, content, now());
      comments.add(comment);
      // Wrapped once more, so the client finds the comment at data.data.
      return obj("data", commentJson(comment));
    }
    parent.replies.add(newComment(parent.videoId, parent.chapterId, u.uid, u.nickname, content, now()));
    User author = users.get(parent.uid);
    // No message is sent when replying to oneself, or when the author's account has been
    // cancelled.
    if (author != null && author != u) addMessage(author, "评论回复", u.nickname + " 回复了你: " + content);
    return obj("data", commentJson(parent));
  }

  private Object userCenter(Call c) {
    // Works without a login, giving a null user and blank numbers.
    User u = c.userOrNull();
    JsonArray menu = new JsonArray();
    for (JsonElement e : data.getAsJsonArray("menu")) {
      JsonObject m = e.getAsJsonObject().deepCopy();
      String action = m.get("action").getAsString();
      // "score" shows the balance, "collect" the favourite count and "message" the feedback count;
      // any other action gets a blank number.
      int num = u == null ? -1 : action.equals("score") ? u.score : action.equals("collect") ? u.favs.size()
          : action.equals("message") ? u.feedback.size() : -1;
      menu.add(put(m, "icon", cover(), "num", num < 0 ? "" : String.valueOf(num)));
    }
    return obj("user", u == null ? JsonNull.INSTANCE : userJson(u, c.str("token")), "menu", menu);
  }

  private Object withdraw(Call c) {
    User u = c.user();
    long amount = c.num("amount", 0);
    // Checks run in order: amount, then account details, then balance; only after all pass are the
    // details stored and the points taken.
    if (amount <= 0) throw new ApiError("请选择提现金额");
    if (c.str("alipay_accounts").isEmpty() || c.str("alipay_name").isEmpty()) throw new ApiError("请填写支付宝账号和姓名");
    if (amount > u.score) throw new ApiError("积分不足");
    u.aliAccount = c.str("alipay_accounts");
    u.aliName = c.str("alipay_name");
    addScore(u, (int) -amount, "提现");
    // Points divided by the file's rate, to two decimals: 1000 points at rate 100 give "10.00".
    String money = String.format("%.2f", amount / data.getAsJsonObject("withdraw").get("rate").getAsDouble());
    long id = nextId++;
    // The status is stored as written here, and nothing in this server changes it later.
    u.withdraws.add(obj("withdraw_id", id, "amount", amount, "money", money, "alipay_accounts", u.aliAccount,
        "status", "审核中", "created_at", now()));
    addMessage(u, "提现申请已提交", "提现 " + money + " 元至支付宝 " + u.aliAccount + "，1-3个工作日到账。");
    return obj("withdraw_id", id, "score", u.score);
  }
}
