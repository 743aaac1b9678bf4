/*
 * Drives the mine page, other users' profile pages, their lists, tag editing and the settings
 * screens. It seeds the stub server through the app's own user and event service providers. The
 * test object registers on the default EventBus and records the request code of every
 * HttpResponseEvent. call() runs a request and blocks until one more answer with its code arrives,
 * so seeding finishes before any page opens. start() builds the Phone, the providers and three
 * users, then opens the mine tab; every test calls it first, and off() unregisters and closes.
 */
package com.elrilio.lequ.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elrilio.lequ.Phone;
import com.elrilio.lequ.R;
import com.elrilio.lequ.ui.activity.home.EventDetailActivity;
import com.elrilio.lequ.ui.activity.home.MainFragmentActivity;
import com.elrilio.lequ.ui.activity.more.ClauseActivity;
import com.elrilio.lequ.ui.activity.more.CreateEventsActivity;
import com.elrilio.lequ.ui.activity.more.FackbackActivity;
import com.elrilio.lequ.ui.activity.more.UpdateSexActivity;
import com.elrilio.lequ.ui.activity.more.UserDetailActivity;
import com.elrilio.lequ2.s2c.facade.EventsServiceProvider;
import com.elrilio.lequ2.s2c.facade.UsersServiceProvider;
import com.elrilio.lequ2.s2c.facade.impl.ServiceFactory;
import com.elrilio.library.config.ActivityUtil;
import com.elrilio.library.config.ShareUtil;
import com.elrilio.library.mechanic.manager.HttpResponseEvent;
import com.elrilio.library.utils.common.PreferencesUtils;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

