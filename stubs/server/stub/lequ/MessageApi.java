// Part of the LeQu backend stand-in: message centre (unread counts, the five lists, read) and the two ratings.
package stub.lequ;

import com.google.gson.JsonElement;

import java.util.*;
import java.util.function.Function;

import static stub.lequ.LeQuServer.*;

class MessageApi {

    static final String[] KINDS = {"evaluate", "follow", "comment", "system", "good"};

    static void add(LeQuServer s) {
        s.api.put("new_message", j -> {
            Map<String, Object> r = o();
            for (String k : KINDS) r.put(k + "Count", s.messages.stream().filter(m -> !m.read && m.userId == i(j, "currentUserId") && m.kind.equals(k)).count());
            return r;
        });
        list(s, "evaluate_message", "evaluate", m -> o("messageId", m.id, "eventId", m.eventId, "type", m.type, "state", m.state,
                "eventTitle", m.eventTitle, "createUserName", s.users.get(s.events.get(m.eventId).creatorId).niceName,
                "result", m.result, "createTime", m.createTime));
        list(s, "follow_message", "follow", m -> o("user", s.profile(s.users.get(m.fromUserId)), "type", m.type, "eventTitle", m.eventTitle));
        list(s, "good_message", "good", m -> o("user", s.profile(s.users.get(m.fromUserId)), "eventTitle", m.eventTitle));
        list(s, "comment_message", "comment", m -> o("user", s.profile(s.users.get(m.fromUserId)), "createTime", m.createTime,
                "eventTitle", m.eventTitle, "content", m.content));
        list(s, "system_message", "system", m -> o("messageId", m.id, "content", m.content, "createTime", m.createTime));
        s.api.put("read_message", j -> {
            Message m = msg(s, i(j, "messageId"));
            m.read = true;
            if (m.kind.equals("evaluate") && j.has("evaluateResult")) done(m, i(j, "evaluateResult"));
            return null;
        });
        // 参与者给发起者打分；没给 targetUserId 时就是活动的发起者
        s.api.put("evaluate_for_creater", j -> {
            Message m = msg(s, i(j, "messageId"));
            if (m.state == 1) throw new Fail("已经评价过了");
            int t = i(j, "targetUserId");
            s.u(t == -1 ? s.e(m.eventId).creatorId : t).ratings.add(i(j, "result"));
            done(m, i(j, "result"));
            return null;
        });
        // 发起者给参与者打分
        s.api.put("evaluate_for_joiner", j -> {
            Message m = msg(s, i(j, "messageId"));
            for (JsonElement x : arr(j, "joinerWhitResults")) {
                int r = i(x.getAsJsonObject(), "result"), t = i(x.getAsJsonObject(), "targetUserId");
                if (!m.rated.add(t)) throw new Fail("已经评价过了");
                s.u(t).ratings.add(r);
                // 所有参与者都打完分，这条消息才算完成
                if (m.rated.containsAll(s.e(m.eventId).joiners.keySet())) done(m, r);
            }
            return null;
        });
    }

    // 列出一类消息（最新的在前），并把这一类标为已读
    static void list(LeQuServer s, String name, String kind, Function<Message, Object> f) {
        s.api.put(name, j -> {
            List<Message> ms = new ArrayList<>();
            for (Message m : s.messages) if (m.userId == i(j, "currentUserId") && m.kind.equals(kind)) ms.add(0, m);
            Object r = s.page(j, map(ms, f));
            ms.forEach(m -> m.read = true);
            return r;
        });
    }

    static Message msg(LeQuServer s, int id) {
        if (id < 1 || id > s.messages.size()) throw new Fail("消息不存在");
        return s.messages.get(id - 1);
    }

    static void done(Message m, int result) {
        m.state = 1;
        m.result = result;
        m.read = true;
    }
}
