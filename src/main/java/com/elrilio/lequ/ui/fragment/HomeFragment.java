/*
 * Builds the home page from four lists: a slider of ad images, a grid of focus items, a horizontal
 * row of hot users and a list of recommended events. initView binds the widgets, then initData
 * fills each list from the local SQLite cache (event categories 1, 2 and 3 plus cached hot users),
 * so cached content can show before any network reply. onResume asks the events provider for fresh
 * home data by the stored school id, and requestDataOk refills each non-empty list in place,
 * notifies its adapter and caches ids not seen before. Between onStart and onStop a single-thread
 * scheduler advances the slider through the handler.
 */
package com.elrilio.lequ.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrilio.lequ.R;
import com.elrilio.lequ.ui.adapter.AdPagerAdapter;
import com.elrilio.lequ.ui.adapter.AdapterHotFocus;
import com.elrilio.lequ.ui.adapter.AdapterHotUsers;
import com.elrilio.lequ.ui.adapter.AdapterRecommend;
import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.event.Event;
import com.elrilio.lequ2.s2c.bean.output.event.EventProfileForDiscovery;
import com.elrilio.lequ2.s2c.bean.output.homepage.AllInfoResult;
import com.elrilio.lequ2.s2c.bean.output.homepage.FoceSubject;
import com.elrilio.lequ2.s2c.bean.output.homepage.SliderSubject;
import com.elrilio.lequ2.s2c.bean.output.user.UserInfo;
import com.elrilio.lequ2.s2c.bean.output.user.UserProfile;
import com.elrilio.lequ2.s2c.db.SQLiteEventUtils;
import com.elrilio.lequ2.s2c.db.SQLiteUserUtils;
import com.elrilio.lequ2.s2c.facade.EventsServiceProvider;
import com.elrilio.lequ2.s2c.facade.impl.ServiceFactory;
import com.elrilio.library.config.ShareUtil;
import com.elrilio.library.utils.common.PreferencesUtils;
import com.elrilio.library.view.gridView.MyGridView;
import com.elrilio.library.view.imageView.CircleIndicator;
import com.elrilio.library.view.listView.MyListView;
import com.elrilio.library.view.progressbar.WaitView;
import com.orhanobut.logger.Logger;
import com.renmedex.uicommon.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HomeFragment extends BaseFragment {

    /* 类标识 */
    private static final String TAG = HomeFragment.class.getSimpleName();
    /* 图片播放索引 */
    private int currentItem = 0;
    /* 广告图片适配器 */
    private AdPagerAdapter adAdapter;
    /* 广告图片数据集 */
    private ArrayList<SliderSubject> adEvents = new ArrayList<>();
    /* 热门焦点数据集 */
    private ArrayList<FoceSubject> foceEvents = new ArrayList<>();
    /* 热门用户数据集 */
    private ArrayList<UserProfile> hotUsers = new ArrayList<>();
    /* 推荐事件数据集 */
    private ArrayList<EventProfileForDiscovery> hotEvents = new ArrayList<>();
    /**
     * Root inflated in onCreateView; every lookup in initView goes through it, so initView needs
     * onCreateView to have run first.
     */
    private View view;
    private TextView titleName;
    private ViewPager adViewpager;
    private CircleIndicator adIndicator;
    private LinearLayoutManager linearLayoutManager;
    private AdapterHotFocus adapterHotFocus;
    private AdapterHotUsers adapterHotUsers;
    private AdapterRecommend adapterRecommend;
    /**
     * Created in initData and used by onResume, which therefore relies on initData having run
     * before the first resume.
     */
    private EventsServiceProvider eventsServiceProvider;
    /* 焦点活动类别 */
    private MyGridView focusEventsGridView;
    /* 热门人物列表 */
    private RecyclerView hotUsersRecycler;
    /* 轮播任务 */
    private ScheduledExecutorService scheduledExecutorService;
    /* 人气推荐  */
    private MyListView recommendEventsList;
    /**
     * Built with no Looper argument, so it delivers on the thread that creates the fragment;
     * ScrollTask runs on the scheduler thread and only sends an empty message here, leaving the
     * ViewPager change to this thread because Android views may only be changed from the thread
     * that created them.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Applies the index ScrollTask has already wrapped into the range of the slider list.
            adViewpager.setCurrentItem(currentItem);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_home, container, false);
        return view;
    }

    @Override
    public void initView() {
        view.findViewById(R.id.titleBack).setVisibility(View.GONE);
        titleName = (TextView) view.findViewById(R.id.titleName);
        adViewpager = (ViewPager) view.findViewById(R.id.adViewpager);
        adIndicator = (CircleIndicator) view.findViewById(R.id.adIndicator);
        focusEventsGridView = (MyGridView) view.findViewById(R.id.focusEventsGridView);
        hotUsersRecycler = (RecyclerView) view.findViewById(R.id.hotUsersRecycler);
        recommendEventsList = (MyListView) view.findViewById(R.id.recommendEvents);
        // Horizontal and not reversed, so hot users scroll sideways in a single row.
        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // Declares that the RecyclerView's own size does not depend on its contents, so the
        // notifyDataSetChanged calls in requestDataOk need not re-measure it.
        hotUsersRecycler.setHasFixedSize(true);
        hotUsersRecycler.setLayoutManager(linearLayoutManager);
        hotUsersRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void initData() {
        // Uses widgets bound in initView, so initView must run before this method.
        titleName.setText(R.string.home);
        /* 获取首页内容 */
        eventsServiceProvider = ServiceFactory.createEventServiceProvider(context);
        Logger.i(TAG, "广告个数：" + SQLiteEventUtils.GetInstance().queryHomeEvents(context, 1).size());
        // Category 1 rows are the slider items; each becomes the same SliderSubject bean the
        // server reply carries, so AdPagerAdapter takes cached and fresh items alike.
        if (SQLiteEventUtils.GetInstance().queryHomeEvents(context, 1).size() > 0) {
            ArrayList<Event> events = SQLiteEventUtils.GetInstance().queryHomeEvents(context, 1);
            for (Event event : events) {
                SliderSubject sliderSubject = new SliderSubject();
                sliderSubject.setEventId(event.eventID);
                sliderSubject.setImagePath(event.imagePath);
                sliderSubject.setType(event.jumpType);
                sliderSubject.setUrl(event.jumpUrl);
                adEvents.add(sliderSubject);
            }
        }
        // Built even when the cache is empty; requestDataOk later clears and refills this same
        // adEvents object rather than assigning a new list.
        adAdapter = new AdPagerAdapter(context, adEvents);
        adViewpager.setAdapter(adAdapter);
        adIndicator.setViewPager(adViewpager);
        Logger.i(TAG, "热门焦点个数：" + SQLiteEventUtils.GetInstance().queryHomeEvents(context, 2).size());
        // Category 2 holds the focus grid items, copied field by field the same way as the slider.
        if (SQLiteEventUtils.GetInstance().queryHomeEvents(context, 2).size() > 0) {
            ArrayList<Event> events = SQLiteEventUtils.GetInstance().queryHomeEvents(context, 2);
            for (Event event : events) {
                FoceSubject foceSubject = new FoceSubject();
                foceSubject.setEventId(event.eventID);
                foceSubject.setImagePath(event.imagePath);
                foceSubject.setType(event.jumpType);
                foceSubject.setUrl(event.jumpUrl);
                foceEvents.add(foceSubject);
            }
        }
        adapterHotFocus = new AdapterHotFocus(context, foceEvents);
        focusEventsGridView.setAdapter(adapterHotFocus);
        Logger.i(TAG, "热门用户个数：" + SQLiteUserUtils.GetInstance().queryHotUsers(context).size());
        // Hot users come from the user table, not the event table; only id, nice name and avatar
        // are carried into each UserProfile.
        if (SQLiteUserUtils.GetInstance().queryHotUsers(context).size() > 0) {
            ArrayList<UserInfo> users = SQLiteUserUtils.GetInstance().queryHotUsers(context);
            for (UserInfo user : users) {
                UserProfile userProfile = new UserProfile();
                userProfile.setUserId(user.getUserId());
                userProfile.setNiceName(user.getNiceName());
                userProfile.setAvatarUrl(user.getAvatarUrl());
                hotUsers.add(userProfile);
            }
        }
        adapterHotUsers = new AdapterHotUsers(context, hotUsers);
        hotUsersRecycler.setAdapter(adapterHotUsers);
        Logger.i(TAG, "热门事件个数：" + SQLiteEventUtils.GetInstance().queryHomeEvents(context, 3).size());
        // Category 3 is the recommended events; these keep the title and map imagePath to the main
        // image, while jump type and url are not used.
        if (SQLiteEventUtils.GetInstance().queryHomeEvents(context, 3).size() > 0) {
            ArrayList<Event> events = SQLiteEventUtils.GetInstance().queryHomeEvents(context, 3);
            for (Event event : events) {
                EventProfileForDiscovery eventProfileForDiscovery = new EventProfileForDiscovery();
                eventProfileForDiscovery.setEventId(event.eventID);
                eventProfileForDiscovery.setTitle(event.eventTitle);
                eventProfileForDiscovery.setMainImage(event.imagePath);
                hotEvents.add(eventProfileForDiscovery);
            }
        }
        adapterRecommend = new AdapterRecommend(context, hotEvents);
        recommendEventsList.setAdapter(adapterRecommend);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        // Requests fresh home data on every resume, using the stored school id or -1 when none has
        // been saved.
        super.onResume();
        /** 获取首页轮播，焦点，人物数据 */
        eventsServiceProvider.showHomeInfos(PreferencesUtils.getInstance().getInt(ShareUtil.USER_SCHOOL, -1));
        // 友盟事件统计
        MobclickAgent.onPageStart("HomeFragment");
    }

    @Override
    public void onStart() {
        // A new executor is made on every start because onStop shuts the previous one down and a
        // shut-down executor takes no tasks; the first tick comes 1 second after start, then one
        // every 2 seconds.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 2, TimeUnit.SECONDS);
        super.onStart();
    }

    @Override
    public void onStop() {
        // Shutdown cancels the pending periodic ScrollTask runs, so the slider stops advancing
        // until the next onStart.
        scheduledExecutorService.shutdown();
        super.onStop();
    }

    @Override
    public void requestDataOk(int type, Object evt) {
        // Dismisses the wait view for any reply type, before the type is checked.
        if (WaitView.isShowing()) WaitView.dismiss();
        // Only reply type 1001 is handled; any other type passes through untouched.
        if (type == 1001) {
            BaseResult<AllInfoResult> result = (BaseResult<AllInfoResult>) evt;
            // A getType() of 0 counts as success; a null result does nothing, and any other type
            // only logs the error message.
            if (result != null && result.getType() == 0) {
                /** 轮播 */
                if (result.getResultObject().getSliderSubjects() != null && result.getResultObject().getSliderSubjects().size() > 0) {
                    // An empty or missing list keeps the cached items on screen, so a sparse reply
                    // never blanks a section.
                    // Changed under the same lock ScrollTask reads the list with.
                    synchronized (adViewpager) {
                        adEvents.clear();
                        adEvents.addAll(result.getResultObject().getSliderSubjects());
                    }
                    // Notified after the lock is released; ScrollTask's next tick takes the modulo
                    // over the new size, e.g. currentItem 4 with the list shrunk from 5 to 2 gives
                    // (4 + 1) % 2 = 1.
                    adAdapter.notifyDataSetChanged();
                    for (SliderSubject sliderSubject : result.getResultObject().getSliderSubjects()) {
                        // Inserts only ids not cached yet, with category 1 so the entry is read
                        // back as a slider item next launch.
                        if (!SQLiteEventUtils.GetInstance().checkEventForId(context, sliderSubject.getEventId())) {
                            SQLiteEventUtils.GetInstance().insertEvent(context, sliderSubject.getEventId(), 1, sliderSubject.getType(), sliderSubject.getImagePath(), sliderSubject.getUrl(), "");
                        }
                    }
                }
                /** 焦点 */
                if (result.getResultObject().getFoceSubjects() != null && result.getResultObject().getFoceSubjects().size() > 0) {
                    // Same pattern as the slider but without the lock, since ScrollTask reads only
                    // adEvents.
                    foceEvents.clear();
                    foceEvents.addAll(result.getResultObject().getFoceSubjects());
                    adapterHotFocus.notifyDataSetChanged();
                    for (FoceSubject foceEvent : result.getResultObject().getFoceSubjects()) {
                        // The cache check takes only the id, so an event already stored under
                        // another category is not stored again as category 2.
                        if (!SQLiteEventUtils.GetInstance().checkEventForId(context, foceEvent.getEventId())) {
                            SQLiteEventUtils.GetInstance().insertEvent(context, foceEvent.getEventId(), 2, foceEvent.getType(), foceEvent.getImagePath(), foceEvent.getUrl(), "");
                        }
                    }
                }
                /** 热门用户 */
                if (result.getResultObject().getHotUsers() != null && result.getResultObject().getHotUsers().size() > 0) {
                    // Users are cached as UserInfo with sex and integrity fields as well, though
                    // the cached read in initData copies back only id, nice name and avatar.
                    hotUsers.clear();
                    hotUsers.addAll(result.getResultObject().getHotUsers());
                    adapterHotUsers.notifyDataSetChanged();
                    for (UserProfile user : result.getResultObject().getHotUsers()) {
                        // Only ids not yet cached are inserted, each with flag 1; a row that
                        // already exists keeps its old values.
                        if (!SQLiteUserUtils.GetInstance().checkUserForId(context, user.getUserId())) {
                            UserInfo userInfo = new UserInfo();
                            userInfo.setUserId(user.getUserId());
                            userInfo.setNiceName(user.getNiceName());
                            userInfo.setAvatarUrl(user.getAvatarUrl());
                            userInfo.setSex(user.getSex());
                            userInfo.setIntegrity(user.getIntegrity());
                            userInfo.setIntegrityCount(user.getIntegrityCount());
                            SQLiteUserUtils.GetInstance().insertUser(context, userInfo, 1);
                        }
                    }
                }
                /** 热门事件 */
                if (result.getResultObject().getHotEvents() != null && result.getResultObject().getHotEvents().size() > 0) {
                    hotEvents.clear();
                    hotEvents.addAll(result.getResultObject().getHotEvents());
                    adapterRecommend.notifyDataSetChanged();
                    for (EventProfileForDiscovery eventProfile : result.getResultObject().getHotEvents()) {
                        if (!SQLiteEventUtils.GetInstance().checkEventForId(context, eventProfile.getEventId())) {
                            // Stored as category 3 with jump type 0 and an empty url but with the
                            // title, matching the fields initData reads back for this category.
                            SQLiteEventUtils.GetInstance().insertEvent(context, eventProfile.getEventId(), 3, 0, eventProfile.getMainImage(), "", eventProfile.getTitle());
                        }
                    }
                }

            } else if (result != null) {
                // Logs the server's error message; every list keeps showing its previous contents.
                Logger.i(TAG, result.getErrorMessage());
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns false for every message; the slider uses the separate handler field, not this
        // callback.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page-view span opened by onPageStart in onResume under the same page name.
        MobclickAgent.onPageEnd("HomeFragment");
    }

    /**
     * Runs on the scheduler thread and holds the adViewpager lock so the list size it reads cannot
     * change mid-step while requestDataOk swaps the slider items.
     */
    private class ScrollTask implements Runnable {
        public void run() {
            synchronized (adViewpager) {
                /* 无广告时跳过，避免除零终止轮播任务 */
                if (adEvents.size() > 0) {
                    // With 3 ads the index goes 0, 1, 2, 0; the modulo also pulls an index left
                    // over from a longer list back into range.
                    currentItem = (currentItem + 1) % adEvents.size();
                    handler.obtainMessage().sendToTarget();
                }
            }
        }
    }
}
