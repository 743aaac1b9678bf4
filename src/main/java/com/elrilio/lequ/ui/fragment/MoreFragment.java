/*
 * Shows the stored user's profile page: avatar, nickname, school, integrity and activity scores
 * and six counts, with six layout rows and a title button that open other screens. onCreateView
 * inflates the layout, initView binds the widgets and registers this fragment as click listener,
 * and initData sets up avatar display options and the user service provider. Each onResume asks
 * that provider for the user stored under USER_ID, and requestDataOk fills the widgets from a
 * reply of type 1009 and keeps the UserInfo for the settings screen.
 */
package com.elrilio.lequ.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrilio.lequ.R;
import com.elrilio.lequ.ui.activity.more.CreateEventsActivity;
import com.elrilio.lequ.ui.activity.more.FansUserActivity;
import com.elrilio.lequ.ui.activity.more.FavouriteEventsActivity;
import com.elrilio.lequ.ui.activity.more.FollowUserActivity;
import com.elrilio.lequ.ui.activity.more.JoinEventsActivity;
import com.elrilio.lequ.ui.activity.more.SettingActivity;
import com.elrilio.lequ.ui.activity.more.UserTagActivity;
import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.user.UserInfo;
import com.elrilio.lequ2.s2c.facade.UsersServiceProvider;
import com.elrilio.lequ2.s2c.facade.impl.ServiceFactory;
import com.elrilio.library.config.ActivityUtil;
import com.elrilio.library.config.ShareUtil;
import com.elrilio.library.utils.common.PreferencesUtils;
import com.elrilio.library.view.imageView.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.orhanobut.logger.Logger;
import com.renmedex.uicommon.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

public class MoreFragment extends BaseFragment {

