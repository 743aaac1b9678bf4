/*
 * Turns FollowInfo items into list rows that show the followed user's avatar, name, school, an
 * event title and a sex icon, all read from the item's followed-user record. A row is inflated
 * once, its child views are kept in a ViewHolder in the view's tag, and each bind overwrites every
 * field from the item at that position. Tapping a row opens UserDetailActivity with the followed
 * user's id.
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
import com.elrilio.lequ2.s2c.bean.output.follow.FollowInfo;
import com.elrilio.library.config.ShareUtil;
import com.elrilio.library.mechanic.task.AutoImageLoader;
import com.elrilio.library.view.imageView.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class AdapterFollowUser extends BaseAdapter{

	/**
	 * The caller's list is used directly, so edits to it take effect after the adapter is told its
	 * data changed.
	 */
	private ArrayList<FollowInfo> beans;
    Context context;
    private LayoutInflater inflater;
    private AutoImageLoader autoImageLoader;
    private DisplayImageOptions options;
    private static final String TAG = AdapterFollowUser.class.getSimpleName();

    public AdapterFollowUser(Context context, ArrayList<FollowInfo> beans){
        this.context=context;
        this.beans=beans;
        this.inflater = LayoutInflater.from(context);
        autoImageLoader = AutoImageLoader.getInstance();
        // Created once and shared by every avatar load in getView, so all rows get the same
        // placeholder, failure image and caching.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.mask) // 图片下载期间显示的图片
        .showImageForEmptyUri(R.drawable.ic_picker_imagefail) // 图片Uri为空或是错误的时候显示的图片
        .showImageOnFail(R.drawable.ic_picker_imagefail)     // 图片加载或解码过程中发生错误显示的图片
        .cacheInMemory(true)                        // 是否緩存都內存中
        .cacheOnDisk(true)                          // 是否緩存到sd卡上
        .considerExifParams(true)                   // 是否考慮JPEG图像EXIF参数（旋转，翻转）
        .bitmapConfig(Bitmap.Config.RGB_565)        // 设置图片的解码类型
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
		// The position is returned as the id, so ids change when the list above an item changes.
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
        
    	
    	// Inflation and lookups happen only for a new row; a recycled row gets its holder back
    	// from the tag, and every field is set again below so no earlier user's data is left
    	// showing.
    	if (convertView == null) {
    		holder= new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_follow_user, null);
            holder.userIconImgView=(CircleImageView)convertView.findViewById(R.id.userIcon);
			holder.niceNameTxt=(TextView)convertView.findViewById(R.id.niceNameTxt);
            holder.sexImgView=(ImageView)convertView.findViewById(R.id.sexImgView);
            holder.schoolNameTxt=(TextView)convertView.findViewById(R.id.schoolNameTxt);
            holder.eventTitleTxt=(TextView)convertView.findViewById(R.id.eventTitleTxt);
            holder.layout=(RelativeLayout)convertView.findViewById(R.id.layout);
    		convertView.setTag(holder);
    	} else {
    		holder = (ViewHolder) convertView.getTag();
    	}
		// The followed-user record must be non-null: it is read for each field below and again
		// when the row is tapped.
		final FollowInfo bean=beans.get(position);
		autoImageLoader.loadImage(bean.getFollowUser().getAvatarUrl(), holder.userIconImgView, options, context);
		holder.niceNameTxt.setText(bean.getFollowUser().getNiceName());
        holder.schoolNameTxt.setText(bean.getFollowUser().getSchoolName());
        holder.eventTitleTxt.setText(bean.getFollowUser().getEventTitle());
        // A sex of 0 picks the women icon; 1, 2 or any other value picks the men icon.
        if(bean.getFollowUser().getSex()==0){
            holder.sexImgView.setImageResource(R.mipmap.master_women);
        }else{
            holder.sexImgView.setImageResource(R.mipmap.master_men);
        }
        //点击进入用户详情
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, UserDetailActivity.class);
                // The id is stored under ShareUtil.USER_ID, so UserDetailActivity must read it
                // back with that key.
                intent.putExtra(ShareUtil.USER_ID, bean.getFollowUser().getUserId());
                // Launched without a new-task flag, so the context has to be an Activity.
                context.startActivity(intent);
            }
        });
		return convertView;
	}
	/**
	 * Holds the child views found once at inflation so later binds reuse them without lookups.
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
