/*
 * Shows the logged-in user's avatar, nickname and sex, and lets the user change the avatar by
 * camera or media picker, open the nickname and sex editors, and pick a school. initData fills the
 * labels from a UserInfo passed in the intent. onResume then asks the user service for fresh data
 * each time the screen returns, and the reply arrives in requestDataOk, where it overwrites
 * nickname and sex. Avatar changes run through onActivityResult: a camera or picker result is
 * cropped, and the cropped image is shown at once, JPEG-compressed, Base64-encoded and uploaded.
 * The popup's buttons and the layout rows all send their clicks to the same onClick.
 */
package com.elrilio.lequ.ui.activity.more;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrilio.lequ.LeQuApplication;
import com.elrilio.lequ.R;
import com.elrilio.lequ.common.utils.ImageUtil;
import com.elrilio.lequ.ui.dialog.DialogSchool;
import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.school.SchoolInfo;
import com.elrilio.lequ2.s2c.bean.output.user.SimpleUserInfo;
import com.elrilio.lequ2.s2c.bean.output.user.UserInfo;
import com.elrilio.lequ2.s2c.facade.UsersServiceProvider;
import com.elrilio.lequ2.s2c.facade.impl.ServiceFactory;
import com.elrilio.library.config.ActivityUtil;
import com.elrilio.library.config.ShareUtil;
import com.elrilio.library.utils.common.NetWorkUtil;
import com.elrilio.library.utils.common.PreferencesUtils;
import com.elrilio.library.utils.encryption.Base64Encrypt;
import com.elrilio.library.utils.sys.UnitUtil;
import com.elrilio.library.view.imageView.CircleImageView;
import com.elrilio.library.view.mediapicker.MediaItem;
import com.elrilio.library.view.mediapicker.MediaOptions;
import com.elrilio.library.view.mediapicker.activities.MediaPickerActivity;
import com.orhanobut.logger.Logger;
import com.renmedex.uicommon.base.BaseActivity;
import com.renmedex.uicommon.facade.SchoolListener;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class UserSettingActivity extends BaseActivity {

	private static final String TAG = UserSettingActivity.class
			.getSimpleName();
	private TextView titleName;// 标题
	/**
	 * Built on the first showPopupWindow call and reused after that; onClick dismisses it for each
	 * of its buttons.
	 */
	private PopupWindow popupWindow;// 拍照上传对话框

	private CircleImageView userIconView;// 用户头像
	private TextView userNiceNameText;// 用户昵称
	private TextView sexTxt;// 用户性别

	private UsersServiceProvider usersServiceProvider;

	private UserInfo userInfo;// 用户信息 类
	/**
	 * Inflated content of popupWindow, kept so that showPopupWindow can hide the gallery button
	 * again on every show.
	 */
	private View view = null;

	@Override
	public void setContentView() {
		swipeBackLayout(true);
		initStatusBar(R.color.red);
		setContentView(R.layout.activity_user_setting);
		LeQuApplication.getInstance().addActivityToLists(this);
	}

	@Override
	public void initView() {

		titleName = (TextView) findViewById(R.id.titleName);

		userIconView = (CircleImageView) findViewById(R.id.userIcon);
		userNiceNameText = (TextView) findViewById(R.id.userNiceNameText);
		sexTxt = (TextView) findViewById(R.id.sexTxt);

		findViewById(R.id.titleBack).setOnClickListener(this);

		findViewById(R.id.userIconLayout).setOnClickListener(this);
		findViewById(R.id.userNiceNameLayout).setOnClickListener(this);
		findViewById(R.id.sexLayout).setOnClickListener(this);
		findViewById(R.id.schoolLayout).setOnClickListener(this);
	}

	@Override
	public void initData() {
		titleName.setText("个人信息");
		usersServiceProvider = ServiceFactory
				.createUserServiceProvider(this);

		// The intent must carry a UserInfo under ActivityUtil.BEAN; its values are only a first
		// paint, since onResume requests current data.
		userInfo = (UserInfo) getIntent().getSerializableExtra(ActivityUtil.BEAN);

		mAutoImageLoader.loadImage(userInfo.getAvatarUrl(), userIconView,
				options, this);
		userNiceNameText.setText(userInfo.getNiceName());

		// Only sex 0 reads as female; any other value, for example 1 or 2, shows male.
		// requestDataOk uses the same rule.
		if (userInfo.getSex() == 0) {
			sexTxt.setText("女");
		} else {
			sexTxt.setText("男");
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both arguments are the stored login id, which defaults to -1 when none is saved; the
		// reply comes back as type 1023 in requestDataOk. Running this here rather than in
		// initData refreshes the labels after returning from the nickname or sex editors.
		int userID = PreferencesUtils.getInstance().getInt(
				ShareUtil.USER_ID, -1);
		usersServiceProvider.showSimpleUserInfo(userID, userID);

		// 友盟统计
		MobclickAgent.onPageStart("UserDetailActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onClick(View v) {

		// One Intent is shared by the two editor cases; the other cases leave it unused.
		Intent intent = new Intent();

		switch (v.getId()) {
			case R.id.titleBack:
				finish();
				break;
			case R.id.userIconLayout:
				showPopupWindow();
				break;
			case R.id.userNiceNameLayout:
				intent.setClass(this, UpdateNiceNameActivity.class);
				startActivity(intent);
				break;
			case R.id.sexLayout:
				intent.setClass(this, UpdateSexActivity.class);
				startActivity(intent);
				break;
			case R.id.schoolLayout:
				// The dialog reports the chosen school back through schoolListener.
				DialogSchool dialog = new DialogSchool(
						this,
						R.style.dialog,
						schoolListener);
				dialog.show();
				dialog.setCanceledOnTouchOutside(true);
				break;
			case R.id.photoGraphBtn:
				// 拍照上传
				popupWindow.dismiss();
				ImageUtil.openCameraImage(this);
				break;
			case R.id.albumBtn:
				// 素材库中选择
				popupWindow.dismiss();
				MediaOptions options = MediaOptions.createDefault();
				// Request code 5005 is matched in onActivityResult, which crops the first picked
				// item.
				MediaPickerActivity.open(this, 5005, options);
				break;
			case R.id.cancelBtn:
				// 取消
				popupWindow.dismiss();
				break;

		}

	}

	/**
	 * Only stores the chosen school id under ShareUtil.USER_SCHOOL; nothing on this screen is
	 * redrawn, and a null choice is ignored.
	 */
	private SchoolListener schoolListener = new SchoolListener() {

		@Override
		public void refreshActivity(SchoolInfo schoolBean) {
			if (schoolBean != null) {

				// 将学校ID存在本地
				PreferencesUtils.getInstance().putInt(
						ShareUtil.USER_SCHOOL, schoolBean.getSchoolId());

			}

		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK skips all handling here, including the super call.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// 拍照上传
				case 5001:
					// cameraUri is static in ImageUtil; clearing it after starting the crop keeps
					// a later 5001 result from cropping the same photo again.
					if (ImageUtil.cameraUri != null) {
						// Both size arguments are 80 dp converted to pixels for this device,
						// followed by 1 and 1; case 5005 makes the same call for picker images.
						ImageUtil.cropImage(this, ImageUtil.cameraUri,
								UnitUtil.dip2px(this, 80), UnitUtil.dip2px(this, 80),
								1, 1);
						ImageUtil.cameraUri = null;
					}
					break;
				// 修改头像
				case 5003:
					// The cropped image is read back from cropImageUri and shown before the
					// upload, so the avatar changes on screen even if the server call later fails.
					if (ImageUtil.cropImageUri != null) {
						Bitmap bitmap;
						try {
							bitmap = MediaStore.Images.Media
									.getBitmap(getContentResolver(),
											ImageUtil.cropImageUri);
							Drawable drawable = new BitmapDrawable(bitmap);
							userIconView.setImageDrawable(drawable);

							// 展示后提交服务器
							ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
							// The image is encoded as quality-60 JPEG bytes and then as Base64
							// text, because updateUserAvatar takes it as a String along with the
							// stored user id (-1 if missing).
							bitmap.compress(Bitmap.CompressFormat.JPEG, 60,
									outputStream);
							byte[] bitmap_byte = outputStream.toByteArray();
							String avatarContent = new String(
									Base64Encrypt.encodeLines(bitmap_byte));

							usersServiceProvider.updateUserAvatar(
									PreferencesUtils.getInstance().getInt(
											ShareUtil.USER_ID, -1), avatarContent);
						} catch (FileNotFoundException e) {
							// A failed read only prints the trace; neither the view nor the server
							// is touched.
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}

					}
					break;
				// 素材库中选择后裁剪
				case 5005:

				// Only the first selected item is cropped; a null list from the picker is skipped.
				List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);

				if (mMediaSelectedList != null) {

					ImageUtil.cropImage(this,Uri.parse(mMediaSelectedList.get(0).getUriOrigin().toString()),
							UnitUtil.dip2px(this, 80), UnitUtil.dip2px(this, 80),
							1, 1);
				}

					break;
			}

			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	/**
	 * 底部弹出图片选择框
	 */
	private void showPopupWindow() {
		// 引用这个布局文件
		if (popupWindow == null) {

			// Inflated only once; the four buttons call back into this activity's onClick.
			view = ((LayoutInflater) this
					.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.dialog_choose_menu, null);
			view.findViewById(R.id.photoGraphBtn).setOnClickListener(this);
			view.findViewById(R.id.albumBtn).setOnClickListener(this);
			view.findViewById(R.id.cancelBtn).setOnClickListener(this);
			view.findViewById(R.id.galleryBtn).setOnClickListener(this);
			// 生成一个窗体
			popupWindow = new PopupWindow(view,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// galleryBtn gets a listener but is hidden on every show, and onClick has no case for it.
		view.findViewById(R.id.galleryBtn).setVisibility(View.GONE);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(false);
		// 设置一个透明的背景，不然无法点击消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The title view is passed only as a window anchor; Gravity.BOTTOM with zero offsets
		// places the full-width popup at the bottom edge.
		popupWindow.showAtLocation(titleName, Gravity.BOTTOM, 0, 0);
		// 刷新状态
		popupWindow.update();
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public boolean handleAsynMsg(Message msg) {

		switch (msg.what) {
			case 2000:
				// A getNetworkState result of -1 is logged as a lost connection and any other
				// value as connected; false is returned either way.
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

	@Override
	public void requestDataOk(int type, Object evt) {

		// Type 1019 carries a String result for the avatar upload; success (getType 0) is only
		// logged, because the new avatar was already shown in onActivityResult.
		if (type == 1019) {

			// 更新头像

			@SuppressWarnings("unchecked")
			BaseResult<String> result = (BaseResult<String>) evt;
			if (result != null && result.getType() == 0) {

				Logger.i(TAG, "修改成功...");



			} else if (result != null) {
				Logger.i(TAG, result.getErrorMessage());
			}

		} else if (type == 1023) {

			@SuppressWarnings("unchecked")
			BaseResult<SimpleUserInfo> result = (BaseResult<SimpleUserInfo>) evt;
			// A null result is ignored silently; a non-zero type only logs the server message and
			// leaves the labels unchanged.
			if (result != null && result.getType() == 0) {

				if (result.getResultObject() != null) {

					userNiceNameText
							.setText(result.getResultObject().getNiceName());

					if (result.getResultObject().getSex() == 0) {
						sexTxt.setText("女");
					} else {
						sexTxt.setText("男");
					}
				}

			} else if (result != null) {
				Logger.i(TAG, result.getErrorMessage());
			}

		}
	}

	/**
	 * activity页面暂停的时候调用
	 */
	@Override
	protected void onPause() {
		super.onPause();

		// 友盟统计
		MobclickAgent.onPageEnd("UserDetailActivity");
		MobclickAgent.onPause(this);
	}
}
