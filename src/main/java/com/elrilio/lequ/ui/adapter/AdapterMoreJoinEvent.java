/*
 * Turns JoinedEvent items into rows that show the event picture, title, like and favourite counts,
 * and the poster's avatar, name, integrity figures and sex icon. It uses the same
 * adapter_more_follow_event layout and binding steps as AdapterMoreFavouriteEvent, so the two
 * lists change together when that layout does. A row is inflated only when no recycled view is
 * supplied, its child views are kept in a ViewHolder tagged onto it, and each bind refills every
 * field. Tapping a row starts EventDetailActivity with that event's id.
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
import com.elrilio.lequ2.s2c.bean.output.user.JoinedEvent;
import com.elrilio.library.config.ActivityUtil;
import com.elrilio.library.mechanic.task.AutoImageLoader;
import com.elrilio.library.view.imageView.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class AdapterMoreJoinEvent extends BaseAdapter{

    /**
     * Kept by reference rather than copied, so the list shown is always the caller's current list,
     * redrawn once the adapter is told its data changed.
     */
    private ArrayList<JoinedEvent> beans;
    Context context;
    private LayoutInflater inflater;
    private AutoImageLoader autoImageLoader;
    private DisplayImageOptions options;
    private static final String TAG = AdapterMoreJoinEvent.class.getSimpleName();

    /**
     * Neither argument may be null: the context is used for inflating, loading images and
     * launching activities, and the list for counting and fetching rows.
     */
    public AdapterMoreJoinEvent(Context context, ArrayList<JoinedEvent> beans){
        this.context=context;
        this.beans=beans;
        this.inflater = LayoutInflater.from(context);
        autoImageLoader = AutoImageLoader.getInstance();
        // Shared by the event picture and avatar loads, so both get the same placeholder, failure
        // image, two-level caching and RGB_565 decoding.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.mask) // 图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.ic_picker_imagefail) // 图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.ic_picker_imagefail)     // 图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)                        // 是否緩存都內存中
                .cacheOnDisk(true)                          // 是否緩存到sd卡上
                .considerExifParams(true)                   // 是否考慮JPEG图像EXIF参数（旋转，翻转）
                .bitmapConfig(Bitmap.Config.RGB_565)        // 设置图片的解码类型
                .build();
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
        // The id is just the position, so it moves whenever items ahead of it are inserted or
        // removed.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;


        // New rows are inflated and their views looked up once; a recycled row returns its holder
        // from the tag and still shows an older item, so each field below must be set on every
        // bind.
        if (convertView == null) {
            holder= new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_more_follow_event, null);
            holder.layout=(LinearLayout)convertView.findViewById(R.id.layout);
            holder.eventImageView=(RoundedImageView)convertView.findViewById(R.id.eventImageView);
            holder.titleTxt=(TextView)convertView.findViewById(R.id.titleTxt);
            holder.userImageView=(ImageView)convertView.findViewById(R.id.userImageView);
            holder.niceName=(TextView)convertView.findViewById(R.id.niceName);
            holder.goodCountTxt=(TextView)convertView.findViewById(R.id.goodCountTxt);
            holder.collectionCountTxt=(TextView)convertView.findViewById(R.id.collectionCountTxt);
            holder.sexImgView=(ImageView)convertView.findViewById(R.id.sexImgView);
            holder.integrityCountTxt=(TextView)convertView.findViewById(R.id.integrityCountTxt);
            holder.integrityTxt=(TextView)convertView.findViewById(R.id.integrityTxt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The item must have a non-null user profile, which is dereferenced below without a check.
        final JoinedEvent bean=beans.get(position);
        autoImageLoader.loadImage(bean.getMainImage(), holder.eventImageView, options, context);
        holder.titleTxt.setText(bean.getTitle());
        holder.goodCountTxt.setText(String.valueOf(bean.getGoodCount()));
        holder.collectionCountTxt.setText(String.valueOf(bean.getFavoriteCount()));
        holder.integrityCountTxt.setText(String.valueOf(bean.getUserProfile().getIntegrityCount()));
        holder.integrityTxt.setText(String.valueOf(bean.getUserProfile().getIntegrity()));
        autoImageLoader.loadImage(bean.getUserProfile().getAvatarUrl(), holder.userImageView, options, context);
        holder.niceName.setText(bean.getUserProfile().getNiceName());
        // A value of 0 shows the women icon; any other value, for example 1, shows the men icon.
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
                intent.setClass(context,EventDetailActivity.class);
                // The context must be an Activity, since the intent carries no new-task flag.
                context.startActivity(intent);
            }
        });

        return convertView;
    }
    /**
     * Caches the row's child views so binding a recycled row needs no findViewById calls.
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
    }

}
