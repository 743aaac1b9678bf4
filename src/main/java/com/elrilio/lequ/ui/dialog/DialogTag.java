/*
 * Shows eight recommended-tag slots during registration, lets the user toggle each one, and saves
 * the chosen tag IDs when the user confirms. initData asks the login service for recommended tags.
 * requestDataOk, on state 1005, copies the returned list into tagInfos and labels the slots in
 * order. A click on a slot toggles that slot's flag and image, and adds or removes the tag at the
 * slot's index in tags. Slots beyond the loaded list are ignored. The OK button writes tags to the
 * local database, calls finishActivityLists, starts MainFragmentActivity and dismisses the dialog.
 */
package com.elrilio.lequ.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.elrilio.lequ.LeQuApplication;
import com.elrilio.lequ.R;
import com.elrilio.lequ.ui.activity.home.MainFragmentActivity;
import com.elrilio.lequ2.s2c.bean.output.BasePageResult;
import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.tag.TagInfo;
import com.elrilio.lequ2.s2c.db.SQLiteTagUtils;
import com.elrilio.lequ2.s2c.facade.LoginServiceProvider;
import com.elrilio.lequ2.s2c.facade.impl.ServiceFactory;
import com.elrilio.library.config.ShareUtil;
import com.elrilio.library.utils.common.PreferencesUtils;
import com.elrilio.library.view.imageView.CircleImageView;
import com.orhanobut.logger.Logger;
import com.renmedex.uicommon.base.BaseDialog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 注册标签选择对话框
 */
public class DialogTag extends BaseDialog {

    /**
     * Log tag passed to Logger when the size of the recommended-tag list is reported.
     */
    private static final String TAG = DialogTag.class.getSimpleName();

    /** 选定的选项 */
    private boolean isLeftTop = false;
    /**
     * Like isLeftTop, each flag is true while its slot is selected. onClick reads it to choose the
     * select or deselect branch, so it must stay in step with whether that slot's tag ID is in
     * tags.
     */
    private boolean isLeftMid = false;
    private boolean isLeftButtom = false;
    private boolean isMidTop = false;
    private boolean isMidButtom = false;
    private boolean isRightTop = false;
    private boolean isRightMid = false;
    private boolean isRightButtom = false;

    /** 注册标签业务接口 */
    private LoginServiceProvider loginServiceProvider;

    /** 已选中的标签ID */
    private ArrayList<Integer> tags = new ArrayList<Integer>();

    /** 动画 */
    private ScaleAnimation bigAnimation;
    /**
     * Built once in initData as the reverse of bigAnimation; both instances are shared by all
     * eight image views.
     */
    private ScaleAnimation smallAnimation;

    /** UI控件 */
    private CircleImageView oLeftTopImageView;
    /**
     * Each slot pairs a CircleImageView, visible while the slot is selected, with a TextView that
     * receives the tag name in requestDataOk.
     */
    private TextView leftTopTxt;
    private CircleImageView oLeftMidImageView;
    private TextView leftMidTxt;
    private CircleImageView oLeftButtomImageView;
    private TextView leftButtomTxt;
    private CircleImageView oMidTopImageView;
    private TextView midTopTxt;
    private CircleImageView oMidButtomImageView;
    private TextView midButtomTxt;
    private CircleImageView oRightTopImageView;
    private TextView rightTopTxt;
    private CircleImageView oRightMidImageView;
    private TextView rightMidTxt;
    private CircleImageView oRightButtomImageView;
    private TextView rightButtomTxt;

    /** 推荐标签，按位置顺序填充 */
    private ArrayList<TagInfo> tagInfos = new ArrayList<TagInfo>();

