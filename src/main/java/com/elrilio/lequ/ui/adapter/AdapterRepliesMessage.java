/*
 * Fills a list widget with one row per CommentMessage, showing the commenter's avatar, nickname,
 * creation time, a sex icon, and a line that names the event and then gives the reply text. It
 * follows the same pattern as the praise adapter. The caller's list is held by reference, image
 * options are built once, and getView recycles rows through a tagged ViewHolder before rebinding
 * all fields from the item at the given position.
 */
package com.elrilio.lequ.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrilio.lequ.R;
import com.elrilio.lequ2.s2c.bean.output.message.CommentMessage;
import com.elrilio.library.mechanic.task.AutoImageLoader;
import com.elrilio.library.view.imageView.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class AdapterRepliesMessage extends BaseAdapter {
    private static final String TAG = AdapterRepliesMessage.class.getSimpleName();
    Context context;
    private ArrayList<CommentMessage> beans;
    private LayoutInflater inflater;
    private AutoImageLoader autoImageLoader;
    private DisplayImageOptions options;

    public AdapterRepliesMessage(Context context, ArrayList<CommentMessage> beans) {
        this.context = context;
        this.beans = beans;
        this.inflater = LayoutInflater.from(context);
        this.autoImageLoader = AutoImageLoader.getInstance();
        // These are the same image settings as the praise adapter: memory and disk caching,
        // RGB_565 decoding, a loading placeholder, and one failure drawable for both an empty URL
        // and a load error.
        this.options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.mask)
                .showImageForEmptyUri(R.drawable.ic_picker_imagefail)
                .showImageOnFail(R.drawable.ic_picker_imagefail)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();//设置图片加载与显示的相关参数。
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views are cached only when no recycled view is passed in.
        // Otherwise the holder is taken back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_replies_message, null);
            holder.userIconImgView = (CircleImageView) convertView.findViewById(R.id.userIcon);
            holder.niceNameTxt = (TextView) convertView.findViewById(R.id.niceNameTxt);
            holder.dateTxt = (TextView) convertView.findViewById(R.id.dateTxt);
            holder.sexImgView = (ImageView) convertView.findViewById(R.id.sexImgView);
            // The holder field named for event content is bound to the view with id commentTxt.
            holder.eventContentTxt = (TextView) convertView.findViewById(R.id.commentTxt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommentMessage bean = beans.get(position);
        autoImageLoader.loadImage(bean.getUser().getAvatarUrl(), holder.userIconImgView, options, context);
        holder.niceNameTxt.setText(bean.getUser().getNiceName());
        // The creation time is shown exactly as the message holds it, with no formatting here.
        holder.dateTxt.setText(bean.getCreateTime());
        // A value of 0 shows the women icon, and every other value shows the men icon.
        if (bean.getUser().getSex() == 0) {
            holder.sexImgView.setImageResource(R.mipmap.master_women);
        } else {
            holder.sexImgView.setImageResource(R.mipmap.master_men);
        }
        // The text is the one-character prefix, the title, the two-character reply word, two
        // spaces, and then the content. Only the title is red, so the last span covers the reply
        // word and the content. For title "abc" and content "hi" the length is 1+3+2+2+2 = 10, and
        // the spans are 0–1, 1–4 and 4–10.
        String buff = "在" + bean.getEventTitle() + "回复" + "  " + bean.getContent();
        SpannableStringBuilder style = new SpannableStringBuilder(buff);
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_middle)), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), 1, bean.getEventTitle().length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_middle)), bean.getEventTitle().length() + 1, buff.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.eventContentTxt.setText(style);
        return convertView;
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
        // The row position is used directly as the item id.
        return position;
    }

    /**
     * Caches the five child views of a row so that recycled rows skip the lookups.
     */
    static class ViewHolder {
        private CircleImageView userIconImgView;
        private TextView niceNameTxt;
        private TextView dateTxt;
        private ImageView sexImgView;
        private TextView eventContentTxt;

    }
}
