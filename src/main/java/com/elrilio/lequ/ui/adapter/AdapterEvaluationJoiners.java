/*
 * Lists JoinUser entries as rows built from the evaluation-message layout. The caller's shared
 * click listener is attached to each row's evaluationLayout when the row is first inflated, and
 * every bind stores the row position in that layout's tag. The listener can use that tag to find
 * the tapped entry in beans, which getItem also exposes by position.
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
import com.elrilio.lequ2.s2c.bean.output.event.JoinUser;

import java.util.ArrayList;

public class AdapterEvaluationJoiners extends BaseAdapter {
    Context context;
    private ArrayList<JoinUser> beans;
    private LayoutInflater inflater;
    /**
     * Attached once per inflated row, this one listener serves every row; it tells rows apart by
     * the position stored in the clicked view's tag.
     */
    private View.OnClickListener onClickListener;

    public AdapterEvaluationJoiners(Context context, ArrayList<JoinUser> beans, View.OnClickListener onClickListener) {
        this.context = context;
        this.beans = beans;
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

        // The title and date views are looked up and cached in the holder only when a row is first
        // inflated; recycled rows reuse the holder from their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_evaluation_msg, null);
            holder.eventTitleTxt = (TextView) convertView.findViewById(R.id.eventTitleTxt);
            holder.dateTxt = (TextView) convertView.findViewById(R.id.dateTxt);
            holder.evaluationLayout = (RelativeLayout) convertView.findViewById(R.id.evaluationLayout);
            holder.evaluationLayout.setOnClickListener(onClickListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position is reset on every bind because recycled row views move between positions.
        holder.evaluationLayout.setTag(position);

        return convertView;
    }

    static class ViewHolder {
        private RelativeLayout evaluationLayout;
        private TextView eventTitleTxt;
        private TextView dateTxt;
    }

}
