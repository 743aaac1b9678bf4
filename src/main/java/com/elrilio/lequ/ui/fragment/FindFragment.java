/*
 * Shows a discovery screen with three tabbed, paged lists: new events, hot events and followed
 * users, each filtered by the stored school or user and a sex value. Requests are sent from
 * onResume, the sex filter popup, the school dialog and the list refresh/load-more listener, and
 * every reply comes back through requestDataOk, which picks the list by its type code. The
 * per-list page counters are the shared state that links requests to replies: a counter at 1 makes
 * the reply replace its list, and a higher counter makes it append. initView needs the root from
 * onCreateView, and onResume needs the providers that initData creates.
 */
package com.elrilio.lequ.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.elrilio.lequ.R;
import com.elrilio.lequ.ui.adapter.AdapterFindFollowUser;
import com.elrilio.lequ.ui.adapter.AdapterFindHotEvent;
import com.elrilio.lequ.ui.adapter.AdapterFindNewEvent;
import com.elrilio.lequ.ui.dialog.DialogSchool;
import com.elrilio.lequ2.s2c.bean.output.BasePageResult;
import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.event.HotEvent;
import com.elrilio.lequ2.s2c.bean.output.event.NewEvent;
import com.elrilio.lequ2.s2c.bean.output.school.SchoolInfo;
import com.elrilio.lequ2.s2c.bean.output.user.FollowUser;
import com.elrilio.lequ2.s2c.facade.EventsServiceProvider;
import com.elrilio.lequ2.s2c.facade.UsersServiceProvider;
import com.elrilio.lequ2.s2c.facade.impl.ServiceFactory;
import com.elrilio.library.config.ShareUtil;
import com.elrilio.library.utils.common.PreferencesUtils;
import com.elrilio.library.view.progressbar.WaitView;
import com.elrilio.library.view.refresh.SGListView;
import com.orhanobut.logger.Logger;
import com.renmedex.uicommon.base.BaseFragment;
import com.renmedex.uicommon.facade.SchoolListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseFragment {
    private static final String TAG = FindFragment.class.getSimpleName();

	/**
	 * Root inflated in onCreateView; initView looks up every child view through it, so it must be
	 * set first.
	 */
	private View view;
	private ImageView seachLayout;
	private ImageView newEventLineImg;
	private ImageView hotEventLineImg;
	private ImageView followEventLineImg;

	// 新活动
	private SGListView newListView;
	// 热门活动
	private SGListView hotListView;
	// 关注的人
	private SGListView followListView;

	/**
	 * Page last requested for each list, starting at 1. requestDataOk reads it when the reply
	 * arrives to decide whether to clear or append, so it has to match the request still in
	 * flight.
	 */
	private int NEW_EVENT_PAGE = 1;
	private int HOT_EVENT_PAGE = 1;
	private int FOLLOW_EVENT_PAGE = 1;
	// 当前选则的活动类型：0：新活动，1：热门活动，2：关注的人
	private int CURR_EVENT_TAG = 0;

	/**
	 * Sex filter sent with every request; the initial -1 matches the "all" choice, but the value
	 * stored under SCREEN_TYPE is not read back here.
	 */
	private int sex = -1;

	private ArrayList<NewEvent> newEvents = new ArrayList<NewEvent>();
	private AdapterFindNewEvent adapterNewEvents;

	private ArrayList<HotEvent> hotEvents = new ArrayList<HotEvent>();
	private AdapterFindHotEvent adapterHotEvents;

	private ArrayList<FollowUser> followEvents = new ArrayList<FollowUser>();
	private AdapterFindFollowUser adapterFindFollowUser;

	private EventsServiceProvider eventsServiceProvider;
	private UsersServiceProvider usersServiceProvider;

	/**
	 * Both default to -1 when the preference is missing, and that -1 is then sent to the server
	 * unchanged.
	 */
	private int schoolID;
	private int currUserID;

	// 筛选框
	private PopupWindow popupWindow;

	/**
	 * Only inflates and keeps the root; wiring happens later in initView, which depends on this
	 * field.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_find, container, false);
		return view;
	}

	/**
	 * Registers this fragment as the click handler for the tabs, the school icon and the filter
	 * icon, so onClick must cover each of these ids.
	 */
	@Override
	public void initView() {
		seachLayout = (ImageView) view.findViewById(R.id.seachLayout);
		newEventLineImg = (ImageView) view.findViewById(R.id.newEventLineImg);
		hotEventLineImg = (ImageView) view.findViewById(R.id.hotEventLineImg);
		followEventLineImg = (ImageView) view
				.findViewById(R.id.followEventLineImg);

		view.findViewById(R.id.schoolIcon).setOnClickListener(FindFragment.this);
		view.findViewById(R.id.screeningImg).setOnClickListener(
				FindFragment.this);
		view.findViewById(R.id.newEventLayout).setOnClickListener(
				FindFragment.this);
		view.findViewById(R.id.hotEventsLayout).setOnClickListener(
				FindFragment.this);
		view.findViewById(R.id.followEventLayout).setOnClickListener(
				FindFragment.this);
		view.findViewById(R.id.seachLayout)
				.setOnClickListener(this);

		newListView = (SGListView) view.findViewById(R.id.newListView);
		hotListView = (SGListView) view.findViewById(R.id.hotListView);
		followListView = (SGListView) view.findViewById(R.id.followEventsListView);

		// Load-more starts off for all three lists and is switched on only when a reply reports
		// another page, so a list with one page never triggers onLoadMore.
		newListView.setPullLoadEnable(false);
		newListView.setPullRefreshEnable(false);
		newListView.setDividerHeight(5);
        newListView.setXListViewListener(refreshListViewListener);

		hotListView.setPullLoadEnable(false);
		hotListView.setPullRefreshEnable(false);
		hotListView.setDividerHeight(5);
        hotListView.setXListViewListener(refreshListViewListener);

		followListView.setPullLoadEnable(false);
		followListView.setPullRefreshEnable(false);
		followListView.setDividerHeight(5);
        followListView.setXListViewListener(refreshListViewListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		// All three lists are reloaded from page 1 on every resume, so the responses replace the
		// lists instead of appending a page already shown.
		NEW_EVENT_PAGE = HOT_EVENT_PAGE = FOLLOW_EVENT_PAGE = 1;
		eventsServiceProvider.showFindNewEvents(schoolID, sex, NEW_EVENT_PAGE);
		eventsServiceProvider.showFindHotEvents(schoolID, sex, HOT_EVENT_PAGE);
		eventsServiceProvider.showFindFollowUsers(currUserID, sex, FOLLOW_EVENT_PAGE);
		MobclickAgent.onPageStart("FindFragment");
	}

	@Override
	public void initData() {
		// Both ids are read once here, so a later change to the preferences is not seen until
		// initData runs again; schoolID is afterwards changed only by the school dialog.
		schoolID = PreferencesUtils.getInstance().getInt(ShareUtil.USER_SCHOOL, -1);
		currUserID = PreferencesUtils.getInstance().getInt(ShareUtil.USER_ID, -1);
		// The adapters wrap the same ArrayList instances that requestDataOk clears and fills, so
		// those lists are never reassigned, only mutated, and each change is followed by
		// notifyDataSetChanged.
		eventsServiceProvider = ServiceFactory.createEventServiceProvider(context);
		usersServiceProvider = ServiceFactory.createUserServiceProvider(context);
		// 新活动
		adapterNewEvents = new AdapterFindNewEvent(context, newEvents);
		newListView.setAdapter(adapterNewEvents);
		// 热门活动
		adapterHotEvents = new AdapterFindHotEvent(context, hotEvents);
		hotListView.setAdapter(adapterHotEvents);
		// 关注的人
		adapterFindFollowUser = new AdapterFindFollowUser(context, followEvents);
		followListView.setAdapter(adapterFindFollowUser);
	}

	@Override
	public void onClick(View v) {
		// The filter buttons live in the popup's layout and the tabs in the fragment's layout;
		// both sets route here because showPopupWindow also registers this fragment as their
		// listener.
		switch (v.getId()) {
		case R.id.cancelBtn:// 取消
			popupWindow.dismiss();
			break;
		case R.id.allBtn: {// 全部
			// A wait indicator is shown before the three requests and is hidden by requestDataOk
			// when the first reply arrives.
			WaitView.showWaitPop((Activity) context);
            // All counters return to 1 so that the reloaded pages replace the current lists. The
            // chosen filter (-1 all, 0 women, 1 men) is stored under SCREEN_TYPE and sent as sex.
            FOLLOW_EVENT_PAGE = 1;
            HOT_EVENT_PAGE = 1;
			NEW_EVENT_PAGE = 1;
			// The assignment inside the call updates the field and stores the same value, so the
			// three requests below already use the new filter.
			PreferencesUtils.getInstance().putInt(ShareUtil.SCREEN_TYPE, sex = -1);
			eventsServiceProvider.showFindNewEvents(schoolID, sex,
					NEW_EVENT_PAGE);
			eventsServiceProvider.showFindHotEvents(schoolID, sex,
					HOT_EVENT_PAGE);
			eventsServiceProvider.showFindFollowUsers(currUserID, sex,
					FOLLOW_EVENT_PAGE);
			popupWindow.dismiss();
			break;
		}
		case R.id.womenBtn: {// 美女
			WaitView.showWaitPop((Activity) context);
            FOLLOW_EVENT_PAGE = 1;
            HOT_EVENT_PAGE = 1;
			NEW_EVENT_PAGE = 1;
			PreferencesUtils.getInstance().putInt(ShareUtil.SCREEN_TYPE, sex = 0);
			eventsServiceProvider.showFindNewEvents(schoolID, sex,
					NEW_EVENT_PAGE);
			eventsServiceProvider.showFindHotEvents(schoolID, sex,
					HOT_EVENT_PAGE);
			eventsServiceProvider.showFindFollowUsers(currUserID, sex,
					FOLLOW_EVENT_PAGE);
			popupWindow.dismiss();
			break;
		}
		case R.id.menBtn: {// 帅哥
			WaitView.showWaitPop((Activity) context);
            FOLLOW_EVENT_PAGE = 1;
            HOT_EVENT_PAGE = 1;
			NEW_EVENT_PAGE = 1;
			PreferencesUtils.getInstance().putInt(ShareUtil.SCREEN_TYPE, sex = 1);
			eventsServiceProvider.showFindNewEvents(schoolID, sex,
					NEW_EVENT_PAGE);
			eventsServiceProvider.showFindHotEvents(schoolID, sex,
					HOT_EVENT_PAGE);
			eventsServiceProvider.showFindFollowUsers(currUserID, sex,
					FOLLOW_EVENT_PAGE);
			popupWindow.dismiss();
			break;
		}
		case R.id.newEventLayout: {
			newEventLineImg.setVisibility(View.VISIBLE);
			hotEventLineImg.setVisibility(View.INVISIBLE);
			followEventLineImg.setVisibility(View.INVISIBLE);

			newListView.setVisibility(View.VISIBLE);
			hotListView.setVisibility(View.GONE);
			followListView.setVisibility(View.GONE);

			// This tag decides which list onRefresh and onLoadMore act on. It must stay in step
			// with the visible list: 0 for new, 1 for hot, 2 for follow.
			CURR_EVENT_TAG = 0;
			break;
		}
		case R.id.hotEventsLayout: {
			newEventLineImg.setVisibility(View.INVISIBLE);
			hotEventLineImg.setVisibility(View.VISIBLE);
			followEventLineImg.setVisibility(View.INVISIBLE);

			newListView.setVisibility(View.GONE);
			hotListView.setVisibility(View.VISIBLE);
			followListView.setVisibility(View.GONE);

			CURR_EVENT_TAG = 1;
			break;
		}
		case R.id.followEventLayout: {
			newEventLineImg.setVisibility(View.INVISIBLE);
			hotEventLineImg.setVisibility(View.INVISIBLE);
			followEventLineImg.setVisibility(View.VISIBLE);

			newListView.setVisibility(View.GONE);
			hotListView.setVisibility(View.GONE);
			followListView.setVisibility(View.VISIBLE);

			CURR_EVENT_TAG = 2;
			break;
		}
		// The dialog reports the chosen school back through schoolListener, which re-requests the
		// school-based lists.
		case R.id.schoolIcon: {
			DialogSchool dialog = new DialogSchool(context, R.style.dialog, schoolListener);
			dialog.show();
			dialog.setCanceledOnTouchOutside(true);
			break;
		}
		case R.id.screeningImg: {
			showPopupWindow();
			break;
		}
		}
	}

	/**
	 * Receives the school picked in DialogSchool; a null choice changes nothing and sends no
	 * request.
	 */
	private SchoolListener schoolListener = new SchoolListener() {

		@Override
		public void refreshActivity(SchoolInfo schoolBean) {
			if (schoolBean != null) {
				schoolID = schoolBean.getSchoolId();
				// Changing school restarts the new and hot page counters at 1, so the next responses
				// replace those lists instead of appending to them. Only these two lists are
				// re-requested, because the follow list is keyed by user, not school; its counter
				// stays on the page it shows.
				NEW_EVENT_PAGE = HOT_EVENT_PAGE = 1;
				WaitView.showWaitPop((Activity) context);
				eventsServiceProvider.showFindNewEvents(schoolID, sex,
						NEW_EVENT_PAGE);
				eventsServiceProvider.showFindHotEvents(schoolID, sex,
						HOT_EVENT_PAGE);
			}
		}
	};

	/**
	 * Shared by all three lists, so it cannot tell which list fired; it relies on CURR_EVENT_TAG
	 * naming the visible one.
	 */
	private SGListView.SGListViewListener refreshListViewListener = new SGListView.SGListViewListener() {

        @Override
        public void onRefresh() {
            // Refresh resets only the current list's counter to 1, so its reply replaces that list
            // while the other two keep their pages.
            if (CURR_EVENT_TAG == 0) {
                NEW_EVENT_PAGE = 1;
                eventsServiceProvider.showFindNewEvents(schoolID, sex, NEW_EVENT_PAGE);
            } else if (CURR_EVENT_TAG == 1) {
                HOT_EVENT_PAGE = 1;
                eventsServiceProvider.showFindHotEvents(schoolID, sex, HOT_EVENT_PAGE);
            } else if (CURR_EVENT_TAG == 2) {
                FOLLOW_EVENT_PAGE = 1;
                eventsServiceProvider.showFindFollowUsers(currUserID, sex, FOLLOW_EVENT_PAGE);
            }
        }

        @Override
        public void onLoadMore() {
            // Load-more bumps the counter before the request. Example: with the new tab at page 1,
            // this asks for page 2, and because NEW_EVENT_PAGE is then 2 the reply is appended.
            if (CURR_EVENT_TAG == 0) {
                NEW_EVENT_PAGE++;
                eventsServiceProvider.showFindNewEvents(schoolID, sex, NEW_EVENT_PAGE);
            } else if (CURR_EVENT_TAG == 1) {
                HOT_EVENT_PAGE++;
                eventsServiceProvider.showFindHotEvents(schoolID, sex, HOT_EVENT_PAGE);
            } else if (CURR_EVENT_TAG == 2) {
                FOLLOW_EVENT_PAGE++;
                eventsServiceProvider.showFindFollowUsers(currUserID, sex, FOLLOW_EVENT_PAGE);
            }
        }
    };

	/**
	 * A reply is handled only when it is non-null with getType() 0; a non-null reply with another
	 * type just logs its error message, and a null reply changes no list.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void requestDataOk(final int type, final Object evt) {
		// The list this response belongs to has its refresh and load-more indicators stopped,
		// whichever tab is selected.
		onLoad(type);
		if (WaitView.isShowing())
            WaitView.dismiss();

		// Each branch casts evt to the page type its list holds, so a type code paired with a
		// different payload would fail with a ClassCastException here.
		if (type == 1032) {// 新活动
			BaseResult<BasePageResult<NewEvent>> result = (BaseResult<BasePageResult<NewEvent>>) evt;
			if (result != null && result.getType() == 0) {
				if (result.getResultObject() != null) {
					List<NewEvent> newEvent = result.getResultObject().getResult_list();
					if (newEvent != null) {
						// Page 1 replaces the list, even when it is empty, and later pages append
						// to it. A response with a null list leaves the old items in place.
						if (NEW_EVENT_PAGE == 1) {
							newEvents.clear();
						}
						newEvents.addAll(newEvent);
						adapterNewEvents.notifyDataSetChanged();
					}
					// The server's has-next flag decides load-more for this list: 1 turns it on
					// and any other value turns it off, so the last page stops further onLoadMore
					// calls.
					if (result.getResultObject().getPage_hasnext() == 1) {
						newListView.setPullLoadEnable(true);
					} else {
						newListView.setPullLoadEnable(false);
					}

				}
			} else if (result != null) {
				Logger.i(TAG, result.getErrorMessage());
			}
		} else if (type == 1033) {// 热门活动
			BaseResult<BasePageResult<HotEvent>> result = (BaseResult<BasePageResult<HotEvent>>) evt;
			if (result != null && result.getType() == 0) {
				if (result.getResultObject() != null) {
					List<HotEvent> hotEvent = result.getResultObject().getResult_list();
					if (hotEvent != null) {
						if (HOT_EVENT_PAGE == 1) {
							hotEvents.clear();
						}
						hotEvents.addAll(hotEvent);
						adapterHotEvents.notifyDataSetChanged();
					}
					if (result.getResultObject().getPage_hasnext() == 1) {
						hotListView.setPullLoadEnable(true);
					} else {
						hotListView.setPullLoadEnable(false);
					}

				}
			} else if (result != null) {
				Logger.i(TAG, result.getErrorMessage());
			}
		} else if (type == 1034) {// 关注的人

			BaseResult<BasePageResult<FollowUser>> result = (BaseResult<BasePageResult<FollowUser>>) evt;
			if (result != null && result.getType() == 0) {
				if (result.getResultObject() != null) {
					List<FollowUser> followEvent = result.getResultObject().getResult_list();
					if (followEvent != null) {
						if (FOLLOW_EVENT_PAGE == 1) {
							followEvents.clear();
						}
						followEvents.addAll(followEvent);
						adapterFindFollowUser.notifyDataSetChanged();
					}
					if (result.getResultObject().getPage_hasnext() == 1) {
						followListView.setPullLoadEnable(true);
					} else {
						followListView.setPullLoadEnable(false);
					}
				}
			} else if (result != null) {
				Logger.i(TAG, result.getErrorMessage());
			}
		}
	}

    /**
     * Stops both the refresh and the load-more animation, since a reply may answer either gesture,
     * and labels the list with the refresh-time text "刚刚"; an unknown type touches no list.
     */
    private void onLoad(int type) {
        if (type == 1032) {
            newListView.stopRefresh();
            newListView.stopLoadMore();
            newListView.setRefreshTime("刚刚");
        } else if (type == 1033) {
            hotListView.stopRefresh();
            hotListView.stopLoadMore();
            hotListView.setRefreshTime("刚刚");
        } else if (type == 1034) {
            followListView.stopRefresh();
            followListView.stopLoadMore();
            followListView.setRefreshTime("刚刚");
        }
    }

	// 显示popupWindow
	private void showPopupWindow() {
		// popupWindow不为空，就直接显示
		if (popupWindow == null) {
			// 设置popupwindow布局
			View contentView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.dialog_sex, null);
			// The popup is built once and reused; its buttons feed the same onClick as the
			// fragment's views, which is why the cancel and filter cases can rely on popupWindow
			// existing.
			contentView.findViewById(R.id.womenBtn).setOnClickListener(this);
			contentView.findViewById(R.id.menBtn).setOnClickListener(this);
			contentView.findViewById(R.id.allBtn).setOnClickListener(this);
			contentView.findViewById(R.id.cancelBtn).setOnClickListener(this);
			popupWindow = new PopupWindow(contentView,
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		// These settings are applied on every show, not only at creation; being focusable, the
		// popup takes key input while it is open.
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// seachLayout serves only as the anchor for the window token; with Gravity.BOTTOM and zero
		// offsets the panel sits at the bottom edge of the window.
		popupWindow.showAtLocation(seachLayout, Gravity.BOTTOM, 0, 0);
		popupWindow.update();
	}

	/**
	 * No messages are acted on; returning false reports each one as not handled.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	/**
	 * Ends the analytics page that onResume starts, using the same page name so the two calls pair
	 * up.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("FindFragment");
	}
}
