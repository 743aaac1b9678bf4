/*
 * Shows the interest tags of the user whose id comes in the intent, and lets the logged-in user
 * edit their own. initData requests that user's tags and the full tag list, and requestDataOk
 * fills myTags (type 1017) and recommentTags (type 1003), each bound to a grid adapter. In edit
 * mode, onClickListener copies a tapped recommended tag into myTags or removes a tapped entry of
 * myTags. The title button then sends the tag ids through updateUserTags, and a 1021 success reply
 * closes the screen.
 */
package com.elrilio.lequ.ui.activity.more;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrilio.lequ.LeQuApplication;
import com.elrilio.lequ.R;
import com.elrilio.lequ.ui.adapter.AdapterUserRecommentTag;
import com.elrilio.lequ.ui.adapter.AdapterUserTag;
import com.elrilio.lequ2.s2c.bean.output.BasePageResult;
import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.tag.TagInfo;
import com.elrilio.lequ2.s2c.facade.LoginServiceProvider;
import com.elrilio.lequ2.s2c.facade.UsersServiceProvider;
import com.elrilio.lequ2.s2c.facade.impl.ServiceFactory;
import com.elrilio.library.config.ActivityUtil;
import com.elrilio.library.config.ShareUtil;
import com.elrilio.library.utils.common.NetWorkUtil;
import com.elrilio.library.utils.common.PreferencesUtils;
import com.elrilio.library.view.gridView.MyGridView;
import com.orhanobut.logger.Logger;
import com.renmedex.uicommon.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class UserTagActivity extends BaseActivity {
	private static final String TAG = UserTagActivity.class.getSimpleName();
	private TextView titleName;// 标题
	private Button titleMore;// 更多
	private MyGridView myTagGridView;
	private MyGridView recommentTagGridView;
	private LinearLayout recommentLayout;

	/**
	 * Both lists are owned here and handed to the adapters, so they are changed in place and
	 * followed by notifyDataSetChanged rather than replaced.
	 */
	private ArrayList<TagInfo> myTags = new ArrayList<>();
	private ArrayList<TagInfo> recommentTags = new ArrayList<>();
	private AdapterUserTag adapterUserTag;
	private AdapterUserRecommentTag adapterRecommentTag;
	/**
	 * Set once when editing starts and never cleared, so each later title tap saves instead of
	 * toggling back.
	 */
	private boolean isEdt;

	private UsersServiceProvider usersServiceProvider;
	private LoginServiceProvider loginServiceProvider;

	@Override
	public void setContentView() {
		swipeBackLayout(true);
		initStatusBar(R.color.red);
		setContentView(R.layout.activity_user_tag);
		LeQuApplication.getInstance().addActivityToLists(this);
	}

	@Override
	public void initView() {
		titleName = (TextView) findViewById(R.id.titleName);
		titleMore =  (Button) findViewById(R.id.titleMore2);
		myTagGridView = (MyGridView) findViewById(R.id.myTagGridView);
		recommentTagGridView = (MyGridView) findViewById(R.id.recommentTagGridView);
		recommentLayout = (LinearLayout)findViewById(R.id.recommentLayout);

		titleMore.setOnClickListener(this);
		findViewById(R.id.titleMore1).setVisibility(View.GONE);
		findViewById(R.id.titleBack).setOnClickListener(this);
	}

	@Override
	public void initData() {
		titleName.setText("兴趣标签");
		usersServiceProvider = ServiceFactory
				.createUserServiceProvider(this);
		loginServiceProvider = ServiceFactory
				.createLoginServiceProvider(this);

		// The two defaults differ (0 and -1), so a missing intent extra never matches the login id
		// and the edit button stays hidden. Example: login id 7 with extra 7 shows 编辑; extra 9
		// loads user 9's tags read-only.
		int loginUserID = PreferencesUtils.getInstance().getInt(ShareUtil.USER_ID, 0);
		int userID = getIntent().getIntExtra(ActivityUtil.USER_ID,-1);

		if(loginUserID == userID){
			titleMore.setVisibility(View.VISIBLE);
			titleMore.setText("编辑");
			usersServiceProvider.showUserTags(
					PreferencesUtils.getInstance().getInt(ShareUtil.USER_ID, 0));
		}else{
			usersServiceProvider.showUserTags(userID);
		}

		// Runs for every viewer, but recommentLayout is only made visible once editing starts.
		loginServiceProvider.allTags();

		adapterUserTag = new AdapterUserTag(this, myTags, onClickListener);
		myTagGridView.setAdapter(adapterUserTag);

		adapterRecommentTag = new AdapterUserRecommentTag(this, recommentTags, onClickListener);
		recommentTagGridView.setAdapter(adapterRecommentTag);

	}

	/**
	 * Shared by both adapters; each clicked view's tag holds its list position as an Integer, and
	 * views whose tag is not an Integer are ignored.
	 */
	private View.OnClickListener onClickListener =  new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.tagRelativeLayout:
					Object selectIdy = v.getTag();
					if (selectIdy instanceof Integer) {
						int mPosition = (Integer) selectIdy;
						// The position indexes recommentTags; the adapter is given 1 with the tag
						// id, then the tag is added unless myTags already holds one with the same
						// name.
						TagInfo recommentTag = recommentTags.get(mPosition);
						adapterRecommentTag.update(1,recommentTag.getTagId());

						boolean  isHave = false;
						for(TagInfo tagInfo:myTags){
							// Tags match by name, not id, so an entry with the same name blocks
							// the add.
							if(tagInfo.getName().equals(recommentTag.getName())){
								isHave = true;
							}
						}
						if(!isHave){
							myTags.add(recommentTag);
						}
						adapterUserTag.notifyDataSetChanged();
					}

					break;
				case R.id.tagBtn:
					Object selectIdx = v.getTag();
					if (selectIdx instanceof Integer) {
						int position = (Integer) selectIdx;

						// Removes the entry from myTags by position; the recommended adapter is
						// given 0 with the id only when that id is non-null.
						TagInfo tag = myTags.get(position);
						myTags.remove(tag);
						if(tag.getTagId()!=null){
							adapterRecommentTag.update(0,tag.getTagId());
						}

						adapterUserTag.notifyDataSetChanged();
					}
					break;
			}
		}
	};

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.titleBack:
				finish();
				break;
			case R.id.titleMore2:
				// Every tap after the first saves: an empty selection shows a toast and sends
				// nothing; otherwise every tag's id, in list order, goes to updateUserTags with
				// the stored login id (default 0).
				if(isEdt){
					if (myTags.size() <= 0) {
						Toast.makeText(this, "请选择标签", Toast.LENGTH_SHORT).show();
						return;
					}
					ArrayList<Integer> tagIds = new ArrayList<>();
					for(TagInfo tagInfo:myTags){
						tagIds.add(tagInfo.getTagId());
					}
					usersServiceProvider.updateUserTags(
							PreferencesUtils.getInstance().getInt(ShareUtil.USER_ID, 0),tagIds);

				}else{
					// The first tap only switches to edit mode, relabels the button and reveals
					// the recommended tags.
					titleMore.setText("完成");
					isEdt = true;
					recommentLayout.setVisibility(View.VISIBLE);
				}
				break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public boolean handleAsynMsg(Message msg) {

		switch (msg.what) {
			case 2000:
				// A getNetworkState result of -1 is logged as disconnected and any other value as
				// connected; no state changes.
				if (NetWorkUtil.getNetworkState(this) == -1) {
					Logger.i(TAG,
							"----------------------------------------------->网络连接断开！");
				} else {
					Logger.i(TAG,
							"----------------------------------------------->网络连接成功！");
				}

				break;
		}
		return false;
	}

	@Override
	public void requestDataError(int errcode, String errmsg) {
		super.requestDataError(errcode, errmsg);
	}

	@Override
	public void requestErrorMessage(Object object) {
		super.requestErrorMessage(object);

	}

	/**
	 * 成功的回调方法
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void requestDataOk(int type, Object evt) {

		if (type == 1017) {
			BaseResult<BasePageResult<TagInfo>> result = (BaseResult<BasePageResult<TagInfo>>) evt;
			if (result != null && result.getType() == 0) {

				ArrayList<TagInfo> tagInfos = (ArrayList<TagInfo>) result
						.getResultObject().getResult_list();
				// A null or empty list leaves the previous tags in place, so an empty reply does
				// not clear the grid.
				if (tagInfos != null && tagInfos.size() > 0) {
					myTags.clear();
					myTags.addAll(tagInfos);
					adapterUserTag.notifyDataSetChanged();
				}
			} else if (result != null) {
				Logger.i(TAG, result.getErrorMessage());
			}
		}else if(type == 1003){
			BaseResult<BasePageResult<TagInfo>> result = (BaseResult<BasePageResult<TagInfo>>) evt;
			if (result != null && result.getType() == 0) {

				ArrayList<TagInfo> tagInfos = (ArrayList<TagInfo>) result
						.getResultObject().getResult_list();
				// Same rule as for 1017: the recommended list is replaced only by a non-empty
				// reply.
				if (tagInfos != null && tagInfos.size() > 0) {
					recommentTags.clear();
					recommentTags.addAll(tagInfos);
					adapterRecommentTag.notifyDataSetChanged();
				}
			} else if (result != null) {
				Logger.i(TAG, result.getErrorMessage());
			}
		} else if (type == 1021) {
			BaseResult<String> result = (BaseResult<String>) evt;
			// On success the screen closes; on failure the server message is logged and editing
			// stays open.
			if (result != null && result.getType() == 0) {
				Toast.makeText(this, "修改成功！", Toast.LENGTH_SHORT).show();
				finish();
			} else if (result != null) {
				Logger.i(TAG, result.getErrorMessage());
			}
		}

	}

	/**
	 * activity页面打开的时候调用
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// 友盟统计
		MobclickAgent.onPageStart("UserTagActivity");
		MobclickAgent.onResume(this);

	}

	/**
	 * activity页面暂停的时候调用
	 */
	@Override
	protected void onPause() {
		super.onPause();

		// 友盟统计
		MobclickAgent.onPageEnd("UserTagActivity");
		MobclickAgent.onPause(this);
	}



}
