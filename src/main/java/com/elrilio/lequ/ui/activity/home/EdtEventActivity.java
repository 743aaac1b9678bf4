/*
 * Edits an existing event. initData asks the events service for the event by user id and event id,
 * and requestDataOk fills the form and the list of text-and-image contents that
 * AdapterEdtEventImages shows. The cover can be replaced through a popup menu (camera with crop,
 * media picker, or image library); mainCover then holds either base64 JPEG text or a library image
 * id, and isGallery records which. Clicks on rows and on the form start other activities, and
 * onActivityResult routes their results into the cover or into a content entry. On finish, a
 * background thread loads each content's bitmap, and mHandler fills uploadContents on the main
 * thread and calls updateEvent when all have arrived.
 */
package com.elrilio.lequ.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.elrilio.lequ.ui.activity.add.AddEditTextContentActivity;
import com.elrilio.lequ.ui.activity.add.ImageChooseActivity;
import com.elrilio.lequ.ui.adapter.AdapterEdtEventImages;
import com.elrilio.lequ2.s2c.bean.input.event.EventContentInput;
import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.event.DetailEventInfo;
import com.elrilio.lequ2.s2c.bean.output.event.EventContent;
import com.elrilio.lequ2.s2c.bean.output.imagelib.ImageResult;
import com.elrilio.lequ2.s2c.facade.EventsServiceProvider;
import com.elrilio.lequ2.s2c.facade.impl.ServiceFactory;
import com.elrilio.library.config.ActivityUtil;
import com.elrilio.library.config.ShareUtil;
import com.elrilio.library.utils.common.ImageUtils;
import com.elrilio.library.utils.common.NetWorkUtil;
import com.elrilio.library.utils.common.PreferencesUtils;
import com.elrilio.library.utils.common.RandomUtils;
import com.elrilio.library.utils.encryption.Base64Encrypt;
import com.elrilio.library.utils.sys.ScreenUtils;
import com.elrilio.library.utils.sys.UnitUtil;
import com.elrilio.library.view.listView.MyListView;
import com.elrilio.library.view.mediapicker.MediaItem;
import com.elrilio.library.view.mediapicker.MediaOptions;
import com.elrilio.library.view.mediapicker.activities.MediaPickerActivity;
import com.elrilio.library.view.progressbar.WaitView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;
import com.renmedex.uicommon.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑事件
 * 
 */
public class EdtEventActivity extends BaseActivity {
	private static final String TAG = EdtEventActivity.class.getSimpleName();
	/**
	 * The content entry that a non-cover text result (5008) is written into, and the anchor for
	 * the add-content rule in onClick; null means a new entry may be added without any check.
	 */
	private EventContent currEventContent = null;
	/**
	 * The entry that receives the media picker path when a 5005 result arrives with isCoverImage
	 * false.
	 */
	private EventContent mChooseImageEventContent;
	/**
	 * True when mainCover holds a library image id (request 5004), false when it holds base64
	 * image text.
	 */
	private boolean isGallery;// 是否从图库中选择
	/**
	 * Set as soon as the cover menu is opened, not when an image arrives; it chooses which
	 * updateEvent variant mHandler sends.
	 */
	private boolean isUpdateImage;// 是否更改图片
	private RelativeLayout addCoverLayout; // 添加栏目封面
	private RelativeLayout coverImageLayout;// 封面布局

	private ImageLoader mImageLoader;
	private EditText eventTitleEdt;
	private EventsServiceProvider eventsServiceProvider;

	private EditText eventDateEdt;
	private EditText eventAddressEdt;
	private EditText contactInfoEdt;
	/**
	 * Number of content bitmaps still awaited after finish is pressed; only mHandler counts it
	 * down.
	 */
	private int pendingImages;
	/**
	 * Base64 JPEG text from camera or picker, or the decimal id from the image library; in the
	 * library case mHandler parses it back with Integer.parseInt.
	 */
	private String mainCover;// 主封面数据
	/**
	 * 添加新事件 layout
	 */
	private ImageView coverImageView; // 设置栏目封面

	private TextView titleName; // 栏目名称

	/**
	 * Routes the popup choice and the 5005 result either to the cover or to
	 * mChooseImageEventContent.
	 */
	private boolean isCoverImage; // 判断编辑是添加 封面 还是 图片

