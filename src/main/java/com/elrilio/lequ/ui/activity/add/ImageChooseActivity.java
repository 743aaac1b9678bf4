/*
 * Presents up to four titled image grids filled from one gallery request, and hands the tapped
 * image back to the calling screen. initData requests gallery 1 from the event service provider
 * and binds each grid to an adapter over its own list. A reply of type 1037 reaches requestDataOk,
 * which copies the groups by index into the four lists and then notifies each adapter. Each grid's
 * click listener reads the tapped item from its own adapter, returns it under the "bean" extra
 * with RESULT_OK, and finishes. The lists are only cleared and refilled in place, and are never
 * reassigned after the adapters are built from them.
 */
package com.elrilio.lequ.ui.activity.add;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.elrilio.lequ.LeQuApplication;
import com.elrilio.lequ.R;
import com.elrilio.lequ.ui.adapter.AdapterGallery;
import com.elrilio.lequ2.s2c.bean.output.BaseResult;
import com.elrilio.lequ2.s2c.bean.output.imagelib.ImageClassifyResult;
import com.elrilio.lequ2.s2c.bean.output.imagelib.ImageResult;
import com.elrilio.lequ2.s2c.facade.EventsServiceProvider;
import com.elrilio.lequ2.s2c.facade.impl.ServiceFactory;
import com.elrilio.library.utils.common.NetWorkUtil;
import com.elrilio.library.view.gridView.MyGridView;
import com.orhanobut.logger.Logger;
import com.renmedex.uicommon.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ImageChooseActivity extends BaseActivity {

    /**
     * Tag passed to every Logger call in this screen.
     */
    private static final String TAG = ImageChooseActivity.class.getSimpleName();

    /**
     * Created in initData and used only for the showGallery request.
     */
    private EventsServiceProvider eventsServiceProvider;

    /**
     * txt1 to txt4 receive the group names from the reply, in order, and titleName holds the fixed
     * header text.
     */
    private TextView titleName, txt1, txt2, txt3, txt4;
    private MyGridView gridView1, gridView2, gridView3, gridView4;

    /**
     * Backing list for gridView1 and adapterGallery1. The lists for grids 2 to 4 follow the same
     * pairing.
     */
    private ArrayList<ImageResult> imageResults1 = new ArrayList<ImageResult>();
    private AdapterGallery adapterGallery1;
    private ArrayList<ImageResult> imageResults2 = new ArrayList<ImageResult>();
    private AdapterGallery adapterGallery2;
    private ArrayList<ImageResult> imageResults3 = new ArrayList<ImageResult>();
    private AdapterGallery adapterGallery3;
    private ArrayList<ImageResult> imageResults4 = new ArrayList<ImageResult>();
    private AdapterGallery adapterGallery4;

    /**
     * Sets the red status bar, inflates the picker layout and registers this activity in the
     * application's activity list.
     */
    @Override
    public void setContentView() {
        initStatusBar(R.color.red);
        setContentView(R.layout.activity_image_choose);
        LeQuApplication.getInstance().addActivityToLists(this);
    }

    /**
     * Looks up the header, the four labels and the four grids; the back button routes to onClick.
     */
    @Override
    public void initView() {
        titleName = (TextView) findViewById(R.id.titleName);
        txt1 = (TextView) findViewById(R.id.txt1);
        txt2 = (TextView) findViewById(R.id.txt2);
        txt3 = (TextView) findViewById(R.id.txt3);
        txt4 = (TextView) findViewById(R.id.txt4);
        gridView1 = (MyGridView) findViewById(R.id.gridView1);
        gridView2 = (MyGridView) findViewById(R.id.gridView2);
        gridView3 = (MyGridView) findViewById(R.id.gridView3);
        gridView4 = (MyGridView) findViewById(R.id.gridView4);
        findViewById(R.id.titleBack).setOnClickListener(this);
    }

    @Override
    public void initData() {
        titleName.setText("选择图片");
        /**获得网络数据服务对象**/
        eventsServiceProvider = ServiceFactory.createEventServiceProvider(ImageChooseActivity.this);
        // Requests the gallery with argument 1. The only reply this screen acts on is type 1037 in
        // requestDataOk.
        eventsServiceProvider.showGallery(1);
        // Grid n gets adapter n over list n. The pairing must match the listeners below, because
        // listener n reads its items from adapter n.
        adapterGallery1 = new AdapterGallery(ImageChooseActivity.this, imageResults1);
        gridView1.setAdapter(adapterGallery1);
        adapterGallery2 = new AdapterGallery(ImageChooseActivity.this, imageResults2);
        gridView2.setAdapter(adapterGallery2);
        adapterGallery3 = new AdapterGallery(ImageChooseActivity.this, imageResults3);
        gridView3.setAdapter(adapterGallery3);
        adapterGallery4 = new AdapterGallery(ImageChooseActivity.this, imageResults4);
        gridView4.setAdapter(adapterGallery4);

        // Each grid needs its own listener because each listener reads from a different adapter.
        gridView1.setOnItemClickListener(onItemClickListener1);
        gridView2.setOnItemClickListener(onItemClickListener2);
        gridView3.setOnItemClickListener(onItemClickListener3);
        gridView4.setOnItemClickListener(onItemClickListener4);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled. It closes the picker without calling setResult, so the
        // caller receives the default cancelled result.
        switch (v.getId()) {
            case R.id.titleBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void requestDataOk(int type, Object evt) {
        // Replies of any other type are ignored.
        if (type == 1037) {
            BaseResult<List<ImageClassifyResult>> result = (BaseResult<List<ImageClassifyResult>>) evt;
            if (result != null && result.getType() == 0) {//0为成功获取网络数据
                // If this list is null or empty, no label or grid changes; only the count is
                // logged.
                List<ImageClassifyResult> list = result.getResultObject();
                // Group names and images are copied by index, so item 0 fills the first grid and
                // title, item 1 the second, and so on up to item 3; grids past the last group stay
                // empty.
                if (list != null && list.size() > 0) {
                    txt1.setText(list.get(0).getName());
                    if (list.size() > 1) txt2.setText(list.get(1).getName());
                    if (list.size() > 2) txt3.setText(list.get(2).getName());
                    if (list.size() > 3) txt4.setText(list.get(3).getName());
                    // Each list is cleared even when its group is missing. A reply with two groups
                    // therefore leaves grids 3 and 4 empty, while txt3 and txt4 keep whatever text
                    // they had before.
                    imageResults1.clear();
                    imageResults1.addAll(list.get(0).getImages());
                    adapterGallery1.notifyDataSetChanged();
                    imageResults2.clear();
                    if (list.size() > 1) imageResults2.addAll(list.get(1).getImages());
                    adapterGallery2.notifyDataSetChanged();
                    imageResults3.clear();
                    if (list.size() > 2) imageResults3.addAll(list.get(2).getImages());
                    adapterGallery3.notifyDataSetChanged();
                    imageResults4.clear();
                    if (list.size() > 3) imageResults4.addAll(list.get(3).getImages());
                    adapterGallery4.notifyDataSetChanged();
                }
                // Logs the number of groups, with 0 for a null list.
                Logger.i(TAG, (list == null ? 0 : list.size()) + "");
            } else if (result != null) {
                // A non-null failed result logs its error message; a null result is dropped
                // without logging.
                Logger.i(TAG, result.getErrorMessage());
            }
        }
    }

    @Override
    public boolean handleAsynMsg(Message msg) {
        // Message 2000 only logs whether the network is reachable, with state -1 read as
        // disconnected. False is returned for every message.
        switch (msg.what) {
            case 2000:
                if (NetWorkUtil.getNetworkState(ImageChooseActivity.this) == -1) {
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
    public boolean handleMessage(Message msg) {
        // Returns false without handling any message.
        return false;
    }

    @Override
    public void requestDataError(int errcode, String errmsg) {
        // Error callbacks defer entirely to BaseActivity.
        super.requestDataError(errcode, errmsg);
    }

    @Override
    public void requestErrorMessage(Object object) {
        super.requestErrorMessage(object);
    }

    /**
     * 点击图片后将所选图片返回给上一页面
     **/
    private AdapterView.OnItemClickListener onItemClickListener1 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // position indexes adapterGallery1, the adapter bound to this grid.
            ImageResult bean = (ImageResult) adapterGallery1.getItem(position);
            Intent intent = new Intent();
            intent.putExtra("bean", bean);
            // The result is set before finish so the caller gets RESULT_OK with the chosen image
            // in the "bean" extra.
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    /**
     * Same as the first listener, but reads from adapterGallery2 for gridView2.
     */
    private AdapterView.OnItemClickListener onItemClickListener2 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            ImageResult bean = (ImageResult) adapterGallery2.getItem(position);
            Intent intent = new Intent();
            intent.putExtra("bean", bean);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    /**
     * Same as the first listener, but reads from adapterGallery3 for gridView3.
     */
    private AdapterView.OnItemClickListener onItemClickListener3 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            ImageResult bean = (ImageResult) adapterGallery3.getItem(position);
            Intent intent = new Intent();
            intent.putExtra("bean", bean);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    /**
     * Same as the first listener, but reads from adapterGallery4 for gridView4.
     */
    private AdapterView.OnItemClickListener onItemClickListener4 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            ImageResult bean = (ImageResult) adapterGallery4.getItem(position);
            Intent intent = new Intent();
            intent.putExtra("bean", bean);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    /**
     * Opens an analytics page view and session; onPause closes both under the same page name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ImageChooseActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    /**
     * Ends the page and session opened in onResume. The page name must match the one passed to
     * onPageStart.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ImageChooseActivity");
        MobclickAgent.onPause(this);
    }
}
