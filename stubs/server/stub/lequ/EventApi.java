// Part of the LeQu backend stand-in: home page, find lists, events, likes, favourites, joins and comments.
package stub.lequ;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;
import java.util.function.*;

import static stub.lequ.LeQuServer.*;

class EventApi {

    static void add(LeQuServer s) {
        // 首页：轮播（最新 4 个）、焦点（其余最热的 4 个）、推荐活动（再往后最热的 6 个）、热门用户；
        // 三组活动不重复，因为应用按 eventId 缓存
        s.api.put("home_info", j -> {
            int sc = i(j, "schoolId");
            List<Event> es = s.evs(e -> !e.ended && (sc == -1 || e.schoolId == sc)), hot = hot(es.subList(Math.min(4, es.size()), es.size()));
            List<User> us = new ArrayList<>(s.users.values());
            us.removeIf(u -> sc != -1 && u.schoolId != sc);
            us.sort(Comparator.comparingInt(u -> -s.heat(u)));
            return o("sliderSubjects", map(es.subList(0, Math.min(4, es.size())), e -> banner(s, e, e.mainImage)),
                    "foceSubjects", map(hot.subList(0, Math.min(4, hot.size())), e -> banner(s, e,
                            e.contents.isEmpty() || e.contents.get(0).imagePath == null ? e.mainImage : e.contents.get(0).imagePath)),
                    "hotUsers", map(us.subList(0, Math.min(8, us.size())), s::profile),
                    "hotEvents", map(hot.subList(Math.min(4, hot.size()), Math.min(10, hot.size())), e -> o("eventId", e.id, "title", e.title, "mainImage", e.mainImage)));
        });
        s.api.put("find_new_event", j -> s.page(j, map(s.evs(found(s, j)), e -> s.brief(e, -1))));
        s.api.put("find_hot_event", j -> s.page(j, map(hot(s.evs(found(s, j))), e -> s.brief(e, -1))));
        // 关注的人，各带最近 3 个发起（0）或参加（1）的活动
        s.api.put("find_follow_user", j -> {
            List<Object> r = new ArrayList<>();
            int sex = i(j, "sex");
            for (Integer id : s.followed(i(j, "currentUserId"))) {
                User u = s.users.get(id);
                if (sex != -1 && u.sex != sex) continue;
                List<Event> es = s.evs(e -> e.creatorId == id || e.joiners.containsKey(id));
                r.add(o("userId", id, "avatarUrl", u.avatarUrl, "niceName", u.niceName, "schoolName", s.schools.get(u.schoolId), "sex", u.sex,
                        "events", map(es.subList(0, Math.min(3, es.size())), e -> o("eventId", e.id, "eventTitle", e.title, "roleType", b(e.creatorId != id)))));
            }
            return s.page(j, r);
        });
        s.api.put("create_event", j -> {
            User u = s.u(i(j, "currentUserId"));
            Event e = new Event();
            e.id = s.events.size() + 1;
            e.creatorId = u.id;
            e.schoolId = u.schoolId;
            e.createTime = now();
            fill(s, e, j, true);
            s.events.put(e.id, e);
            return s.info(e, u.id);
        });
        s.api.put("event_detail", j -> s.info(s.e(i(j, "currentEventId")), i(j, "currentUserId")));
        s.api.put("load_event_info", j -> {
            Event e = own(s, j);
            return o("mainImage", e.mainImage, "title", e.title, "startTime", e.startTime, "location", e.location, "summary", e.summary,
                    "contents", map(e.contents, c -> o("id", c.id, "text", c.text, "imagePath", c.imagePath)));
        });
        s.api.put("update_event", j -> {
            fill(s, own(s, j), j, i(j, "isChangeImage") == 1);
            return null;
        });
        s.api.put("event_finish", j -> {
            Event e = own(s, j);
            if (e.ended) throw new Fail("活动已结束");
            e.ended = true;
            // 参与者给发起者打分（4），发起者给参与者打分（5）
            for (Integer id : e.joiners.keySet()) s.notify(id, e.creatorId, "evaluate", 4, e, null);
            s.notify(e.creatorId, e.creatorId, "evaluate", 5, e, null);
            return null;
        });
        s.api.put("event_gallery", j -> map(s.gallery.keySet(), n -> o("name", n,
                "images", map(s.gallery.get(n), id -> o("imageId", id, "path", s.img(id))))));
        mark(s, "praise_event", e -> e.goods, true, "good", "已经赞过了");
        mark(s, "unpraise_event", e -> e.goods, false, null, "还没有赞过");
        mark(s, "favorite_event", e -> e.favorites, true, "follow", "已经关注过了");
        mark(s, "unfavorite_event", e -> e.favorites, false, null, "还没有关注");
        s.api.put("apply_join_event", j -> {
            Event e = s.e(i(j, "currentEventId"));
            User u = s.u(i(j, "currentUserId"));
            if (e.ended) throw new Fail("活动已结束");
            if (e.joiners.containsKey(u.id)) throw new Fail("已经参加了");
            Join join = new Join();
            join.userId = u.id;
            join.name = str(j, "name");
            join.phone = str(j, "phone");
            join.remarks = str(j, "remarks");
            e.joiners.put(u.id, join);
            s.notify(e.creatorId, 0, "system", 0, e, u.niceName + " 参加了你的活动「" + e.title + "」");
            return null;
        });
        s.api.put("quit_event", j -> {
            if (s.e(i(j, "currentEventId")).joiners.remove(i(j, "currentUserId")) == null) throw new Fail("没有参加这个活动");
            return null;
        });
        s.api.put("event_joiners", j -> s.page(j, map(s.e(i(j, "currentEventId")).joiners.keySet(), id -> {
            User u = s.users.get(id);
            return o("id", id, "niceName", u.niceName, "avatarUrl", u.avatarUrl, "sex", u.sex);
        })));
        // 评论：最新的在前，回复按时间顺序
        s.api.put("show_event_comments", j -> {
            List<Comment> cs = new ArrayList<>(s.e(i(j, "currentEventId")).comments);
            cs.sort(Comparator.comparingInt(c -> -c.id));
            return s.page(j, map(cs, c -> o("commentId", c.id, "createUser", s.profile(s.users.get(c.userId)), "createTime", c.createTime,
                    "content", c.content, "imagePaths", c.imagePaths, "replyComments", map(c.replies, r -> reply(s, r)))));
        });
        s.api.put("reply_event", j -> {
            Event e = s.e(i(j, "currentEventId"));
            Comment c = comment(s, j);
            if (arr(j, "images").size() > 0) c.imagePaths.add(s.save(arr(j, "images").get(0).getAsString())); // 最多一张
            e.comments.add(c);
            s.notify(e.creatorId, c.userId, "comment", 0, e, c.content);
            return null;
        });
        s.api.put("reply_comment", j -> {
            Event e = s.e(i(j, "currentEventId"));
            Comment to = e.comments.stream().filter(c -> c.id == i(j, "commentId")).findFirst().orElseThrow(() -> new Fail("评论不存在"));
            Comment c = comment(s, j);
            to.replies.add(c);
            s.notify(to.userId, c.userId, "comment", 0, e, c.content);
            return reply(s, c);
        });
        userEvents(s, "user_create_event", (e, t) -> e.creatorId == t, true);
        userEvents(s, "user_join_event", (e, t) -> e.joiners.containsKey(t), false);
        userEvents(s, "user_favorite_event", (e, t) -> e.favorites.contains(t), false);
    }

