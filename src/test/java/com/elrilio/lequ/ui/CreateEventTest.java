/*
 * Drives the event publish and edit screens through Robolectric and checks what reaches the stub
 * server held by Phone. Each test builds a fresh Phone in on() and closes it in off(), so the
 * first event a test creates is read back under key 1. The helpers chain user steps. addScreen
 * signs in and opens the publish screen from Main. popup clicks a button in the latest popup
 * window. write fills the text screen and taps its done button. row clicks a view inside one
 * sub-entry row. served downloads an image URL to prove the server stored a decodable picture.
 * editScreen first creates an event through the app's service layer, then reaches the edit screen
 * via the Find tab and the detail page.
 */
package com.elrilio.lequ.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrilio.lequ.Phone;
import com.elrilio.lequ.R;
import com.elrilio.lequ.ui.activity.add.AddEventActivity;
import com.elrilio.lequ.ui.activity.home.EdtEventActivity;
import com.elrilio.lequ.ui.dialog.DialogWeChatLogin;
import com.elrilio.lequ2.s2c.bean.input.event.EventContentInput;
import com.elrilio.lequ2.s2c.facade.impl.ServiceFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import stub.lequ.LeQuServer;

// D1–D3: 发布事件（拍照裁剪封面、子图文）、图库封面、编辑自己的事件
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateEventTest {
    /**
     * One simulated device per test; its server field is the stub backend that every assertion
     * reads from.
     */
    private Phone phone;

    @Before
    public void on() throws Exception {
        phone = new Phone();
    }

    @After
    public void off() {
        phone.close();
    }

    /** Logged in, Main's add button: the publish screen. */
    private AddEventActivity addScreen() throws Exception {
        // The third argument reaches the server as the event's school:
        // publishWithCroppedCameraCoverAndTwoSubEntries signs in with 2 here and asserts schoolId
        // == 2.
        phone.signIn("小林", 1, 2);
        // rel_add opens the publish screen only for a signed-in user;
        // addButtonOpensLoginDialogWhenLoggedOut covers the branch without signIn.
        phone.tap(phone.main(), R.id.rel_add);
        return phone.next();
    }

    private void popup(int id) {
        // Clicks the button inside the most recent popup, then lets pending work run so the
        // activity or dialog it starts is ready for the next step.
        shadowOf(phone.app).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        phone.idle();
    }

    /** The text screen (AddEditTextContentActivity): types and taps 完成. */
    private void write(String text) throws Exception {
        // next() takes the activity the previous tap started, so write must directly follow the
        // tap that opens the text screen.
        Activity a = phone.next();
        ((EditText) a.findViewById(R.id.eventContentEdt)).setText(text);
        // titleMore2 is the done button on this text screen, and it is also the publish/save
        // button on the add and edit screens.
        phone.tap(a, R.id.titleMore2);
    }

    private void row(Activity a, int position, int id) {
        ListView list = (ListView) a.findViewById(R.id.moreDetails);
        // getView with a null convertView builds a fresh row bound to that position, so the click
        // fires the listeners the adapter wires up even if no row is laid out on screen.
        list.getAdapter().getView(position, null, list).findViewById(id).performClick();
        phone.idle();
    }

    /**
     * Sets the text directly; no key events are sent, so the screen sees only the final value.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The server serves the picture back at url. */
    private static void served(String url) throws Exception {
        // Fails the test if the URL cannot be opened (IOException) or if ImageIO finds no reader
        // for the bytes (read returns null). A stored path that is not a real image therefore does
        // not pass.
        try (InputStream in = new URL(url).openStream()) {
            assertNotNull(ImageIO.read(in));
        }
    }

    @Test
    public void publishWithCroppedCameraCoverAndTwoSubEntries() throws Exception {
        AddEventActivity add = addScreen();
        phone.tap(add, R.id.addCoverLayout);
        // The camera path needs two answers in the order they are requested: first the capture,
        // then the crop.
        popup(R.id.photoGraphBtn);
        phone.answerWithPicture(); // 相机
        phone.answerWithPicture(); // 裁剪
        type(add, R.id.eventTitleEdt, "夜跑");
        type(add, R.id.eventDateEdt, "周五 20:00");
        type(add, R.id.eventAddressEdt, "东操场");
        type(add, R.id.contactInfoEdt, "13900001111");
        phone.tap(add, R.id.eventDetailTxt);
        Activity back = phone.next();
        // The first visit to the text screen leaves by back and must finish without a result; the
        // summary assertion below proves nothing from this visit was kept.
        phone.tap(back, R.id.titleBack); // 返回：不带结果
        assertTrue(back.isFinishing());
        phone.tap(add, R.id.eventDetailTxt);
        write("一起跑五公里");
        // Each pass appends row k and completes it with both text and an album picture before the
        // next addImageLayout tap. An incomplete last row makes the add be refused, as
        // newSubEntryIsRefusedWhileTheLastIsIncomplete shows.
        for (int k = 0; k < 2; k++) {
            phone.tap(add, R.id.addImageLayout);
            row(add, k, R.id.eventDetailChildTxt);
            write("第" + (k + 1) + "段");
            row(add, k, R.id.addChildCoverLayout);
            popup(R.id.albumBtn);
            phone.answerWithPicture(); // 系统相册
        }
        phone.tap(add, R.id.titleMore2);
        // Publishing is asynchronous; the toast and server state are read only after the screen
        // has finished.
        phone.waitFor(() -> add.isFinishing());
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
        LeQuServer.Event e = phone.server.events.get(1);
        // The server's user record is looked up by the sign-in name with a wx- prefix.
        assertEquals(phone.server.user("wx-小林").id, e.creatorId);
        assertEquals(2, e.schoolId);
        // Joining the five fields with spaces checks them in one assertion and shows the whole
        // line on a mismatch.
        assertEquals("夜跑 周五 20:00 东操场 13900001111 一起跑五公里", e.title + " " + e.startTime + " " + e.location + " " + e.contactInfo + " " + e.summary);
        assertFalse(e.ended);
        served(e.mainImage);
        assertEquals(2, e.contents.size());
        for (int k = 0; k < 2; k++) {
            assertEquals("第" + (k + 1) + "段", e.contents.get(k).text);
            served(e.contents.get(k).imagePath);
        }
    }

    @Test
    public void newSubEntryIsRefusedWhileTheLastIsIncomplete() throws Exception {
        AddEventActivity add = addScreen();
        phone.tap(add, R.id.addImageLayout);
        // The second tap comes while row 0 is still empty, so it is refused. The expected toast
        // ends in a space and must match exactly.
        phone.tap(add, R.id.addImageLayout);
        assertEquals("填写完整再创建子图文！ ", ShadowToast.getTextOfLatestToast());
        row(add, 0, R.id.eventDetailChildTxt);
        write("只有文字");
        // Text alone still leaves the row incomplete. Clearing the toast first means the next
        // assertion cannot pass on the earlier message.
        ShadowToast.reset();
        phone.tap(add, R.id.addImageLayout);
        assertEquals("填写完整再创建子图文！ ", ShadowToast.getTextOfLatestToast());
        // Still one row: the refused tap appended nothing.
        assertEquals(1, ((ListView) add.findViewById(R.id.moreDetails)).getAdapter().getCount());
    }

    @Test
    public void addButtonOpensLoginDialogWhenLoggedOut() throws Exception {
        phone.tap(phone.main(), R.id.rel_add);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogWeChatLogin);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Without signIn, the tap shows the login dialog instead and starts no activity.
        assertNull(shadowOf(phone.app).getNextStartedActivityForResult());
    }

    @Test
    public void publishWithLibraryCover() throws Exception {
        AddEventActivity add = addScreen();
        phone.tap(add, R.id.addCoverLayout);
        popup(R.id.galleryBtn);
        Activity choose = phone.next();
        GridView grid = (GridView) choose.findViewById(R.id.gridView2);
        // The chooser loads its picture grid asynchronously, so the test waits for all three items
        // before reading or clicking.
        phone.waitFor(() -> grid.getAdapter().getCount() == 3);
        assertEquals("户外", ((TextView) choose.findViewById(R.id.txt4)).getText().toString());
        // Grid position 1 must map to the second picture of the 学习 group. The cover URL is then
        // expected to be server url + /images/<id>.jpg.
        int id = phone.server.gallery.get("学习").get(1);
        shadowOf(grid).performItemClick(1);
        phone.idle();
        type(add, R.id.eventTitleEdt, "读书会");
        phone.tap(add, R.id.titleMore2);
        phone.waitFor(() -> add.isFinishing());
        assertEquals(phone.server.url() + "/images/" + id + ".jpg", phone.server.events.get(1).mainImage);
    }

    /** Signs in as 小周, creates 晨读 with these sub-entries, opens it from 发现 and picks 编辑事件. */
    private EdtEventActivity editScreen(ArrayList<EventContentInput> contents) throws Exception {
        // signIn returns the new user's id, which is passed as the creator to createEvent.
        int me = phone.signIn("小周", 2, 3);
        ServiceFactory.createEventServiceProvider(phone.app).createEvent(me, 1, "周六 9:00", "图书馆", "晨读", "13800000000", "早起读书", 1, null, contents);
        phone.waitFor(() -> phone.server.events.size() == 1);
        Activity main = phone.main();
        phone.tap(main, R.id.rel_find);
        ListView found = (ListView) main.findViewById(R.id.newListView);
        // The first Find row must hold data before it is clicked; with one event on the server,
        // that row is the event just created.
        phone.waitFor(() -> found.getAdapter().getItem(0) != null);
        found.getAdapter().getView(0, null, found).findViewById(R.id.layout).performClick();
        Activity detail = phone.next();
        TextView op = (TextView) detail.findViewById(R.id.operationBtn);
        // The label reads 编辑事件 only after the detail has loaded with the viewer as creator, so the
        // tap below reaches the creator's popup.
        phone.waitFor(() -> op.getText().toString().equals("编辑事件"));
        phone.tap(detail, R.id.operationBtn);
        popup(R.id.edtBtn);
        EdtEventActivity edit = phone.next();
        // Waits until the edit screen has been filled with the loaded event, so later typing
        // happens after that load.
        phone.waitFor(() -> ((EditText) edit.findViewById(R.id.eventTitleEdt)).getText().toString().equals("晨读"));
        return edit;
    }

    @Test
    public void editOwnEvent() throws Exception {
        EdtEventActivity edit = editScreen(new ArrayList<>());
        // The cover before editing, kept so the test can show that the new camera picture replaced
        // it.
        String cover = phone.server.events.get(1).mainImage;
        type(edit, R.id.eventDateEdt, "周日 8:00");
        type(edit, R.id.eventAddressEdt, "湖边");
        type(edit, R.id.contactInfoEdt, "13800000000"); // 联系方式不预填，照原样再填
        phone.tap(edit, R.id.eventDetailTxt);
        write("湖边晨读");
        // On the edit screen the cover is picked through choseCoverImageLayout, not the publish
        // screen's addCoverLayout.
        phone.tap(edit, R.id.choseCoverImageLayout);
        popup(R.id.photoGraphBtn);
        phone.answerWithPicture(); // 相机
        phone.answerWithPicture(); // 裁剪
        phone.tap(edit, R.id.titleMore2);
        phone.waitFor(() -> edit.isFinishing());
        assertEquals("更新成功！", ShadowToast.getTextOfLatestToast());
        LeQuServer.Event e = phone.server.events.get(1);
        assertEquals("晨读 周日 8:00 湖边 13800000000 湖边晨读", e.title + " " + e.startTime + " " + e.location + " " + e.contactInfo + " " + e.summary);
        assertNotEquals(cover, e.mainImage);
        served(e.mainImage);
    }

    @Test
    public void editKeepsSubEntryOrderWithANewTextOnlyEntry() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // An all-black 64x36 JPEG built in memory, then MIME Base64 encoded as the image content
        // of the pre-existing first sub-entry.
        ImageIO.write(new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        EventContentInput first = new EventContentInput();
        first.setText("第1段");
        first.setImageContent(Base64.getMimeEncoder().encodeToString(jpeg.toByteArray()));
        // editScreen takes an ArrayList, so the immutable singleton list is copied into one.
        EdtEventActivity edit = editScreen(new ArrayList<>(Collections.singletonList(first)));
        phone.tap(edit, R.id.addImageLayout);
        row(edit, 1, R.id.deleteImageView); // 删掉还没填的新行，再加一行
        phone.tap(edit, R.id.addImageLayout);
        // Index 1 is the new row after the pre-existing entry at 0; the order check below expects
        // it second on the server.
        row(edit, 1, R.id.eventDetailChildTxt);
        write("第2段"); // 不选图片
        phone.tap(edit, R.id.titleMore2);
        phone.waitFor(() -> edit.isFinishing());
        List<LeQuServer.Content> c = phone.server.events.get(1).contents;
        assertEquals("第1段 第2段", c.get(0).text + " " + c.get(1).text);
        served(c.get(0).imagePath);
        // A text-only row reaches the server with a null image path.
        assertNull(c.get(1).imagePath);
    }

    @Test
    public void publishAfterDeletingASubEntryWithTextOnly() throws Exception {
        AddEventActivity add = addScreen();
        type(add, R.id.eventTitleEdt, "读书会");
        phone.tap(add, R.id.addImageLayout);
        row(add, 0, R.id.deleteImageView); // 删掉还没填的子图文，再加一条
        phone.tap(add, R.id.addImageLayout);
        row(add, 0, R.id.eventDetailChildTxt);
        write("只有文字"); // 不选图片就发布
        phone.tap(add, R.id.titleMore2);
        phone.waitFor(() -> add.isFinishing());
        // The sub-entry deleted before filling leaves no trace: the only content is the text-only
        // row.
        LeQuServer.Content c = phone.server.events.get(1).contents.get(0);
        assertEquals("只有文字", c.text);
        assertNull(c.imagePath);
    }

    @Test
    public void libraryWithTwoGroups() throws Exception {
        AddEventActivity add = addScreen();
        List<String> groups = new ArrayList<>(phone.server.gallery.keySet());
        // Keys are copied first because retainAll on keySet() removes the other groups from the
        // gallery map itself. This keeps the first two groups in the map's iteration order.
        phone.server.gallery.keySet().retainAll(groups.subList(0, 2)); // 图库只有两类
        phone.tap(add, R.id.addCoverLayout);
        popup(R.id.galleryBtn);
        Activity choose = phone.next();
        GridView grid = (GridView) choose.findViewById(R.id.gridView2);
        phone.waitFor(() -> grid.getAdapter().getCount() == 3);
        // With two groups, the second group's name lands in txt2 and gridView4 receives no
        // pictures.
        assertEquals(groups.get(1), ((TextView) choose.findViewById(R.id.txt2)).getText().toString());
        assertEquals(0, ((GridView) choose.findViewById(R.id.gridView4)).getAdapter().getCount());
    }
}
