/*
 * Lets the user compose and publish an event with a cover image, title, date, address, contact
 * details, a main text and a list of image-and-text sub-entries. Click handlers open a picker
 * popup, the media picker, a gallery chooser or a text editor. onActivityResult routes each
 * returned result by request code to either the cover or a sub-entry, guided by the isCoverImage
 * and isCoverText flags set just before each launch. Publishing encodes every sub-entry image,
 * then calls createEvent. requestDataOk closes the screen when a type 1035 reply succeeds.
 */
package com.elrilio.lequ.ui.activity.add;

import android.content.Context;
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
import com.elrilio.lequ.ui.adapter.AdapterAddEventImages;
import com.elrilio.lequ2.s2c.bean.input.event.EventContentInput;
import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.event.EventInfo;
import com.elrilio.lequ2.s2c.bean.output.imagelib.ImageResult;
import com.elrilio.lequ2.s2c.facade.EventsServiceProvider;
import com.elrilio.lequ2.s2c.facade.impl.ServiceFactory;
import com.elrilio.library.config.ShareUtil;
import com.elrilio.library.utils.common.ImageUtils;
import com.elrilio.library.utils.common.NetWorkUtil;
import com.elrilio.library.utils.common.PreferencesUtils;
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
 * The click handler, result routing and request reply hooks below all share the flags and list
 * fields declared here.
 */
public class AddEventActivity extends BaseActivity {

    private final static String TAG = AddEventActivity.class.getSimpleName();
    private MyListView moreDetailListView;
    private RelativeLayout addCoverLayout, coverImageLayout;
    private ImageView coverImageView;
    private AdapterAddEventImages adapterAddEventImages;
    private EventsServiceProvider eventsServiceProvider;
    private TextView titleName, eventDetailTxt;
    private Button finishBtn;
    private PopupWindow popupWindow;
    private EditText eventTitleEdt, eventAddressEdt, eventDateEdt, contactInfoEdt;
    /**
     * True when the next picked image is for the cover, false when it is for a sub-entry.
     * showPopupWindow reads it to show or hide the gallery button, and the 5005 result reads it to
     * choose a target.
     */
    private boolean isCoverImage;
    /**
     * Decides whether a 5008 text result goes to eventDetailTxt (true) or to currEventContent
     * (false).
     */
    private boolean isCoverText;
    /**
     * True when mainCover holds a gallery image id (set in the 5004 result). False when it holds
     * encoded JPEG text (5003 result). Publishing reads it to choose between the two createEvent
     * forms.
     */
    private boolean isGallery;
    /**
     * The sub-entry being edited. Null means the next add appends a new entry without the
     * completeness check.
     */
    private EventContentInput currEventContent = null;
    /**
     * The sub-entry that receives the image from the next 5005 result when isCoverImage is false.
     */
    private EventContentInput mChooseImageEventContent;
    /**
     * The list shown by the adapter, which also holds a reference to it. Each change here is
     * followed by notifyDataSetChanged so the rows stay in step.
     */
    private ArrayList<EventContentInput> eventContentInputs = new ArrayList<>();
    private ImageLoader mImageLoader;
    /**
     * Either Base64 JPEG text or a gallery image id as a decimal string, depending on isGallery.
     * It stays null until a cover is chosen.
     */
    private String mainCover;

    /**
     * Row click listener passed to the adapter. The row position comes from the view's tag, so a
     * view without an Integer tag is ignored. For example, tag 2 acts on
     * eventContentInputs.get(2).
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            Object selectIdx = v.getTag();
            if (selectIdx instanceof Integer) {
                int position = (int) selectIdx;
                EventContentInput mEventContent = eventContentInputs.get(position);
                switch (v.getId()) {
                    case R.id.choseCoverImageChildLayout:
                        popupWindow.dismiss();
                        mChooseImageEventContent = mEventContent;
                        isCoverImage = false;
                        MediaOptions option = MediaOptions.createDefault();
                        // Uses the same request code 5005 as the album button. Because
                        // isCoverImage was cleared above, the result is stored in
                        // mChooseImageEventContent instead of the cover.
                        MediaPickerActivity.open(AddEventActivity.this, 5005, option);
                        break;
                    case R.id.addChildCoverLayout:
                        isCoverImage = false;
                        mChooseImageEventContent = mEventContent;
                        // With isCoverImage false, the popup hides its gallery button, so
                        // sub-entries can only use the camera or the album.
                        showPopupWindow();
                        break;
                    case R.id.deleteImageView:
                        // Removing the current entry clears currEventContent, so the next add
                        // is not checked against a removed entry.
                        eventContentInputs.remove(mEventContent);
                        if (mEventContent == currEventContent) currEventContent = null;
                        adapterAddEventImages.notifyDataSetChanged();
                        break;
                    case R.id.eventDetailChildTxt:
                        // Making the tapped row current means the 5008 text result is written into
                        // this row.
                        currEventContent = mEventContent;
                        isCoverText = false;
                        intent.setClass(AddEventActivity.this, AddEditTextContentActivity.class);
                        startActivityForResult(intent, 5008);
                        break;
                }
            }

        }
    };
    /**
     * Content view of the popup, inflated once in showPopupWindow and reused on later openings.
     */
    private View view = null;

