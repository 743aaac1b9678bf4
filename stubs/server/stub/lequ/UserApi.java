// Part of the LeQu backend stand-in: schools, tags, WeChat sign-in, devices, user profiles and follows.
package stub.lequ;

import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;

import static stub.lequ.LeQuServer.*;

class UserApi {

    static void add(LeQuServer s) {
        s.api.put("schools", j -> s.page(j, map(s.schools.keySet(), k -> o("schoolId", k, "schoolName", s.schools.get(k)))));
        s.api.put("all_tags", j -> s.page(j, tags(s, s.tags.keySet())));
        // 推荐标签：用的人最多的 8 个
        s.api.put("random_tag", j -> {
            List<Integer> ids = new ArrayList<>(s.tags.keySet());
            ids.sort(Comparator.comparingLong(t -> -s.users.values().stream().filter(u -> u.tags.contains(t)).count()));
            return s.page(j, tags(s, ids.subList(0, Math.min(8, ids.size()))));
        });
        // 按活动标题找标签，并记到活动上
        s.api.put("create_event_tag", j -> {
            String title = String.valueOf(str(j, "eventTitle"));
            List<Integer> ids = new ArrayList<>();
            for (Integer t : s.tags.keySet()) if (title.contains(s.tags.get(t))) ids.add(t);
            Event e = s.events.get(i(j, "currentEventId"));
            if (e != null) e.tags = ids;
            return s.page(j, tags(s, ids));
        });
        s.api.put("register_jpush", j -> {
            s.u(i(j, "currentUserId")).jpushId = str(j, "jpushId");
            return null;
        });
        s.api.put("other_login", j -> {
            User u = s.user(str(j, "token"));
            if (u == null) throw new Fail("用户未注册");
            return login(u);
        });
        s.api.put("other_register", j -> {
            if (s.user(str(j, "token")) != null) throw new Fail("用户已注册");
            User u = new User();
            u.id = s.users.size() + 1;
            u.token = str(j, "token");
            u.type = i(j, "type");
            u.niceName = str(j, "niceName");
            u.sex = i(j, "sex") == 2 ? 0 : i(j, "sex"); // 微信：1 男 2 女；应用：0 女 1 男
            u.schoolId = i(j, "schoolId");
            u.avatarUrl = s.save(str(j, "avatarContent"));
            u.tags = ints(j, "tags");
            s.users.put(u.id, u);
            s.notify(u.id, 0, "system", 0, null, "欢迎加入乐趣！");
            return login(u);
        });
        s.api.put("user_detail", j -> {
            User u = s.u(i(j, "targetUserId"));
            int cur = i(j, "currentUserId");
            int created = s.evs(e -> e.creatorId == u.id).size(), joined = s.evs(e -> e.joiners.containsKey(u.id)).size();
            return o("userId", u.id, "schoolId", u.schoolId, "schoolName", s.schools.get(u.schoolId), "niceName", u.niceName,
                    "avatarUrl", u.avatarUrl, "sex", u.sex, "heat", s.heat(u), "active", (double) (created + joined),
                    "activeCount", created + joined, "integrity", s.integrity(u), "integrityCount", u.ratings.size(),
                    "tagCount", u.tags.size(), "followCount", s.followed(u.id).size(), "fansCount", s.fans(u.id).size(),
                    "createEventCount", created, "joinEventCount", joined,
                    "favoriteEventCount", s.evs(e -> e.favorites.contains(u.id)).size(),
                    "userPower", o("canEdit", b(cur == u.id), "canFollow", b(cur != u.id && !s.followed(cur).contains(u.id))));
        });
        s.api.put("user_simple_info", j -> {
            User u = s.u(i(j, "targetUserId"));
            return o("niceName", u.niceName, "sex", u.sex, "avatarUrl", u.avatarUrl);
        });
        s.api.put("show_user_tags", j -> s.page(j, tags(s, s.u(i(j, "targetUserId")).tags)));
        s.api.put("update_user_tags", j -> {
            s.u(i(j, "currentUserId")).tags = ints(j, "tags");
            return null;
        });
        s.api.put("update_user_nicename", j -> {
            s.u(i(j, "currentUserId")).niceName = str(j, "niceName");
            return null;
        });
        s.api.put("update_user_avatar", j -> s.u(i(j, "currentUserId")).avatarUrl = s.save(str(j, "avatarContent")));
        s.api.put("update_user_nicename_and_avatar", j -> {
            User u = s.u(i(j, "currentUserId"));
            if (i(j, "is_updateNiceName") == 1) u.niceName = str(j, "niceName");
            if (i(j, "is_updateAvatar") == 1) u.avatarUrl = s.save(str(j, "avatarContent"));
            return null;
        });
        s.api.put("follow_user", j -> {
            int cur = s.u(i(j, "currentUserId")).id;
            User t = s.u(i(j, "targetUserId"));
            if (cur == t.id) throw new Fail("不能关注自己");
            if (s.followed(cur).contains(t.id)) throw new Fail("已关注");
            Follow f = new Follow();
            f.id = ++s.seq;
            f.from = cur;
            f.to = t.id;
            s.follows.add(f);
            s.notify(t.id, cur, "follow", 0, null, null);
            List<Object> r = new ArrayList<>();
            r.add(o("followId", f.id, "followUser", s.withEvent(t)));
            return s.page(j, r);
        });
        s.api.put("unfollow_user", j -> {
            int cur = i(j, "currentUserId"), t = i(j, "targetUserId");
            if (!s.follows.removeIf(f -> f.from == cur && f.to == t)) throw new Fail("未关注");
            return null;
        });
        s.api.put("follow_user_list", j -> s.page(j, rel(s, f -> f.from == i(j, "currentUserId"),
                f -> o("followId", f.id, "followUser", s.withEvent(s.users.get(f.to))))));
        s.api.put("show_user_fans", j -> s.page(j, rel(s, f -> f.to == i(j, "currentUserId"),
                f -> o("fansId", f.id, "fansUser", s.withEvent(s.users.get(f.from))))));
    }

    // 关注关系，最新的在前
    static List<Object> rel(LeQuServer s, Predicate<Follow> p, Function<Follow, Object> f) {
        List<Object> r = new ArrayList<>();
        for (Follow x : s.follows) if (p.test(x)) r.add(f.apply(x));
        Collections.reverse(r);
        return r;
    }

    static Object login(User u) {
        return o("userId", u.id, "niceName", u.niceName, "sex", u.sex, "schoolId", u.schoolId);
    }

    // heat 在界面上是“已选中”标记，这里一律 0
    static List<Object> tags(LeQuServer s, Collection<Integer> ids) {
        return map(ids, t -> o("tagId", t, "name", s.tags.get(t), "heat", 0));
    }
}
