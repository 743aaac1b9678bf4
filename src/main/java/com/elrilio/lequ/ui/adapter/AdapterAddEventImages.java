/*
 * Backs a list of EventContentInput rows, each showing either a chosen image or an add-image
 * placeholder, with a text field under it. Row views are recycled through a ViewHolder stored in
 * the row's tag. The caller's single click listener is attached to four child views when a row is
 * first inflated. Every getView then writes the current position into those children's tags, so
 * the listener can tell which row, and which part of it, was tapped.
 */
package com.elrilio.lequ.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrilio.lequ.R;
import com.elrilio.lequ2.s2c.bean.input.event.EventContentInput;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AdapterAddEventImages extends BaseAdapter {
    private static final String TAG = AdapterAddEventImages.class.getSimpleName();
    Context context;
    private ArrayList<EventContentInput> beans;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * Shared by all rows. It can read the row position from the tag of the clicked view, which
     * getView sets on each bind.
     */
    private View.OnClickListener onClickListener;

    public AdapterAddEventImages(Context context, ArrayList<EventContentInput> beans, View.OnClickListener onClickListener) {
        this.context = context;
        this.beans = beans;
        this.onClickListener = onClickListener;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = ImageLoader.getInstance();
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

        // Only a newly inflated row gets its children looked up and the listener attached; a
        // recycled row reuses both through its holder.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null root means the layout's own root layout params are not applied
            // against a parent.
            convertView = inflater.inflate(R.layout.adapter_add_image_txt, null);
            holder.choseCoverImageChildLayout = (LinearLayout) convertView.findViewById(R.id.choseCoverImageChildLayout);
            holder.imageTextChildLayout = (RelativeLayout) convertView.findViewById(R.id.imageTextChildLayout);
            holder.addChildCoverLayout = (RelativeLayout) convertView.findViewById(R.id.addChildCoverLayout);
            holder.eventDetailChildTxt = (TextView) convertView.findViewById(R.id.eventDetailChildTxt);
            holder.coverChildImageView = (ImageView) convertView.findViewById(R.id.coverChildImageView);
            holder.deleteImageView = (ImageView) convertView.findViewById(R.id.deleteImageView);

            holder.choseCoverImageChildLayout.setOnClickListener(onClickListener);
            holder.eventDetailChildTxt.setOnClickListener(onClickListener);
            holder.deleteImageView.setOnClickListener(onClickListener);
            holder.addChildCoverLayout.setOnClickListener(onClickListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final EventContentInput bean = beans.get(position);

        // Positions are rewritten on every bind because a recycled row may last have shown a
        // different position.
        holder.choseCoverImageChildLayout.setTag(position);
        holder.eventDetailChildTxt.setTag(position);
        holder.deleteImageView.setTag(position);
        holder.addChildCoverLayout.setTag(position);

        // A null or empty image path hides the image block and shows the add-image layout.
        // Otherwise the image block is shown and the picture is loaded into it.
        if (bean.getImageContent() != null && !bean.getImageContent().equals("")) {
            holder.imageTextChildLayout.setVisibility(View.VISIBLE);
            holder.addChildCoverLayout.setVisibility(View.GONE);
            imageLoader.displayImage(bean.getImageContent(), holder.coverChildImageView);
        } else {
            holder.imageTextChildLayout.setVisibility(View.GONE);
            holder.addChildCoverLayout.setVisibility(View.VISIBLE);
        }


        if (bean.getText() != null && !bean.getText().equals("")) {
            holder.eventDetailChildTxt.setText(bean.getText());
        } else {
            // Clearing the text matters for recycled rows, which would otherwise keep the previous
            // row's text; with the text empty, the hint shows instead.
            holder.eventDetailChildTxt.setText("");
            holder.eventDetailChildTxt.setHint("正文");
        }
        return convertView;
    }

    /**
     * Caches the row's child views so getView skips findViewById on recycled rows.
     */
    static class ViewHolder {
        private LinearLayout choseCoverImageChildLayout;
        private RelativeLayout imageTextChildLayout;
        private RelativeLayout addChildCoverLayout;
        private TextView eventDetailChildTxt;
        private ImageView coverChildImageView;
        private ImageView deleteImageView;
    }
}
