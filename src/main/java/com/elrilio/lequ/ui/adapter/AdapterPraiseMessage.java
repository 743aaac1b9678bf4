/*
 * Fills a list widget with one row per GoodMessage, showing the sender's avatar, nickname, a sex
 * icon and a line saying the sender praised the user in a named event. The constructor keeps a
 * reference to the caller's list rather than a copy and builds one set of image options shared by
 * all rows. getView reuses row views through a ViewHolder stored in the view's tag, then rebinds
 * every field from the item at the requested position. Changes the caller makes to the list appear
 * only after notifyDataSetChanged is called.
 */
package com.elrilio.lequ.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrilio.lequ.R;
import com.elrilio.lequ2.s2c.bean.output.message.GoodMessage;
import com.elrilio.library.mechanic.task.AutoImageLoader;
import com.elrilio.library.view.imageView.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class AdapterPraiseMessage extends BaseAdapter {
    private static final String TAG = AdapterPraiseMessage.class.getSimpleName();
    Context context;
    private ArrayList<GoodMessage> beans;
    private LayoutInflater inflater;
    private AutoImageLoader autoImageLoader;
    private DisplayImageOptions options;

    public AdapterPraiseMessage(Context context, ArrayList<GoodMessage> beans) {
        this.context = context;
        this.beans = beans;
        this.inflater = LayoutInflater.from(context);
        this.autoImageLoader = AutoImageLoader.getInstance();
        // Images are cached in memory and on disk and decoded as RGB_565, which takes two bytes
        // per pixel instead of four. A placeholder shows while an image loads, and one failure
        // drawable covers both an empty URL and a failed load.
        this.options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.mask)
                .showImageForEmptyUri(R.drawable.ic_picker_imagefail)
                .showImageOnFail(R.drawable.ic_picker_imagefail)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();//设置图片加载与显示的相关参数。
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // child views are looked up once and kept in the holder. Later calls fetch them back
        // through the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null root, the layout_ attributes on the layout's root element are not
            // applied during inflation.
            convertView = inflater.inflate(R.layout.adapter_praise_message, null);
            holder.userIconImgView = (CircleImageView) convertView.findViewById(R.id.userIcon);
            holder.niceNameTxt = (TextView) convertView.findViewById(R.id.niceNameTxt);
            holder.sexImgView = (ImageView) convertView.findViewById(R.id.sexImgView);
            holder.eventTitleTxt = (TextView) convertView.findViewById(R.id.eventTitleTxt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GoodMessage bean = beans.get(position);

        // Every field is set on every call, because a recycled row still shows the previous item's
        // avatar, name and icon.
        autoImageLoader.loadImage(bean.getUser().getAvatarUrl(), holder.userIconImgView, options, context);
        holder.niceNameTxt.setText(bean.getUser().getNiceName());
        String buff = "在" + bean.getEventTitle() + "中赞了我";
        SpannableStringBuilder style = new SpannableStringBuilder(buff);
        // The span ranges assume the prefix is exactly one character: index 0 is the prefix, 1 up
        // to title length + 1 is the title in red, and the rest is the suffix. For a
        // four-character title the string has length 9 and the ranges are 0–1, 1–5 and 5–9.
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_middle)), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), 1, bean.getEventTitle().length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_middle)), bean.getEventTitle().length() + 1, buff.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        holder.eventTitleTxt.setText(style);
        // A sex value of 0 picks the women icon, and any other value picks the men icon.
        if (bean.getUser().getSex() == 0) {
            holder.sexImgView.setImageResource(R.mipmap.master_women);
        } else {
            holder.sexImgView.setImageResource(R.mipmap.master_men);
        }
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
        // The id is the row position itself, not an id taken from the message.
        return position;
    }

    /**
     * Holds the row's child views so that findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        private CircleImageView userIconImgView;
        private TextView niceNameTxt;
        private ImageView sexImgView;
        private TextView eventTitleTxt;

    }
}
