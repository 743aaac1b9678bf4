/*
 * Lists the events a user created, one recycled row each, showing a cover image, title, like and
 * favorite counts, and a review-status label. Cover images load through AutoImageLoader with a
 * placeholder, a fail icon, and memory and disk caching. Tapping a row starts EventDetailActivity
 * for that event's id. The click listener is rebuilt on every bind, so it captures the bean
 * currently shown in the row.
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
import com.elrilio.lequ2.s2c.bean.output.user.CreatedEvent;
import com.elrilio.library.config.ActivityUtil;
import com.elrilio.library.mechanic.task.AutoImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class AdapterCreateEvents extends BaseAdapter {
    private static final String TAG = AdapterCreateEvents.class.getSimpleName();
    Context context;
    private ArrayList<CreatedEvent> beans;
    private LayoutInflater inflater;
    private AutoImageLoader autoImageLoader;
    private DisplayImageOptions options;

    public AdapterCreateEvents(Context context, ArrayList<CreatedEvent> beans) {
        this.context = context;
        this.beans = beans;
        this.inflater = LayoutInflater.from(context);
        autoImageLoader = AutoImageLoader.getInstance();
        // Mask while loading, fail icon for an empty or failed URI, memory and disk caching, EXIF
        // orientation applied, and RGB_565 bitmaps at two bytes per pixel.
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

        // Child views are looked up and cached in a holder only for a new row; recycled rows take
        // the holder back from their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null root, the inflated layout is not given layout params from a parent.
            convertView = inflater.inflate(R.layout.adapter_user_create_event, null);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            holder.eventImageView = (ImageView) convertView.findViewById(R.id.eventImageView);
            holder.titleTxt = (TextView) convertView.findViewById(R.id.titleTxt);
            holder.goodCountTxt = (TextView) convertView.findViewById(R.id.goodCountTxt);
            holder.collectionCountTxt = (TextView) convertView.findViewById(R.id.collectionCountTxt);
            holder.isShow = (TextView) convertView.findViewById(R.id.isShow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CreatedEvent bean = beans.get(position);

        // Loading goes through the holder's ImageView, so a recycled row is given this row's image
        // rather than the one it showed before.
        autoImageLoader.loadImage(bean.getMainImage(), holder.eventImageView, options, context);
        holder.titleTxt.setText(bean.getTitle());
        // Converting the count to text keeps setText from treating a numeric value as a string
        // resource id.
        holder.goodCountTxt.setText(String.valueOf(bean.getGoodCount()));
        holder.collectionCountTxt.setText(String.valueOf(bean.getFavoriteCount()));
        // The new listener replaces whatever a recycled row carried, so a tap always opens the
        // event now bound to this row.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(ActivityUtil.EVENT_ID, bean.getEventId());
                intent.setClass(context, EventDetailActivity.class);
                context.startActivity(intent);
            }
        });

        // A status of 0 reads not reviewed, 1 reviewed, and 2 rejected. Any other value sets
        // nothing, so a recycled row keeps its earlier label.
        if (bean.getIsShow() == 0) {
            holder.isShow.setText("未审核");
        } else if (bean.getIsShow() == 1) {
            holder.isShow.setText("已审核");
        } else if (bean.getIsShow() == 2) {
            holder.isShow.setText("已拒绝");
        }
        return convertView;
    }

    /**
     * Caches the row's child views so getView skips findViewById on recycled rows.
     */
    static class ViewHolder {
        private LinearLayout layout;
        private ImageView eventImageView;
        private TextView titleTxt;
        private TextView goodCountTxt;
        private TextView collectionCountTxt;
        private TextView isShow;
    }
}
