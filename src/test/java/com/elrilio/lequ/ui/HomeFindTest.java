/*
 * Covers Main's home tab and Find tab. Each test seeds events through EventsServiceProvider with
 * event(), opens Main, and waits until the adapters show the expected rows. Title lists are
 * compared whole and in order, newest first. Home sections come from the server on a first start
 * and from the cache when a later start cannot reach it. Find's new, hot and followed lists load
 * ten rows at a time behind a load-more footer, and can be reloaded by a school switch or narrowed
 * by a gender filter. The main field holds the current Main activity read by list(), tapSlide()
 * and the tests, so find() or an assignment to main must come first.
 */
package com.elrilio.lequ.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrilio.lequ.Phone;
import com.elrilio.lequ.R;
import com.elrilio.lequ.ui.activity.home.EventDetailActivity;
import com.elrilio.lequ.ui.activity.home.H5Activity;
import com.elrilio.lequ2.s2c.bean.input.event.EventContentInput;
import com.elrilio.lequ2.s2c.facade.EventsServiceProvider;
import com.elrilio.lequ2.s2c.facade.impl.ServiceFactory;
import com.elrilio.library.config.ActivityUtil;
import com.elrilio.library.config.ShareUtil;
import com.elrilio.library.utils.common.PreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// B1–B7：首页（服务器与 SQLite 缓存、轮播跳转）和发现页（新活动、热门、关注的人、切换学校、性别筛选）
@RunWith(RobolectricTestRunner.class)
public class HomeFindTest {
    private Phone phone;
    private EventsServiceProvider events;
    /**
     * The Main activity under test; replaced when a test restarts the app.
     */
    private Activity main;

    @Before
    public void on() throws Exception {
        phone = new Phone();
        events = ServiceFactory.createEventServiceProvider(phone.app);
    }

    @After
    public void off() {
        phone.close();
    }

    // 用户通过应用的接口发起活动（封面取图库 1 号图）；withText 时带一段图文内容；返回活动 id
    private int event(int uid, String title, boolean withText) throws Exception {
        List<EventContentInput> cs = new ArrayList<>();
        if (withText) {
            EventContentInput c = new EventContentInput();
            c.setText("活动介绍");
            cs.add(c);
        }
        // The new id is predicted as size + 1; this holds because the server numbers events from 1
        // and these tests never remove one.
        final int id = phone.server.events.size() + 1;
        events.createEvent(uid, 1, "2016-05-01 10:00", "操场", title, "13800000000", "一起来", 1, null, cs);
        phone.waitFor(() -> phone.server.events.containsKey(id));
        return id;
    }

    private void find() throws Exception {
        main = phone.main();
        phone.tap(main, R.id.rel_find);
    }

    private ListView list(int id) {
        return (ListView) main.findViewById(id);
    }

    // 列表各行的某个文字（不含底部“加载更多”）
    private List<String> texts(ListView lv, int id) {
        List<String> r = new ArrayList<>();
        // lv.getCount() includes footer views, so the loop stops before them and returns event
        // rows only.
        for (int k = 0; k < lv.getCount() - lv.getFooterViewsCount(); k++)
            r.add(text(row(lv, k), id));
        return r;
    }

    private View row(AbsListView lv, int k) {
        return lv.getAdapter().getView(k, null, lv);
    }

    private void waitTitles(int listId, String... titles) throws Exception {
        // Waits for the exact titles in order; with no titles it waits for an empty list.
        phone.waitFor(() -> texts(list(listId), R.id.titleTxt).equals(Arrays.asList(titles)));
    }

