// Stand-in for the LeQu backend (the app's server): JSON API, stored images and event pages, state in memory.
package stub.lequ;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class LeQuServer {

    // 状态：测试直接读取这些字段
    public static class User {
        public int id, type, sex, schoolId;
        public String token, niceName, avatarUrl, jpushId;
        public List<Integer> tags = new ArrayList<>();
        public List<Integer> ratings = new ArrayList<>(); // 收到的评分
    }

    public static class Event {
        public int id, creatorId, schoolId, isShow = 1;
        public boolean ended;
        public String title, startTime, location, contactInfo, summary, mainImage, createTime;
        public List<Content> contents = new ArrayList<>();
        public List<Integer> tags = new ArrayList<>();
        public Map<Integer, Join> joiners = new LinkedHashMap<>(); // 用户id → 报名信息
        public Set<Integer> goods = new LinkedHashSet<>(), favorites = new LinkedHashSet<>();
        public List<Comment> comments = new ArrayList<>();
    }

    public static class Content {
        public int id;
        public String text, imagePath;
    }

    public static class Join {
        public int userId;
        public String name, phone, remarks;
    }

    public static class Comment {
        public int id, userId;
        public String content, createTime;
        public List<String> imagePaths = new ArrayList<>();
        public List<Comment> replies = new ArrayList<>();
    }

    // kind: follow / good / comment / system / evaluate
    public static class Message {
        public int id, userId, fromUserId, eventId, type, state, result;
        public String kind, eventTitle, content, createTime;
        public boolean read;
        public Set<Integer> rated = new HashSet<>(); // type 5：已打分的参与者
    }

    public static class Follow {
        public int id, from, to;
    }

    // 业务错误：HTTP 200，type 1
    static class Fail extends RuntimeException {
        Fail(String m) {
            super(m);
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public final Map<Integer, String> schools = new LinkedHashMap<>(), tags = new LinkedHashMap<>();
    public final Map<String, List<Integer>> gallery = new LinkedHashMap<>(); // 封面图库：分类 → 图片id
    public final Map<Integer, byte[]> images = new HashMap<>();
    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<Integer, Event> events = new LinkedHashMap<>();
    public final List<Follow> follows = new ArrayList<>();
    public final List<Message> messages = new ArrayList<>();
    final Map<String, Function<JsonObject, Object>> api = new HashMap<>();
    int seq;
    private HttpServer http;

    public static LeQuServer start(int port) throws IOException {
        LeQuServer s = new LeQuServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::handle);
        s.seed();
        UserApi.add(s);
        EventApi.add(s);
        MessageApi.add(s);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(URI.create(System.getProperty("lequ.server", "http://127.0.0.1:8360")).getPort()).url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public User user(String token) {
        for (User u : users.values()) {
            if (u.token != null && u.token.equals(token)) return u;
        }
        return null;
    }

    // 种子数据：学校、标签、封面图库（纯色 JPEG）
    private void seed() throws IOException {
        for (String n : "北京大学 清华大学 复旦大学 浙江大学 南京大学 武汉大学".split(" ")) schools.put(schools.size() + 1, n);
        for (String n : "运动 音乐 电影 读书 旅行 美食 摄影 游戏 桌游 志愿者 编程 舞蹈".split(" ")) tags.put(tags.size() + 1, n);
        String[] names = {"运动", "学习", "聚会", "户外"};
        for (int g = 0; g < names.length; g++) {
            List<Integer> ids = new ArrayList<>();
            for (int k = 0; k < 3; k++) {
                BufferedImage b = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                Graphics gr = b.getGraphics();
                gr.setColor(Color.getHSBColor((g * 3 + k) / 12f, .6f, .9f));
                gr.fillRect(0, 0, 64, 64);
                ByteArrayOutputStream o = new ByteArrayOutputStream();
                ImageIO.write(b, "jpg", o);
                images.put(images.size() + 1, o.toByteArray());
                ids.add(images.size());
            }
            gallery.put(names[g], ids);
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        String type = "text/html;charset=utf-8";
        byte[] out = null;
        int code = 200;
        try {
            if (parts.length == 3 && parts[1].equals("api") && api.containsKey(parts[2])) {
                JsonElement in = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
                Map<String, Object> r;
                try {
                    r = o("type", 0, "resultObject", api.get(parts[2]).apply(in.isJsonObject() ? in.getAsJsonObject() : new JsonObject()));
                } catch (Fail f) {
                    r = o("type", 1, "errorMessage", f.getMessage());
                }
                out = GSON.toJson(r).getBytes(StandardCharsets.UTF_8);
                type = "application/json;charset=utf-8";
            } else if (parts.length == 3 && parts[1].equals("images")) {
                out = images.get(Integer.valueOf(parts[2].replace(".jpg", "")));
                type = "image/jpeg";
            } else if (parts.length > 2 && (parts[1].equals("event") || parts[1].equals("joiners"))) {
                String h = html(parts);
                out = h == null ? null : h.getBytes(StandardCharsets.UTF_8);
            }
            if (out == null) {
                code = 404;
                out = new byte[0];
            }
        } catch (RuntimeException e) {
            code = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    // 页面：/event/{id}（活动详情）、/event/{id}/share（分享页）、/joiners/{eventId}/{userId}（参与用户）
    private String html(String[] parts) {
        Event e = events.get(Integer.valueOf(parts[2]));
        if (e == null) return null;
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(e.title) + "</title></head><body>");
        if (parts[1].equals("joiners")) {
            b.append("<h3>参与用户（").append(e.joiners.size()).append("）</h3>");
            boolean own = parts.length > 3 && parts[3].equals(String.valueOf(e.creatorId));
            for (Join join : e.joiners.values()) {
                User u = users.get(join.userId);
                b.append(String.format("<p><img src=\"%s\" width=\"40\"> %s", esc(u.avatarUrl), esc(u.niceName)));
                // 发起者能看到报名信息
                if (own) b.append(String.format(" %s %s %s", esc(join.name), esc(join.phone), esc(join.remarks)));
                b.append("</p>");
            }
        } else {
            b.append(String.format("<img src=\"%s\" style=\"width:100%%\"><h2>%s</h2><p>发起人：%s</p><p>时间：%s</p><p>地点：%s</p><p>%s</p>",
                    esc(e.mainImage), esc(e.title), esc(users.get(e.creatorId).niceName), esc(e.startTime), esc(e.location), esc(e.summary)));
            for (Content content : e.contents) {
                b.append("<p>").append(esc(content.text)).append("</p>");
                if (content.imagePath != null) b.append(String.format("<img src=\"%s\" style=\"width:100%%\">", content.imagePath));
            }
            if (e.ended) b.append("<p>活动已结束</p>");
            if (parts.length > 3) {
                b.append("<p>来自乐趣：校园活动，一起来玩 <a href=\"lequ://showEvent/").append(e.id).append("\">在乐趣中打开</a></p>");
            } else {
                // 应用把 forshowjoiners 换成 http，再加上 /{eventId}/{userId}
                b.append(String.format("<p><a href=\"%s/joiners\">已有%d人参与，查看参与用户</a></p>",
                        url().replace("http", "forshowjoiners"), e.joiners.size()));
            }
        }
        return b.append("</body></html>").toString();
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- 共用的小工具 ----

    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    static <T> List<Object> map(Collection<T> c, Function<T, Object> f) {
        return c.stream().map(f).collect(Collectors.toList());
    }

    static int i(JsonObject j, String k) {
        JsonElement v = j.get(k);
        return v == null || v.isJsonNull() ? -1 : v.getAsInt();
    }

    static String str(JsonObject j, String k) {
        JsonElement v = j.get(k);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    static JsonArray arr(JsonObject j, String k) {
        JsonElement v = j.get(k);
        return v != null && v.isJsonArray() ? v.getAsJsonArray() : new JsonArray();
    }

    static List<Integer> ints(JsonObject j, String k) {
        List<Integer> r = new ArrayList<>();
        for (JsonElement v : arr(j, k)) r.add(v.getAsInt());
        return r;
    }

    static int b(boolean x) {
        return x ? 1 : 0;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    // 分页：targetPage 从 1 开始；没有 itemCount 时一页给全部
    Object page(JsonObject j, List<?> all) {
        int p = Math.max(i(j, "targetPage"), 1), n = j.has("itemCount") ? i(j, "itemCount") : Math.max(all.size(), 1);
        int from = Math.min((p - 1) * n, all.size()), to = Math.min(from + n, all.size());
        return o("page_current", p, "page_item_count", to - from, "page_hasnext", b(to < all.size()),
                "result_list", new ArrayList<>(all.subList(from, to)));
    }

    User u(int id) {
        User u = users.get(id);
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    Event e(int id) {
        Event e = events.get(id);
        if (e == null) throw new Fail("活动不存在");
        return e;
    }

    String img(int id) {
        return url() + "/images/" + id + ".jpg";
    }

    // 保存 base64 JPEG（带换行），返回图片地址
    String save(String b64) {
        if (b64 == null || b64.isEmpty()) return null;
        images.put(images.size() + 1, Base64.getMimeDecoder().decode(b64));
        return img(images.size());
    }

    String pageUrl(Event e) {
        return url() + "/event/" + e.id;
    }

    // 最新的在前
    List<Event> evs(Predicate<Event> p) {
        List<Event> r = new ArrayList<>(events.values());
        Collections.reverse(r);
        r.removeIf(p.negate());
        return r;
    }

    List<Integer> followed(int uid) {
        List<Integer> r = new ArrayList<>();
        for (Follow f : follows) if (f.from == uid) r.add(0, f.to);
        return r;
    }

    List<Integer> fans(int uid) {
        List<Integer> r = new ArrayList<>();
        for (Follow f : follows) if (f.to == uid) r.add(0, f.from);
        return r;
    }

    double integrity(User u) {
        return Math.round(u.ratings.stream().mapToInt(Integer::intValue).average().orElse(0) * 10) / 10.0;
    }

    int heat(User u) {
        return fans(u.id).size() + evs(e -> e.creatorId == u.id).stream().mapToInt(e -> e.goods.size()).sum();
    }

    Object profile(User u) {
        return o("userId", u.id, "niceName", u.niceName, "avatarUrl", u.avatarUrl, "sex", u.sex,
                "integrity", integrity(u), "integrityCount", u.ratings.size());
    }

    // eventTitle：最近发起的活动
    Object withEvent(User u) {
        List<Event> es = evs(e -> e.creatorId == u.id);
        return o("userId", u.id, "niceName", u.niceName, "avatarUrl", u.avatarUrl, "schoolName", schools.get(u.schoolId),
                "eventTitle", es.isEmpty() ? null : es.get(0).title, "sex", u.sex);
    }

    // HotEvent / NewEvent / JoinedEvent / FavoritedEvent
    Object brief(Event e, int viewer) {
        return o("eventId", e.id, "title", e.title, "mainImage", e.mainImage, "goodCount", e.goods.size(),
                "favoriteCount", e.favorites.size(), "userProfile", profile(users.get(e.creatorId)),
                "canGood", b(!e.goods.contains(viewer)), "canFavorite", b(!e.favorites.contains(viewer)), "state", b(e.ended));
    }

    // EventInfo，带上 viewer 的权限
    Object info(Event e, int v) {
        return o("eventId", e.id, "eventTitle", e.title, "mainImage", e.mainImage, "url", pageUrl(e),
                "goodCount", e.goods.size(), "favoriteCount", e.favorites.size(),
                "eventPower", o("isCreater", b(e.creatorId == v), "isGooded", b(e.goods.contains(v)),
                        "isFavorited", b(e.favorites.contains(v)), "isEnded", b(e.ended), "isJoinedEvent", b(e.joiners.containsKey(v))));
    }

    Message notify(int to, int from, String kind, int type, Event e, String content) {
        Message m = new Message();
        m.id = messages.size() + 1;
        m.userId = to;
        m.fromUserId = from;
        m.kind = kind;
        m.type = type;
        m.content = content;
        m.createTime = now();
        if (e != null) {
            m.eventId = e.id;
            m.eventTitle = e.title;
        }
        messages.add(m);
        return m;
    }
}