    // 发现页筛选：学校（-1 全部）、发起者性别（-1 全部），只列进行中的
    static Predicate<Event> found(LeQuServer s, JsonObject j) {
        int sc = i(j, "schoolId"), sex = i(j, "sex");
        return e -> !e.ended && e.isShow == 1 && (sc == -1 || e.schoolId == sc) && (sex == -1 || s.users.get(e.creatorId).sex == sex);
    }

    // 轮播/焦点项：有图文内容的活动打开它的网页（type 1，分享页），其余打开活动详情（type 0）
    static Object banner(LeQuServer s, Event e, String image) {
        return o("eventId", e.id, "imagePath", image, "type", b(!e.contents.isEmpty()), "url", s.pageUrl(e) + "/share");
    }

    // 赞 + 参加人数多的在前
    static List<Event> hot(List<Event> es) {
        List<Event> r = new ArrayList<>(es);
        r.sort(Comparator.comparingInt(e -> -(e.goods.size() + e.joiners.size())));
        return r;
    }

    // 只有发起者能读取、修改、结束；请求里没有用户 id 时不查
    static Event own(LeQuServer s, JsonObject j) {
        Event e = s.e(i(j, "currentEventId"));
        if (j.has("currentUserId") && i(j, "currentUserId") != e.creatorId) throw new Fail("只有发起者可以操作");
        return e;
    }

    static void fill(LeQuServer s, Event e, JsonObject j, boolean cover) {
        e.title = str(j, "title");
        e.startTime = str(j, "startTime");
        e.location = str(j, "location");
        e.summary = str(j, "summary");
        e.contactInfo = str(j, "contactInfo");
        // 封面：1 = 图库 imageLibId，0 = 上传的 base64
        if (cover) e.mainImage = i(j, "mainImageType") == 1 ? s.img(i(j, "imageLibId")) : s.save(str(j, "imageContent"));
        e.contents = new ArrayList<>();
        for (JsonElement x : arr(j, "contents")) {
            Content c = new Content();
            c.id = ++s.seq;
            c.text = str(x.getAsJsonObject(), "text");
            c.imagePath = s.save(str(x.getAsJsonObject(), "imageContent"));
            e.contents.add(c);
        }
    }

    static void mark(LeQuServer s, String name, Function<Event, Set<Integer>> set, boolean add, String kind, String err) {
        s.api.put(name, j -> {
            Event e = s.e(i(j, "currentEventId"));
            int u = s.u(i(j, "currentUserId")).id;
            if (set.apply(e).contains(u) == add) throw new Fail(err);
            if (add) {
                set.apply(e).add(u);
                s.notify(e.creatorId, u, kind, 1, e, null);
            } else {
                set.apply(e).remove(u);
            }
            return null;
        });
    }

    static Comment comment(LeQuServer s, JsonObject j) {
        Comment c = new Comment();
        c.id = ++s.seq;
        c.userId = s.u(i(j, "currentUserId")).id;
        c.content = str(j, "content");
        c.createTime = now();
        return c;
    }

    static Object reply(LeQuServer s, Comment c) {
        return o("createUser", s.profile(s.users.get(c.userId)), "createTime", c.createTime, "content", c.content);
    }

    // 某个用户发起/参加/关注的活动，按 eventState（0 进行中，1 已结束）
    static void userEvents(LeQuServer s, String name, BiPredicate<Event, Integer> rel, boolean created) {
        s.api.put(name, j -> {
            int t = i(j, "targetUserId"), st = i(j, "eventState"), v = i(j, "currentUserId");
            return s.page(j, map(s.evs(e -> rel.test(e, t) && b(e.ended) == st), e -> created
                    ? o("eventId", e.id, "mainImage", e.mainImage, "title", e.title, "goodCount", e.goods.size(),
                    "favoriteCount", e.favorites.size(), "isShow", e.isShow)
                    : s.brief(e, v)));
        });
    }
}