    /* 类标识 */
    private static final String TAG = MoreFragment.class.getSimpleName();
    /* 初始化默认头像 */
    private DisplayImageOptions options;
    /* 提供者 */
    private UsersServiceProvider userServiceProvider;
    /* 当前用户参数 */
    private UserInfo userInfo;
    /**
     * Root inflated in onCreateView and used for every lookup in initView.
     */
    private View view;
    private TextView titleName;
    private ImageView titleMore;
    /* 用户头像 */
    private CircleImageView userIconView;
    /* 用户昵称 */
    private TextView userNiceNameTxt;
    /* 学校名称 */
    private TextView schoolNameTxt;
    /* 用户标签个数 */
    private TextView interestNumbertxt;
    /* 用户创建个数 */
    private TextView createEventsNum;
    /* 用户参与个数 */
    private TextView joinEventsNum;
    /* 用户收藏个数 */
    private TextView followEventsNum;
    /* 关注的人 */
    private TextView followPeopleNumTxt;
    /* 用户的粉丝 */
    private TextView fansNumTxt;
    /* 诚信  */
    private TextView integrityTxt;
    /**
     * Receives only a fixed label in requestDataOk; the integrity score itself goes to
     * integrityTxt.
     */
    private TextView integrityCountTxt;
    /*活跃*/
    private TextView activeTxt;
    /**
     * Receives only a fixed label in requestDataOk; the active score itself goes to activeTxt.
     */
    private TextView activeCountTxt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_more, container, false);
        return view;
    }

    @Override
    public void initView() {
        titleName = (TextView) view.findViewById(R.id.titleName);
        userIconView = (CircleImageView) view.findViewById(R.id.userIcon);
        userNiceNameTxt = (TextView) view.findViewById(R.id.userNiceNameTxt);
        schoolNameTxt = (TextView) view.findViewById(R.id.schoolNameTxt);
        createEventsNum = (TextView) view.findViewById(R.id.createEventsNum);
        joinEventsNum = (TextView) view.findViewById(R.id.joinEventsNum);
        followEventsNum = (TextView) view.findViewById(R.id.followEventsNum);
        integrityTxt = (TextView) view.findViewById(R.id.integrityTxt);
        integrityCountTxt = (TextView) view.findViewById(R.id.integrityCountTxt);
        activeTxt = (TextView)view.findViewById(R.id.activeTxt);
        activeCountTxt = (TextView)view.findViewById(R.id.activeCountTxt);
        interestNumbertxt = (TextView) view.findViewById(R.id.interestNumbertxt);
        followPeopleNumTxt = (TextView) view.findViewById(R.id.followPeopleNumTxt);
        fansNumTxt = (TextView) view.findViewById(R.id.fansNumTxt);

        // Bound from id titleMore1, the same id onClick matches to open the settings screen.
        titleMore = (ImageView) view.findViewById(R.id.titleMore1);
        titleMore.setOnClickListener(this);
        view.findViewById(R.id.titleBack).setVisibility(View.GONE);
        // The six rows below share this fragment as listener; onClick tells them apart by view id.
        view.findViewById(R.id.createEventsLayout).setOnClickListener(this);
        view.findViewById(R.id.joinEventsLayout).setOnClickListener(this);
        view.findViewById(R.id.followEventsLayout).setOnClickListener(this);
        view.findViewById(R.id.tagLayout).setOnClickListener(this);
        view.findViewById(R.id.peopleLayout).setOnClickListener(this);
        view.findViewById(R.id.myFansLayout).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Uses titleName and titleMore bound in initView, so initView must run first; the avatar
        // options built below show the launcher icon while loading, for an empty URI and on
        // failure, and RGB_565 stores 2 bytes per pixel instead of 4, so a 200 by 200 avatar takes
        // 80,000 bytes rather than 160,000.
        titleName.setText(R.string.mine);
        titleMore.setImageResource(R.drawable.more_selector);
        /** 初始化默认头像 */
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher).showImageOnFail(R.mipmap.ic_launcher)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        /** 用户服务 */
        userServiceProvider = ServiceFactory.createUserServiceProvider(context);
    }

    @Override
    public void onResume() {
        // Fetches on every resume, so counts changed on a screen opened from onClick are requested
        // again on return; -1 is the fallback when no USER_ID is stored.
        super.onResume();
        /** 获取用户数据 */
        int currUserID = PreferencesUtils.getInstance().getInt(ShareUtil.USER_ID, -1);
        userServiceProvider.showUserInfo(currUserID, currUserID);
        // 友盟事件统计
        MobclickAgent.onPageStart("MoreFragment");
    }

    @Override
    public void onClick(View v) {
        // One Intent per click; a view id with no matching case starts nothing.
        Intent intent = new Intent();
        switch (v.getId()) {
            // 创建的活动
            case R.id.createEventsLayout:
                intent.setClass(context, CreateEventsActivity.class);
                // The six row cases pass the stored user id with 0 as fallback, while onResume
                // falls back to -1.
                intent.putExtra(ActivityUtil.USER_ID, PreferencesUtils.getInstance().getInt(ShareUtil.USER_ID, 0));
                startActivity(intent);
                break;
            // 参与的活动
            case R.id.joinEventsLayout:
                intent.setClass(context, JoinEventsActivity.class);
                intent.putExtra(ActivityUtil.USER_ID, PreferencesUtils.getInstance().getInt(ShareUtil.USER_ID, 0));
                startActivity(intent);
                break;
            // 收藏的活动
            case R.id.followEventsLayout:
                intent.setClass(context, FavouriteEventsActivity.class);
                intent.putExtra(ActivityUtil.USER_ID, PreferencesUtils.getInstance().getInt(ShareUtil.USER_ID, 0));
                startActivity(intent);
                break;
            // 标签选择
            case R.id.tagLayout:
                intent.setClass(context, UserTagActivity.class);
                intent.putExtra(ActivityUtil.USER_ID, PreferencesUtils.getInstance().getInt(ShareUtil.USER_ID, 0));
                startActivity(intent);
                break;
            // 关注的人
            case R.id.peopleLayout:
                intent.setClass(context, FollowUserActivity.class);
                intent.putExtra(ActivityUtil.USER_ID, PreferencesUtils.getInstance().getInt(ShareUtil.USER_ID, 0));
                startActivity(intent);
                break;
            // 我的粉丝
            case R.id.myFansLayout:
                intent.setClass(context, FansUserActivity.class);
                intent.putExtra(ActivityUtil.USER_ID, PreferencesUtils.getInstance().getInt(ShareUtil.USER_ID, 0));
                startActivity(intent);
                break;
            case R.id.titleMore1:
                intent.setClass(context, SettingActivity.class);
                // Passes userInfo as it stands at click time, which is null until a successful
                // reply has been handled.
                intent.putExtra(ActivityUtil.BEAN, userInfo);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void requestDataOk(int type, Object evt) {
        // Only reply type 1009 is handled; other types are ignored.
        if (type == 1009) {
            BaseResult<UserInfo> result = (BaseResult<UserInfo>) evt;
            if (result != null && result.getType() == 0) {
                // Assigned before the null check, so a successful reply with no object clears a
                // previously kept userInfo while the widgets keep their old text.
                this.userInfo = result.getResultObject();
                // Widgets are filled only when the object is present; each number goes through
                // String.valueOf because an int passed straight to setText would select
                // setText(int) and be read as a string resource id.
                if (userInfo != null) {
                    // 用户头像
                    imageLoader.loadImage(userInfo.getAvatarUrl(), userIconView, options, context);
                    // 昵称
                    userNiceNameTxt.setText(userInfo.getNiceName());
                    // 学校
                    schoolNameTxt.setText(userInfo.getSchoolName());
                    // 诚信
                    integrityTxt.setText(String.valueOf(userInfo.getIntegrity()));
                    integrityCountTxt.setText("靠谱值");
                    // 活跃
                    activeTxt.setText(String.valueOf(userInfo.getActive()));
                    activeCountTxt.setText("活跃值");
                    // 创建活动
                    createEventsNum.setText(String.valueOf(userInfo.getCreateEventCount()));
                    // 参与活动
                    joinEventsNum.setText(String.valueOf(userInfo.getJoinEventCount()));
                    // 收藏活动
                    followEventsNum.setText(String.valueOf(userInfo.getFavoriteEventCount()));
                    // 兴趣标签
                    interestNumbertxt.setText(String.valueOf(userInfo.getTagCount()));
                    // 关注人
                    followPeopleNumTxt.setText(String.valueOf(userInfo.getFollowCount()));
                    // 粉丝
                    fansNumTxt.setText(String.valueOf(userInfo.getFansCount()));
                }
            } else if (result != null) {
                // Logs the server's error message under this fragment's tag; the page keeps
                // whatever it showed before.
                Logger.t(TAG).i(result.getErrorMessage());
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns false for every message; this fragment handles none through this callback.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page span opened under the same name in onResume.
        MobclickAgent.onPageEnd("MoreFragment");
    }
}
