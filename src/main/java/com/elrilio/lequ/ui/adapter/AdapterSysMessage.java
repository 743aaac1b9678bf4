/*
 * Lists system messages as rows of content and creation time, recycling rows through a ViewHolder
 * stored in the view tag. It shows no images, so unlike the other adapters it keeps no image
 * loader or display options.
 */
package com.elrilio.lequ.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrilio.lequ.R;
import com.elrilio.lequ2.s2c.bean.output.message.SystemMessage;

import java.util.ArrayList;

/**
 * 系统消息：内容和时间
 */
public class AdapterSysMessage extends BaseAdapter {
    Context context;
    private ArrayList<SystemMessage> beans;
    private LayoutInflater inflater;

    public AdapterSysMessage(Context context, ArrayList<SystemMessage> beans) {
        this.context = context;
        this.beans = beans;
        this.inflater = LayoutInflater.from(context);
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
        // Both TextViews are looked up only for a new row; a recycled row reuses its holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_sys_message, null);
            holder.contentTxt = (TextView) convertView.findViewById(R.id.contentTxt);
            holder.dateTimeTxt = (TextView) convertView.findViewById(R.id.dateTimeTxt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SystemMessage bean = beans.get(position);
        holder.contentTxt.setText(bean.getContent());
        // getCreateTime is shown as the String it holds, with no date formatting here.
        holder.dateTimeTxt.setText(bean.getCreateTime());
        return convertView;
    }

    /**
     * Holds the two TextViews found once at inflation.
     */
    static class ViewHolder {
        private TextView contentTxt;
        private TextView dateTimeTxt;
    }
}