	private MyListView moreDetailListView; // 添加更多图文

	private TextView eventDetailTxt; // 事件详介

	/**
	 * Routes a 5008 text result either to eventDetailTxt or to currEventContent.
	 */
	private boolean isCoverText; // 判断编辑是添加 封面描述 还是 子图文描述

	/**
	 * The same list object is handed to the adapter, so every change here needs
	 * notifyDataSetChanged to reach the screen.
	 */
	private ArrayList<EventContent> eventContents = new ArrayList<EventContent>(); // 图文集合

	// 待上传的子图文
	private ArrayList<EventContentInput> uploadContents = new ArrayList<EventContentInput>();

	private AdapterEdtEventImages adapterEdtEventImages;

	private Button finishBtn;// 完成

	private PopupWindow popupWindow;// 弹出 菜单

	/**
	 * Click listener for views inside adapter rows; each view's tag is expected to hold its row
	 * position, and views without an Integer tag are ignored.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			Object selectIdx = v.getTag();
			if (selectIdx instanceof Integer) {
				int position = (Integer) selectIdx;
				// The position comes from the tag set when the row was bound, so the row is looked
				// up before the switch on the view id.
				EventContent mEventContent = eventContents.get(position);
				switch (v.getId()) {
				case R.id.addChildCoverLayout:
					isCoverImage = false;
					// 添加图片
					mChooseImageEventContent = mEventContent;
					showPopupWindow();
					break;

				// Opens the media picker directly for this row, skipping the popup menu; the
				// result comes back as 5005.
				case R.id.choseCoverImageChildLayout:// 图片
					mChooseImageEventContent = mEventContent;
					isCoverImage = false;
					// 启动 相册
					MediaOptions option = MediaOptions.createDefault();
					MediaPickerActivity.open(EdtEventActivity.this, 5005,
							option);
					break;

				case R.id.deleteImageView:// 移除
					// This removes by object, not by position. Removing the current entry clears
					// currEventContent, so the next add is not checked against a removed entry.
					eventContents.remove(mEventContent);
					if (mEventContent == currEventContent) currEventContent = null;
					adapterEdtEventImages.notifyDataSetChanged();
					break;

				case R.id.eventDetailChildTxt:// 添加内容
					// Remembering the row here is what makes the returned 5008 text land in this
					// entry rather than in the last one added.
					currEventContent = mEventContent;
					isCoverText = false;
					intent.setClass(EdtEventActivity.this,
							AddEditTextContentActivity.class);
					startActivityForResult(intent, 5008);
					 
					break;
				}
			}
		}
	};

	@Override
	public void setContentView() {
		// Registers the activity in the application's list after the layout is set.
		swipeBackLayout(true);
		initStatusBar(R.color.red);
		setContentView(R.layout.activity_add_event);
		LeQuApplication.getInstance().addActivityToLists(this);
	}

	@Override
	public void initView() {
		findViewById(R.id.titleMore1).setVisibility(View.GONE);
		finishBtn = (Button) findViewById(R.id.titleMore2);
		finishBtn.setVisibility(View.VISIBLE);

		// The activity itself is the listener for the title and cover views; onClick dispatches on
		// the view id.
		findViewById(R.id.titleBack).setOnClickListener(this);
		findViewById(R.id.choseCoverImageLayout).setOnClickListener(this);

		findViewById(R.id.addImageLayout).setOnClickListener(this);

		coverImageView = (ImageView) findViewById(R.id.coverImageView);
		titleName = (TextView) findViewById(R.id.titleName);
		moreDetailListView = (MyListView) findViewById(R.id.moreDetails);

		eventTitleEdt = (EditText) findViewById(R.id.eventTitleEdt);
		eventDateEdt = (EditText) findViewById(R.id.eventDateEdt);
		eventAddressEdt = (EditText) findViewById(R.id.eventAddressEdt);
		contactInfoEdt = (EditText) findViewById(R.id.contactInfoEdt);

		addCoverLayout = (RelativeLayout) findViewById(R.id.addCoverLayout);
		coverImageLayout = (RelativeLayout) findViewById(R.id.coverImageLayout);
		eventDetailTxt = (TextView) findViewById(R.id.eventDetailTxt);

		finishBtn.setOnClickListener(this);
		eventDetailTxt.setOnClickListener(this);
	}

	@Override
	public void initData() {
		addCoverLayout.setVisibility(View.GONE);
		// The cover area starts visible because an existing event is being edited; the image is
		// filled in later from the loaded event.
		coverImageLayout.setVisibility(View.VISIBLE);
		titleName.setText("编辑事件");

		finishBtn.setText("完成");
		// User id from preferences and event id from the intent both default to -1 when absent;
		// the answer is handled in requestDataOk under code 1052.
		eventsServiceProvider = ServiceFactory
				.createEventServiceProvider(EdtEventActivity.this);
		eventsServiceProvider.loadEventInfo(PreferencesUtils.getInstance()
				.getInt(ShareUtil.USER_ID, -1), getIntent().getIntExtra(
				ActivityUtil.EVENT_ID, -1));

		adapterEdtEventImages = new AdapterEdtEventImages(EdtEventActivity.this,
				eventContents, onClickListener);

		moreDetailListView.setAdapter(adapterEdtEventImages);

		mImageLoader = ImageLoader.getInstance();

	}

	/**
	 * Handles the activity's own views and the popup menu buttons, since showPopupWindow registers
	 * this activity as their listener.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.choseCoverImageLayout:
			isCoverImage = true;
			isUpdateImage = true;
			showPopupWindow();
			break;

		case R.id.eventDetailTxt:
			 
			isCoverText = true;
			// 添加封面文字 描述
			intent.setClass(EdtEventActivity.this, AddEditTextContentActivity.class);
			startActivityForResult(intent, 5008);
			 
			break;

		// Only one new, unfinished content may exist at a time. A new one is allowed only after
		// the last one has both text and an image path.
		case R.id.addImageLayout: // 添加图片
			// currEventContent may have been set by a row text click, so the check below is made
			// on the last row.
			if (currEventContent == null) {
				currEventContent = new EventContent();
				eventContents.add(currEventContent);
				adapterEdtEventImages.notifyDataSetChanged();
			} else {
				// The check is made on the last row, whatever currEventContent pointed to.
				// Example: rows A (text and image) and B (text only); clicking A's text sets
				// currEventContent to A, but add looks at B, finds no image path and shows the
				// toast.
				currEventContent = eventContents.get(eventContents.size() - 1);
				// 当前图文填写完整后才能再添加
				if (currEventContent.getText() == null
						|| currEventContent.getText().equals("")
						|| currEventContent.getImagePath() == null
						|| currEventContent.getImagePath().equals("")) {
					Toast.makeText(this, "填写完整再创建子图文！ ", Toast.LENGTH_SHORT)
							.show();
				} else {
					currEventContent = null;
					currEventContent = new EventContent();
					eventContents.add(currEventContent);
					adapterEdtEventImages.notifyDataSetChanged();
				}
			}
			break;
		case R.id.titleBack:
			finish();
			break;
		// The camera result is read back in onActivityResult through ImageUtil.cameraUri (5001),
		// which starts the crop, and then ImageUtil.cropImageUri (5003).
		case R.id.photoGraphBtn:// 拍照
			popupWindow.dismiss();
			ImageUtil.openCameraImage(this);
			break;
		case R.id.albumBtn:// 相册
			popupWindow.dismiss();
			// 启动 相册
			MediaOptions option = MediaOptions.createDefault();
			MediaPickerActivity.open(EdtEventActivity.this, 5005, option);
			break;
		// Only reachable for the cover, because showPopupWindow hides this button for rows; the
		// choice returns as 5004.
		case R.id.galleryBtn:// 图库

			popupWindow.dismiss();
			intent.setClass(EdtEventActivity.this, ImageChooseActivity.class);
			startActivityForResult(intent, 5004);
			break;
		case R.id.cancelBtn:// 取消
			popupWindow.dismiss();
			break;

		case R.id.titleMore2: // 完成 -检测 所有 bitmap 数据 加载
			WaitView.showWaitPop(EdtEventActivity.this);
			// pendingImages counts the bitmaps still to come. The handler decrements it once per content,
			// also for a null bitmap, and sends the update when it reaches 0.
			pendingImages = eventContents.size();
			uploadContents = new ArrayList<EventContentInput>();
			for (EventContent mEventContent : eventContents) {
				// The id only ties each loader message back to its row; new ids are assigned on
				// every press of finish.
				int contentId = Integer.parseInt(RandomUtils.generateMixString(8));
				mEventContent.setId(contentId);
				// 按列表顺序占位，图片到达时填入
				uploadContents.add(new EventContentInput());
				setPicToView(contentId, mEventContent.getImagePath());
			}
			// 没有子图文：不等图片，直接提交
			if (pendingImages == 0) mHandler.sendEmptyMessage(2000);
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are dropped, and the base class is only called for accepted
		// results.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 5003:
				// 拍照插入，本地有照片，剪切到指定的URL，之后选择时直接读取裁剪后的这张图。
				if (ImageUtil.cropImageUri != null) {
					isGallery = false;
					coverImageLayout.setVisibility(View.VISIBLE);
					addCoverLayout.setVisibility(View.GONE);
					Bitmap bitmap;
					try {
						bitmap = MediaStore.Images.Media.getBitmap(
								getContentResolver(), ImageUtil.cropImageUri);
						Drawable drawable = new BitmapDrawable(bitmap);
						coverImageView.setImageDrawable(drawable);// 显示图片

						ByteArrayOutputStream baos = new ByteArrayOutputStream();

						// Same encoding as base64ImageContent and mHandler: JPEG at quality 60,
						// then line-wrapped base64.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
						byte[] bytes = baos.toByteArray();

						mainCover = new String(Base64Encrypt
								.encodeLines(bytes));

					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				break;

			case 5001:
				if (ImageUtil.cameraUri != null) {
					// Crop target is the screen width minus 20dp by 200dp, at a 16:9 aspect.
					// Example: a 1080px screen at density 3 gives 1080 - 60 = 1020 by 600 pixels.
					int width = ScreenUtils.getScreenWidth(EdtEventActivity.this)
							- UnitUtil.dip2px(EdtEventActivity.this, 20);
					int height = UnitUtil.dip2px(EdtEventActivity.this, 200);
					ImageUtil.cropImage(EdtEventActivity.this,
							ImageUtil.cameraUri, width, height,
							16, 9);
					// Cleared so that the same camera URI is not cropped again by a later 5001
					// result.
					ImageUtil.cameraUri = null;
				}
				break;
			case 5004:
				// The library answer is a serialized ImageResult; only its id is kept for upload,
				// and its path is used just for display.
				ImageResult mImageResult = (ImageResult) data.getExtras()
						.getSerializable("bean");
				mainCover = String.valueOf(mImageResult.getImageId());
				isGallery = true;
				coverImageLayout.setVisibility(View.VISIBLE);
				addCoverLayout.setVisibility(View.GONE);
				mAutoImageLoader.loadImage(mImageResult.getPath(), coverImageView,
						options, this);
				break;
			case 5005:
				// Only the first selected item is used, whether for the cover or for a row.
				List<MediaItem> mMediaSelectedList = MediaPickerActivity
						.getMediaItemSelected(data);
				if (mMediaSelectedList != null) {
					if (isCoverImage) {
						isGallery = false;
						coverImageLayout.setVisibility(View.VISIBLE);
						addCoverLayout.setVisibility(View.GONE);
						String url = "file://"
								+ ImageUtils.getImageAbsolutePath(
										EdtEventActivity.this,
										Uri.parse(mMediaSelectedList.get(0)
												.getUriOrigin().toString()));
						// 设置主 封面 并 转 base64 data。
						mainCover = base64ImageContent(url);
						mImageLoader.displayImage(url, coverImageView);
					} else {
						// 插入列表图片
						String url = "file://"
								+ ImageUtils.getImageAbsolutePath(
										EdtEventActivity.this,
										Uri.parse(mMediaSelectedList.get(0)
												.getUriOrigin().toString()));
						mChooseImageEventContent.setImagePath(url);
						adapterEdtEventImages.notifyDataSetChanged();
					}
				}
				break;

			case 5008:// 添加内容描述 (描 述)
				// The text comes back under the key "bean" and goes to the cover summary or to the
				// remembered row, following isCoverText.
				String content = data.getExtras().getString("bean");
				if (isCoverText) {
					eventDetailTxt.setText(content);
				} else {
					currEventContent.setText(content);
					adapterEdtEventImages.notifyDataSetChanged();
				}
				break;

			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Loads the image synchronously through ImageLoader, shows it as the cover, and returns it as
	 * line-wrapped base64 of a quality-60 JPEG.
	 */
	private String base64ImageContent(String url) {
		Bitmap bitmap = mImageLoader.loadImageSync(url);
		Drawable drawable = new BitmapDrawable(bitmap);
		coverImageView.setImageDrawable(drawable);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
		byte[] bytes = baos.toByteArray();

		return new String(Base64Encrypt.encodeLines(bytes));
	}

