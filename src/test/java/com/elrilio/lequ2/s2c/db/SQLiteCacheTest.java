/*
 * Exercises the school, user, event and tag cache helpers in the order screens call them, against
 * the test Application's database. Each test assumes the tables start empty, as the zero-size
 * checks show, so no test depends on rows left by another. The school and user helpers below write
 * one full row and assert that the insert reported success, so a failed write fails during setup
 * rather than at a later read.
 */
package com.elrilio.lequ2.s2c.db;

import static org.junit.Assert.*;

import android.app.Application;

import com.elrilio.lequ2.s2c.bean.output.event.Event;
import com.elrilio.lequ2.s2c.bean.output.school.SchoolInfo;
import com.elrilio.lequ2.s2c.bean.output.user.User;
import com.elrilio.lequ2.s2c.bean.output.user.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

// 本地缓存表，按界面的用法：先 check…ForId 再 insert，按类别查询，标签先清空再写入
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SQLiteCacheTest {
    private final Application ctx = RuntimeEnvironment.getApplication();
    private final SQLiteSchoolUtils schools = SQLiteSchoolUtils.GetInstance();
    private final SQLiteUserUtils users = SQLiteUserUtils.GetInstance();
    private final SQLiteEventUtils events = SQLiteEventUtils.GetInstance();
    private final SQLiteTagUtils tags = SQLiteTagUtils.GetInstance();

    // DialogSchool
    private void school(int id, String name) {
        SchoolInfo info = new SchoolInfo();
        info.setSchoolId(id);
        info.setSchoolName(name);
        assertTrue(schools.insertSchool(ctx, info));
    }

    @Test
    public void schoolCheckFindsOnlyInsertedId() {
        // Checked before any insert, so an empty table must read as not found.
        assertFalse(schools.checkSchoolForId(ctx, 7));
        school(7, "北京大学");
        assertTrue(schools.checkSchoolForId(ctx, 7));
        // A neighbouring id stays absent, which shows the check matches the exact id.
        assertFalse(schools.checkSchoolForId(ctx, 8));
    }

    @Test
    public void schoolsQueryReturnsAllInInsertOrder() {
        // An empty table gives an empty list rather than null.
        assertEquals(0, schools.querySchools(ctx).size());
        // Id 2 is inserted before id 1 and read back first, so rows come back in insert order, not
        // sorted by id.
        school(2, "清华大学");
        school(1, "复旦大学");
        List<SchoolInfo> list = schools.querySchools(ctx);
        assertEquals(2, list.size());
        assertEquals(2, (int) list.get(0).getSchoolId());
        assertEquals("清华大学", list.get(0).getSchoolName());
        assertEquals("复旦大学", list.get(1).getSchoolName());
    }

    // HomeFragment (hot users, mode 1), AdapterFindNewEvent (getUserInfo)
    private void user(int id, String name, int mode) {
        // Every column read back later is filled: school 3, active 2.5, integrity 4.0 and follow
        // count 6. The avatar is built from the id, so id 5 gives a5.jpg.
        UserInfo info = new UserInfo();
        info.setUserId(id);
        info.setSchoolId(3);
        info.setSchoolName("南京大学");
        info.setNiceName(name);
        info.setAvatarUrl("a" + id + ".jpg");
        info.setActive(2.5);
        info.setIntegrity(4.0);
        info.setFollowCount(6);
        // The mode argument is stored with the row and is what queryHotUsers filters on.
        assertTrue(users.insertUser(ctx, info, mode));
    }

    @Test
    public void userCheckFindsOnlyInsertedId() {
        assertFalse(users.checkUserForId(ctx, 5));
        user(5, "小明", 1);
        assertTrue(users.checkUserForId(ctx, 5));
        assertFalse(users.checkUserForId(ctx, 6));
    }

    @Test
    public void hotUsersAreOnlyMode1() {
        user(5, "小明", 1);
        // A mode 0 user is stored but left out of the hot list.
        user(6, "小红", 0);
        List<UserInfo> hot = users.queryHotUsers(ctx);
        assertEquals(1, hot.size());
        assertEquals(5, (int) hot.get(0).getUserId());
        assertEquals("小明", hot.get(0).getNiceName());
        assertEquals("a5.jpg", hot.get(0).getAvatarUrl());
    }

    @Test
    public void userInfoReadsRowBackOrNull() {
        user(5, "小明", 1);
        UserInfo info = users.getUserInfo(ctx, 5);
        assertEquals("南京大学", info.getSchoolName());
        assertEquals(3, (int) info.getSchoolId());
        assertEquals(2.5, info.getActive(), 0);
        assertEquals(6, (int) info.getFollowCount());
        // An id that was never inserted gives null, not an empty UserInfo.
        assertNull(users.getUserInfo(ctx, 9));
    }

    // queryUsers and updateUserForId use the same columns as insertUser and getUserInfo
    @Test
    public void usersQueryAndUpdateUseTheUserColumns() {
        user(5, "小明", 1);
        // queryUsers returns User objects with public fields; type carries the mode given at
        // insert.
        User read = users.queryUsers(ctx).get(0);
        assertEquals(1, read.type);
        assertEquals("小明", read.niceName);
        assertEquals("a5.jpg", read.avatarUrl);
        // Integrity comes back as text, so 4.0 is compared after parsing.
        assertEquals(4.0, Double.parseDouble(read.integrity), 0);
        // The checks below show that school id 3 from the insert survives the update. Name,
        // avatar, sex 1 and integrity 4.5 take their new values, and the user stays in the hot
        // list.
        assertTrue(users.updateUserForId(ctx, 5, 1, "明明", "b5.jpg", 1, "4.5", "2"));
        UserInfo info = users.getUserInfo(ctx, 5);
        assertEquals(3, (int) info.getSchoolId());
        assertEquals("明明", info.getNiceName());
        assertEquals("b5.jpg", info.getAvatarUrl());
        assertEquals(1, (int) info.getSex());
        assertEquals(4.5, info.getIntegrity(), 0);
        assertEquals(1, users.queryHotUsers(ctx).size());
    }

    // HomeFragment: insertEvent(id, kind 1/2/3, jumpType, image, url, title), queryHomeEvents(kind)
    @Test
    public void eventCheckFindsOnlyInsertedId() {
        assertFalse(events.checkEventForId(ctx, 11));
        // An empty title is accepted, as the kind 1 and 2 events below also use.
        assertTrue(events.insertEvent(ctx, 11, 1, 0, "a.jpg", "http://x/1", ""));
        assertTrue(events.checkEventForId(ctx, 11));
        assertFalse(events.checkEventForId(ctx, 12));
    }

    @Test
    public void homeEventsAreFilteredByKind() {
        // One event is stored for each of kinds 1, 2 and 3, so each query by kind should return
        // only its own row.
        events.insertEvent(ctx, 11, 1, 1, "slider.jpg", "http://x/1", "");
        events.insertEvent(ctx, 12, 2, 0, "focus.jpg", "http://x/2", "");
        events.insertEvent(ctx, 13, 3, 0, "hot.jpg", "", "篮球赛");
        List<Event> slider = events.queryHomeEvents(ctx, 1);
        assertEquals(1, slider.size());
        Event e = slider.get(0);
        // Each column maps back to its Event field: id 11, jump type 1, and the image and URL as
        // inserted.
        assertEquals(11, e.eventID);
        assertEquals(1, e.jumpType);
        assertEquals("slider.jpg", e.imagePath);
        assertEquals("http://x/1", e.jumpUrl);
        assertEquals("篮球赛", events.queryHomeEvents(ctx, 3).get(0).eventTitle);
        // A kind with no rows gives an empty list.
        assertEquals(0, events.queryHomeEvents(ctx, 4).size());
    }

    // DialogTag: clearUserTags + insertUserTags; WXEntryActivity: queryUserTags
    @Test
    public void tagsQueryReturnsInsertedIdsInOrder() {
        assertEquals(0, tags.queryUserTags(ctx).size());
        // 12 and then 3 come back in that order, so tags keep insert order rather than being
        // sorted.
        assertTrue(tags.insertUserTags(ctx, 12));
        assertTrue(tags.insertUserTags(ctx, 3));
        assertEquals(Arrays.asList(12, 3), tags.queryUserTags(ctx));
    }

    @Test
    public void tagsClearRemovesEarlierTags() {
        tags.insertUserTags(ctx, 5);
        // The clear reports true and removes tag 5; only tag 8, written after it, remains.
        assertTrue(tags.clearUserTags(ctx));
        tags.insertUserTags(ctx, 8);
        assertEquals(Arrays.asList(8), tags.queryUserTags(ctx));
    }
}
