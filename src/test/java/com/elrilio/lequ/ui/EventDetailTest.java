/*
 * Exercises the event detail screen as seen by a creator and a second user. story() builds a fresh
 * Phone, signs in the creator, creates one event through EventsServiceProvider, waits until the
 * stub server holds it, keeps that server record in event, then signs in the second user. Tests
 * arrange extra server state through the same provider (likes, comments, joins). They open the
 * detail through open(), drive its buttons and popups, and assert both the on-screen text and the
 * server record. Each test reads event's collections after acting, relying on the server updating
 * that record in place.
 */
package com.elrilio.lequ.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrilio.lequ.Phone;
import com.elrilio.lequ.R;
import com.elrilio.lequ.ui.activity.home.ComplainActivity;
import com.elrilio.lequ.ui.activity.home.EventDetailActivity;
import com.elrilio.lequ.ui.activity.home.UsersActivity;
import com.elrilio.lequ.ui.activity.more.UserDetailActivity;
import com.elrilio.lequ.ui.dialog.DialogJoinEvent;
import com.elrilio.lequ.ui.dialog.DialogWeChatLogin;
import com.elrilio.lequ2.s2c.bean.input.event.EventContentInput;
import com.elrilio.lequ2.s2c.facade.EventsServiceProvider;
import com.elrilio.lequ2.s2c.facade.impl.ServiceFactory;
import com.elrilio.library.config.ShareUtil;
import com.elrilio.library.utils.common.PreferencesUtils;
import com.renmedex.image.view.ImagePreviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.lequ.LeQuServer;

// C1–C12: 活动详情页。小明发起活动，小红从发现页打开它并操作
@RunWith(RobolectricTestRunner.class)
public class EventDetailTest {
    private Phone phone;
    /**
     * The app's own event service, used to set up server state as a real client would.
     */
    private EventsServiceProvider events;
    private LeQuServer.Event event;
    /**
     * User ids returned by signIn; tests pass them to open() and to service calls.
     */
    private int ming, hong;

    @Before
    public void story() throws Exception {
        phone = new Phone();
        events = ServiceFactory.createEventServiceProvider(phone.app);
        ming = phone.signIn("小明", 1, 1);
        events.createEvent(ming, 1, "2016-05-01 09:00", "东操场", "周末篮球", "13800000000", "三对三", 1, null, new ArrayList<EventContentInput>());
        // createEvent returns before the server has the event, so the record is fetched only after
        // it appears.
        phone.waitFor(() -> phone.server.events.size() == 1);
        event = phone.server.events.get(1);
        // The user signed in last becomes the active account; open() switches to whichever user a
        // test needs.
        hong = phone.signIn("小红", 2, 1);
    }

    @After
    public void off() {
        phone.close();
    }

    // 以某个用户从发现页的最新活动列表点开活动，等详情到来
    private EventDetailActivity open(int user) throws Exception {
        phone.signInAs(user);
        Activity main = phone.main();
        phone.tap(main, R.id.rel_find);
        ListView l = main.findViewById(R.id.newListView);
        // ListView.getAdapter() wraps the load-more footer into its count, so a count above one
        // means the event row has arrived.
        phone.waitFor(() -> l.getAdapter().getCount() > 1);
        l.getAdapter().getView(0, null, l).findViewById(R.id.layout).performClick();
        EventDetailActivity d = phone.next();
        // The detail's WebView records a loaded URL once the detail has arrived; tests use that as
        // the signal that the screen is ready.
        phone.waitFor(() -> url(d) != null);
        return d;
    }

