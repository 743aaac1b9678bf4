/*
 * Shows each of the user's TagInfo items as a button labeled with the tag name. One
 * View.OnClickListener from the caller is shared by every button; each bind stores the row's
 * position as an Integer in the button's tag, so the listener reads getTag to learn which tag was
 * tapped.
 */
package com.elrilio.lequ.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.elrilio.lequ.R;
import com.elrilio.lequ2.s2c.bean.output.tag.TagInfo;

import java.util.ArrayList;

/**
 * 用户已选标签；点击标签由共享的监听器按 tag 中的位置处理
 */
public class AdapterUserTag extends BaseAdapter {

    private ArrayList<TagInfo> beans;
    private View.OnClickListener onClickListener;
    private LayoutInflater inflater;
    Context context;

    public AdapterUserTag(Context context, ArrayList<TagInfo> list, View.OnClickListener onClickListener) {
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
            convertView = inflater.inflate(R.layout.adapter_user_tag, null);
            holder.tagBtn = (Button) convertView.findViewById(R.id.tagBtn);
            // Attached only when a row is inflated; recycled rows keep it, which works because
            // every row uses the same listener object.
            holder.tagBtn.setOnClickListener(onClickListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 每次绑定都刷新位置，复用的行才能报告当前位置
        holder.tagBtn.setTag(position);
        // The label is set on every bind, so a recycled button always shows the current tag's
        // name.
        holder.tagBtn.setText(beans.get(position).getName());
        return convertView;
    }

    static class ViewHolder {
        private Button tagBtn;
    }
}
