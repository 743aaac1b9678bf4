/*
 * Checks the notice page against messages that the stub server builds from real service calls.
 * story() plays one fixed history through the event and user service providers. After each action,
 * then() waits for the server's message list to reach an exact size, so every message lands at a
 * known index that f7 and f8 read back. The helpers open the notice page as a given user, take
 * rows from its lists through the adapter, and flatten a row to its visible text with timestamps
 * removed. Each test gets a fresh Phone, which off() closes.
 */
package com.elrilio.lequ.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elrilio.lequ.Phone;
import com.elrilio.lequ.R;
import com.elrilio.lequ2.s2c.bean.input.event.EventContentInput;
import com.elrilio.lequ2.s2c.facade.EventsServiceProvider;
import com.elrilio.lequ2.s2c.facade.impl.ServiceFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

// F1–F8: 消息页。小红关注小明、赞、评论、参加他的活动，小刚也参加，小明结束活动；消息都由服务器从这些操作产生
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    private Phone phone;
    /**
     * User ids returned by signIn. They serve as service arguments and as keys into
     * phone.server.users.
     */
    private int ming, hong, gang;

    @Before
    public void story() throws Exception {
        phone = new Phone();
        EventsServiceProvider events = ServiceFactory.createEventServiceProvider(phone.app);
        ming = phone.signIn("小明", 1, 1);
        events.createEvent(ming, 1, "2016-05-01 09:00", "东操场", "周末篮球", "13800000000", "三对三", 1, null, new ArrayList<EventContentInput>());
        // The created event is addressed as id 1 from here on. Waiting until the server holds
        // exactly one event makes sure it exists before anyone acts on it.
        phone.waitFor(() -> phone.server.events.size() == 1);
        hong = phone.signIn("小红", 2, 1);
        // The count is already 2 here, one for each sign-in so far; f3 finds ming's welcome
        // message in the system list. That makes the follow the third message.
        then(3, () -> ServiceFactory.createUserServiceProvider(phone.app).followUser(hong, ming));
        then(4, () -> events.goodEvent(hong, 1));
        then(5, () -> events.replyEvent(hong, 1, "算我一个", new ArrayList<String>()));
        then(6, () -> events.joinEvent(hong, 1, "小红", "13900000000", "想打球"));
        // Gang's sign-in adds the seventh message, so his join becomes the eighth.
        gang = phone.signIn("小刚", 1, 1);
        then(8, () -> events.joinEvent(gang, 1, "小刚", "13700000000", ""));
        // finishEvent takes only the event id, so ming is made the signed-in user again before it
        // runs.
        phone.signInAs(ming);
        // With two participants, finishing adds three messages and takes the count from 8 to 11.
        // f7 shows that index 8 is hong's evaluation message, and f8 shows that index 10 is ming's
        // creator message.
        then(11, () -> events.finishEvent(1));
    }

    @After
    public void off() {
        phone.close();
    }

    // 做一件事，等服务器里的消息数到 n
    private void then(int n, Runnable act) throws Exception {
        act.run();
        // The wait needs exact equality, not "at least". An action that produced an extra message,
        // or none, leaves it unmet and the test fails here instead of misreading indices later.
        phone.waitFor(() -> phone.server.messages.size() == n);
    }

    // 以某个用户打开消息页
    private Activity notice(int user) throws Exception {
        phone.signInAs(user);
        // The notice page lives inside the main activity, so its count fields and entry layouts
        // are looked up on main itself.
        Activity main = phone.main();
        phone.tap(main, R.id.rel_notice);
        return main;
    }

    private <T extends Activity> T open(int user, int layout) throws Exception {
        // Taps one of the notice page's entries and returns the activity that the tap started.
        phone.tap(notice(user), layout);
        return phone.next();
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // 列表的第 pos 行，等它出现
    private View row(Activity a, int list, int pos) throws Exception {
        ListView l = a.findViewById(list);
        // The adapter also holds the load-more footer after the data rows. So count > pos + 1
        // means both row pos and the footer are present; for pos 0 it waits for at least two
        // entries.
        phone.waitFor(() -> l.getAdapter().getCount() > pos + 1);
        // getView with no recycled view builds a fresh row bound to the data, separate from the
        // one on screen.
        return l.getAdapter().getView(pos, null, l);
    }

    private String words(View v) {
        // A hidden or gone view contributes nothing, and neither does its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return "";
        // Each TextView adds its text plus one space, which keeps neighbouring fields apart.
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder b = new StringBuilder();
        // Walks the children depth-first in layout order. For a view that is neither a TextView
        // nor a ViewGroup, the loop never runs and "" comes back.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(words(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    // 一行的文字，去掉时间
    private String line(View v) {
        // Drops every "yyyy-MM-dd HH:mm " stamp together with its trailing space, then trims the
        // last separator. For example, "小红 2016-05-01 09:00 关注了你 " becomes "小红 关注了你".
        return words(v).replaceAll("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d ", "").trim();
    }

    // 点开一行的打分框，把分数拖到 progress，提交
    private Dialog rate(View row, int progress) {
        row.findViewById(R.id.evaluationLayout).performClick();
        // Runs the main looper so that the dialog opened by the click exists before the latest one
        // is taken.
        phone.idle();
        Dialog d = ShadowDialog.getLatestDialog();
        ((SeekBar) d.findViewById(R.id.seekbar)).setProgress(progress);
        // The stored rating is the progress divided by ten. In f7, 90 becomes 9; in f8, 70 and 50
        // become 7 and 5.
        d.findViewById(R.id.submitBtn).performClick();
        // The dialog is returned still open, so f7 can submit it a second time.
        return d;
    }

    @Test
    public void f1CountsShowUnreadMessagesOfEachKind() throws Exception {
        Activity main = notice(ming);
        // Waits on the system count before reading the others. The 3 is made of hong's join,
        // gang's join and the welcome message; every other kind has exactly one.
        phone.waitFor(() -> text(main, R.id.systemCountTxt).equals("3"));
        assertEquals(Arrays.asList("1", "1", "1", "1"), Arrays.asList(text(main, R.id.followCountTxt),
                text(main, R.id.goodCountTxt), text(main, R.id.commentCountTxt), text(main, R.id.evaluateCountTxt)));
    }

    @Test
    public void f2FollowListShowsFollowerAndIsThenRead() throws Exception {
        Activity list = open(ming, R.id.followedLayout);
        assertEquals("小红 关注了你", line(row(list, R.id.messageListView, 0)));
        // Back on the main page the follow count falls to 0, because viewing the list marked the
        // follow message read.
        phone.tap(list, R.id.titleBack);
        phone.waitFor(() -> text(phone.top(), R.id.followCountTxt).equals("0"));
    }

    @Test
    public void f3SystemListShowsJoinAndWelcome() throws Exception {
        Activity list = open(ming, R.id.sysMessageLayout);
        // Row 1 is hong's join and row 2 is the welcome, so the list runs newest first, with
        // gang's join in row 0.
        assertEquals("小红 参加了你的活动「周末篮球」", line(row(list, R.id.messageListView, 1)));
        assertEquals("欢迎加入乐趣！", line(row(list, R.id.messageListView, 2)));
    }

    @Test
    public void f4PraiseListShowsLike() throws Exception {
        assertEquals("小红 在周末篮球中赞了我", line(row(open(ming, R.id.praiseLayout), R.id.messageListView, 0)));
    }

    @Test
    public void f5RepliesListShowsComment() throws Exception {
        assertEquals("小红 在周末篮球回复  算我一个", line(row(open(ming, R.id.repliesLayout), R.id.messageListView, 0)));
    }

    @Test
    public void f6EvaluationListAsksParticipantToRateCreatorAndLoadsMore() throws Exception {
        // 小红再参加小明的十个活动，都结束：十一条评价消息，一页十条
        tenMoreEvents(false);
        // Hong now holds eleven evaluation messages. The newest, from the last event finished
        // (球赛11), is row 0.
        Activity list = open(hong, R.id.evaluationLayout);
        assertEquals("球赛11已完成，快来给小明打分吧", line(row(list, R.id.evaluationListView, 0)));
        // Position 10, right after the first page of ten, is the load-more footer; its first child
        // takes the click.
        ListView l = list.findViewById(R.id.evaluationListView);
        ((ViewGroup) l.getAdapter().getView(10, null, l)).getChildAt(0).performClick(); // 点击加载更多
        // After the second page loads, the oldest message, from the story's own event, sits at
        // position 10.
        assertEquals("周末篮球已完成，快来给小明打分吧", line(row(list, R.id.evaluationListView, 10)));
    }

    @Test
    public void f4f5f6LoadMoreAfterAFailureLoadsTheSamePage() throws Exception {
        // 小红再赞、评论、参加小明的十个活动，都结束：小红十一条评价消息，小明十一条点赞、十一条回帖消息，一页十条
        tenMoreEvents(true);
        moreAfterFailure(open(hong, R.id.evaluationLayout), R.id.evaluationListView);
        moreAfterFailure(open(ming, R.id.praiseLayout), R.id.messageListView);
        moreAfterFailure(open(ming, R.id.repliesLayout), R.id.messageListView);
    }

    // 小明再发起十个活动（球赛2…球赛11），小红（先赞、评论，若 LIKE_AND_REPLY）参加，小明结束
    private void tenMoreEvents(boolean likeAndReply) throws Exception {
        EventsServiceProvider events = ServiceFactory.createEventServiceProvider(phone.app);
        for (int e = 2; e <= 11; e++) {
            // id copies the loop variable for the lambdas. n is the count before this round, and m
            // is where the join starts: n without likes and replies, n + 2 with them. Example
            // without: n = 11, the join makes 12, the finish makes 14. Example with: 12 after the
            // like, 13 after the reply, 14 after the join, 16 after the finish.
            int id = e, n = phone.server.messages.size(), m = likeAndReply ? n + 2 : n;
            events.createEvent(ming, 1, "2016-05-01 09:00", "东操场", "球赛" + e, "13800000000", "", 1, null, new ArrayList<EventContentInput>());
            // Event e is ready once the server holds e events, matching the ids used in the calls
            // below.
            phone.waitFor(() -> phone.server.events.size() == id);
            if (likeAndReply) {
                then(n + 1, () -> events.goodEvent(hong, id));
                then(n + 2, () -> events.replyEvent(hong, id, "好", new ArrayList<String>()));
            }
            then(m + 1, () -> events.joinEvent(hong, id, "小红", "13900000000", ""));
            then(m + 3, () -> events.finishEvent(id));
        }
    }

    // 第一次点“加载更多”时服务器连不上；恢复后再点，来的是第二页
    private void moreAfterFailure(Activity a, int list) throws Exception {
        // Waits for the first page, which is row 9 plus the footer.
        row(a, list, 9);
        ListView l = a.findViewById(list);
        TextView more = (TextView) ((ViewGroup) l.getAdapter().getView(10, null, l)).getChildAt(0);
        phone.offline(() -> {
            more.performClick();
            // The label returning to its idle text shows that the failed request has ended before
            // the connection comes back.
            phone.waitFor(() -> more.getText().toString().equals("点击加载更多"));
            return null;
        });
        more.performClick();
        // Row 10 must now be a data row. The retry fetched the second page, which holds the
        // eleventh item.
        row(a, list, 10);
    }

    @Test
    public void f7ParticipantRatesCreatorOnce() throws Exception {
        Activity list = open(hong, R.id.evaluationLayout);
        Dialog d = rate(row(list, R.id.evaluationListView, 0), 90);
        // Progress 90 stores rating 9 for ming, and hong's evaluation message at index 8 becomes
        // state 1.
        phone.waitFor(() -> phone.server.users.get(ming).ratings.equals(Arrays.asList(9)));
        assertEquals(1, phone.server.messages.get(8).state);
        // 已评价过：服务器拒绝第二次打分
        ((SeekBar) d.findViewById(R.id.seekbar)).setProgress(20);
        // The same dialog is submitted again with 20, yet the ratings list must stay [9].
        d.findViewById(R.id.submitBtn).performClick();
        d.dismiss();
        // Leaving and reopening the list reloads it, and the row then reports the score given.
        phone.tap(list, R.id.titleBack);
        phone.tap(phone.top(), R.id.evaluationLayout);
        assertEquals("你给周末篮球发起者打了9分", line(row(phone.next(), R.id.evaluationListView, 0)));
        assertEquals(Arrays.asList(9), phone.server.users.get(ming).ratings);
    }

    @Test
    public void f8CreatorRatesEachParticipant() throws Exception {
        Activity list = open(ming, R.id.evaluationLayout);
        assertEquals("周末篮球已完成，快来给所有参与者打分吧", line(row(list, R.id.evaluationListView, 0)));
        // The creator's row opens an activity listing the participants rather than a dialog.
        row(list, R.id.evaluationListView, 0).findViewById(R.id.evaluationLayout).performClick();
        Activity joiners = phone.next();
        Dialog d = rate(row(joiners, R.id.evaluationListView, 0), 70);
        assertEquals("给小红评分", ((TextView) d.findViewById(R.id.scoreCreaterTxt)).getText().toString());
        phone.waitFor(() -> phone.server.users.get(hong).ratings.equals(Arrays.asList(7)));
        // 还有小刚没打分：消息没完成
        assertEquals(0, phone.server.messages.get(10).state);
        d.dismiss();
        // Rating gang in row 1 completes ming's message: index 10 turns to state 1 only once both
        // participants are rated.
        rate(row(joiners, R.id.evaluationListView, 1), 50);
        phone.waitFor(() -> phone.server.messages.get(10).state == 1);
        assertEquals(Arrays.asList(5), phone.server.users.get(gang).ratings);
    }
}
