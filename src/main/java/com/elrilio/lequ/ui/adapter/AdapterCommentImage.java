/*
 * Feeds a grid with comment image thumbnails, one cell per URL string in the given list. getView
 * inflates adapter_comment_image only when no recycled cell is offered, caches its ImageView in a
 * ViewHolder kept in the tag, and hands the URL plus one shared set of display options to
 * AutoImageLoader on every bind. The list is kept by reference, so changes to it show after
 * notifyDataSetChanged.
 */
package com.elrilio.lequ.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elrilio.lequ.R;
import com.elrilio.library.mechanic.task.AutoImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 评论图片缩略图；点击由 GridView 的 OnItemClickListener 打开大图预览
 */
public class AdapterCommentImage extends BaseAdapter {
    Context context;
    private List<String> beans;
    private LayoutInflater inflater;
    private AutoImageLoader autoImageLoader;
    private DisplayImageOptions options;

    public AdapterCommentImage(Context context, List<String> beans) {
        this.context = context;
        this.beans = beans;
        inflater = LayoutInflater.from(context);
        autoImageLoader = AutoImageLoader.getInstance();
        // Built once and shared by all cells: mask while loading, ic_picker_imagefail for an empty
        // URI or failed load, memory and disk caching, EXIF orientation applied, and RGB_565
        // decoding at 2 bytes per pixel instead of 4 for ARGB_8888.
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
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new cell, so it is inflated and its ImageView cached in the
        // tag; otherwise the cached holder is reused and findViewById is skipped.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_comment_image, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs on every bind, new or recycled, so a reused cell switches to this position's URL.
        autoImageLoader.loadImage(beans.get(position), holder.imageView, options, context);
        return convertView;
    }

    static class ViewHolder {
        private ImageView imageView;
    }
}
