/*
 * Shows one event whose id comes from the launching intent. A web view renders the event page, a
 * second tab lists its comments, and a bottom bar holds like, follow, complaint and join or quit
 * controls. Every server call goes through EventsServiceProvider. Replies come back to
 * requestDataOk keyed by a numeric type, and that method updates the cached EventInfo, the isGood
 * and isFollow flags and the views. Details are requested in onResume and the first comment page
 * in initData, so both tabs fill in asynchronously. Two lazily built popups handle sharing or
 * creator actions and comment entry, and onActivityResult turns a captured or picked image into
 * Base64 text for the next event comment.
 */
package com.elrilio.lequ.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrilio.lequ.LeQuApplication;
import com.elrilio.lequ.R;
import com.elrilio.lequ.common.utils.ImageUtil;
import com.elrilio.lequ.ui.adapter.AdapterEventComments;
import com.elrilio.lequ.ui.dialog.DialogJoinEvent;
import com.elrilio.lequ.ui.dialog.DialogWeChatLogin;
import com.elrilio.lequ2.s2c.bean.output.BasePageResult;
import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.comment.ReplyComment;
import com.elrilio.lequ2.s2c.bean.output.comment.ShowCommentsResult;
import com.elrilio.lequ2.s2c.bean.output.event.EventInfo;
import com.elrilio.lequ2.s2c.facade.EventsServiceProvider;
import com.elrilio.lequ2.s2c.facade.impl.ServiceFactory;
import com.elrilio.library.config.ActivityUtil;
import com.elrilio.library.config.ShareUtil;
import com.elrilio.library.utils.common.ImageUtils;
import com.elrilio.library.utils.common.NetWorkUtil;
import com.elrilio.library.utils.common.PreferencesUtils;
import com.elrilio.library.utils.encryption.Base64Encrypt;
import com.elrilio.library.view.mediapicker.MediaItem;
import com.elrilio.library.view.mediapicker.MediaOptions;
import com.elrilio.library.view.mediapicker.activities.MediaPickerActivity;
import com.elrilio.library.view.progressbar.WaitView;
import com.elrilio.library.view.refresh.SGListView;
import com.elrilio.library.view.webView.UIWebView;
import com.elrilio.library.view.webView.UIWebViewClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;
import com.renmedex.uicommon.base.BaseActivity;
import com.renmedex.uicommon.facade.JoinEventListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class EventDetailActivity extends BaseActivity{

    private static final String TAG = EventDetailActivity.class.getSimpleName();

    /**
     * Next comment page to request, starting at 1. onLoadMore increments it before each request,
     * and a successful comment post resets it to 1.
     */
    private int CURR_PAGE = 1;
    /**
     * Read from the ActivityUtil.EVENT_ID extra, with -1 when the extra is absent. It is passed
     * unchanged to every event request and to ComplainActivity and EdtEventActivity.
     */
    private int eventId;
    private EventsServiceProvider eventsServiceProvider;
    private UIWebView webView;
    private int userId;
    private RelativeLayout titleLeftLayout;
    private RelativeLayout titleRightLayout;
    private PopupWindow popupWindow;
    private PopupWindow commentPopupWindow;
    /**
     * Null until the first successful type 1036 reply. The reply branches for follow, like, join
     * and quit, the share actions and the web view client all read it.
     */
    private EventInfo eventInfo;
    private ImageView goodStateImageView;
    private ImageView favoriteStateImageView;
    private TextView goodCountTxt;
    private TextView favoriteCountTxt;
    /**
     * Copied from eventPower on each details reply. A value of 0 makes the next heart tap send
     * goodEvent, and any other value sends unGoodEvent. The 1046 and 1047 replies set it to 1 and
     * 0.
     */
    private int isGood;
    /**
     * Same scheme for the star: 0 sends favoriteEvent and anything else sends unFavoriteEvent. The
     * 1044 and 1045 replies set it to 1 and 0.
     */
    private int isFollow;
    private Button operationBtn;
    private RelativeLayout commentLayout;
    private RelativeLayout webLayout;
    private SGListView loadListView;
    private RelativeLayout buttomLayout;
    /**
     * This is the same list instance given to AdapterEventComments in initData. It must be changed
     * in place with addAll or clear and then notifyDataSetChanged, never replaced.
     */
    private ArrayList<ShowCommentsResult> comments = new ArrayList<ShowCommentsResult>();
    private AdapterEventComments adapterEventComments;

    //图片加载类
    private ImageLoader mImageLoader;

    /**
     * Handed to DialogJoinEvent. It sends joinEvent with the current user id from preferences and
     * the three strings the dialog passes back, and the reply arrives as type 1048.
     */
    private JoinEventListener eventListener = new JoinEventListener() {
        @Override
        public void refreshActivity(String userName, String usertel, String remarks) {
            eventsServiceProvider.joinEvent(PreferencesUtils.getInstance()
                    .getInt(ShareUtil.USER_ID, -1), eventId, userName, usertel, remarks);
        }
    };

    /**
     * Row click handler given to AdapterEventComments. Each clickable view carries its row
     * position as an Integer tag, and views without one are ignored.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object selectIdx = v.getTag();
            if(selectIdx instanceof Integer) {
                int position = (int)selectIdx;
                // Kept so that a later submit sends replyComment against this comment's id.
                showComment = comments.get(position);
                switch (v.getId()){
                    case R.id.commentLayout:
                        commentType = 1;//回复一级评论
                        // Must run before the two setText calls. commentContentEdt is only created
                        // when the comment popup is first inflated, so on a first reply it would
                        // still be null. Type 1 also hides the image attach row.
                        showCommentPopupWindow(1);
                        commentContentEdt.setText("");
                        // The cleared text plus a hint of "@" and the commenter's nickname show
                        // whom the reply targets.
                        commentContentEdt.setHint("@" + showComment.getCreateUser().getNiceName());
                        break;
                }
            }
        }
    };
    private ImageView titleMore;
    private RelativeLayout imageLayout;
    private ImageView imageview;

    @Override
    public void setContentView() {
        swipeBackLayout(true);
        initStatusBar(R.color.red);
        setContentView(R.layout.activity_event_detail);
        LeQuApplication.getInstance().addActivityToLists(this);
    }

    @Override
    public void initView() {
        findViewById(R.id.titleBack).setOnClickListener(this);
        webView = (UIWebView) findViewById(R.id.webView);
        titleLeftLayout = (RelativeLayout) findViewById(R.id.titleLeftLayout);
        titleRightLayout = (RelativeLayout) findViewById(R.id.titleRightLayout);
        commentLayout = (RelativeLayout) findViewById(R.id.commentLayout);
        webLayout = (RelativeLayout) findViewById(R.id.webLayout);
        loadListView = (SGListView) findViewById(R.id.commentListView);
        titleMore = (ImageView) findViewById(R.id.titleMore);
        goodStateImageView = (ImageView) findViewById(R.id.goodStateImageView);
        favoriteStateImageView = (ImageView) findViewById(R.id.favoriteStateImageView);
        buttomLayout = (RelativeLayout) findViewById(R.id.buttomLayout);
        goodCountTxt = (TextView) findViewById(R.id.goodCountTxt);
        favoriteCountTxt = (TextView) findViewById(R.id.favoriteCountTxt);
        titleMore.setOnClickListener(this);
        titleLeftLayout.setOnClickListener(this);
        titleRightLayout.setOnClickListener(this);
        findViewById(R.id.goodLayout).setOnClickListener(this);
        findViewById(R.id.favoriteLayout).setOnClickListener(this);
        findViewById(R.id.feedbackLayout).setOnClickListener(this);
        operationBtn = (Button) findViewById(R.id.operationBtn);
        operationBtn.setOnClickListener(this);
        findViewById(R.id.bottomLayout).setOnClickListener(this);

        ((TextView) findViewById(R.id.titleLeftTxt)).setText("详情");
        ((TextView) findViewById(R.id.titleRightTxt)).setText("评论");
        // Both pull gestures start off. Load-more is enabled only when a comment page reports
        // page_hasnext == 1, and pull-to-refresh stays off, matching the empty onRefresh.
        loadListView.setPullLoadEnable(false);
        loadListView.setPullRefreshEnable(false);
        loadListView.setDividerHeight(1);
        loadListView.setXListViewListener(refreshListViewListener);
    }

    @Override
    public void initData() {
        mImageLoader = ImageLoader.getInstance();
        titleMore.setImageResource(R.drawable.more_selector);
        eventId = getIntent().getIntExtra(ActivityUtil.EVENT_ID,-1);
        // Cached once, here, and only logged. The requests below read the user id from preferences
        // again at call time instead.
        userId = PreferencesUtils.getInstance().getInt(ShareUtil.USER_ID, -1);
        eventsServiceProvider = ServiceFactory.createEventServiceProvider(this);
        // Any reply reaching requestDataOk dismisses this wait popup, and that reply need not be
        // the comment page requested here.
        WaitView.showWaitPop(this);
        // The reply arrives as type 1042 and its items are appended to comments.
        eventsServiceProvider.showEventComments(eventId, CURR_PAGE);


        // The adapter shares the comments list and sends row clicks to onClickListener.
        adapterEventComments = new AdapterEventComments(this, comments, onClickListener);
        loadListView.setAdapter(adapterEventComments);
    }

    /**
     * One handler serves the activity's own views and the buttons inside both popups, which
     * register this activity as their listener when they are inflated.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goodLayout:
                // Each protected action checks the IS_LOGIN preference first. Logged-out users get
                // DialogWeChatLogin instead of a request, and the same gate guards favorite, the
                // operation button and commenting.
                if(PreferencesUtils.getInstance().getBoolean(ShareUtil.IS_LOGIN,false)){
                    // Example: a 1036 reply with getIsGooded() == 0 makes a tap send goodEvent.
                    // Its 1046 reply sets isGood to 1 and raises the shown count from 5 to 6, so
                    // the next tap sends unGoodEvent.
                    if(isGood == 0) {
                        eventsServiceProvider.goodEvent(PreferencesUtils.getInstance()
                                .getInt(ShareUtil.USER_ID, -1), eventId);
                    }else{
                        eventsServiceProvider.unGoodEvent(PreferencesUtils.getInstance()
                                .getInt(ShareUtil.USER_ID, -1), eventId);
                    }
                }else{
                    DialogWeChatLogin dialog = new DialogWeChatLogin(this, 4, R.style.dialog);
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(true);
                }
                break;
            case R.id.favoriteLayout://关注
                if(PreferencesUtils.getInstance().getBoolean(ShareUtil.IS_LOGIN,false)) {
                    if(isFollow == 0) {
                        eventsServiceProvider.favoriteEvent(PreferencesUtils.getInstance()
                                .getInt(ShareUtil.USER_ID, -1), eventId);
                    }else{
                        eventsServiceProvider.unFavoriteEvent(PreferencesUtils.getInstance()
                                .getInt(ShareUtil.USER_ID, -1), eventId);
                    }
                }else{
                    DialogWeChatLogin dialog = new DialogWeChatLogin(this, 4, R.style.dialog);
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(true);
                }
                break;
            case R.id.feedbackLayout://投诉
                // The complaint screen receives the current user id from preferences along with
                // the event id.
                Intent mintent = new Intent();
                mintent.setClass(this, ComplainActivity.class);
                mintent.putExtra(ActivityUtil.USER_ID,PreferencesUtils.getInstance().getInt(ShareUtil.USER_ID, -1));
                mintent.putExtra(ActivityUtil.EVENT_ID,eventId);
                startActivity(mintent);
                break;
            case R.id.operationBtn:
                if(PreferencesUtils.getInstance().getBoolean(ShareUtil.IS_LOGIN,false)){
                    // Reads eventInfo, so nothing happens until the detail reply (type 1036) has
                    // arrived. The creator gets the edit and finish popup; other users join or quit.
                    if (eventInfo == null) {
                        break;
                    }
                    // Creator and joined flags come from eventPower. That object is refreshed by
                    // each 1036 reply and changed locally by the 1048 and 1051 replies.
                    if (eventInfo.getEventPower().getIsCreater()==1) {//编辑事件
                        showPopupWindow();
                    } else {
                        Logger.i(TAG, "userID:"+userId+",EventID:"+eventId);
                        if (eventInfo.getEventPower().getIsJoinedEvent()==1) {//退出事件
                            // Quitting is sent at once, with no confirmation dialog, and the reply
                            // arrives as type 1051.
                            eventsServiceProvider.quitEvent(PreferencesUtils.getInstance().getInt(ShareUtil.USER_ID, -1), eventId);
                        }else{//加入事件
                            DialogJoinEvent dialog = new DialogJoinEvent(this, R.style.dialog, eventListener);
                            dialog.show();
                            dialog.setCanceledOnTouchOutside(true);
                        }
                    }
                }else{
                    DialogWeChatLogin dialog = new DialogWeChatLogin(this, 4, R.style.dialog);
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(true);
                }
                break;
            case R.id.bottomLayout:
                if(PreferencesUtils.getInstance().getBoolean(ShareUtil.IS_LOGIN,false)){
                    // Type 0 posts a comment on the event itself and shows the image attach row.
                    commentType = 0;
                    showCommentPopupWindow(0);
                }else{
                    DialogWeChatLogin dialog = new DialogWeChatLogin(this, 4, R.style.dialog);
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(true);
                }
                break;
            case R.id.titleBack:
                this.finish();
                break;
            case R.id.cancelBtn:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.deleteImageview:
                // Dropping mainCover removes the attached image from the next event comment.
                mainCover = null;
                imageLayout.setVisibility(View.GONE);
                break;
            case R.id.cameraImageView:
                // The captured photo is read back in onActivityResult through ImageUtil.cameraUri.
                ImageUtil.openCameraImage(this);
                break;
            case R.id.galleryImageView:
                //打开相册选择图片
                MediaOptions options = MediaOptions.createDefault();
                // The picker result comes back to onActivityResult under CAMEAR_ALBUM_CODE.
                MediaPickerActivity.open(this, CAMEAR_ALBUM_CODE, options);
                break;
            case R.id.submitBtn:
                //提交评论
                String mComment = commentContentEdt.getEditableText().toString();
                Logger.i(TAG, "评论信息：" + mComment);
                // Empty text sends nothing, yet the popup is still dismissed below. An attached
                // image without text is never posted.
                if(mComment != null && !mComment.equals("")) {
                    if(commentType == 0) {
                        ArrayList<String> strings = new ArrayList<String>();
                        if (mainCover != null && !mainCover.equals("")) {
                            strings.add(mainCover);
                        }
                        // Cleared as soon as the request is queued, and again by the 1043 reply,
                        // so the same image does not ride along on a later comment.
                        mainCover = null;
                        eventsServiceProvider.replyEvent(PreferencesUtils.getInstance().getInt(ShareUtil.USER_ID, -1), eventId, mComment, strings);
                    }else {//回复一级或二级评论
                        // Uses the comment chosen in onClickListener, and the reply arrives as
                        // type 1054.
                        eventsServiceProvider.replyComment(PreferencesUtils.getInstance().getInt(ShareUtil.USER_ID, -1), eventId, showComment.getCommentId(), mComment);
                    }
                }
                commentPopupWindow.dismiss();
                break;
            case R.id.chatImg:

                // Every share target links to the event URL with "/share" appended, so a page at X
                // is shared as X/share. Results go to umShareListener.
                popupWindow.dismiss();
                //分享给微信好友
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .withMedia(new UMImage(this, eventInfo.getMainImage()))
                        .withTitle(eventInfo.getEventTitle())
                        .withText("快来Le趣，一起找乐！")
                        .withTargetUrl(eventInfo.getUrl() + "/share")
                        .share();

                break;
            case R.id.qqImg:

                popupWindow.dismiss();
                //分享给QQ好友
                new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(umShareListener)
                        .withMedia(new UMImage(this, eventInfo.getMainImage()))
                        .withTitle(eventInfo.getEventTitle())
                        .withText("快来Le趣，一起找乐！")
                        .withTargetUrl(eventInfo.getUrl() + "/share")
                        .share();
                break;
            case R.id.qqZoneImg:
                popupWindow.dismiss();
                //分享到QQ空间
                Logger.i(TAG, eventInfo.getUrl());
                new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE)
                            .setCallback(umShareListener)
                            .withMedia(new UMImage(this, eventInfo.getMainImage()))
                            .withTitle(eventInfo.getEventTitle())
                            .withText("快来Le趣，一起找乐！")
                            .withTargetUrl(eventInfo.getUrl() + "/share")
                            .share();
                break;
            case R.id.chatGroupImg:
                popupWindow.dismiss();
                    //分享到朋友圈
                    new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(umShareListener)
                            .withMedia(new UMImage(this, eventInfo.getMainImage()))
                            .withTitle(eventInfo.getEventTitle())
                            .withTargetUrl(eventInfo.getUrl() + "/share")
                            .share();
                break;
            case R.id.finishBtn:
                //设置事件完成
                if (popupWindow != null){
                    popupWindow.dismiss();
                }
                WaitView.showWaitPop(this);
                // The result comes back as type 1049.
                eventsServiceProvider.finishEvent(eventId);
                break;
            case R.id.edtBtn:
                if (popupWindow != null){
                    popupWindow.dismiss();
                }
                // When this activity comes back to the foreground, onResume requests the details
                // again, so the page shows the current server state.
                Intent intent = new Intent();
                intent.setClass(this,EdtEventActivity.class);
                intent.putExtra(ActivityUtil.EVENT_ID,eventId);
                startActivity(intent);
                break;
            case R.id.titleLeftLayout:
                // Tab switch. The left tab shows the web page and the more button, and the right
                // tab shows the comment list and hides the more button, so the share popup opens
                // only from the details tab.
                titleLeftLayout.setBackgroundResource(R.mipmap.tab_selected_bg);
                titleRightLayout.setBackgroundColor(Color.parseColor("#00000000"));
                webLayout.setVisibility(View.VISIBLE);
                commentLayout.setVisibility(View.GONE);
                titleMore.setVisibility(View.VISIBLE);
                break;
            case R.id.titleRightLayout:
                titleLeftLayout.setBackgroundColor(Color.parseColor("#00000000"));
                titleRightLayout.setBackgroundResource(R.mipmap.tab_selected_bg);
                webLayout.setVisibility(View.GONE);
                commentLayout.setVisibility(View.VISIBLE);
                titleMore.setVisibility(View.GONE);
                break;
            case R.id.titleMore:
                if (eventInfo != null) {
                    showPopupWindow();
                }
                break;
        }
    }

    /**
     * Installed only inside a successful 1036 branch with eventInfo non-null, so eventInfo is set
     * whenever these callbacks run.
     */
    private UIWebViewClient viewClient = new UIWebViewClient(){

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only forshowjoiners links are rewritten and open UsersActivity. Every other link
            // does nothing beyond the reload below.
            if(url.startsWith("forshowjoiners")) {
                url=url.replace("forshowjoiners","http");
                url=url+"/"+eventInfo.getEventId()+"/"+PreferencesUtils.getInstance().getInt(ShareUtil.USER_ID, -1);
                Intent intent = new Intent();
                intent.putExtra(ActivityUtil.URL, url);
                intent.setClass(EventDetailActivity.this, UsersActivity.class);
                startActivityForResult(intent,5007);
            }
            // Returning true stops WebView from navigating on its own, and reloading the event URL
            // keeps the view on the event page after any tapped link.
            webView.loadUrl(eventInfo.getUrl());
            return true;
        }
    };



    /**
     * Dispatches on the reply type. A result whose getType() is 0 counts as success, and anything
     * else only logs its error message, except 1049, which also shows it.
     */
    @Override
    public void requestDataOk(int type, Object evt) {
        if (WaitView.isShowing()) {
            WaitView.dismiss();
        }
        if (type == 1036) {//事件详情
            BaseResult<EventInfo> result = (BaseResult<EventInfo>) evt;
            if (result != null && result.getType() == 0) {
                eventInfo = result.getResultObject();
                if(eventInfo != null) {
                    // Flags, counts and icons are reset from the server on every details reply.
                    // Because onResume triggers one each time, this overwrites the local ±1
                    // adjustments made by later branches.
                    isGood = eventInfo.getEventPower().getIsGooded();
                    isFollow = eventInfo.getEventPower().getIsFavorited();
                    goodCountTxt.setText(String.valueOf(eventInfo.getGoodCount()));
                    favoriteCountTxt.setText(String.valueOf(eventInfo.getFavoriteCount()));
                    if (isGood == 0) {
                        goodStateImageView.setImageResource(R.mipmap.heart_s);
                    } else {
                        goodStateImageView.setImageResource(R.mipmap.x_heart_clicked_icon);
                    }
                    if (isFollow == 0) {
                        favoriteStateImageView.setImageResource(R.mipmap.star);
                    } else {
                        favoriteStateImageView.setImageResource(R.mipmap.x_start_clicked_icon);
                    }
                    // Set only after eventInfo exists, so the client's link handling can always
                    // read it. Each 1036 reply also reloads the page.
                    webView.setWebViewClient(viewClient);
                    webView.loadUrl(eventInfo.getUrl());
                    // The label follows the same branches onClick takes for operationBtn: creator
                    // gets edit, a joined user gets quit, anyone else gets join.
                    if (eventInfo.getEventPower().getIsCreater() == 1) {
                        operationBtn.setText("编辑事件");
                    } else if (eventInfo.getEventPower().getIsJoinedEvent() == 1) {
                        operationBtn.setText("退出事件");
                    } else {
                        operationBtn.setText("加入事件");
                    }

                    // Creators get no bottom bar, so they cannot like, follow or complain from
                    // here.
                    if (eventInfo.getEventPower().getIsCreater() == 1) {
                        buttomLayout.setVisibility(View.GONE);
                    } else {
                        buttomLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                Logger.i(TAG, result.getErrorMessage());
            }
        }
        if (type == 1042) {//评论列表
            // Stops the refresh and load-more indicators for every comment-list reply, including a
            // failed one.
            onLoad();
            BaseResult<BasePageResult<ShowCommentsResult>> result = (BaseResult<BasePageResult<ShowCommentsResult>>) evt;
            if (result != null && result.getType() == 0) {
                if (result.getResultObject() != null) {
                    List<ShowCommentsResult> mResults = result.getResultObject().getResult_list();
                    if (mResults != null && mResults.size() > 0) {
                        // Pages are appended in order. Example: page 1 brings 10 items with
                        // page_hasnext 1, so load-more is enabled. Pulling requests page 2, and
                        // its items follow the first ten. A page with page_hasnext 0 turns
                        // load-more off.
                        comments.addAll(mResults);
                        adapterEventComments.notifyDataSetChanged();
                    }
                    if (result.getResultObject().getPage_hasnext() == 1) {
                        loadListView.setPullLoadEnable(true);
                    }else{
                        loadListView.setPullLoadEnable(false);
                    }
                }
            } else {
                Logger.i(TAG, result.getErrorMessage());
            }
        } else if(type == 1043){//评论事件
            BaseResult result = (BaseResult) evt;
            if (result != null && result.getType() == 0) {
                // After a successful event comment, the form and image are cleared and the list
                // restarts at page 1, so the new comment shows up in a fresh fetch.
                mainCover = null;
                imageLayout.setVisibility(View.GONE);
                commentContentEdt.setText("");
                CURR_PAGE = 1;
                comments.clear();
                eventsServiceProvider.showEventComments(eventId, CURR_PAGE);
            } else {
                Logger.i(TAG, result.getErrorMessage());
            }
        }else if(type == 1044){//关注
            BaseResult result = (BaseResult) evt;
            if (result != null && result.getType() == 0) {
                Logger.i(TAG, "关注成功...");
                isFollow = 1;
                // Counts are adjusted locally by one rather than refetched; for example, a
                // favorite count of 3 is shown as 4.
                eventInfo.setFavoriteCount(eventInfo.getFavoriteCount()+1);
                favoriteCountTxt.setText(String.valueOf(eventInfo.getFavoriteCount()));
                favoriteStateImageView.setImageResource(R.mipmap.x_start_clicked_icon);
            } else {
                Logger.i(TAG, result.getErrorMessage());
            }
        }else if(type == 1046){//点赞
            BaseResult result = (BaseResult) evt;
            if (result != null && result.getType() == 0) {
                Logger.i(TAG, "点赞成功...");
                isGood = 1;
                eventInfo.setGoodCount(eventInfo.getGoodCount()+1);
                goodCountTxt.setText(String.valueOf(eventInfo.getGoodCount()));
                goodStateImageView.setImageResource(R.mipmap.x_heart_clicked_icon);
            } else {
                Logger.i(TAG, result.getErrorMessage());
            }
        }else if(type == 1045){//取消关注
            BaseResult result = (BaseResult) evt;
            if (result != null && result.getType() == 0) {
                Logger.i(TAG, "取消关注成功...");
                isFollow = 0;
                eventInfo.setFavoriteCount(eventInfo.getFavoriteCount()-1);
                favoriteCountTxt.setText(String.valueOf(eventInfo.getFavoriteCount()));
                favoriteStateImageView.setImageResource(R.mipmap.star);
            } else {
                Logger.i(TAG, result.getErrorMessage());
            }
        }else if(type == 1047){//取消点赞
            BaseResult result = (BaseResult) evt;
            if (result != null && result.getType() == 0) {
                Logger.i(TAG, "取消点赞成功...");
                isGood = 0;
                eventInfo.setGoodCount(eventInfo.getGoodCount()-1);
                goodCountTxt.setText(String.valueOf(eventInfo.getGoodCount()));
                goodStateImageView.setImageResource(R.mipmap.heart_s);
            } else {
                Logger.i(TAG, result.getErrorMessage());
            }
        }else if(type == 1048){//加入事件
            BaseResult result = (BaseResult) evt;
            if (result != null && result.getType() == 0) {
                Logger.i(TAG, "加入事件成功...");
                operationBtn.setText("退出事件");
                // Updating eventPower makes the next operationBtn tap send quitEvent instead of
                // opening the join dialog.
                eventInfo.getEventPower().setIsJoinedEvent(1);
                Toast.makeText(this, "加入事件成功", Toast.LENGTH_SHORT).show();
            } else {
                Logger.i(TAG, result.getErrorMessage());
            }
        }else if(type == 1051){//退出事件
            BaseResult result = (BaseResult) evt;
            if (result != null && result.getType() == 0) {
                Logger.i(TAG, "退出事件成功...");
                operationBtn.setText("加入事件");
                // Likewise, the next operationBtn tap opens the join dialog again.
                eventInfo.getEventPower().setIsJoinedEvent(0);
                Toast.makeText(this, "退出事件成功", Toast.LENGTH_SHORT).show();
            } else {
                Logger.i(TAG, result.getErrorMessage());
            }
        }else if(type == 1049){//设置事件完成
            BaseResult result = (BaseResult) evt;
            if (result != null && result.getType() == 0) {
                Toast.makeText(this,"设置完成成功",Toast.LENGTH_SHORT).show();
                Logger.i(TAG, "事件设置完成成功...");
            } else {
                // This is the only failure that is also shown to the user as a toast.
                Toast.makeText(this,result.getErrorMessage(),Toast.LENGTH_SHORT).show();
                Logger.i(TAG, result.getErrorMessage());
            }
        } else if(type == 1054){//回复评论
            BaseResult<ReplyComment> result = (BaseResult<ReplyComment>) evt;
            if (result != null && result.getType() == 0) {
                if(result.getResultObject() != null) {
                    Logger.i(TAG, "评论成功..."+result.getResultObject().getContent());
                    // Hands the reply's id and the returned ReplyComment to the adapter instead of
                    // refetching the comment list.
                    adapterEventComments.updateComment(result.getId(), result.getResultObject());
                }
                Logger.i(TAG, "评论成功...");
            } else {
                Logger.i(TAG, result.getErrorMessage());
            }
        }
    }

    /**
     * Row chosen in onClickListener. It stays set after the reply and is read only when
     * commentType is 1.
     */
    private ShowCommentsResult showComment;//当前操作对象
    private int commentType = 0; //0：回复事件   1：回复评论
    //待上传图片的Base64内容
    private String mainCover;

    private EditText commentContentEdt;
    /**
     * Request code for MediaPickerActivity. Camera results are handled under 5001 instead.
     */
    private static final int CAMEAR_ALBUM_CODE = 5005;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first for every request code so share results reach umShareListener. The local
        // cases run only for RESULT_OK.
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 5001:
                    //相机
                    if (ImageUtil.cameraUri != null) {
                        String compressPath = "file://" + ImageUtils.getImageAbsolutePath(this, ImageUtil.cameraUri);
                        imageLayout.setVisibility(View.VISIBLE);
                        mainCover = base64ImageContent(compressPath);
                        mImageLoader.displayImage(compressPath, imageview);
                        // Cleared so a later camera result does not reuse this image.
                        ImageUtil.cameraUri = null;
                    }
                    break;
                case CAMEAR_ALBUM_CODE:
                    List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
                    if (mMediaSelectedList != null) {
                        imageLayout.setVisibility(View.VISIBLE);
                        // Only the first selected item is used, even if several were picked.
                        String compressPath = "file://" + ImageUtils.getImageAbsolutePath(this, Uri.parse(mMediaSelectedList.get(0).getUriOrigin().toString()));
                        mainCover = base64ImageContent(compressPath);
                        mImageLoader.displayImage(compressPath, imageview);
                    }
                    break;
            }
        }
    }

    /**
     * Success and error each show a toast naming the platform, and a cancelled share shows
     * nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(EventDetailActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(EventDetailActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * Delegates to BaseActivity. requestDataOk is not called for these failures, so none of its
     * state updates happen.
     */
    @Override
    public void requestDataError(int errcode, String errmsg) {
       super.requestDataError(errcode, errmsg);
    }

    @Override
    public void requestErrorMessage(Object object) {
        super.requestErrorMessage(object);
    }

    /**
     * Ends both pull indicators and sets the refresh-time label to a fixed text. It runs for every
     * 1042 reply.
     */
    private void onLoad() {
        loadListView.stopRefresh();
        loadListView.stopLoadMore();
        loadListView.setRefreshTime("刚刚");
    }

    /**
     * onRefresh does nothing. onLoadMore asks for the next page; for example, the first pull after
     * page 1 raises CURR_PAGE to 2.
     */
    private SGListView.SGListViewListener refreshListViewListener = new SGListView.SGListViewListener() {
        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadMore() {
            CURR_PAGE++;
            eventsServiceProvider.showEventComments(eventId, CURR_PAGE);
        }
    };


    /**
     * The popup is built on the first call and reused after that. The creator row eventOpLayout is
     * shown and wired only during that first build, so eventInfo must be non-null then, and the
     * creator state seen at that moment sticks.
     */
    private void showPopupWindow() {
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.dialog_event_share,null);
            view.findViewById(R.id.chatImg).setOnClickListener(this);
            view.findViewById(R.id.qqImg).setOnClickListener(this);
            view.findViewById(R.id.qqZoneImg).setOnClickListener(this);
            view.findViewById(R.id.chatGroupImg).setOnClickListener(this);
            view.findViewById(R.id.sinaImg).setOnClickListener(this);
            view.findViewById(R.id.cancelBtn).setOnClickListener(this);
            popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (eventInfo.getEventPower().getIsCreater()==1) {
                view.findViewById(R.id.eventOpLayout).setVisibility(View.VISIBLE);
                view.findViewById(R.id.finishBtn).setOnClickListener(this);
                view.findViewById(R.id.edtBtn).setOnClickListener(this);
            }
        }
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Both popups are shown at the bottom of the window that holds titleMore, with zero
        // offsets.
        popupWindow.showAtLocation(titleMore, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
    }
    /**
     * Also built once. The inflated layout is kept in the view field so later calls can toggle
     * addImageLayout. commentContentEdt, imageLayout, imageview and deleteImageview are assigned
     * only here, so this method must run before any of them is used.
     */
    private void showCommentPopupWindow(int type) {
        if (commentPopupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.dialog_comment, null);
            commentContentEdt = (EditText)view.findViewById(R.id.contentEdt);
            view.findViewById(R.id.cameraImageView).setOnClickListener(this);
            view.findViewById(R.id.galleryImageView).setOnClickListener(this);
            view.findViewById(R.id.submitBtn).setOnClickListener(this);

            //图片布局
            imageLayout = (RelativeLayout) view.findViewById(R.id.imageLayout);
            imageview = (ImageView) view.findViewById(R.id.imageview);
            deleteImageview = (ImageView) view.findViewById(R.id.deleteImageview);
            deleteImageview.setOnClickListener(this);


            commentPopupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        // Only type 0, an event comment, offers the camera and gallery row.
        if(type == 0) {
            view.findViewById(R.id.addImageLayout).setVisibility(View.VISIBLE);
        }else{
            view.findViewById(R.id.addImageLayout).setVisibility(View.GONE);
        }
        commentPopupWindow.setFocusable(true);
        commentPopupWindow.setTouchable(true);
        commentPopupWindow.setOutsideTouchable(false);
        commentPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        commentPopupWindow.showAtLocation(titleMore, Gravity.BOTTOM, 0, 0);
        commentPopupWindow.update();
    }

    private View view = null;
    private ImageView deleteImageview;

    /**
     * 根据图片的url路径获得Base64字符串
     *
     * @param compressPath 图片路径
     */
    private String base64ImageContent(String compressPath) {
        Bitmap bitmap = mImageLoader.loadImageSync(compressPath);
        Drawable drawable = new BitmapDrawable(bitmap);
        //显示添加一个缩略图
        imageview.setImageDrawable(drawable);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        byte[] b = baos.toByteArray();
        return new String(Base64Encrypt.encodeLines(b));
    }

    @Override
    public boolean handleAsynMsg(Message msg) {
        switch (msg.what) {
            case 2000:
                // 网络连接状态发生改变时会收到这个信号
                int state = NetWorkUtil.getNetworkState(this);
                if (state == -1) {
                    Logger.i(TAG, "-------->网络连接断开！");
                } else {
                    Logger.i(TAG, "-------->网络连接成功！");
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.e(TAG, "------------------------------------>onResume");
        // Details are requested on every resume, including the first, and the reply arrives as
        // type 1036. This needs eventsServiceProvider to have been created in initData beforehand.
        eventsServiceProvider.showEvent(PreferencesUtils.getInstance().getInt(ShareUtil.USER_ID, -1),eventId);
        // Page tracking for MobclickAgent, paired with onPageEnd under the same name in onPause.
        MobclickAgent.onPageStart("EventDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EventDetailActivity");
        MobclickAgent.onPause(this);
    }
}
