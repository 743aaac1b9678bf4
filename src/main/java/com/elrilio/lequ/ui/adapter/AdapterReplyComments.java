/*
 * Fills a list widget with one row per ReplyComment, showing the creating user's avatar and
 * nickname, the creation time and the comment content. It accepts any List, keeps it by reference,
 * and builds one shared set of image display options. getView inflates and caches row views only
 * when no recycled view is given, then sets every field from the item at that position.
 */
package com.elrilio.lequ.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrilio.lequ.R;
import com.elrilio.lequ2.s2c.bean.output.comment.ReplyComment;
import com.elrilio.library.mechanic.task.AutoImageLoader;
import com.elrilio.library.view.imageView.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class AdapterReplyComments extends BaseAdapter {
    Context context;
    private List<ReplyComment> beans;
    private LayoutInflater inflater;
    private AutoImageLoader autoImageLoader;
    private DisplayImageOptions options;


    public AdapterReplyComments(Context context, List<ReplyComment> beans) {
        this.context = context;
        this.beans = beans;
        this.inflater = LayoutInflater.from(context);
        this.autoImageLoader = AutoImageLoader.getInstance();
        // Images are cached in memory and on disk and decoded as RGB_565. A placeholder shows
        // while loading, and a failure drawable covers an empty URL or an error.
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
        // A null convertView triggers inflation and a one-time lookup of child views. A recycled
        // view brings its holder back through getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_replycomment, null);
            holder.userIconImgView = (CircleImageView) convertView.findViewById(R.id.userIcon);
            holder.niceNameTxt = (TextView) convertView.findViewById(R.id.niceNameTxt);
            holder.dateTimeTxt = (TextView) convertView.findViewById(R.id.dateTimeTxt);
            holder.commentTxt = (TextView) convertView.findViewById(R.id.commentTxt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ReplyComment bean = beans.get(position);
        // Avatar and nickname come from getCreateUser here, whereas the message adapters use
        // getUser.
        autoImageLoader.loadImage(bean.getCreateUser().getAvatarUrl(), holder.userIconImgView, options, context);

        holder.niceNameTxt.setText(bean.getCreateUser().getNiceName());
        holder.dateTimeTxt.setText(bean.getCreateTime());
        // The content is set as plain text with no coloured spans.
        holder.commentTxt.setText(bean.getContent());
        return convertView;
    }

    /**
     * Keeps the row's avatar and three text views so they are looked up only once per inflated
     * row.
     */
    static class ViewHolder {
        private CircleImageView userIconImgView;
        private TextView niceNameTxt;
        private TextView dateTimeTxt;
        private TextView commentTxt;
    }

}
