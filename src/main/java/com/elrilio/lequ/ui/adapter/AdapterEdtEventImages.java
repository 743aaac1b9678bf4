/*
 * Backs an editable list of EventContent rows, each showing either its image or an add-image
 * placeholder, with a text field under it. Row views are recycled through a ViewHolder kept in the
 * row's tag. The caller's one click listener is attached to four child views when a row is
 * inflated. Each bind then stores the position in those children's tags, so the listener can map a
 * tap back to an index in beans and to the part that was pressed.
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
import com.elrilio.lequ2.s2c.bean.output.event.EventContent;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AdapterEdtEventImages extends BaseAdapter {
    private static final String TAG = AdapterEdtEventImages.class.getSimpleName();
    Context context;
    private ArrayList<EventContent> beans;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * Shared by all rows. getView attaches it once per inflated row, and it can read the row index
     * from the clicked view's tag.
     */
    private View.OnClickListener onClickListener;

    public AdapterEdtEventImages(Context context, ArrayList<EventContent> beans, View.OnClickListener onClickListener) {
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

        // Only a fresh row is inflated and wired to the listener; a recycled row gets its cached
        // holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null root means no parent layout params are applied to the row's
            // root.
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

        final EventContent bean = beans.get(position);

        // These tags are refreshed on each bind, because recycling can move a row view to a
        // different position.
        holder.choseCoverImageChildLayout.setTag(position);
        holder.eventDetailChildTxt.setTag(position);
        holder.deleteImageView.setTag(position);
        holder.addChildCoverLayout.setTag(position);

        // A null or empty image path hides the image block and shows the add-image layout;
        // otherwise the picture is displayed in the image block.
        if (bean.getImagePath() != null && !bean.getImagePath().equals("")) {
            holder.imageTextChildLayout.setVisibility(View.VISIBLE);
            holder.addChildCoverLayout.setVisibility(View.GONE);
            imageLoader.displayImage(bean.getImagePath(), holder.coverChildImageView);
        } else {
            holder.imageTextChildLayout.setVisibility(View.GONE);
            holder.addChildCoverLayout.setVisibility(View.VISIBLE);
        }


        if (bean.getText() != null && !bean.getText().equals("")) {
            holder.eventDetailChildTxt.setText(bean.getText());
        } else {
            // The explicit clear stops a recycled row from keeping another item's text, and lets
            // the hint show through.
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
