/*
 * Turns EvaluateMessage items into rows showing a date and a colored sentence chosen by the
 * message's type and state. Type 4 sentences name the event creator, and type 5 sentences refer to
 * all participants. State 0 prompts for a rating; any other state reports that the rating is done.
 * Each sentence is colored with ForegroundColorSpans whose offsets come from the lengths of the
 * title, the creator name and the fixed text fragments, so editing a fragment means changing its
 * offsets too. Row taps go to the caller's shared listener, with the position in the tag.
 */
package com.elrilio.lequ.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrilio.lequ.R;
import com.elrilio.lequ2.s2c.bean.output.message.EvaluateMessage;

import java.util.ArrayList;

public class AdapterEvaluationMessage extends BaseAdapter {
    Context context;
    private ArrayList<EvaluateMessage> beans;
    private LayoutInflater inflater;
    /**
     * Attached to each row's evaluationLayout when the row is inflated; it reads the row position
     * from that layout's tag.
     */
    private View.OnClickListener onClickListener;

    public AdapterEvaluationMessage(Context context, ArrayList<EvaluateMessage> beans, View.OnClickListener onClickListener) {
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

        final EvaluateMessage bean = beans.get(position);
        // Refreshed on every bind, so the listener sees this row's index even when the view has
        // been recycled.
        holder.evaluationLayout.setTag(position);
        holder.dateTxt.setText(bean.getCreateTime());
        //result:分数

        String buff;
        // Only types 4 and 5 set the sentence; any other type leaves eventTitleTxt showing
        // whatever it held before.
        if (bean.getType() == 4) {
            if (bean.getState() == 0) {
                //活动已做完
                buff = bean.getEventTitle() + "已完成，快来给" + bean.getCreateUserName() + "打分吧";

                // The fixed fragment after the title is seven characters long. Example: a title of
                // length 4 and a name of length 3 give a total length of 17, with red over 0 to 4,
                // the middle color over 4 to 11 for the fragment, 11 to 14 for the name, and 14 to
                // 17 for the closing three characters.
                SpannableStringBuilder style = new SpannableStringBuilder(buff);
                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), 0, bean.getEventTitle().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_middle)), bean.getEventTitle().length(), bean.getEventTitle().length() + 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_middle)), bean.getEventTitle().length() + 7, bean.getEventTitle().length() + 7 + bean.getCreateUserName().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_middle)), bean.getEventTitle().length() + 7 + bean.getCreateUserName().length(), buff.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.eventTitleTxt.setText(style);
            } else {
                //已有分数
                buff = "你给" + bean.getEventTitle() + "发起者打了" + bean.getResult() + "分";
                // span length of the score as written in the text
                int resultLength = String.valueOf(bean.getResult()).length();

                // The prefix is two characters and the fragment before the score is five, so the
                // score starts at title length plus 7. Example: a title of length 4 and a result
                // of 85 give a total length of 14, with the middle color over 0 to 2, red title
                // over 2 to 6, middle over 6 to 11, red score over 11 to 13, and the final
                // character red over 13 to 14.
                SpannableStringBuilder style = new SpannableStringBuilder(buff);
                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_middle)), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), 2, bean.getEventTitle().length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_middle)), bean.getEventTitle().length() + 2, bean.getEventTitle().length() + 2 + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), bean.getEventTitle().length() + 7, bean.getEventTitle().length() + 7 + resultLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), bean.getEventTitle().length() + 7 + resultLength, buff.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.eventTitleTxt.setText(style);
            }

        } else if (bean.getType() == 5) {
            // Type 5 sentences use no user name, so their spans depend only on the title length.
            if (bean.getState() == 0) {
                //活动已做完
                buff = bean.getEventTitle() + "已完成，快来给所有参与者打分吧";
                // The title is red from 0 to its length, and everything after it uses the middle
                // color.
                SpannableStringBuilder style = new SpannableStringBuilder(buff);
                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), 0, bean.getEventTitle().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_middle)), bean.getEventTitle().length(), buff.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.eventTitleTxt.setText(style);
            } else {
                //已有分数
                buff = "你给" + bean.getEventTitle() + "所有参与者已打完分";
                // The two-character prefix uses the middle color, the title is red from 2 to its
                // length plus 2, and the remainder uses the middle color.
                SpannableStringBuilder style = new SpannableStringBuilder(buff);
                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_middle)), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), 2, bean.getEventTitle().length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_middle)), bean.getEventTitle().length() + 2, buff.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                holder.eventTitleTxt.setText(style);
            }
        }


        return convertView;
    }

    /**
     * Caches the row's child views so getView skips findViewById on recycled rows.
     */
    static class ViewHolder {
        private RelativeLayout evaluationLayout;
        private TextView eventTitleTxt;
        private TextView dateTxt;
    }

}
