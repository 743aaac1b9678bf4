/*
 * Turns a list of NewEvent items into rows for a list view. Each row shows the event picture,
 * title, like and favourite counts, and the poster's avatar, name, integrity figures, sex icon and
 * a school name looked up locally. getView inflates a row only when it gets no recycled view and
 * keeps the row's child views in a ViewHolder stored as the view's tag. It then fills every field
 * from the item at that position. Both images go through the shared AutoImageLoader with one
 * options object, and tapping a row opens EventDetailActivity with that event's id.
 */
package com.elrilio.lequ.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrilio.lequ.R;
import com.elrilio.lequ.ui.activity.home.EventDetailActivity;
import com.elrilio.lequ2.s2c.bean.output.event.NewEvent;
import com.elrilio.lequ2.s2c.db.SQLiteUserUtils;
import com.elrilio.lequ2.s2c.facade.UsersServiceProvider;
import com.elrilio.lequ2.s2c.facade.impl.ServiceFactory;
import com.elrilio.library.config.ActivityUtil;
import com.elrilio.library.mechanic.task.AutoImageLoader;
import com.elrilio.library.view.imageView.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class AdapterFindNewEvent extends BaseAdapter{

    /**
     * The caller's list is kept by reference, not copied, so adding to or clearing it changes what
     * getCount and getView see; the list only redraws after the adapter is told its data changed.
     */
    private ArrayList<NewEvent> beans;
    Context context;
    private LayoutInflater inflater;
    private UsersServiceProvider usersServiceProvider;
    private AutoImageLoader autoImageLoader;
    private DisplayImageOptions options;
    private static final String TAG = AdapterFindNewEvent.class.getSimpleName();

    /**
     * The context is used for inflating, image loading, the SQLite lookup and starting activities,
     * and the list is read on the first getCount call, so neither may be null.
     */
    public AdapterFindNewEvent(Context context, ArrayList<NewEvent> beans){
        this.context=context;
        this.beans=beans;
        this.inflater = LayoutInflater.from(context);
        autoImageLoader = AutoImageLoader.getInstance();
        // Built once and passed to both image loads in getView, so event pictures and avatars
        // share the same placeholder, failure image, memory and disk caching and 2-byte-per-pixel
        // RGB_565 decoding.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.mask) // 图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.ic_picker_imagefail) // 图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.ic_picker_imagefail)     // 图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)                        // 是否緩存都內存中
                .cacheOnDisk(true)                          // 是否緩存到sd卡上
                .considerExifParams(true)                   // 是否考慮JPEG图像EXIF参数（旋转，翻转）
                .bitmapConfig(Bitmap.Config.RGB_565)        // 设置图片的解码类型
                .build();

        usersServiceProvider = ServiceFactory.createUserServiceProvider(context);
    }
    @Override
    public int getCount() {
        return beans.size();
    }
    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable: after the first item is removed,
        // the item that was at position 3 reports id 2.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;


        // Only a fresh row pays for inflation and the findViewById lookups; a recycled row reuses
        // the holder from its tag, which is why every field below is set on every call, so a
        // reused row never keeps the previous item's values.
        if (convertView == null) {
            holder= new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_find_new_event, null);
            holder.layout=(LinearLayout)convertView.findViewById(R.id.layout);
            holder.eventImageView=(RoundedImageView)convertView.findViewById(R.id.eventImageView);
            holder.titleTxt=(TextView)convertView.findViewById(R.id.titleTxt);
            holder.userImageView=(ImageView)convertView.findViewById(R.id.userImageView);
            holder.niceName=(TextView)convertView.findViewById(R.id.niceName);
            holder.sexImgView=(ImageView)convertView.findViewById(R.id.sexImgView);
            holder.goodCountTxt=(TextView)convertView.findViewById(R.id.goodCountTxt);
            holder.collectionCountTxt=(TextView)convertView.findViewById(R.id.collectionCountTxt);
            holder.integrityCountTxt=(TextView)convertView.findViewById(R.id.integrityCountTxt);
            holder.integrityTxt=(TextView)convertView.findViewById(R.id.integrityTxt);
            holder.schoolName=(TextView)convertView.findViewById(R.id.schoolName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each item must carry a non-null user profile, since its fields are read below without a
        // check.
        final NewEvent bean=beans.get(position);
        autoImageLoader.loadImage(bean.getMainImage(), holder.eventImageView, options, context);
        holder.titleTxt.setText(bean.getTitle());
        holder.goodCountTxt.setText(String.valueOf(bean.getGoodCount()));
        holder.collectionCountTxt.setText(String.valueOf(bean.getFavoriteCount()));
        holder.integrityCountTxt.setText(String.valueOf(bean.getUserProfile().getIntegrityCount()));
        holder.integrityTxt.setText(String.valueOf(bean.getUserProfile().getIntegrity()));
        autoImageLoader.loadImage(bean.getUserProfile().getAvatarUrl(), holder.userImageView, options, context);
        holder.niceName.setText(bean.getUserProfile().getNiceName());

        // The school name comes from the local SQLite user store. It is cleared when that store
        // has no entry for the poster's user id.
        if(SQLiteUserUtils.GetInstance().getUserInfo(context, bean.getUserProfile().getUserId())!=null){
            holder.schoolName.setText(SQLiteUserUtils.GetInstance().getUserInfo(context, bean.getUserProfile().getUserId().intValue()).getSchoolName());
        }else{
            holder.schoolName.setText("");
        }
        // Sex 0 shows the women icon; any other value, such as 1 or 2, shows the men icon.
        if(bean.getUserProfile().getSex()==0){
            holder.sexImgView.setImageResource(R.mipmap.master_women);
        }else{
            holder.sexImgView.setImageResource(R.mipmap.master_men);
        }
        //点击事件详情按钮
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.putExtra(ActivityUtil.EVENT_ID,bean.getEventId());
                intent.setClass(context, EventDetailActivity.class);
                // startActivity is called with no new-task flag, so the context must be an
                // Activity for this launch to succeed.
                context.startActivity(intent);
            }
        });

        return convertView;
    }
    /**
     * Holds the row's child views so a recycled row skips the findViewById lookups; the fields are
     * filled once when the row is inflated and read on every later bind.
     */
    static class ViewHolder {
        private LinearLayout layout;
        private RoundedImageView eventImageView;
        private ImageView userImageView;
        private ImageView sexImgView;
        private TextView titleTxt;
        private TextView goodCountTxt;
        private TextView integrityCountTxt;
        private TextView integrityTxt;
        private TextView collectionCountTxt;
        private TextView niceName;
        private TextView schoolName;
    }

}