    @Override
    public void setContentView() {
        initStatusBar(R.color.red);
        setContentView(R.layout.activity_add_event);
        LeQuApplication.getInstance().addActivityToLists(this);
    }

    @Override
    public void initView() {
        // The second title-bar slot becomes the publish button, whose click reaches the titleMore2
        // case in onClick.
        findViewById(R.id.titleMore1).setVisibility(View.GONE);
        finishBtn = (Button) findViewById(R.id.titleMore2);
        finishBtn.setVisibility(View.VISIBLE);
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
        addCoverLayout.setOnClickListener(this);
        eventDetailTxt.setOnClickListener(this);
    }

    @Override
    public void initData() {
        titleName.setText("发布事件");
        finishBtn.setText("发布");
        // Created with this activity. Replies to its requests are handled in requestDataOk.
        eventsServiceProvider = ServiceFactory.createEventServiceProvider(this);
        // The adapter gets the same list object and the row listener above.
        adapterAddEventImages = new AdapterAddEventImages(this, eventContentInputs, onClickListener);
        moreDetailListView.setAdapter(adapterAddEventImages);
        mImageLoader = ImageLoader.getInstance();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // Both cover views set isCoverImage before opening the popup, so the gallery button is
            // shown and the picked image goes to the cover.
            case R.id.addCoverLayout:
            case R.id.choseCoverImageLayout:
                isCoverImage = true;
                showPopupWindow();
                break;
            case R.id.eventDetailTxt:
                isCoverText = true;
                intent.setClass(AddEventActivity.this, AddEditTextContentActivity.class);
                startActivityForResult(intent, 5008);
                break;
            case R.id.addImageLayout:
                // Covers the first add and any add after the current entry was deleted.
                if (currEventContent == null) {
                    currEventContent = new EventContentInput();
                    eventContentInputs.add(currEventContent);
                    moreDetailListView.setSelection(eventContentInputs.size());
                    adapterAddEventImages.notifyDataSetChanged();
                } else {
                    // A new blank sub-entry is only added once the last one has both text and
                    // an image, so at most one unfinished entry sits at the end of the list.
                    currEventContent = eventContentInputs.get(eventContentInputs.size() - 1);
                    // A null or empty value in either text or image blocks the add and shows a
                    // toast.
                    if (currEventContent.getText() == null || currEventContent.getText().equals("") || currEventContent.getImageContent() == null || currEventContent.getImageContent().equals("")) {
                        Toast.makeText(this, "填写完整再创建子图文！ ", Toast.LENGTH_SHORT).show();
                    } else {
                        currEventContent = null;
                        currEventContent = new EventContentInput();
                        eventContentInputs.add(currEventContent);
                        moreDetailListView.smoothScrollToPosition(eventContentInputs.size() - 1);
                        adapterAddEventImages.notifyDataSetChanged();
                        moreDetailListView.smoothScrollToPosition(eventContentInputs.size() - 1);
                    }
                }
                break;
            case R.id.titleBack:
                finish();
                break;
            case R.id.photoGraphBtn:
                popupWindow.dismiss();
                // The camera path is handled by the 5001 result below, which reads
                // ImageUtil.cameraUri.
                ImageUtil.openCameraImage(this);
                break;
            case R.id.albumBtn:
                popupWindow.dismiss();
                MediaOptions options = MediaOptions.createDefault();
                MediaPickerActivity.open(this, 5005, options);
                break;
            case R.id.galleryBtn:
                popupWindow.dismiss();
                // The chooser is expected to return an ImageResult under the "bean" extra, handled
                // in the 5004 result.
                intent.setClass(this, ImageChooseActivity.class);
                startActivityForResult(intent, 5004);
                break;
            case R.id.cancelBtn:
                popupWindow.dismiss();
                break;
            case R.id.titleMore2:
                // 发布请求
                int userID = PreferencesUtils.getInstance().getInt(ShareUtil.USER_ID, -1);
                String startDate = eventDateEdt.getEditableText().toString();
                String addrees = eventAddressEdt.getEditableText().toString();
                String title = eventTitleEdt.getEditableText().toString();
                String eventDetail = eventDetailTxt.getText().toString();
                String contactInfo = contactInfoEdt.getText().toString();
                // The wait popup stays up through the loop below and is dismissed in requestDataOk
                // when a reply arrives.
                WaitView.showWaitPop(this);

                // Fresh copies are sent so the shown entries keep their file URLs while the
                // request carries encoded images. Each image is loaded synchronously on this
                // thread.
                List<EventContentInput> eventContents = new ArrayList<>();
                for (EventContentInput contentInput : eventContentInputs) {
                    EventContentInput input = new EventContentInput();
                    input.setImageContent(base64ImageContent(contentInput.getImageContent()));
                    input.setText(contentInput.getText());
                    eventContents.add(input);
                }
                // A gallery cover sends type 1 with the id parsed from mainCover and no image
                // data. Otherwise the call sends type 0, id -1 and mainCover as image text, which
                // is null if no cover was picked. For example, gallery id 42 is stored as "42" and
                // sent as 42.
                if (isGallery) {
                    eventsServiceProvider.createEvent(userID, 1, startDate, addrees, title, contactInfo, eventDetail, Integer.parseInt(mainCover), null, eventContents);
                } else {
                    eventsServiceProvider.createEvent(userID, 0, startDate, addrees, title, contactInfo, eventDetail, -1, mainCover, eventContents);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results are ignored completely, including the super call at the end.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5001:
                    // The camera photo is cropped to screen width by 200dp at 16:9. cameraUri is
                    // then cleared so a later result cannot crop the same photo again.
                    if (ImageUtil.cameraUri != null) {
                        int width = ScreenUtils.getScreenWidth(this);
                        ImageUtil.cropImage(this, ImageUtil.cameraUri, width, UnitUtil.dip2px(
                                AddEventActivity.this, 200), 16, 9);
                        ImageUtil.cameraUri = null;
                    }
                    break;
                case 66:
                    // The chosen paths are passed on to SelectResultActivity under "extraImages";
                    // the first one is logged.
                    ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("outputList");
                    Logger.i(images.get(0));
                    startActivity(new Intent(this, SelectResultActivity.class).putExtra("extraImages", images));
                    break;
                case 5003:
                    // The cropped cover is shown, then compressed to JPEG at quality 60 and
                    // encoded into mainCover. If reading fails, the layouts are already switched
                    // but mainCover keeps its previous value.
                    if (ImageUtil.cropImageUri != null) {
                        isGallery = false;
                        coverImageLayout.setVisibility(View.VISIBLE);
                        addCoverLayout.setVisibility(View.GONE);
                        try {
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(this
                                            .getContentResolver(), ImageUtil.cropImageUri);
                            Drawable drawable = new BitmapDrawable(bitmap);
                            coverImageView.setImageDrawable(drawable);
                            //  对bitmap 进行base64编码
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
                            byte[] b = stream.toByteArray();
                            mainCover = new String(Base64Encrypt.encodeLines(b));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case 5004:
                    // mainCover holds the gallery id as text, and isGallery makes publishing parse
                    // it back into a number.
                    ImageResult result = (ImageResult) data.getExtras().getSerializable("bean");
                    mainCover = String.valueOf(result.getImageId());
                    isGallery = true;
                    coverImageLayout.setVisibility(View.VISIBLE);
                    addCoverLayout.setVisibility(View.GONE);
                    mAutoImageLoader.loadImage(result.getPath(), coverImageView, options, this);
                    break;
                case 5005:
                    List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
                    if (mMediaSelectedList != null) {
                        // A cover image from the picker goes through cropping, so mainCover is
                        // only set when the 5003 crop result arrives.
                        if (isCoverImage) {
                            isGallery = false;
                            coverImageLayout.setVisibility(View.VISIBLE);
                            addCoverLayout.setVisibility(View.GONE);
                            Uri uri = Uri.parse(mMediaSelectedList.get(0).getUriOrigin().toString());
                            int width = ScreenUtils.getScreenWidth(this);
                            ImageUtil.cropImage(this, uri, width, UnitUtil.dip2px(
                                    AddEventActivity.this, 200), 16, 9);
                        } else {
                            String url = "file://" + ImageUtils.getImageAbsolutePath(this, Uri.parse(mMediaSelectedList.get(0).getUriOrigin().toString()));
                            Logger.i(TAG, "------------------>本地图片：" + url);
                            mChooseImageEventContent.setImageContent(url);
                            adapterAddEventImages.notifyDataSetChanged();
                        }
                    }
                    break;
                case 5008:
                    // The editor returns its text under the "bean" extra.
                    String content = data.getExtras().getString("bean");
                    if (isCoverText) {
                        eventDetailTxt.setText(content);
                    } else {
                        // currEventContent was set by the row text tap that launched the editor.
                        currEventContent.setText(content);
                        adapterAddEventImages.notifyDataSetChanged();
                    }
                    break;
            }
            // Reached only for RESULT_OK, after the request code has been handled here.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void requestDataOk(int type, Object evt) {
        // The wait popup is dismissed for any reply type, not only for the publish reply.
        if (WaitView.isShowing()) {
            WaitView.dismiss();
        }
        if (type == 1035) {
            BaseResult<EventInfo> result = (BaseResult<EventInfo>) evt;
            // Result type 0 counts as success, and only then does the screen close. A success with
            // a null result object leaves the screen open, while any other type is only logged.
            if (result != null && result.getType() == 0) {
                if (result.getResultObject() != null) {
                    Logger.i(TAG, "发布成功！" + result.getResultObject().getUrl());
                    Toast.makeText(this, "发布成功！", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else if (result != null) {
                Logger.i(TAG, result.getErrorMessage());
            }
        }
    }

    // 显示弹窗
    private void showPopupWindow() {
        // Built and wired to onClick only on first use. Later calls only toggle the gallery button
        // and show the popup again.
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.dialog_choose_menu, null);
            view.findViewById(R.id.photoGraphBtn).setOnClickListener(this);
            view.findViewById(R.id.albumBtn).setOnClickListener(this);
            view.findViewById(R.id.cancelBtn).setOnClickListener(this);
            view.findViewById(R.id.galleryBtn).setOnClickListener(this);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The gallery option is offered only for the cover, because a gallery result sets
        // mainCover and no sub-entry.
        if (isCoverImage) {
            view.findViewById(R.id.galleryBtn).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.galleryBtn).setVisibility(View.GONE);
        }
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // titleName serves only as the anchor. The popup appears at the bottom of the window at
        // full width.
        popupWindow.showAtLocation(titleName, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
    }

    // ImageLoader同步加载图片并转换为Base64字符串
    private String base64ImageContent(String url) {
        // loadImageSync returns null for an unreadable URL or an entry with no image yet; such an
        // entry is sent without image. Sub-entries only get an image through the 5005 result.
        Bitmap bitmap = mImageLoader.loadImageSync(url);
        if (bitmap == null) return null;
        Drawable drawable = new BitmapDrawable(bitmap);
        coverImageView.setImageDrawable(drawable);
        //  对bitmap 进行base64编码
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Uses the same JPEG quality 60 and Base64 line encoding as the cover in the 5003 result.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        byte[] b = stream.toByteArray();
        return new String(Base64Encrypt.encodeLines(b));
    }

    @Override
    public boolean handleMessage(Message message) {
        // This screen handles no synchronous messages, so it returns false.
        return false;
    }

    @Override
    public boolean handleAsynMsg(Message msg) {
        // Message 2000 only logs the network state; NetWorkUtil returning -1 is treated as
        // disconnected.
        switch (msg.what) {
            case 2000:
                if (NetWorkUtil.getNetworkState(this) == -1) {
                    Logger.i(TAG, "----------------------------------------------->网络连接断开！");
                } else {
                    Logger.i(TAG, "----------------------------------------------->网络连接成功！");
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
        //统计页面，"AddEventActivity"为页面名称，可自定义
        MobclickAgent.onPageStart("AddEventActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //统计页面，"AddEventActivity"为页面名称，可自定义
        MobclickAgent.onPageEnd("AddEventActivity");
        MobclickAgent.onPause(this);
    }
}
