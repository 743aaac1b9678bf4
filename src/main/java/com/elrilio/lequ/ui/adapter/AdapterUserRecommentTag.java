/*
 * Shows selectable tags whose background reflects their heat value, with one click listener
 * supplied by the caller shared by all rows. Each row's layout carries its current position as a
 * tag, so the listener can map a click back to an entry in the list. update changes the heat of
 * matching tags in place and redraws, which lets a click handler switch a tag's look.
 */
package com.elrilio.lequ.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrilio.lequ.R;
import com.elrilio.lequ2.s2c.bean.output.tag.TagInfo;

import java.util.ArrayList;

public class AdapterUserRecommentTag extends BaseAdapter {

    private ArrayList<TagInfo> beans;
    private View.OnClickListener onClickListener;
    private LayoutInflater inflater;
    Context context;

    public AdapterUserRecommentTag(Context context, ArrayList<TagInfo> list, View.OnClickListener onClickListener) {
        this.context = context;
        beans = list;
        this.onClickListener = onClickListener;
        inflater = LayoutInflater.from(context);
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_recoment_tag, null);
            holder.tagRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.tagRelativeLayout);
            holder.tagTxt = (TextView) convertView.findViewById(R.id.tagTxt);
            // The listener is attached only when the row is created. Recycled rows keep it, and
            // clicks are told apart by the position tag set below.
            holder.tagRelativeLayout.setOnClickListener(onClickListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TagInfo bean = beans.get(position);
        // The position tag must be reset on every bind, because a recycled row may now show a
        // different item.
        holder.tagRelativeLayout.setTag(position);
        holder.tagTxt.setText(bean.getName());
        // Heat 1 selects the "on" background, and any other value selects the normal one.
        if (bean.getHeat() == 1) {
            holder.tagRelativeLayout.setBackgroundResource(R.mipmap.tag_bg_on);
        } else {
            holder.tagRelativeLayout.setBackgroundResource(R.mipmap.tag_bg_nm);
        }
        return convertView;
    }

    /**
     * Sets the heat on every tag whose id matches, then redraws. notifyDataSetChanged runs once
     * per match, so duplicate ids trigger it more than once, and no match changes nothing.
     */
    public void update(int heat, int id) {
        for (TagInfo tag : beans) {
            if (tag.getTagId() == id) {
                tag.setHeat(heat);
                notifyDataSetChanged();
            }
        }
    }

    static class ViewHolder {
        private RelativeLayout tagRelativeLayout;
        private TextView tagTxt;
    }
}