	@Override
	public void requestDataOk(int eventCode, Object object) {
		// The wait view is dismissed for every answer, so a failed update also ends the waiting
		// state.
		if (WaitView.isShowing()) {
			WaitView.dismiss();
		}
		if (eventCode == 1052) {
			BaseResult<DetailEventInfo> baseResult = (BaseResult<DetailEventInfo>) object;
			// A type of 0 is treated as success; other results only log the error message.
			if (baseResult != null && baseResult.getType() == 0) {

				DetailEventInfo eventInfo = baseResult.getResultObject();
				if (eventInfo != null) {

					mAutoImageLoader.loadImage(eventInfo.getMainImage(),
							coverImageView, options, this);
					eventTitleEdt.setText(eventInfo.getTitle());
					// The title is shown but locked, and it is still read back and sent in the
					// update.
					eventTitleEdt.setEnabled(false);
					eventDateEdt.setText(eventInfo.getStartTime());
					eventAddressEdt.setText(eventInfo.getLocation());
					eventDetailTxt.setText(eventInfo.getSummary());
					if (eventInfo.getContents() != null
							&& eventInfo.getContents().size() > 0) {
						// Loaded contents are appended to the adapter's list, after any entries
						// already in it.
						eventContents.addAll(eventInfo.getContents());
					}
					adapterEdtEventImages.notifyDataSetChanged();
				}
			} else if (baseResult != null) {
				Logger.i(TAG, baseResult.getErrorMessage());
			}
		} else if (eventCode == 1053) {
			BaseResult baseResult = (BaseResult) object;
			// On success the activity closes; on failure it stays open with the form unchanged.
			if (baseResult != null && baseResult.getType() == 0) {
				Logger.i(TAG, "---------------->更新成功！");
				Toast.makeText(EdtEventActivity.this, "更新成功！", Toast.LENGTH_SHORT)
						.show();
				finish();
			} else if (baseResult != null) {
				Logger.i(TAG, baseResult.getErrorMessage());
			}
		}
	}

