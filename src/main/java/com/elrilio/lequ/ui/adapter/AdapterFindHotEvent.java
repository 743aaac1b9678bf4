/*
 * Binds hot events to list rows: each row shows the event's main image, title, like and favorite
 * counts, and the avatar, nickname, sex icon and two integrity figures from the user profile
 * attached to the event. Both images load through the shared image loader with one set of display
 * options. Tapping anywhere in a row's outer layout opens the event's detail screen with its event
 * id. Row views are recycled through a holder kept in each view's tag, so every bind rewrites all
 * fields.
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
import com.elrilio.lequ2.s2c.bean.output.event.HotEvent;
import com.elrilio.library.config.ActivityUtil;
import com.elrilio.library.mechanic.task.AutoImageLoader;
import com.elrilio.library.view.imageView.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class AdapterFindHotEvent extends BaseAdapter {
	private static final String TAG = AdapterFindHotEvent.class.getSimpleName();
    Context context;
    /**
     * Held as passed, not copied; changes the caller makes to it show only after
     * notifyDataSetChanged.
     */
    private ArrayList<HotEvent> beans;
	private LayoutInflater inflater;
    private DisplayImageOptions options;
    private AutoImageLoader autoImageLoader;

    public AdapterFindHotEvent(Context context, ArrayList<HotEvent> beans) {
        this.context = context;
        this.beans = beans;
        inflater = LayoutInflater.from(context);
        autoImageLoader = AutoImageLoader.getInstance();
        // Used for both the event image and the avatar: a placeholder while loading and a failure
        // image for an empty URI or a failed load.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.mask)
                .showImageForEmptyUri(R.drawable.ic_picker_imagefail)
                .showImageOnFail(R.drawable.ic_picker_imagefail)
                .cacheInMemory(true)
                // 缓存图片
                .cacheOnDisk(true)
                // 打开sd卡缓存
                .considerExifParams(true)
                // 识别图片方向
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                .build();

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent; the holder is filled once here and reused on every
            // later bind of this view.
            convertView = inflater.inflate(R.layout.adapter_find_hot_event, null);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            holder.eventImageView = (RoundedImageView) convertView.findViewById(R.id.eventImageView);
            holder.titleTxt = (TextView) convertView.findViewById(R.id.titleTxt);
            holder.userImageView = (ImageView) convertView.findViewById(R.id.userImageView);
            holder.niceName = (TextView) convertView.findViewById(R.id.niceName);
            holder.sexImgView = (ImageView) convertView.findViewById(R.id.sexImgView);
            holder.goodCountTxt = (TextView) convertView.findViewById(R.id.goodCountTxt);
            holder.collectionCountTxt = (TextView) convertView.findViewById(R.id.collectionCountTxt);
            holder.integrityCountTxt = (TextView) convertView.findViewById(R.id.integrityCountTxt);
            holder.integrityTxt = (TextView) convertView.findViewById(R.id.integrityTxt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HotEvent bean = beans.get(position);
        autoImageLoader.loadImage(bean.getMainImage(), holder.eventImageView, options, context);
        holder.titleTxt.setText(bean.getTitle());
        // String.valueOf is needed because setText(int) would treat a number as a string resource
        // id.
        holder.goodCountTxt.setText(String.valueOf(bean.getGoodCount()));
        holder.collectionCountTxt.setText(String.valueOf(bean.getFavoriteCount()));
        holder.integrityCountTxt.setText(String.valueOf(bean.getUserProfile().getIntegrityCount()));
        holder.integrityTxt.setText(String.valueOf(bean.getUserProfile().getIntegrity()));
        autoImageLoader.loadImage(bean.getUserProfile().getAvatarUrl(), holder.userImageView, options, context);
        holder.niceName.setText(bean.getUserProfile().getNiceName());
        // Sex 0 shows the women icon and any other value the men icon; both branches set an image,
        // so a recycled row never keeps the previous icon.
        if (bean.getUserProfile().getSex() == 0) {
            holder.sexImgView.setImageResource(R.mipmap.master_women);
        } else {
            holder.sexImgView.setImageResource(R.mipmap.master_men);

        }
        // Set on every bind so the tap captures this row's bean rather than the one a recycled
        // view last displayed.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(ActivityUtil.EVENT_ID, bean.getEventId());
                intent.setClass(context, EventDetailActivity.class);
                context.startActivity(intent);
            }
        });
        return convertView;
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
		// The id is just the position, so ids shift when items are inserted or removed.
		return position;
	}
	/**
	 * Caches a row's child views in the row's tag so recycled rows skip the findViewById lookups.
	 */
	static class ViewHolder {
        private LinearLayout layout;
		private RoundedImageView eventImageView;
		private TextView titleTxt;
        private ImageView userImageView;
        private TextView niceName;
        private ImageView sexImgView;
        private TextView goodCountTxt;
        private TextView collectionCountTxt;
        private TextView integrityCountTxt;
        private TextView integrityTxt;
	}



}