    // 轮播第 k 页被点击
    private void tapSlide(int k) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.adViewpager);
        ((View) pager.getAdapter().instantiateItem(pager, k)).performClick();
    }

    private Intent started() {
        // Takes the next started activity off Robolectric's queue, so each call returns a
        // different start.
        return shadowOf(phone.app).getNextStartedActivityForResult().intent;
    }

    @Test
    public void homeShowsServerSectionsThenTheCacheOnTheNextStart() throws Exception {
        int me = phone.signIn("小明", 1, 1);
        // Nine events, with only event 5 carrying text content.
        for (int k = 1; k <= 9; k++) event(me, "活动" + k, k == 5);
        main = phone.main();
        home();
        // 第二次启动：服务器不可达，只能显示缓存
        main.finish();
        phone.idle();
        // The first Main is finished before the server address is made unreachable, so the second
        // home() can pass only from cached data.
        System.setProperty("lequ.server", "http://127.0.0.1:1");
        main = phone.main();
        home();
    }

    // 轮播：最新 4 个（普通活动，打开详情）；焦点：其余 4 个，首个是图文活动（打开网页）；推荐：剩下的；热门用户：本校用户
    private void home() throws Exception {
        final ViewPager pager = (ViewPager) main.findViewById(R.id.adViewpager);
        final AbsListView focus = (AbsListView) main.findViewById(R.id.focusEventsGridView);
        final ListView recommend = list(R.id.recommendEvents);
        final RecyclerView users = (RecyclerView) main.findViewById(R.id.hotUsersRecycler);
        // Worked case for nine events: the carousel holds 9, 8, 7, 6; focus holds 5, 4, 3, 2;
        // recommend holds only 活动1; and one hot user, the sole user in the school.
        phone.waitFor(() -> pager.getAdapter().getCount() == 4 && focus.getCount() == 4
                && texts(recommend, R.id.titleTxt).equals(Arrays.asList("活动1")) && users.getAdapter().getItemCount() == 1);
        tapSlide(0);
        Intent it = started();
        assertEquals(EventDetailActivity.class.getName(), it.getComponent().getClassName());
        // Slide 0 is the newest event, id 9, with no text content, so it opens the detail screen.
        assertEquals(9, it.getIntExtra(ActivityUtil.EVENT_ID, -1));
        row(focus, 0).findViewById(R.id.focusImageView).performClick();
        it = started();
        assertEquals(H5Activity.class.getName(), it.getComponent().getClassName());
        // Focus row 0 is event 5, which has text content, so it opens H5Activity on
        // /event/5/share.
        assertEquals(phone.server.url() + "/event/5/share", it.getStringExtra(ActivityUtil.URL));
    }

    @Test
    public void bannerOpensWebPageOrEventAndPageLinkOpensEvent() throws Exception {
        int me = phone.signIn("小明", 1, 1);
        event(me, "图文活动", true);
        event(me, "普通活动", false);
        main = phone.main();
        phone.waitFor(() -> ((ViewPager) main.findViewById(R.id.adViewpager)).getAdapter().getCount() == 2);
        tapSlide(0);
        // Event 2 is newest and plain, so slide 0 opens the detail screen; slide 1 is event 1,
        // with text content, so it opens the web page.
        assertEquals(2, started().getIntExtra(ActivityUtil.EVENT_ID, -1));
        tapSlide(1);
        H5Activity h5 = phone.next();
        WebView web = (WebView) h5.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(phone.server.url() + "/event/1/share", url);
        // 用户点网页里没有主机名的电话链接，页面留着
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:13800000000");
        assertFalse(h5.isFinishing());
        // 用户点网页里的“在乐趣中打开”
        String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("lequ://showEvent/\\d+").matcher(page);
        assertTrue(m.find());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, m.group());
        EventDetailActivity detail = phone.next();
        assertEquals(1, detail.getIntent().getIntExtra(ActivityUtil.EVENT_ID, -1));
        // Following that link opens event 1 and finishes the web page.
        assertTrue(h5.isFinishing());
    }

    @Test
    public void newEventsNewestFirstAndLoadMorePastTen() throws Exception {
        List<String> all = newEvents(12);
        ListView lv = list(R.id.newListView);
        // Twelve events: the first page shows ten, and load-more fetches the last two.
        footer(lv).performClick();
        waitTitles(R.id.newListView, all.toArray(new String[0]));
        // Once every event is listed, the footer is hidden.
        assertEquals(View.GONE, footer(lv).getVisibility());
    }

    // 小明发 n 个活动，打开发现页等第一页出来；返回标题，最新的在前
    private List<String> newEvents(int n) throws Exception {
        int me = phone.signIn("小明", 1, 1);
        List<String> all = new ArrayList<>();
        for (int k = 1; k <= n; k++) {
            event(me, "活动" + k, false);
            // Inserting at the front keeps all newest first, matching the list order.
            all.add(0, "活动" + k);
        }
        find();
        waitTitles(R.id.newListView, all.subList(0, 10).toArray(new String[0]));
        return all;
    }

    // 列表底部的“加载更多”
    private TextView footer(ListView lv) {
        // The footer is the adapter's last row; its first child is the TextView with the load-more
        // label.
        return (TextView) ((ViewGroup) row(lv, lv.getCount() - 1)).getChildAt(0);
    }

    @Test
    public void loadMoreAfterATabSwitchAndAfterComingBack() throws Exception {
        List<String> all = newEvents(21);
        // 加载更多还没回来就切到热门，再切回来
        ListView lv = list(R.id.newListView);
        footer(lv).performClick();
        main.findViewById(R.id.hotEventsLayout).performClick();
        // The load-more reply arrives after the switch to hot and must still extend the new list
        // to twenty.
        waitTitles(R.id.newListView, all.subList(0, 20).toArray(new String[0]));
        phone.tap(main, R.id.newEventLayout);
        // After coming back, the footer again offers 点击加载更多 rather than staying in a loading
        // state.
        assertEquals("点击加载更多", footer(lv).getText().toString());
        footer(lv).performClick();
        waitTitles(R.id.newListView, all.toArray(new String[0]));
        // 打开一个活动再返回：列表从第一页重新载入，没有重复
        row(lv, 0).findViewById(R.id.layout).performClick();
        phone.tap(phone.next(), R.id.titleBack);
        // Returning from the detail reloads page one: exactly ten titles, with no rows left over
        // from the earlier 21.
        waitTitles(R.id.newListView, all.subList(0, 10).toArray(new String[0]));
    }

    @Test
    public void hotEventsMostLikedAndJoinedFirst() throws Exception {
        int a = phone.signIn("小红", 2, 1), b = phone.signIn("小刚", 1, 1);
        event(a, "读书会", false);
        // Worked order: 篮球赛 gets two likes, 电影夜 one join, 读书会 nothing, so the hot list must read
        // 篮球赛, 电影夜, 读书会.
        int ball = event(a, "篮球赛", false), film = event(a, "电影夜", false);
        events.goodEvent(a, ball);
        events.goodEvent(b, ball);
        events.joinEvent(b, film, "小刚", "13900000000", "想看");
        phone.waitFor(() -> phone.server.events.get(ball).goods.size() == 2 && phone.server.events.get(film).joiners.size() == 1);
        find();
        phone.tap(main, R.id.hotEventsLayout);
        waitTitles(R.id.hotListView, "篮球赛", "电影夜", "读书会");
        assertEquals("2", text(row(list(R.id.hotListView), 0), R.id.goodCountTxt));
    }

    @Test
    public void followedUsersWithTheirCreatedAndJoinedEvents() throws Exception {
        int b = phone.signIn("小刚", 1, 1), c = phone.signIn("小红", 2, 1);
        event(b, "足球赛", false);
        event(b, "篮球赛", false);
        final int book = event(c, "读书会", false);
        events.joinEvent(b, book, "小刚", "13900000000", "");
        event(b, "羽毛球", false);
        final int me = phone.signIn("小明", 1, 1);
        // The user signed in here follows only the creator of the first two events.
        ServiceFactory.createUserServiceProvider(phone.app).followUser(me, b);
        phone.waitFor(() -> phone.server.follows.size() == 1 && phone.server.events.get(book).joiners.size() == 1);
        find();
        phone.tap(main, R.id.followEventLayout);
        final ListView lv = list(R.id.followEventsListView);
        // 只有关注的小刚；他最近的 3 个活动，发起的和参加的
        phone.waitFor(() -> texts(lv, R.id.niceName).equals(Arrays.asList("小刚")));
        View r = row(lv, 0);
        // Worked case: the followed user created 足球赛 and 篮球赛, joined 读书会, then created 羽毛球. The
        // three most recent are 羽毛球, 读书会, 篮球赛, so 足球赛 drops out.
        assertEquals(Arrays.asList("羽毛球", "读书会", "篮球赛"), Arrays.asList(text(r, R.id.eventTitleTxt1), text(r, R.id.eventTitleTxt2), text(r, R.id.eventTitleTxt3)));
        assertEquals(Arrays.asList(R.mipmap.create_event, R.mipmap.join_event, R.mipmap.create_event),
                Arrays.asList(badge(r, R.id.eventStateBtn1), badge(r, R.id.eventStateBtn2), badge(r, R.id.eventStateBtn3)));
        r.findViewById(R.id.eventLayout2).performClick();
        // The second slot opens the joined event, 读书会.
        assertEquals(book, started().getIntExtra(ActivityUtil.EVENT_ID, -1));
    }

    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private int badge(View row, int id) {
        // Robolectric's drawable shadow reports the resource id the drawable was created from.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void switchingSchoolReloadsTheLists() throws Exception {
        event(phone.signIn("北大人", 1, 1), "北大讲座", false);
        event(phone.signIn("清华人", 1, 2), "清华音乐会", false);
        // The stored school is set to 1 so Find opens on the first event's school.
        PreferencesUtils.getInstance().putInt(ShareUtil.USER_SCHOOL, 1);
        find();
        waitTitles(R.id.newListView, "北大讲座");
        phone.tap(main, R.id.schoolIcon);
        final ListView schools = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.schoolListView);
        phone.waitFor(() -> schools.getCount() == phone.server.schools.size());
        // Picking position 1 must reload both lists with only the second school's event.
        shadowOf(schools).performItemClick(1);
        waitTitles(R.id.newListView, "清华音乐会");
        waitTitles(R.id.hotListView, "清华音乐会");
        // 没有活动的学校：列表清空
        phone.tap(main, R.id.schoolIcon);
        final ListView again = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.schoolListView);
        phone.waitFor(() -> again.getCount() == phone.server.schools.size());
        // Position 2 is a school with no events, so both lists must become empty.
        shadowOf(again).performItemClick(2);
        waitTitles(R.id.newListView);
        waitTitles(R.id.hotListView);
    }

    @Test
    public void followedUsersNextPageAfterASchoolChange() throws Exception {
        List<Integer> followed = new ArrayList<>();
        // All 21 followed users are signed in with the same arguments as the follower.
        for (int k = 1; k <= 21; k++) followed.add(phone.signIn("用户" + k, 1, 1));
        int me = phone.signIn("小明", 1, 1);
        for (int id : followed) ServiceFactory.createUserServiceProvider(phone.app).followUser(me, id);
        phone.waitFor(() -> phone.server.follows.size() == 21);
        find();
        phone.tap(main, R.id.followEventLayout);
        final ListView lv = list(R.id.followEventsListView);
        phone.waitFor(() -> texts(lv, R.id.niceName).size() == 10);
        footer(lv).performClick();
        phone.waitFor(() -> texts(lv, R.id.niceName).size() == 20);
        phone.tap(main, R.id.schoolIcon);
        final ListView schools = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.schoolListView);
        phone.waitFor(() -> schools.getCount() == phone.server.schools.size());
        // A school switch between pages must not reset or repeat the followed list's paging.
        shadowOf(schools).performItemClick(1);
        phone.idle();
        footer(lv).performClick();
        phone.waitFor(() -> texts(lv, R.id.niceName).size() >= 21);
        // Both checks together prove there are exactly 21 rows and no duplicates after the third
        // page.
        assertEquals(21, new HashSet<>(texts(lv, R.id.niceName)).size());
        assertEquals(21, texts(lv, R.id.niceName).size());
    }

    @Test
    public void womenFilterLeavesOutMensEvents() throws Exception {
        // Of the two creators, the one signed in with 2 as the second argument is the one whose
        // event survives the women filter.
        event(phone.signIn("小红", 2, 1), "瑜伽课", false);
        event(phone.signIn("小刚", 1, 1), "足球赛", false);
        find();
        waitTitles(R.id.newListView, "足球赛", "瑜伽课");
        phone.tap(main, R.id.screeningImg);
        shadowOf(phone.app).getLatestPopupWindow().getContentView().findViewById(R.id.womenBtn).performClick();
        waitTitles(R.id.newListView, "瑜伽课");
        // The filter applies to the hot list as well as the new list.
        waitTitles(R.id.hotListView, "瑜伽课");
    }
}
