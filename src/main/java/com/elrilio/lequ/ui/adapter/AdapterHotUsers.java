/*
 * Backs a RecyclerView of popular users showing avatar and nickname, one UserProfile per item.
 * onCreateViewHolder inflates adapter_hot_users and the ViewHolder finds its two views once;
 * onBindViewHolder loads the avatar through AutoImageLoader, sets the nickname and puts a listener
 * on the whole item that starts UserDetailActivity with that user's id under ActivityUtil.USER_ID.
 */
package com.elrilio.lequ.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrilio.lequ.R;
import com.elrilio.lequ.ui.activity.more.UserDetailActivity;
import com.elrilio.lequ2.s2c.bean.output.user.UserProfile;
import com.elrilio.library.config.ActivityUtil;
import com.elrilio.library.mechanic.task.AutoImageLoader;
import com.elrilio.library.view.imageView.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * 首页热门人物（横向列表）：头像和昵称；点击进入用户详情
 */
public class AdapterHotUsers extends RecyclerView.Adapter<AdapterHotUsers.ViewHolder> {
    Context context;
    private ArrayList<UserProfile> beans;
    private LayoutInflater inflater;
    private AutoImageLoader autoImageLoader;
    private DisplayImageOptions options;

    public AdapterHotUsers(Context context, ArrayList<UserProfile> beans) {
        this.context = context;
        this.beans = beans;
        inflater = LayoutInflater.from(context);
        autoImageLoader = AutoImageLoader.getInstance();
        // Shared by all items: mask while loading, the fail drawable for an empty or failed avatar
        // URL, memory and disk caching, EXIF orientation and RGB_565.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.mask)
                .showImageForEmptyUri(R.drawable.ic_picker_imagefail)
                .showImageOnFail(R.drawable.ic_picker_imagefail)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the root the parent's layout params without
        // adding it; RecyclerView attaches the view itself.
        return new ViewHolder(inflater.inflate(R.layout.adapter_hot_users, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Read once per bind and captured by the listener, so a recycled holder opens the user it
        // now shows.
        final UserProfile bean = beans.get(position);
        autoImageLoader.loadImage(bean.getAvatarUrl(), holder.userIcon, options, context);
        holder.niceNameTxt.setText(bean.getNiceName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, UserDetailActivity.class);
                // A null user id throws here on tap when unboxed.
                intent.putExtra(ActivityUtil.USER_ID, bean.getUserId().intValue());
                context.startActivity(intent);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView userIcon;
        private TextView niceNameTxt;

        /**
         * findViewById runs once per holder; each bind only sets data.
         */
        ViewHolder(View itemView) {
            super(itemView);
            userIcon = (CircleImageView) itemView.findViewById(R.id.userIcon);
            niceNameTxt = (TextView) itemView.findViewById(R.id.niceNameTxt);
        }
    }
}
