/*
 * Shows one full-size, center-cropped ImageView per SliderSubject in a ViewPager, loading each
 * picture through AutoImageLoader with one shared set of display options. Each page's ImageView is
 * returned as its page key and is also kept in a SparseArray by position, so destroyItem can find
 * and detach it later. Tapping a page opens a web screen or an event detail screen, depending on
 * the slide's type.
 */
package com.elrilio.lequ.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elrilio.lequ.R;
import com.elrilio.lequ.ui.activity.home.EventDetailActivity;
import com.elrilio.lequ.ui.activity.home.H5Activity;
import com.elrilio.lequ2.s2c.bean.output.homepage.SliderSubject;
import com.elrilio.library.config.ActivityUtil;
import com.elrilio.library.mechanic.task.AutoImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class AdPagerAdapter extends PagerAdapter {
    /**
     * Holds the page view for each position. instantiateItem writes the entry for its position,
     * and destroyItem reads that entry back to remove the view from the container.
     */
    private final SparseArray<ImageView> mHolderArray = new SparseArray<ImageView>();
    private Context context;
    private ArrayList<SliderSubject> beans;
    private AutoImageLoader autoImageLoader;
    private DisplayImageOptions options;

    public AdPagerAdapter(final Context context, ArrayList<SliderSubject> beans) {
        this.context = context;
        this.beans = beans;
        autoImageLoader = AutoImageLoader.getInstance();
        // While loading, the mask drawable is shown; an empty URI or a failed load shows the fail
        // icon. Results are cached in memory and on disk, EXIF orientation is honored, and RGB_565
        // stores two bytes per pixel instead of four.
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
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page object, so comparing identity
        // is enough to match a view to its page.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        // Detaches the view recorded for this position. instantiateItem stored the same ImageView
        // it returned as the object.
        view.removeView(mHolderArray.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        final SliderSubject bean = beans.get(position);
        ImageView imageView = new ImageView(view.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The load starts before the view is attached, so the loading drawable is in place as soon
        // as the page appears.
        autoImageLoader.loadImage(bean.getImagePath(), imageView, options, context);
        view.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mHolderArray.put(position, imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Type 1 opens H5Activity with the slide's URL as an extra; any other type opens
                // EventDetailActivity with the slide's event id.
                if (bean.getType().intValue() == 1) {
                    intent.putExtra(ActivityUtil.URL, bean.getUrl());
                    intent.setClass(context, H5Activity.class);
                } else {
                    intent.putExtra(ActivityUtil.EVENT_ID, bean.getEventId());
                    intent.setClass(context, EventDetailActivity.class);
                }
                context.startActivity(intent);
            }
        });
        return imageView;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes the ViewPager destroy and rebuild all pages
        // on notifyDataSetChanged, so edits to beans always show.
        return POSITION_NONE;
    }
}
