/*
 * Shows home page hot focus items as images, one FoceSubject per row, loaded through
 * AutoImageLoader with shared display options. Each bind puts a click listener on the image that
 * picks the destination by the item's type: type 1 starts H5Activity with the item's URL under
 * ActivityUtil.URL, any other type starts EventDetailActivity with its event id under
 * ActivityUtil.EVENT_ID.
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

import com.elrilio.lequ.R;
import com.elrilio.lequ.ui.activity.home.EventDetailActivity;
import com.elrilio.lequ.ui.activity.home.H5Activity;
import com.elrilio.lequ2.s2c.bean.output.homepage.FoceSubject;
import com.elrilio.library.config.ActivityUtil;
import com.elrilio.library.mechanic.task.AutoImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * 首页热门焦点；点击与轮播图相同：类型 1 打开网页，其它打开活动详情
 */
public class AdapterHotFocus extends BaseAdapter {
    Context context;
    private ArrayList<FoceSubject> beans;
    private LayoutInflater inflater;
    private AutoImageLoader autoImageLoader;
    private DisplayImageOptions options;

    public AdapterHotFocus(Context context, ArrayList<FoceSubject> beans) {
        this.context = context;
        this.beans = beans;
        inflater = LayoutInflater.from(context);
        autoImageLoader = AutoImageLoader.getInstance();
        // Shared by all rows: mask while loading, the fail drawable for an empty or failed image
        // path, memory and disk caching, EXIF orientation and RGB_565.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its ImageView cached; a recycled row reuses the holder from
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_hot_focus, null);
            holder.focusImageView = (ImageView) convertView.findViewById(R.id.focusImageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FoceSubject bean = beans.get(position);
        autoImageLoader.loadImage(bean.getImagePath(), holder.focusImageView, options, context);
        // Replaced on each bind so the listener captures this position's bean rather than the one
        // a recycled row showed before.
        holder.focusImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Only type 1 goes to the web page; type 0 or 2, for example, opens the event
                // detail. getType is unboxed, so a null type throws on tap.
                if (bean.getType().intValue() == 1) {
                    intent.putExtra(ActivityUtil.URL, bean.getUrl());
                    intent.setClass(context, H5Activity.class);
                } else {
                    // Unboxing getEventId throws if a non-web item has no event id.
                    intent.putExtra(ActivityUtil.EVENT_ID, bean.getEventId().intValue());
                    intent.setClass(context, EventDetailActivity.class);
                }
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        private ImageView focusImageView;
    }
}
