/*
 * Lets the user score another event participant and submits that score to the evaluation service.
 * The seek bar's progress is turned into the score field, which starts at 6 to match the initial
 * progress of 60 set in initView. initData fills the header only for the joiner case. The submit
 * button builds the request from score, eventId and messageId. A wait popup is shown on submit and
 * removed in requestDataOk, which does not close the dialog itself.
 */
package com.elrilio.lequ.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elrilio.lequ.R;
import com.elrilio.lequ2.s2c.bean.input.evaluate.EvaluateForCreaterInput;
import com.elrilio.lequ2.s2c.bean.input.evaluate.EvaluateForJoinerInput;
import com.elrilio.lequ2.s2c.bean.input.evaluate.JoinerWhitResult;
import com.elrilio.lequ2.s2c.bean.output.event.JoinUser;
import com.elrilio.lequ2.s2c.bean.output.message.EvaluateMessage;
import com.elrilio.lequ2.s2c.serviceprovider.EvaluateServiceProvider;
import com.elrilio.library.config.RequestAddress;
import com.elrilio.library.view.imageView.RoundedImageView;
import com.elrilio.library.view.progressbar.WaitView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renmedex.uicommon.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Rating dialog whose score comes from a seek bar; on submit it sends either a creator or a joiner
 * evaluation input, depending on which of message or joinUser is set.
 */
public class DialogScore extends BaseDialog {

    private SeekBar seekBar;

    private Context context;
    private EvaluateMessage message;
    private JoinUser joinUser;

    // 圆形头像
    private RoundedImageView userIconImg;
    // 活动发布者名称
    private TextView createrTxt;
    // 性别
    private ImageView sexImgView;
    // 该名成员评分
    private TextView scoreCreaterTxt;
    // 该名成员最终评分
    private TextView scoreNameTxt;
    // 最终评分
    private TextView scoreTxt;

    /**
     * Both ids are copied into whichever evaluation input onClick builds.
     */
    private int eventId;
    private int messageId;

    private EvaluateServiceProvider evaluateServiceProvider;

    // ImageLoader 载入图片使用
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.ic_launcher) // 设置图片下载期间显示的图片
            .showImageForEmptyUri(R.mipmap.ic_launcher) // 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.mipmap.ic_launcher) // 设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
            .build(); // 构建完成
    /**
     * Equals 60 / 10, so it agrees with the progress initView sets before the user moves the bar.
     */
    private int score = 6;

    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar
            .OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Integer division truncates: progress 60 gives 6, 75 gives 7 and 9 gives 0. The label
            // is rewritten on every change.
            score = progress / 10;
            scoreTxt.setText(score + "分");
        }
    };


    public DialogScore(Context context, EvaluateMessage message, JoinUser joinUser, int messageId, int eventId, int
            theme) {
        super(context, theme);
        this.context = context;
        this.message = message;
        this.joinUser = joinUser;
        this.eventId = eventId;
        this.messageId = messageId;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.dialog_score);
    }

    @Override
    public void initView() {

        userIconImg = (RoundedImageView) findViewById(R.id.userIconImg);
        createrTxt = (TextView) findViewById(R.id.createrTxt);
        sexImgView = (ImageView) findViewById(R.id.sexImgView);
        scoreCreaterTxt = (TextView) findViewById(R.id.scoreCreaterTxt);
        scoreNameTxt = (TextView) findViewById(R.id.scoreNameTxt);
        scoreTxt = (TextView) findViewById(R.id.scoreTxt);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        // Registered after scoreTxt is found and before setProgress(60), because onProgressChanged
        // writes to scoreTxt and the change made by setProgress also reaches it.
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        seekBar.setProgress(60);

        this.findViewById(R.id.submitBtn).setOnClickListener(this);
    }

    @Override
    public void initData() {
        evaluateServiceProvider = new EvaluateServiceProvider(context);

        // Only the joiner case, no message but a joinUser, fills the header; with a message, the
        // avatar, name, sex icon and labels keep whatever the layout shows.
        if (message == null && joinUser != null) {
            scoreCreaterTxt = (TextView) findViewById(R.id.scoreCreaterTxt);
            scoreNameTxt = (TextView) findViewById(R.id.scoreNameTxt);
            scoreTxt = (TextView) findViewById(R.id.scoreTxt);

            imageLoader.loadImage(joinUser.getAvatarUrl(), userIconImg, options, context);
            createrTxt.setText(joinUser.getNiceName());
            // Sex 0 selects the women icon; every other value selects the men icon.
            if (joinUser.getSex() == 0) {
                sexImgView.setImageResource(R.mipmap.master_women);
            } else {
                sexImgView.setImageResource(R.mipmap.master_men);
            }
            scoreCreaterTxt.setText("给" + joinUser.getNiceName() + "评分");
            scoreNameTxt.setText("给" + joinUser.getNiceName() + "最终评分：");
            scoreTxt.setText(score + "分");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitBtn:

                // message is checked first, so if both message and joinUser are set, the creator
                // evaluation is sent; if neither is set, the click does nothing and no wait popup
                // appears.
                if (message != null) {
                    // context must be an Activity for this cast; the popup stays up until
                    // requestDataOk runs.
                    WaitView.showWaitPop((Activity) context);

                    EvaluateForCreaterInput evaluateForCreaterInput = new EvaluateForCreaterInput();
                    evaluateForCreaterInput.setCurrentEventId(eventId);
                    evaluateForCreaterInput.setMessageId(messageId);
                    evaluateForCreaterInput.setResult(score);
                    // The request is tagged 1055, but requestDataOk does not look at the code.
                    evaluateServiceProvider.evaluateForCreater(evaluateForCreaterInput, RequestAddress.getInstance().getAddress(RequestAddress.Address.EVALUATE_FOR_CREATER), 1055);

                } else if (joinUser != null) {
                    WaitView.showWaitPop((Activity) context);

                    EvaluateForJoinerInput evaluateForJoinerInput = new EvaluateForJoinerInput();
                    evaluateForJoinerInput.setCurrentEventId(eventId);
                    evaluateForJoinerInput.setMessageId(messageId);

                    // The joiner input takes a list, but this branch sends exactly one entry:
                    // joinUser's id with the current score.
                    List<JoinerWhitResult> joinerWhitResults = new ArrayList<JoinerWhitResult>();
                    JoinerWhitResult joinerWhitResult = new JoinerWhitResult();
                    joinerWhitResult.setTargetUserId(joinUser.getId());
                    joinerWhitResult.setResult(score);
                    joinerWhitResults.add(joinerWhitResult);
                    evaluateForJoinerInput.setJoinerWhitResults(joinerWhitResults);
                    evaluateServiceProvider.evaluateForJoiner(evaluateForJoinerInput, RequestAddress.getInstance().getAddress(RequestAddress.Address.EVALUATE_FOR_JOINER), 1056);


                }


                break;
        }
    }


    @Override
    public void requestDataOk(int type, Object evt) {
        // Runs for any response, success or not, and only hides the popup; the dialog stays open
        // and the result object is not examined.
        if (WaitView.isShowing()) {
            WaitView.dismiss();
        }
    }

}