    private static String url(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private static String text(Object v, int id) {
        // Accepts an Activity or a View, since both offer findViewById but share no common type.
        return ((TextView) (v instanceof Activity ? ((Activity) v).findViewById(id) : ((View) v).findViewById(id))).getText().toString();
    }

    private void tap(View root, int id) {
        root.findViewById(id).performClick();
        // Clicks a view inside a popup or row, which phone.tap cannot reach, then lets pending
        // work run.
        phone.idle();
    }

    private View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    // 评论页签的第 pos 条评论，等它出现
    private View comment(EventDetailActivity d, int pos) throws Exception {
        phone.tap(d, R.id.titleRightLayout);
        ListView l = d.findViewById(R.id.commentListView);
        // Taps the comments tab each time, then waits for pos + 1 comment rows plus the footer, so
        // pos 0 needs a count above 1.
        phone.waitFor(() -> l.getAdapter().getCount() > pos + 1);
        return l.getAdapter().getView(pos, null, l);
    }

    private static String jpeg(LeQuServer s) {
        // The bytes of the server's image 1, MIME Base64 encoded, the string form replyEvent takes
        // for attached photos.
        return Base64.getMimeEncoder().encodeToString(s.images.get(1));
    }

    @Test
    public void c1DetailShowsServerCountsPageAndJoinRole() throws Exception {
        events.goodEvent(ming, 1);
        events.favoriteEvent(ming, 1);
        // Both counters are set on the server before the detail opens, so the screen must show the
        // server's counts rather than local state.
        phone.waitFor(() -> event.favorites.size() == 1 && event.goods.size() == 1);
        EventDetailActivity d = open(hong);
        assertEquals(Arrays.asList("1", "1", "加入事件"), Arrays.asList(text(d, R.id.goodCountTxt), text(d, R.id.favoriteCountTxt), text(d, R.id.operationBtn)));
        // The WebView loads the server's /event/<id> page for event 1.
        assertEquals(phone.server.url() + "/event/1", url(d));
    }

    @Test
    public void c2CommentsShowRepliesPhotoPreviewAndCommenter() throws Exception {
        events.replyEvent(hong, 1, "算我一个", new ArrayList<>(Arrays.asList(jpeg(phone.server))));
        phone.waitFor(() -> event.comments.size() == 1);
        events.replyComment(ming, 1, event.comments.get(0).id, "欢迎");
        phone.waitFor(() -> event.comments.get(0).replies.size() == 1);
        EventDetailActivity d = open(hong);
        View row = comment(d, 0);
        // commentCountTxt shows the number of replies under the comment: one here.
        assertEquals(Arrays.asList("小红", "算我一个", "1"), Arrays.asList(text(row, R.id.niceNameTxt), text(row, R.id.commentTxt), text(row, R.id.commentCountTxt)));
        ListView replies = row.findViewById(R.id.replyRecommends);
        assertEquals("欢迎", text(replies.getAdapter().getView(0, null, replies), R.id.commentTxt));
        GridView grid = row.findViewById(R.id.imageGridView);
        // Calls the grid's item listener directly with no view; position 0 is the attached photo.
        grid.performItemClick(null, 0, 0);
        assertTrue(phone.next() instanceof ImagePreviewActivity);
        row.findViewById(R.id.userIcon).performClick();
        assertTrue(phone.next() instanceof UserDetailActivity);
    }

    @Test
    public void c3LikeThenUnlike() throws Exception {
        EventDetailActivity d = open(hong);
        phone.tap(d, R.id.goodLayout);
        phone.waitFor(() -> text(d, R.id.goodCountTxt).equals("1"));
        assertTrue(event.goods.contains(hong));
        // Each like also appends a message to the server; the newest one must be of kind good.
        assertEquals("good", phone.server.messages.get(phone.server.messages.size() - 1).kind);
        phone.tap(d, R.id.goodLayout);
        phone.waitFor(() -> text(d, R.id.goodCountTxt).equals("0"));
        assertTrue(event.goods.isEmpty());
    }

    @Test
    public void c4FavouriteThenUnfavourite() throws Exception {
        EventDetailActivity d = open(hong);
        phone.tap(d, R.id.favoriteLayout);
        phone.waitFor(() -> text(d, R.id.favoriteCountTxt).equals("1"));
        assertTrue(event.favorites.contains(hong));
        phone.tap(d, R.id.favoriteLayout);
        phone.waitFor(() -> text(d, R.id.favoriteCountTxt).equals("0"));
        assertTrue(event.favorites.isEmpty());
    }

    @Test
    public void c5JoinAsksForEachFieldThenJoins() throws Exception {
        EventDetailActivity d = open(hong);
        phone.tap(d, R.id.operationBtn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogJoinEvent);
        int[] fields = {R.id.userNameEdt, R.id.userTelEdt, R.id.remarksEdt};
        String[] typed = {"小红", "13900000000", "想打球"}, toasts = {"姓名不能为空！", "联系方式不能为空！", "加入理由不能为空！"};
        // Each pass taps OK with field k still empty and expects that field's toast, then fills
        // it. So name, phone and reason are checked in that order, and after the loop all three
        // are filled.
        for (int k = 0; k < 3; k++) {
            dialog.findViewById(R.id.okBtn).performClick();
            assertEquals(toasts[k], toast());
            ((EditText) dialog.findViewById(fields[k])).setText(typed[k]);
        }
        dialog.findViewById(R.id.okBtn).performClick();
        // The constant is compared first, so a missing toast (null) just keeps the wait going.
        phone.waitFor(() -> "加入事件成功".equals(toast()));
        assertEquals("退出事件", text(d, R.id.operationBtn));
        // joiners is keyed by user id and stores what was typed into the dialog.
        LeQuServer.Join join = event.joiners.get(hong);
        assertEquals(Arrays.asList(typed), Arrays.asList(join.name, join.phone, join.remarks));
    }

    @Test
    public void c6Quit() throws Exception {
        // Joining through the service before opening makes the detail start with the quit label.
        events.joinEvent(hong, 1, "小红", "13900000000", "想打球");
        phone.waitFor(() -> event.joiners.size() == 1);
        EventDetailActivity d = open(hong);
        assertEquals("退出事件", text(d, R.id.operationBtn));
        phone.tap(d, R.id.operationBtn);
        phone.waitFor(() -> "退出事件成功".equals(toast()));
        assertTrue(event.joiners.isEmpty());
        assertEquals("加入事件", text(d, R.id.operationBtn));
    }

    @Test
    public void c7CommentWithCameraPhotoAndEmptyTextSendsNothing() throws Exception {
        EventDetailActivity d = open(hong);
        phone.tap(d, R.id.titleRightLayout);
        phone.tap(d, R.id.bottomLayout);
        View pop = popup();
        // Submitting with no text and no photo must store nothing; the comment count of 1 below
        // proves only the later submit reached the server.
        tap(pop, R.id.submitBtn);
        // pop is kept from the first opening and used again after reopening; the steps below rely
        // on it being the content view shown.
        phone.tap(d, R.id.bottomLayout);
        tap(pop, R.id.cameraImageView);
        // answerWithPicture returns the intent it answered, which must be a camera capture
        // request.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, phone.answerWithPicture().getAction());
        ((EditText) pop.findViewById(R.id.contentEdt)).setText("现场照片");
        tap(pop, R.id.submitBtn);
        View row = comment(d, 0);
        assertEquals("现场照片", text(row, R.id.commentTxt));
        assertEquals(1, event.comments.size());
        assertEquals(1, event.comments.get(0).imagePaths.size());
    }

    @Test
    public void c8ReplyAppearsUnderTheComment() throws Exception {
        events.replyEvent(ming, 1, "欢迎大家", new ArrayList<String>());
        phone.waitFor(() -> event.comments.size() == 1);
        EventDetailActivity d = open(hong);
        tap(comment(d, 0), R.id.commentLayout);
        EditText edit = popup().findViewById(R.id.contentEdt);
        // Tapping a comment turns the input into a reply: the hint is @ followed by the comment
        // author's nickname.
        assertEquals("@小明", edit.getHint().toString());
        edit.setText("我来");
        tap(popup(), R.id.submitBtn);
        ListView l = d.findViewById(R.id.commentListView);
        // The reply count on comment row 0 changes to 1 once the server has stored the reply.
        phone.waitFor(() -> text(l.getAdapter().getView(0, null, l), R.id.commentCountTxt).equals("1"));
        assertEquals("我来", event.comments.get(0).replies.get(0).content);
    }

    @Test
    public void c9ShareToWeChatFriendsWithoutWeibo() throws Exception {
        EventDetailActivity d = open(hong);
        phone.tap(d, R.id.titleMore);
        // The Weibo option is hidden in the share popup; only the WeChat entry is tapped.
        assertEquals(View.GONE, popup().findViewById(R.id.sinaImg).getVisibility());
        tap(popup(), R.id.chatImg);
        assertEquals("WEIXIN 分享成功啦", toast());
    }

    @Test
    public void c10ComplainUrlCarriesUserAndEvent() throws Exception {
        phone.tap(open(hong), R.id.feedbackLayout);
        ComplainActivity c = phone.next();
        // The complaint page URL ends with the viewer's id and then the event id.
        assertTrue(url(c).endsWith("/addComplain/" + hong + "/1"));
    }

    @Test
    public void c11JoinersLinkOpensUsersPage() throws Exception {
        events.joinEvent(hong, 1, "小红", "13900000000", "想打球");
        phone.waitFor(() -> event.joiners.size() == 1);
        EventDetailActivity d = open(ming);
        // The page's HTML is downloaded directly because Robolectric's WebView renders nothing.
        // Scanner with the \A delimiter reads the whole stream as one token, and the first
        // forshowjoiners href is taken from it.
        Matcher link = Pattern.compile("href=\"(forshowjoiners[^\"]*)\"").matcher(new Scanner(new URL(url(d)).openStream(), "UTF-8").useDelimiter("\\A").next());
        assertTrue(link.find());
        WebView web = d.findViewById(R.id.webView);
        // 普通网页链接不打开参与用户页
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.com/");
        // No activity was started for the ordinary web link.
        assertNull(shadowOf(phone.app).getNextStartedActivityForResult());
        // The relative link is passed exactly as it appears in the page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
        UsersActivity users = phone.next();
        // Opened by the creator, so the users page URL carries the event id and then the creator's
        // id.
        assertEquals(phone.server.url() + "/joiners/1/" + ming, url(users));
        assertTrue(new Scanner(new URL(url(users)).openStream(), "UTF-8").useDelimiter("\\A").next().contains("小红 小红 13900000000"));
    }

    @Test
    public void c12CreatorFinishesTheEvent() throws Exception {
        EventDetailActivity d = open(ming);
        assertEquals("编辑事件", text(d, R.id.operationBtn));
        phone.tap(d, R.id.operationBtn);
        // The creator's operation button opens a popup whose event-operation block is visible,
        // holding the finish button.
        assertEquals(View.VISIBLE, popup().findViewById(R.id.eventOpLayout).getVisibility());
        tap(popup(), R.id.finishBtn);
        phone.waitFor(() -> "设置完成成功".equals(toast()));
        assertTrue(event.ended);
    }

    @Test
    public void actionAndMoreWithoutTheDetailDoNothing() throws Exception {
        phone.signInAs(hong);
        Activity main = phone.main();
        phone.tap(main, R.id.rel_find);
        ListView l = main.findViewById(R.id.newListView);
        phone.waitFor(() -> l.getAdapter().getCount() > 1);
        // 打开详情时服务器连不上，详情没有到
        System.setProperty("lequ.server", "http://127.0.0.1:1");
        l.getAdapter().getView(0, null, l).findViewById(R.id.layout).performClick();
        EventDetailActivity d = phone.next();
        // With no detail loaded, neither button may open a popup; the assertion below checks that
        // none was ever shown.
        phone.tap(d, R.id.operationBtn);
        phone.tap(d, R.id.titleMore);
        assertNull(shadowOf(phone.app).getLatestPopupWindow());
    }

    @Test
    public void likeWhenLoggedOutOpensLogin() throws Exception {
        EventDetailActivity d = open(hong);
        // Only the stored login flag is cleared after the detail has opened, so the like button
        // must check the login state when tapped.
        PreferencesUtils.getInstance().putBoolean(ShareUtil.IS_LOGIN, false);
        phone.tap(d, R.id.goodLayout);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogWeChatLogin);
        assertTrue(event.goods.isEmpty());
    }
}
