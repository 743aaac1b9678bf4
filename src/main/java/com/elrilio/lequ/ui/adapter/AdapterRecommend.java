/*
 * Lists popular recommended events, each row showing an EventProfileForDiscovery's main image and
 * title. getView recycles rows through a ViewHolder stored in the tag, loads getMainImage through
 * AutoImageLoader with shared display options, and on every bind sets a listener on the row layout
 * that starts EventDetailActivity with the event id under ActivityUtil.EVENT_ID.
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
import com.elrilio.lequ2.s2c.bean.output.event.EventProfileForDiscovery;
import com.elrilio.library.config.ActivityUtil;
import com.elrilio.library.mechanic.task.AutoImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * 首页人气推荐：活动图片和标题；点击进入活动详情
 */
public class AdapterRecommend extends BaseAdapter {
    Context context;
    private ArrayList<EventProfileForDiscovery> beans;
    private LayoutInflater inflater;
    private AutoImageLoader autoImageLoader;
    private DisplayImageOptions options;

    public AdapterRecommend(Context context, ArrayList<EventProfileForDiscovery> beans) {
        this.context = context;
        this.beans = beans;
        inflater = LayoutInflater.from(context);
        autoImageLoader = AutoImageLoader.getInstance();
        // Shared by all rows: mask while loading, the fail drawable for an empty or failed image,
        // memory and disk caching, EXIF orientation and RGB_565.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.mask)
                .showImageForEmptyUri(R.drawable.ic_picker_imagefail)
                .showImageOnFail(R.drawable.ic_picker_imagefail)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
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
        // Ids are positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Three views are looked up only for a new row; a recycled row takes its holder from the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_recommend, null);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            holder.eventImageView = (ImageView) convertView.findViewById(R.id.eventImageView);
            holder.titleTxt = (TextView) convertView.findViewById(R.id.titleTxt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Captured by the listener below, so each bind must fetch the bean for the current
        // position.
        final EventProfileForDiscovery bean = beans.get(position);
        autoImageLoader.loadImage(bean.getMainImage(), holder.eventImageView, options, context);
        holder.titleTxt.setText(bean.getTitle());
        // The listener sits on the whole row layout, so a tap on the image or the title both open
        // the event.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // getEventId is unboxed, so a null id throws on tap.
                intent.putExtra(ActivityUtil.EVENT_ID, bean.getEventId().intValue());
                intent.setClass(context, EventDetailActivity.class);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        private LinearLayout layout;
        private ImageView eventImageView;
        private TextView titleTxt;
    }
}