// E1–E17：用户主页、关注、各个列表、标签与设置
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private Phone phone;
    private MainFragmentActivity main;
    private EventsServiceProvider events;
    private UsersServiceProvider users;
    /**
     * User ids from signIn; me signs in last.
     */
    private int he, gang, me; // 小红（北京大学）、小刚、我：小明（复旦大学，男）

    /**
     * Holds one entry per answer in arrival order, duplicates kept, because most codes recur over
     * a test.
     */
    private final List<Integer> answers = new ArrayList<>(); // 应用收到的回应（请求码）

    @After
    public void off() {
        EventBus.getDefault().unregister(this);
        phone.close();
    }

    /**
     * Because of this method's name, EventBus delivers these events on the main thread once
     * start() has registered the test.
     */
    public void onEventMainThread(HttpResponseEvent e) {
        answers.add(e.requestType);
    }

    // 经应用的接口发请求，等回应送达（免得它落到之后打开的页面上）
    private void call(int code, Runnable request) throws Exception {
        // Counted before the request, so answers to earlier calls with the same code cannot
        // satisfy the wait. For example, after two joins the frequency of 1048 is 2, and a third
        // join waits for 3.
        int n = Collections.frequency(answers, code);
        request.run();
        phone.waitFor(() -> Collections.frequency(answers, code) > n);
    }

    // 三人注册，我登录（如微信登录那样存下昵称和性别），打开“我的”
    private void start() throws Exception {
        phone = new Phone();
        events = ServiceFactory.createEventServiceProvider(phone.app);
        users = ServiceFactory.createUserServiceProvider(phone.app);
        // Registered before any call(); without it answers never grows and every call() waits in
        // vain. The default bus outlives the test, which is why off() unregisters.
        EventBus.getDefault().register(this);
        he = phone.signIn("小红", 2, 1);
        gang = phone.signIn("小刚", 1, 2);
        me = phone.signIn("小明", 1, 3);
        PreferencesUtils.getInstance().putString(ShareUtil.USER_NICENAME, "小明");
        PreferencesUtils.getInstance().putInt(ShareUtil.USER_SEX, 1);
        main = phone.main();
        phone.tap(main, R.id.rel_mine);
    }

    private View mine() {
        // Fragment 3 of the main activity holds the mine page, and its view is looked up afresh on
        // each call.
        return main.fragments.get(3).getView();
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // 主页上的数字：昵称 学校 靠谱 活跃 发起 参与 收藏 标签 关注 粉丝
    private void see(View v, String expected) throws Exception {
        // The ids run in the same order as the figures in the expected string. A fresh me reads
        // "小明 复旦大学 0.0 0.0 0 0 0 0 0 0".
        int[] ids = {R.id.userNiceNameTxt, R.id.schoolNameTxt, R.id.integrityTxt, R.id.activeTxt, R.id.createEventsNum,
                R.id.joinEventsNum, R.id.followEventsNum, R.id.interestNumbertxt, R.id.followPeopleNumTxt, R.id.fansNumTxt};
        StringBuilder b = new StringBuilder();
        try {
            phone.waitFor(() -> {
                // Cleared first, or each poll would append to the string built by the one before.
                b.setLength(0);
                for (int id : ids) b.append(b.length() > 0 ? " " : "").append(text(v, id));
                return b.toString().equals(expected);
            });
        } catch (AssertionError e) {
            // If the wait gave up, this repeats the check on the last string built, so the failure
            // shows expected and actual side by side.
            assertEquals(expected, b.toString());
        }
    }

    private int event(int user, String title) throws Exception {
        call(1035, () -> events.createEvent(user, 1, "2016-05-01 09:00", "操场", title, "138", "一起来", 1, null, new ArrayList<>()));
        // Takes the new event's id to be the server's event count; these tests only ever add
        // events.
        return phone.server.events.size();
    }

    private void follow(int from, int to) throws Exception {
        call(1038, () -> users.followUser(from, to));
    }

    private void tags(int user, Integer... ids) throws Exception {
        call(1021, () -> users.updateUserTags(user, new ArrayList<>(asList(ids))));
    }

    private void back() {
        phone.tap(phone.top(), R.id.titleBack);
    }

    // 列表（或网格）各行的文字，等到至少 n 行
    private List<String> rows(Activity a, int listId, int textId, int n) throws Exception {
        AdapterView<?> v = a.findViewById(listId);
        // Only a ListView carries footer views such as load more; grids are read in full.
        int foot = v instanceof ListView ? ((ListView) v).getFooterViewsCount() : 0;
        // getCount includes footers, so they are subtracted before comparing with n. With ten rows
        // and a load-more footer, 11 minus 1 gives 10.
        phone.waitFor(() -> v.getCount() - foot >= n);
        List<String> r = new ArrayList<>();
        // Reads every data row present, which can be more than n.
        for (int i = 0; i < v.getCount() - foot; i++) r.add(text(row(v, i), textId));
        return r;
    }

    private static View row(AdapterView<?> v, int i) {
        // A fresh view from the adapter, with no recycled view. For a ListView with footers the
        // adapter includes them, so position 10 after ten rows is the footer.
        return v.getAdapter().getView(i, null, v);
    }

    private void tapRow(Activity a, int listId, int i, int id) {
        row(a.findViewById(listId), i).findViewById(id).performClick();
        // Runs pending main-thread work, so whatever the click started has happened before the
        // caller looks.
        phone.idle();
    }

    // 从某页上的入口打开列表，返回标题（或昵称）
    private List<String> open(View from, int entry, int listId, int textId, int n) throws Exception {
        from.findViewById(entry).performClick();
        // The list is read from the activity that the entry started.
        return rows(phone.next(), listId, textId, n);
    }

    // 点第一行打开的活动详情
    private void opensEvent(int listId, int eventId) {
        tapRow(phone.top(), listId, 0, R.id.layout);
        // Checks the intent the click launched, without waiting for the activity itself.
        Intent i = shadowOf(phone.app).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(eventId, i.getIntExtra(ActivityUtil.EVENT_ID, -1));
    }

    // 他关注了我：从“我的粉丝”第一行进入他的主页
    private UserDetailActivity hisProfile() throws Exception {
        // He follows me, so he shows up as the first of my fans.
        follow(he, me);
        assertEquals(asList("小红"), open(mine(), R.id.myFansLayout, R.id.fansUserListView, R.id.niceNameTxt, 1));
        tapRow(phone.top(), R.id.fansUserListView, 0, R.id.layout);
        UserDetailActivity d = phone.next();
        // His data loads after the page opens, and his nickname appearing shows it has arrived.
        phone.waitFor(() -> text(root(d), R.id.userNiceNameTxt).equals("小红"));
        return d;
    }

    private void settings() throws Exception {
        // Requires that me has no events, follows or tags yet. The wait also makes sure the mine
        // page has loaded before settings open.
        see(mine(), "小明 复旦大学 0.0 0.0 0 0 0 0 0 0");
        mine().findViewById(R.id.titleMore1).performClick();
        phone.next();
    }

    private Activity userSetting() throws Exception {
        settings();
        phone.tap(phone.top(), R.id.userLayout);
        return phone.next();
    }

    @Test
    public void e1HisProfileShowsHisFiguresAndOffersFollow() throws Exception {
        start();
        int a = event(he, "周末篮球"), b = event(he, "读书会"), c = event(me, "电影夜");
        call(1048, () -> events.joinEvent(he, c, "小红", "139", "想去"));
        for (int e : new int[]{a, c, b}) call(1044, () -> events.favoriteEvent(he, e));
        tags(he, 1, 2, 3, 4);
        UserDetailActivity d = hisProfile();
        // Created 2, joined 1, favourites 3 and tags 4 come from the calls above. Follows 1 is his
        // follow of me added by hisProfile, and fans is 0 because me does not follow him.
        see(root(d), "小红 北京大学 0.0 3.0 2 1 3 4 1 0");
        // The follow button shows because this is another user's page and me does not follow him.
        assertEquals(View.VISIBLE, d.findViewById(R.id.titleMore2).getVisibility());
        assertEquals("关注", text(root(d), R.id.titleMore2));
    }

    @Test
    public void e1TilesOpenListsWhenTheProfileFailedToLoad() throws Exception {
        start();
        follow(he, me);
        open(mine(), R.id.myFansLayout, R.id.fansUserListView, R.id.niceNameTxt, 1);
        tapRow(phone.top(), R.id.fansUserListView, 0, R.id.layout);
        // Counted before the page opens, so the wait sees the answer that comes while the server
        // is unreachable.
        int n = Collections.frequency(answers, 1009);
        // The profile page opens and its load is answered while offline. The wait lasts until that
        // failed answer has arrived.
        UserDetailActivity d = phone.offline(() -> {
            UserDetailActivity a = phone.next();
            phone.waitFor(() -> Collections.frequency(answers, 1009) > n);
            return a;
        });
        // Even without profile data, the tile starts the created-events list carrying his id.
        phone.tap(d, R.id.createEventsLayout);
        Intent i = shadowOf(phone.app).getNextStartedActivity();
        assertEquals(CreateEventsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(he, i.getIntExtra(ActivityUtil.USER_ID, -1));
    }

    @Test
    public void e2FollowThenUnfollowChangesCountsAndLists() throws Exception {
        start();
        UserDetailActivity d = hisProfile();
        phone.tap(d, R.id.titleMore2);
        // The follow also creates a follow message for him from me on the server.
        phone.waitFor(() -> text(root(d), R.id.titleMore2).equals("已关注"));
        assertTrue(phone.server.messages.stream().anyMatch(m -> m.userId == he && m.fromUserId == me && m.kind.equals("follow")));
        // Two backs leave his profile and my fans list, returning to the mine page.
        back();
        back();
        // Follows 1 is me to him and fans 1 is him to me.
        see(mine(), "小明 复旦大学 0.0 0.0 0 0 0 0 1 1");
        assertEquals(asList("小红"), open(mine(), R.id.peopleLayout, R.id.followUserListView, R.id.niceNameTxt, 1));
        tapRow(phone.top(), R.id.followUserListView, 0, R.id.layout);
        Activity p = phone.next();
        phone.waitFor(() -> text(root(p), R.id.titleMore2).equals("已关注"));
        phone.tap(p, R.id.titleMore2);
        phone.waitFor(() -> text(root(p), R.id.titleMore2).equals("关注"));
        back();
        back();
        // Unfollowing drops follows to 0, while fans stays 1.
        see(mine(), "小明 复旦大学 0.0 0.0 0 0 0 0 0 1");
    }

    @Test
    public void e3CreatedEventsByStateWithModeration() throws Exception {
        start();
        int c = event(me, "电影夜"), a = event(he, "周末篮球"), b = event(he, "读书会");
        call(1049, () -> events.finishEvent(b));
        // Hidden directly on the stub server, without a request, after the event was created.
        phone.server.events.get(a).isShow = 0;
        // My created list holds only my own event, under the running tab.
        assertEquals(asList("电影夜"), open(mine(), R.id.createEventsLayout, R.id.runEventsListView, R.id.titleTxt, 1));
        opensEvent(R.id.runEventsListView, c);
        back();
        // On his profile the running tab holds a, still listed although hidden and marked
        // unreviewed; b is finished and sits only in the other tab.
        assertEquals(asList("周末篮球"), open(root(hisProfile()), R.id.createEventsLayout, R.id.runEventsListView, R.id.titleTxt, 1));
        assertEquals(asList("未审核"), rows(phone.top(), R.id.runEventsListView, R.id.isShow, 1));
        // titleRightLayout switches to the finished tab and makes its list visible.
        phone.tap(phone.top(), R.id.titleRightLayout);
        assertEquals(View.VISIBLE, phone.top().findViewById(R.id.finishEventsListView).getVisibility());
        assertEquals(asList("已审核"), rows(phone.top(), R.id.finishEventsListView, R.id.isShow, 1));
        assertEquals(asList("读书会"), rows(phone.top(), R.id.finishEventsListView, R.id.titleTxt, 1));
    }

    @Test
    public void e3CreatedEventsLoadTenAtATime() throws Exception {
        start();
        // Created oldest first, so newest-first order puts 活动11 in row 0 and 活动2 in row 9. That
        // leaves 活动1 for the second page.
        for (int i = 1; i <= 11; i++) event(me, "活动" + i);
        List<String> first = open(mine(), R.id.createEventsLayout, R.id.runEventsListView, R.id.titleTxt, 10);
        assertEquals(asList("活动11", "活动2"), asList(first.get(0), first.get(9)));
        ListView lv = phone.top().findViewById(R.id.runEventsListView);
        TextView more = (TextView) ((ViewGroup) row(lv, 10)).getChildAt(0);
        assertEquals("点击加载更多", more.getText().toString());
        more.performClick();
        assertEquals("活动1", rows(phone.top(), R.id.runEventsListView, R.id.titleTxt, 11).get(10));
        // With nothing left to load, the footer hides.
        assertEquals(View.GONE, more.getVisibility());
    }

    // 发起的、参与的、关注的人、粉丝各十一个：第一次“加载更多”时服务器连不上，恢复后再点，来的是第二页
    @Test
    public void e3e4e6e7LoadMoreAfterAFailureLoadsTheSamePage() throws Exception {
        start();
        // He, gang and nine new users make eleven others, one more than a page, for each of the
        // follows, fans, created and joined lists.
        List<Integer> others = new ArrayList<>(asList(he, gang));
        for (int i = 3; i <= 11; i++) others.add(phone.signIn("同学" + i, 1, 1));
        // me is made the signed-in user again after the new sign-ins.
        phone.signInAs(me);
        for (int u : others) {
            follow(u, me);
            // Follows run both ways, so me ends with eleven follows and eleven fans.
            follow(me, u);
        }
        for (int i = 1; i <= 11; i++) {
            event(me, "活动" + i);
            int e = event(he, "球赛" + i);
            call(1048, () -> events.joinEvent(me, e, "小明", "138", ""));
        }
        // 已完成标签各有一行：它的回复会停掉两个标签的“加载更多”，要等它到了再点
        int mineDone = event(me, "已结束"), hisDone = event(he, "已结束");
        call(1048, () -> events.joinEvent(me, hisDone, "小明", "138", ""));
        call(1049, () -> events.finishEvent(mineDone));
        call(1049, () -> events.finishEvent(hisDone));
        int[][] lists = {{R.id.createEventsLayout, R.id.runEventsListView, R.id.titleTxt}, {R.id.joinEventsLayout, R.id.runEventsListView, R.id.titleTxt},
                {R.id.peopleLayout, R.id.followUserListView, R.id.niceNameTxt}, {R.id.myFansLayout, R.id.fansUserListView, R.id.niceNameTxt}};
        for (int[] l : lists) {
            assertEquals(10, open(mine(), l[0], l[1], l[2], 10).size());
            // Only the event lists have a finished tab; the user lists skip this wait.
            if (l[1] == R.id.runEventsListView) rows(phone.top(), R.id.finishEventsListView, R.id.titleTxt, 1);
            ListView lv = phone.top().findViewById(l[1]);
            TextView more = (TextView) ((ViewGroup) row(lv, 10)).getChildAt(0);
            phone.offline(() -> {
                more.performClick();
                // The label returning to its idle text shows that the failed page request has
                // ended before the connection returns.
                phone.waitFor(() -> more.getText().toString().equals("点击加载更多"));
                return null;
            });
            more.performClick();
            // The retry brings exactly the eleventh item, so it asked for the second page again.
            assertEquals(11, rows(phone.top(), l[1], l[2], 11).size());
            // Goes back to the mine page to open the next list.
            back();
        }
    }

    @Test
    public void e4JoinedEvents() throws Exception {
        start();
        int a = event(he, "周末篮球"), c = event(me, "电影夜");
        // Each side joins the other's event, so each joined list holds only the other's event.
        call(1048, () -> events.joinEvent(me, a, "小明", "138", ""));
        call(1048, () -> events.joinEvent(he, c, "小红", "139", ""));
        assertEquals(asList("周末篮球"), open(mine(), R.id.joinEventsLayout, R.id.runEventsListView, R.id.titleTxt, 1));
        opensEvent(R.id.runEventsListView, a);
        back();
        assertEquals(asList("电影夜"), open(root(hisProfile()), R.id.joinEventsLayout, R.id.runEventsListView, R.id.titleTxt, 1));
    }

    @Test
    public void e5FavouriteEvents() throws Exception {
        start();
        int a = event(he, "周末篮球"), c = event(me, "电影夜");
        // Each side favourites the other's event, so each favourites list holds only the other's
        // event.
        call(1044, () -> events.favoriteEvent(me, a));
        call(1044, () -> events.favoriteEvent(he, c));
        assertEquals(asList("周末篮球"), open(mine(), R.id.followEventsLayout, R.id.runEventsListView, R.id.titleTxt, 1));
        opensEvent(R.id.runEventsListView, a);
        back();
        assertEquals(asList("电影夜"), open(root(hisProfile()), R.id.followEventsLayout, R.id.runEventsListView, R.id.titleTxt, 1));
    }

    @Test
    public void e6FollowedUsersAreThoseOfTheViewedUser() throws Exception {
        start();
        follow(me, gang);
        follow(he, gang);
        // My follows list holds only gang, although he follows gang as well.
        assertEquals(asList("小刚"), open(mine(), R.id.peopleLayout, R.id.followUserListView, R.id.niceNameTxt, 1));
        back();
        UserDetailActivity d = hisProfile();
        // His follows run newest first, so me, added by hisProfile after his follow of gang, comes
        // first.
        assertEquals(asList("小明", "小刚"), open(root(d), R.id.peopleLayout, R.id.followUserListView, R.id.niceNameTxt, 2));
        // 在他的关注里点我：自己的主页没有关注按钮
        tapRow(phone.top(), R.id.followUserListView, 0, R.id.layout);
        Activity p = phone.next();
        phone.waitFor(() -> text(root(p), R.id.userNiceNameTxt).equals("小明"));
        assertEquals(View.GONE, p.findViewById(R.id.titleMore2).getVisibility());
        // 返回到他的主页：仍是他的
        back();
        // Two backs leave my page and his follows list.
        back();
        // His page still shows his data after mine was shown on top of it.
        assertEquals("小红", text(root(d), R.id.userNiceNameTxt));
        assertEquals(View.VISIBLE, d.findViewById(R.id.titleMore2).getVisibility());
    }

    @Test
    public void e7FansOfTheViewedUser() throws Exception {
        start();
        follow(gang, he);
        follow(me, he);
        // Gang and me follow him, so his fans list runs newest first with me at the top.
        UserDetailActivity d = hisProfile();
        // Shows "followed" because me follows him.
        assertEquals("已关注", text(root(d), R.id.titleMore2));
        assertEquals(asList("小明", "小刚"), open(root(d), R.id.myFansLayout, R.id.fansUserListView, R.id.niceNameTxt, 2));
    }

    @Test
    public void e8TagsEditedAndSaved() throws Exception {
        start();
        // His tags differ from mine, which shows each page presenting its owner's tags.
        tags(he, 5, 1);
        mine().findViewById(R.id.tagLayout).performClick();
        Activity t = phone.next();
        // Twelve recommended tags appear in the grid.
        assertEquals(12, rows(t, R.id.recommentTagGridView, R.id.tagTxt, 12).size());
        // The first tap switches to edit mode, and the button then reads "done".
        phone.tap(t, R.id.titleMore2);
        assertEquals("完成", text(root(t), R.id.titleMore2));
        // Saving with nothing selected is refused with a toast.
        phone.tap(t, R.id.titleMore2);
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        // After these three taps, the my-tags grid holds two tags.
        for (int i : new int[]{1, 2, 1}) tapRow(t, R.id.recommentTagGridView, i, R.id.tagRelativeLayout);
        assertEquals(asList("音乐", "电影"), rows(t, R.id.myTagGridView, R.id.tagBtn, 2));
        // Removing the first of the two leaves one tag, the one saved as tag 3.
        tapRow(t, R.id.myTagGridView, 0, R.id.tagBtn);
        phone.tap(t, R.id.titleMore2);
        // Saving closes the page.
        phone.waitFor(t::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(asList(3), phone.server.users.get(me).tags);
        // The tag figure is now 1.
        see(mine(), "小明 复旦大学 0.0 0.0 0 0 0 1 0 0");
        UserDetailActivity d = hisProfile();
        // His tag page shows his two tags and offers no edit button.
        assertEquals(asList("旅行", "运动"), open(root(d), R.id.tagLayout, R.id.myTagGridView, R.id.tagBtn, 2));
        assertEquals(View.GONE, phone.top().findViewById(R.id.titleMore2).getVisibility());
    }

    @Test
    public void e9MineAndSettingsSummaries() throws Exception {
        start();
        see(mine(), "小明 复旦大学 0.0 0.0 0 0 0 0 0 0");
        event(me, "电影夜");
        // The nickname is changed on the server, not through the page, so settings has to read it
        // fresh.
        call(1018, () -> users.updateUserNiceName(me, "明明"));
        mine().findViewById(R.id.titleMore1).performClick();
        Activity s = phone.next();
        assertEquals("复旦大学", text(root(s), R.id.schoolNameTxt));
        phone.waitFor(() -> text(root(s), R.id.userNiceNameText).equals("明明"));
        // The cache label reads "一共", then a decimal size, then "Mb".
        assertTrue(text(root(s), R.id.cacheTxt).matches("一共 [0-9.]+ Mb"));
        // 回到“我的”时重新读取
        back();
        // Back on the mine page the figures are read again: the new name, created 1 and active
        // 1.0.
        see(mine(), "明明 复旦大学 0.0 1.0 1 0 0 0 0 0");
    }

    @Test
    public void e10AvatarFromCameraIsCroppedAndUploaded() throws Exception {
        start();
        Activity u = userSetting();
        phone.tap(u, R.id.userIconLayout);
        shadowOf(phone.app).getLatestPopupWindow().getContentView().findViewById(R.id.photoGraphBtn).performClick();
        // Two answers in order: the first to the camera request, the second to the crop request,
        // which must read the camera's output address.
        Intent cam = phone.answerWithPicture(), crop = phone.answerWithPicture();
        assertEquals(cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
        // The avatar address is set once the upload has gone through.
        phone.waitFor(() -> phone.server.users.get(me).avatarUrl != null);
        // 收到的是一张 JPEG，头像地址指向它
        byte[] x = phone.server.images.get(phone.server.images.size());
        assertNotNull(ImageIO.read(new ByteArrayInputStream(x)));
        assertTrue(phone.server.users.get(me).avatarUrl.endsWith("/images/" + phone.server.images.size() + ".jpg"));
    }

    @Test
    public void e11NicknameSavedOnlyWhenChanged() throws Exception {
        start();
        Activity u = userSetting();
        phone.tap(u, R.id.userNiceNameLayout);
        Activity n = phone.next();
        EditText edt = n.findViewById(R.id.niceEdt);
        // The counter shows the length over ten: 2 for "小明".
        assertEquals("2/10", text(root(n), R.id.niceNameNumTxt));
        // Saving the unchanged name sends nothing.
        phone.tap(n, R.id.titleMore2);
        phone.tap(n, R.id.deleteImgView);
        assertEquals("0/10", text(root(n), R.id.niceNameNumTxt));
        // Saving an empty name sends nothing either. Only the final save shows a toast, which is
        // why the toast count ends at 1.
        phone.tap(n, R.id.titleMore2);
        // Each character is typed at the cursor one at a time. The eleventh, 零, is refused,
        // leaving ten.
        for (char c : "一二三四五六七八九十零".toCharArray()) edt.getText().insert(edt.getSelectionStart(), String.valueOf(c));
        assertEquals("一二三四五六七八九十", edt.getText().toString());
        assertEquals("10/10", text(root(n), R.id.niceNameNumTxt));
        phone.tap(n, R.id.titleMore2);
        phone.waitFor(n::isFinishing);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("一二三四五六七八九十", phone.server.users.get(me).niceName);
        // The user settings page, still open underneath, shows the new name.
        phone.waitFor(() -> text(root(u), R.id.userNiceNameText).equals("一二三四五六七八九十"));
    }

    @Test
    public void e11PastedNicknameIsCutToTen() throws Exception {
        start();
        phone.tap(userSetting(), R.id.userNiceNameLayout);
        Activity n = phone.next();
        EditText edt = n.findViewById(R.id.niceEdt);
        // 在“小明”后粘贴十个字：多出的两个去掉
        edt.getText().insert(edt.getSelectionStart(), "一二三四五六七八九十");
        // "小明" is 2 characters and the paste is 10. The 12 are cut to 10 by dropping the last two
        // pasted.
        assertEquals("小明一二三四五六七八", edt.getText().toString());
        assertEquals("10/10", text(root(n), R.id.niceNameNumTxt));
    }

    @Test
    public void e12SchoolChangedInSettings() throws Exception {
        start();
        phone.tap(userSetting(), R.id.schoolLayout);
        Dialog d = ShadowDialog.getLatestDialog();
        AdapterView<?> list = d.findViewById(R.id.schoolListView);
        // Waits until the school list holds all six entries.
        phone.waitFor(() -> list.getCount() == 6);
        // Position 3 stores school id 4 and closes the dialog.
        shadowOf(list).performItemClick(3);
        assertEquals(4, PreferencesUtils.getInstance().getInt(ShareUtil.USER_SCHOOL, -1));
        assertFalse(d.isShowing());
    }

    @Test
    public void e13SexScreenOpensAndToggles() throws Exception {
        start();
        phone.tap(userSetting(), R.id.sexLayout);
        Activity s = phone.next();
        assertTrue(s instanceof UpdateSexActivity);
        phone.tap(s, R.id.manLayout);
        assertEquals(View.VISIBLE, s.findViewById(R.id.manImageView).getVisibility());
        assertEquals(View.GONE, s.findViewById(R.id.womenImageView).getVisibility());
        phone.tap(s, R.id.womenLayout);
        assertEquals(View.GONE, s.findViewById(R.id.manImageView).getVisibility());
        assertEquals(View.VISIBLE, s.findViewById(R.id.womenImageView).getVisibility());
    }

    @Test
    public void e14ClearCacheResetsTheLabel() throws Exception {
        start();
        File f = new File(phone.app.getCacheDir(), "big");
        try (FileOutputStream o = new FileOutputStream(f)) {
            // 3 << 20 bytes is 3 MiB, so the label must start with a digit from 3 to 9.
            o.write(new byte[3 << 20]);
        }
        settings();
        Activity s = phone.top();
        assertTrue(text(root(s), R.id.cacheTxt).matches("一共 [3-9][0-9.]* Mb"));
        phone.tap(s, R.id.cacheLayout);
        // Cancel keeps the file.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelBtn).performClick();
        assertTrue(f.exists());
        phone.tap(s, R.id.cacheLayout);
        assertEquals("清除缓存！", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.hintTxt));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        // Confirm empties the cache, and the label shows 0.
        assertEquals("一共 0 Mb", text(root(s), R.id.cacheTxt));
        assertFalse(f.exists());
    }

    @Test
    public void e15TermsPage() throws Exception {
        assertEquals("http://agreement.example/index.php/AppShow/Show/UserAgreement", page(R.id.termsLayout, ClauseActivity.class));
    }

    @Test
    public void e16FeedbackPage() throws Exception {
        assertEquals("http://feedback.example/index.php/AppShow/Feedback/addFeedback", page(R.id.feedbackLayout, FackbackActivity.class));
    }

    /**
     * Opens a settings entry, checks the type of page it leads to, and returns the address its web
     * view loaded last.
     */
    private String page(int entry, Class<?> type) throws Exception {
        start();
        settings();
        phone.tap(phone.top(), entry);
        Activity p = phone.next();
        assertTrue(type.isInstance(p));
        return shadowOf((WebView) p.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void e17BackTwiceExits() throws Exception {
        start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // 退出时 System.exit：拦下来
        System.setSecurityManager(new SecurityManager() {
            // Every other permission check is allowed, so the test runs on normally under this
            // manager.
            @Override
            public void checkPermission(Permission p) {
            }

            // System.exit passes through checkExit, which throws here. That turns the exit into a
            // catchable exception carrying the status in its message.
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.dispatchKeyEvent(back);
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            // 隔了 2 秒以上：只是再提示一次
            Thread.sleep(2100);
            main.dispatchKeyEvent(back);
            assertEquals(2, ShadowToast.shownToastCount());
            assertFalse(main.isFinishing());
            // The third press comes within two seconds of the second and exits. Without an exit,
            // the AssertionError fails the test.
            main.dispatchKeyEvent(back);
            throw new AssertionError("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The manager is removed even on failure, so it does not outlive this test.
            System.setSecurityManager(null);
        }
        // The exit path also marked the main activity as finishing.
        assertTrue(main.isFinishing());
    }
}
