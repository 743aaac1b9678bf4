/*
 * Shows a list of school names, one text row per SchoolInfo in a list the caller keeps by
 * reference. getView reuses rows through a ViewHolder in the view's tag, and ids are simply
 * positions.
 */
package com.elrilio.lequ.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrilio.lequ.R;
import com.elrilio.lequ2.s2c.bean.output.school.SchoolInfo;

import java.util.ArrayList;

public class AdapterSchool extends BaseAdapter {
    Context context;
    private ArrayList<SchoolInfo> schoolBeans;
    private LayoutInflater inflater;

    public AdapterSchool(Context context, ArrayList<SchoolInfo> schoolBeans) {
        this.context = context;
        this.schoolBeans = schoolBeans;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return schoolBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return schoolBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the row's place in the list rather than
        // the school.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and the findViewById lookup happen only for a new row. Recycled rows reuse the
        // cached TextView.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_school, null);
            holder.schoolName = (TextView) convertView.findViewById(R.id.schoolName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SchoolInfo schoolBean = schoolBeans.get(position);
        holder.schoolName.setText(schoolBean.getSchoolName());
        return convertView;
    }

    /**
     * Holds the single name view of a row.
     */
    static class ViewHolder {
        private TextView schoolName;
    }
}
