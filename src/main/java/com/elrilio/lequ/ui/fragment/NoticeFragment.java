/*
 * Shows the notice screen: a title and five unread-count labels, one per message category, each in
 * a tappable row that opens that category's activity. The view inflated in onCreateView is kept
 * and then searched by initView, and initData creates the notice service. On every resume the
 * fragment asks that service for new-message counts for the stored user id. The reply arrives in
 * requestDataOk, which writes the five numbers into the labels.
 */
package com.elrilio.lequ.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrilio.lequ.R;
import com.elrilio.lequ.ui.activity.notice.EvaluationActivity;
import com.elrilio.lequ.ui.activity.notice.FollowedMessageActivity;
import com.elrilio.lequ.ui.activity.notice.PraiseMessageActivity;
import com.elrilio.lequ.ui.activity.notice.RepliesMessageActivity;
import com.elrilio.lequ.ui.activity.notice.SysMessageActivity;
import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.message.LoadNewMessageCountResult;
import com.elrilio.lequ2.s2c.facade.NoticeServiceProvider;
import com.elrilio.lequ2.s2c.facade.impl.ServiceFactory;
import com.elrilio.library.config.ShareUtil;
import com.elrilio.library.utils.common.PreferencesUtils;
import com.orhanobut.logger.Logger;
import com.renmedex.uicommon.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

public class NoticeFragment extends BaseFragment {

	private static final String TAG = NoticeFragment.class.getSimpleName();
	private TextView titleName;
	private NoticeServiceProvider noticeServiceProvider;
	private TextView systemCountTxt,goodCountTxt,evaluateCountTxt,followCountTxt,commentCountTxt;
	/**
	 * Root view kept from onCreateView; initView finds every child through it, so initView has to
	 * run after onCreateView.
	 */
	private View view;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.fragment_notice, container,false);
		return view;
	}

	@Override
	public void initView() {
		titleName = (TextView) view.findViewById(R.id.titleName);
		systemCountTxt = (TextView) view.findViewById(R.id.systemCountTxt);
		goodCountTxt = (TextView) view.findViewById(R.id.goodCountTxt);
		evaluateCountTxt = (TextView) view.findViewById(R.id.evaluateCountTxt);
		followCountTxt = (TextView) view.findViewById(R.id.followCountTxt);
		commentCountTxt = (TextView) view.findViewById(R.id.commentCountTxt);
		view.findViewById(R.id.titleBack).setVisibility(View.GONE);
		view.findViewById(R.id.followedLayout).setOnClickListener(this);
		view.findViewById(R.id.sysMessageLayout).setOnClickListener(this);
		view.findViewById(R.id.praiseLayout).setOnClickListener(this);
		view.findViewById(R.id.repliesLayout).setOnClickListener(this);
		view.findViewById(R.id.evaluationLayout).setOnClickListener(this);
	}

	@Override
	public void initData() {
		titleName.setText(R.string.notice);
		// Must be set before onResume runs, since onResume calls it without a null check.
		noticeServiceProvider = ServiceFactory.createNoticeServiceProvider(context);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Counts are fetched again on each resume, so coming back from one of the message
		// activities shows fresh numbers; with no stored user id the request is made for id 0.
		noticeServiceProvider.showNewMessageCount(PreferencesUtils.getInstance().getInt(ShareUtil.USER_ID, 0));
		// Paired with onPageEnd in onPause under the same page name so the analytics library can
		// time the visit.
		MobclickAgent.onPageStart("NoticeFragment"); 
	}
	
	@Override
	public void onClick(View v) {
		// A fresh Intent for each click; only its target class differs between the rows.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.followedLayout:
			intent.setClass(context, FollowedMessageActivity.class);
			startActivity(intent);
			break;
			
		case R.id.sysMessageLayout:
			intent.setClass(context, SysMessageActivity.class);
			startActivity(intent);
			break;
			
		case R.id.praiseLayout:
			intent.setClass(context, PraiseMessageActivity.class);
			startActivity(intent);
			break;
			
		case R.id.repliesLayout:
			intent.setClass(context, RepliesMessageActivity.class);
			startActivity(intent);
			break;
			
		case R.id.evaluationLayout:
			intent.setClass(context, EvaluationActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void requestDataOk(int type, Object evt) {
		// Only type 1025, which carries a LoadNewMessageCountResult, is handled here; other types
		// are ignored.
		if(type==1025){
			BaseResult<LoadNewMessageCountResult> result = (BaseResult<LoadNewMessageCountResult>) evt;
			// A result type of 0 counts as success; any other value leaves the labels unchanged
			// and only logs the server's message.
			if(result!=null&&result.getType()==0){
				evaluateCountTxt.setText(String.valueOf(result.getResultObject().getEvaluateCount()));
				followCountTxt.setText(String.valueOf(result.getResultObject().getFollowCount()));
				commentCountTxt.setText(String.valueOf(result.getResultObject().getCommentCount()));
				systemCountTxt.setText(String.valueOf(result.getResultObject().getSystemCount()));
				goodCountTxt.setText(String.valueOf(result.getResultObject().getGoodCount()));
			}else{
				Logger.i(TAG, result.getErrorMessage());
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returns false, so no message is consumed here.
		return false;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("NoticeFragment"); 
	}

}