    /**
     * 构造函数
     * @param context
     * @param theme
     */
    public DialogTag(Context context, int theme) {
        super(context, theme);
        // The context is later used to create the login service, to reach the tag database and to
        // start the main activity.
        this.context = context;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.dialog_tag);
    }

    @Override
    public void initView() {
        // Binds the eight image/text pairs; their names match the slot positions that onClick and
        // requestDataOk index into.
        oLeftTopImageView = (CircleImageView) findViewById(R.id.oLeftTopImageView);
        leftTopTxt = (TextView) findViewById(R.id.leftTopTxt);
        oLeftMidImageView = (CircleImageView) findViewById(R.id.oLeftMidImageView);
        leftMidTxt = (TextView) findViewById(R.id.leftMidTxt);
        oLeftButtomImageView = (CircleImageView) findViewById(R.id.oLeftButtomImageView);
        leftButtomTxt = (TextView) findViewById(R.id.leftButtomTxt);
        oMidTopImageView = (CircleImageView) findViewById(R.id.oMidTopImageView);
        midTopTxt = (TextView) findViewById(R.id.midTopTxt);
        oMidButtomImageView = (CircleImageView) findViewById(R.id.oMidButtomImageView);
        midButtomTxt = (TextView) findViewById(R.id.midButtomTxt);
        oRightTopImageView = (CircleImageView) findViewById(R.id.oRightTopImageView);
        rightTopTxt = (TextView) findViewById(R.id.rightTopTxt);
        oRightMidImageView = (CircleImageView) findViewById(R.id.oRightMidImageView);
        rightMidTxt = (TextView) findViewById(R.id.rightMidTxt);
        oRightButtomImageView = (CircleImageView) findViewById(R.id.oRightButtomImageView);
        rightButtomTxt = (TextView) findViewById(R.id.rightButtomTxt);

        // Nine layouts and the OK button send clicks to onClick. midLayout is not in the slot list
        // and has no case, so its clicks reach default and do nothing.
        findViewById(R.id.leftTopLayout).setOnClickListener(this);
        findViewById(R.id.leftMidLayout).setOnClickListener(this);
        findViewById(R.id.leftButtomLayout).setOnClickListener(this);
        findViewById(R.id.midTopLayout).setOnClickListener(this);
        findViewById(R.id.midLayout).setOnClickListener(this);
        findViewById(R.id.midButtomLayout).setOnClickListener(this);
        findViewById(R.id.rightTopLayout).setOnClickListener(this);
        findViewById(R.id.rightMidLayout).setOnClickListener(this);
        findViewById(R.id.rightButtomLayout).setOnClickListener(this);

        findViewById(R.id.okBtn).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // registerRecommendTag asks for the recommended tags. Until requestDataOk fills tagInfos,
        // the guard in onClick ignores every slot click.
        loginServiceProvider = ServiceFactory.createLoginServiceProvider(context);
        loginServiceProvider.registerRecommendTag();

        //选中特效
        bigAnimation = new ScaleAnimation(0, 1.0f, 0, 1.0f,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF,
                0.5f);
        // Grows the view from 0 to full size about its centre over 500 ms; with fillAfter false,
        // the view returns to its normal drawn size when the animation ends.
        bigAnimation.setDuration(500);
        bigAnimation.setFillAfter(false);
        smallAnimation = new ScaleAnimation(1.0f, 0, 1.0f, 0,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF,
                0.5f);
        // The shrink goes from full size to 0, with the same centre pivot and duration.
        smallAnimation.setDuration(500);
        smallAnimation.setFillAfter(false);
    }

    @Override
    public void onClick(View view) {
        // 没有推荐标签的位置（标签未到或不足 8 个）点了没有反应
        int slot = Arrays.asList(R.id.leftTopLayout, R.id.leftMidLayout, R.id.leftButtomLayout, R.id.midTopLayout,
                R.id.midButtomLayout, R.id.rightTopLayout, R.id.rightMidLayout, R.id.rightButtomLayout).indexOf(view.getId());
        // indexOf gives 0–7 in the order of the list above and -1 for any other ID, so okBtn and
        // midLayout always pass this check. Example: with 5 tags loaded, rightTopLayout is slot 5,
        // and 5 >= 5, so its click is ignored.
        if (slot >= tagInfos.size()) {
            return;
        }
        // The cases are not in slot order, but each one reads its own slot's index: leftTop 0,
        // leftMid 1, leftButtom 2, midTop 3, midButtom 4, rightTop 5, rightMid 6, rightButtom 7.
        switch (view.getId()) {
            case R.id.leftTopLayout:{
                if(!isLeftTop){
                    // Select branch: shows the image, grows it in, sets the flag and records the
                    // tag ID; the else branch hides the image, shrinks it and clears the flag.
                    oLeftTopImageView.setVisibility(View.VISIBLE);
                    oLeftTopImageView.setAnimation(bigAnimation);
                    bigAnimation.startNow();
                    isLeftTop = true;
                    // Each slot reads its tag from a fixed index of tagInfos; slots past the
                    // list's end return above.
                    tags.add(tagInfos.get(0).getTagId());
                }else {
                    oLeftTopImageView.setVisibility(View.GONE);
                    oLeftTopImageView.setAnimation(smallAnimation);
                    smallAnimation.startNow();
                    isLeftTop = false;
                    tags.remove(tagInfos.get(0).getTagId());
                }
                break;
            }
            case R.id.leftMidLayout:{
                if(!isLeftMid){
                    oLeftMidImageView.setVisibility(View.VISIBLE);
                    oLeftMidImageView.setAnimation(bigAnimation);
                    bigAnimation.startNow();
                    isLeftMid = true;
                    tags.add(tagInfos.get(1).getTagId());
                }else {
                    oLeftMidImageView.setVisibility(View.GONE);
                    oLeftMidImageView.setAnimation(smallAnimation);
                    smallAnimation.startNow();
                    isLeftMid = false;
                    tags.remove(tagInfos.get(1).getTagId());
                }
                break;
            }
            case R.id.midTopLayout:{
                if(!isMidTop){
                    oMidTopImageView.setVisibility(View.VISIBLE);
                    oMidTopImageView.setAnimation(bigAnimation);
                    bigAnimation.startNow();
                    isMidTop = true;
                    tags.add(tagInfos.get(3).getTagId());
                }else {
                    oMidTopImageView.setVisibility(View.GONE);
                    oMidTopImageView.setAnimation(smallAnimation);
                    smallAnimation.startNow();
                    isMidTop = false;
                    tags.remove(tagInfos.get(3).getTagId());
                }
                break;
            }
            case R.id.leftButtomLayout:{
                if(!isLeftButtom){
                    oLeftButtomImageView.setVisibility(View.VISIBLE);
                    oLeftButtomImageView.setAnimation(bigAnimation);
                    bigAnimation.startNow();
                    isLeftButtom = true;
                    tags.add(tagInfos.get(2).getTagId());
                }else {
                    oLeftButtomImageView.setVisibility(View.GONE);
                    oLeftButtomImageView.setAnimation(smallAnimation);
                    smallAnimation.startNow();
                    isLeftButtom = false;
                    tags.remove(tagInfos.get(2).getTagId());
                }
                break;
            }
            case R.id.midButtomLayout:{
                if(!isMidButtom){
                    oMidButtomImageView.setVisibility(View.VISIBLE);
                    oMidButtomImageView.setAnimation(bigAnimation);
                    bigAnimation.startNow();
                    isMidButtom = true;
                    tags.add(tagInfos.get(4).getTagId());
                }else {
                    oMidButtomImageView.setVisibility(View.GONE);
                    oMidButtomImageView.setAnimation(smallAnimation);
                    smallAnimation.startNow();
                    isMidButtom = false;
                    tags.remove(tagInfos.get(4).getTagId());
                }
                break;
            }
            case R.id.rightTopLayout:{
                if(!isRightTop){
                    oRightTopImageView.setVisibility(View.VISIBLE);
                    oRightTopImageView.setAnimation(bigAnimation);
                    bigAnimation.startNow();
                    isRightTop = true;
                    tags.add(tagInfos.get(5).getTagId());
                }else {
                    oRightTopImageView.setVisibility(View.GONE);
                    oRightTopImageView.setAnimation(smallAnimation);
                    smallAnimation.startNow();
                    isRightTop = false;
                    tags.remove(tagInfos.get(5).getTagId());
                }
                break;
            }
            case R.id.rightMidLayout:{
                if(!isRightMid){
                    oRightMidImageView.setVisibility(View.VISIBLE);
                    oRightMidImageView.setAnimation(bigAnimation);
                    bigAnimation.startNow();
                    isRightMid = true;
                    tags.add(tagInfos.get(6).getTagId());
                }else {
                    oRightMidImageView.setVisibility(View.GONE);
                    oRightMidImageView.setAnimation(smallAnimation);
                    smallAnimation.startNow();
                    isRightMid = false;
                    tags.remove(tagInfos.get(6).getTagId());
                }
                break;
            }
            case R.id.rightButtomLayout:{
                if(!isRightButtom){
                    oRightButtomImageView.setVisibility(View.VISIBLE);
                    oRightButtomImageView.setAnimation(bigAnimation);
                    bigAnimation.startNow();
                    isRightButtom = true;
                    tags.add(tagInfos.get(7).getTagId());
                }else {
                    oRightButtomImageView.setVisibility(View.GONE);
                    oRightButtomImageView.setAnimation(smallAnimation);
                    smallAnimation.startNow();
                    isRightButtom = false;
                    tags.remove(tagInfos.get(7).getTagId());
                }
                break;
            }
            case R.id.okBtn:{
                PreferencesUtils.getInstance().putBoolean(ShareUtil.IS_FIRIST, true);
                //保存本地数据库一份
                SQLiteTagUtils.GetInstance().clearUserTags(context);
                for(Integer item : tags){
                    SQLiteTagUtils.GetInstance().insertUserTags(context, item);
                }
                //进入主界面
                LeQuApplication.getInstance().finishActivityLists();
                // The Intent names MainFragmentActivity explicitly, and the dialog is dismissed
                // only after startActivity returns.
                Intent intent = new Intent();
                intent.setClass(context, MainFragmentActivity.class);
                context.startActivity(intent);
                dismiss();
                break;
            }
            default:
                break;
            }
    }

    @Override
    public void requestDataOk(int state, Object object) {
        // 1005: 注册推荐标签请求
        if(state == 1005){
            // Unchecked cast: the object must be a BaseResult that wraps a page of TagInfo. A null
            // result skips the update entirely.
            BaseResult<BasePageResult<TagInfo>> tagResults = (BaseResult<BasePageResult<TagInfo>>) object;
            // Slots past the end of a list shorter than eight keep their empty label.
            if (tagResults != null && tagResults.getResultObject().getResult_list().size() > 0) {
                Logger.i(TAG, "注册推荐标签大小：" + tagResults.getResultObject().getResult_list().size());
                // Clearing before addAll keeps list positions 0–7 aligned with the slot indexes
                // that onClick uses.
                tagInfos.clear();
                tagInfos.addAll(tagResults.getResultObject().getResult_list());
                // Index 0 needs no size check because the list is known to be non-empty. Example:
                // 3 tags fill leftTop, leftMid and leftButtom; midTop through rightButtom keep
                // their text, and clicks on them are ignored.
                leftTopTxt.setText(tagInfos.get(0).getName());
                if (tagInfos.size() > 1) leftMidTxt.setText(tagInfos.get(1).getName());
                if (tagInfos.size() > 2) leftButtomTxt.setText(tagInfos.get(2).getName());
                if (tagInfos.size() > 3) midTopTxt.setText(tagInfos.get(3).getName());
                if (tagInfos.size() > 4) midButtomTxt.setText(tagInfos.get(4).getName());
                if (tagInfos.size() > 5) rightTopTxt.setText(tagInfos.get(5).getName());
                if (tagInfos.size() > 6) rightMidTxt.setText(tagInfos.get(6).getName());
                if (tagInfos.size() > 7) rightButtomTxt.setText(tagInfos.get(7).getName());
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns false, so this dialog reports no message as handled.
        return false;
    }

}