	/**
	 * Kept alongside popupWindow so the gallery button can be toggled each time the reused menu is
	 * shown.
	 */
	private View view = null;

	/**
	 * Inflates the menu once and reuses it; the gallery button is visible only when the cover is
	 * being changed.
	 */
	private void showPopupWindow() {
		if (popupWindow == null) {
			view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.dialog_choose_menu, null);
			view.findViewById(R.id.photoGraphBtn).setOnClickListener(this);
			view.findViewById(R.id.albumBtn).setOnClickListener(this);
			view.findViewById(R.id.cancelBtn).setOnClickListener(this);
			view.findViewById(R.id.galleryBtn).setOnClickListener(this);
			popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		if (isCoverImage) {
			view.findViewById(R.id.galleryBtn).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.galleryBtn).setVisibility(View.GONE);
		}
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(false);
		// A background drawable is set here together with focusable and touchable before the
		// window is shown.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// Shown at the bottom of the window that holds titleName.
		popupWindow.showAtLocation(titleName, Gravity.BOTTOM, 0, 0);
		popupWindow.update();
	}

	// 在后台线程加载图片，完成后交给 mHandler 处理
	private void setPicToView(final int id, final String picdata) {
		// A content added but never given an image has no picdata; its bitmap comes back null.
		if (picdata != null && picdata.contains("http:")) {
			// Each call starts its own thread that loads the bitmap synchronously off the main
			// thread and posts it to mHandler as what 2000, with the row id in arg1 and the bitmap
			// (possibly null) in obj.
			new Thread(new Runnable() {
				@Override
				public void run() {
					Bitmap bitmap = mImageLoader.loadImageSync(picdata);
					Message msg = mHandler.obtainMessage();
					msg.what = 2000;
					msg.obj = bitmap;
					msg.arg1 = id;
					msg.sendToTarget();
				}
			}).start();
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					Bitmap bitmap = mImageLoader.loadImageSync(picdata);
					Message msg = mHandler.obtainMessage();
					msg.what = 2000;
					msg.obj = bitmap;
					msg.arg1 = id;
					msg.sendToTarget();
				}
			}).start();
		}
	}

	/**
	 * Runs on the main thread, so pendingImages and uploadContents are only changed here and are not raced
	 * by the loader threads.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 2000:
				Bitmap bitmap = (Bitmap) msg.obj;
				int id = msg.arg1;
				// Stays null when no bitmap arrived, so that content is sent without image data.
				String imageContent = null;
				if (bitmap != null) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
					byte[] bytes = baos.toByteArray();
					imageContent = new String(Base64Encrypt.encodeLines(bytes));
				}

					// Every content counts down, also with a null bitmap (no image chosen, or it
					// failed to load); such a content is sent with its text only.
					for (EventContent old : eventContents) {
						if (old.getId() == id) {
							pendingImages -= 1;
							// The placeholder is found by the row's index in eventContents,
							// matching the order used when finish filled uploadContents. Example:
							// with three rows, if row 2's bitmap arrives first it fills
							// uploadContents[1] and pendingImages drops from 3 to 2.
							EventContentInput mEvent = uploadContents.get(eventContents.indexOf(old));
							mEvent.setText(old.getText());
							mEvent.setImageContent(imageContent);
							Logger.i(TAG, "<---------------->子图文 文字：" + old.getText());
						}
					}

					// The last bitmap to arrive triggers the upload. Threads finish in any order,
					// but each content fills its own place, so uploadContents keeps list order.
					if (pendingImages == 0) {
						String startDate = eventDateEdt.getEditableText()
								.toString();
						String addrees = eventAddressEdt.getEditableText()
								.toString();
						String title = eventTitleEdt.getEditableText()
								.toString();
						String eventDetail = eventDetailTxt.getText()
								.toString();
						String contactInfo = contactInfoEdt.getText()
								.toString();

						// 原来图片是否有更改
						if (isUpdateImage) {
							if (isGallery) {
								// 图库
								Logger.i(TAG, "---------------->主封面 图库："
										+ mainCover);
								eventsServiceProvider.updateEvent(getIntent()
										.getIntExtra(ActivityUtil.EVENT_ID, -1),
										1, 1, null, Integer.parseInt(mainCover),
										title, startDate, addrees, contactInfo,
										eventDetail, uploadContents);
							} else {
								// 相册
								Logger.i(TAG, "---------------->主封面 相册："
										+ mainCover);
								eventsServiceProvider.updateEvent(getIntent()
										.getIntExtra(ActivityUtil.EVENT_ID, -1),
										1, 0, mainCover, -1, title, startDate,
										addrees, contactInfo, eventDetail,
										uploadContents);
							}
						} else {
							Logger.i(TAG, "---------------->图片未修改");
							eventsServiceProvider.updateEvent(getIntent()
									.getIntExtra(ActivityUtil.EVENT_ID, -1), 0,
									0, null, -1, title, startDate, addrees,
									contactInfo, eventDetail, uploadContents);

						}

					}
				break;
			}
		}
	};

	@Override
	public boolean handleMessage(Message message) {
		// Synchronous messages from the base class are not handled here.
		return false;
	}

	@Override
	public boolean handleAsynMsg(Message msg) {
		// For 2000 this only logs the network state, treating -1 from getNetworkState as no
		// connection, and always returns false.
		switch (msg.what) {
		case 2000:
			if (NetWorkUtil.getNetworkState(this) == -1) {
				Logger.i(TAG,
						"----------------------------------------------->网络连接断开！");
			} else {
				Logger.i(TAG,
						"----------------------------------------------->网络连接成功！");

			}
			break;

		default:
			break;
		}

		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page statistics are paired: page start and resume here, page end and pause in onPause.
		MobclickAgent.onPageStart("EdtEventActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("EdtEventActivity");
		MobclickAgent.onPause(this);
	}

}
