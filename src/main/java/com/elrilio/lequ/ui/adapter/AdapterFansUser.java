/*
 * Binds each FansInfo to a row showing the fan's avatar, nickname, sex icon, school name and event
 * title, all read from the UserProfileWithEvent returned by getFansUser. Rows are recycled through
 * a ViewHolder stored in the view tag, so getView inflates only when convertView is null and
 * rebinds every field each time. Tapping a row's layout starts UserDetailActivity with the fan's
 * user id under ActivityUtil.USER_ID.
 */
package com.elrilio.lequ.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrilio.lequ.R;
import com.elrilio.lequ.ui.activity.more.UserDetailActivity;
import com.elrilio.lequ2.s2c.bean.output.follow.FansInfo;
import com.elrilio.lequ2.s2c.bean.output.user.UserProfileWithEvent;
import com.elrilio.library.config.ActivityUtil;
import com.elrilio.library.mechanic.task.AutoImageLoader;
import com.elrilio.library.view.imageView.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * 粉丝列表：头像、昵称、性别、学校和最近的活动；点击进入用户详情
 */
public class AdapterFansUser extends BaseAdapter {
    private ArrayList<FansInfo> beans;
    Context context;
    private LayoutInflater inflater;
    private AutoImageLoader autoImageLoader;
    private DisplayImageOptions options;

    public AdapterFansUser(Context context, ArrayList<FansInfo> beans) {
        this.context = context;
        this.beans = beans;
        this.inflater = LayoutInflater.from(context);
        autoImageLoader = AutoImageLoader.getInstance();
        // Shared by all rows: mask while loading, the fail drawable for an empty or failed avatar
        // URL, memory and disk caching, EXIF orientation and RGB_565 decoding.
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
        // Views are looked up once per inflated row and cached in the holder; recycled rows take
        // the holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_fans_user, null);
            holder.userIconImgView = (CircleImageView) convertView.findViewById(R.id.userIcon);
            holder.niceNameTxt = (TextView) convertView.findViewById(R.id.niceNameTxt);
            holder.sexImgView = (ImageView) convertView.findViewById(R.id.sexImgView);
            holder.schoolNameTxt = (TextView) convertView.findViewById(R.id.schoolNameTxt);
            holder.eventTitleTxt = (TextView) convertView.findViewById(R.id.eventTitleTxt);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every displayed field comes from this nested profile, not from FansInfo itself.
        final UserProfileWithEvent user = beans.get(position).getFansUser();
        autoImageLoader.loadImage(user.getAvatarUrl(), holder.userIconImgView, options, context);
        holder.niceNameTxt.setText(user.getNiceName());
        holder.schoolNameTxt.setText(user.getSchoolName());
        holder.eventTitleTxt.setText(user.getEventTitle());
        // Only sex 0 gets the women icon; any other value, such as 1 or -1, gets the men icon.
        // Both branches set an image, so a recycled row never keeps the previous fan's icon.
        if (user.getSex() == 0) {
            holder.sexImgView.setImageResource(R.mipmap.master_women);
        } else {
            holder.sexImgView.setImageResource(R.mipmap.master_men);
        }
        //点击进入用户详情
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, UserDetailActivity.class);
                // getUserId is unboxed with intValue, so a null user id throws when the row is
                // tapped.
                intent.putExtra(ActivityUtil.USER_ID, user.getUserId().intValue());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds the row's views, found once at inflation, so rebinding does no findViewById.
     */
    static class ViewHolder {
        private CircleImageView userIconImgView;
        private TextView niceNameTxt;
        private ImageView sexImgView;
        private TextView schoolNameTxt;
        private TextView eventTitleTxt;
        private RelativeLayout layout;
    }
}
