/*
 * Turns FollowMessage items into list rows that show the follower's avatar, name and sex icon with
 * a follow text, and for messages about an event, that event's title. A row is inflated once, its
 * child views are kept in a ViewHolder in the view's tag, and each bind resets every field from
 * the item at that position. Tapping a row opens UserDetailActivity with the follower's user id.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrilio.lequ.R;
import com.elrilio.lequ.ui.activity.more.UserDetailActivity;
import com.elrilio.lequ2.s2c.bean.output.message.FollowMessage;
import com.elrilio.library.config.ActivityUtil;
import com.elrilio.library.mechanic.task.AutoImageLoader;
import com.elrilio.library.view.imageView.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class AdapterFollowMessage extends BaseAdapter{

	/**
	 * Held by reference, so changes to the caller's list appear once the adapter is told its data
	 * changed.
	 */
	private ArrayList<FollowMessage> beans;
    Context context;
    private LayoutInflater inflater;
    private AutoImageLoader autoImageLoader;
    private DisplayImageOptions options;
    private static final String TAG = AdapterFollowMessage.class.getSimpleName();

    public AdapterFollowMessage(Context context, ArrayList<FollowMessage> beans){
        this.context=context;
        this.beans=beans;
        this.inflater = LayoutInflater.from(context);
        autoImageLoader = AutoImageLoader.getInstance();
        // Built once per adapter and reused for every avatar load, so all rows share one
        // placeholder, failure image and caching setup.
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
		// The position is the id, so an item's id shifts whenever items before it are added or
		// removed.
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
        
    	
    	// A recycled row skips inflation and lookups and reuses the holder from its tag; the
    	// fields are all overwritten below, so no value from the earlier message survives.
    	if (convertView == null) {
    		holder= new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_follow_message, null);
			holder.niceNameTxt=(TextView)convertView.findViewById(R.id.niceNameTxt);
            holder.userIcon=(CircleImageView)convertView.findViewById(R.id.userIcon);
            holder.sexImgView=(ImageView)convertView.findViewById(R.id.sexImgView);
            holder.followTxt=(TextView)convertView.findViewById(R.id.followTxt);
            holder.eventTitleTxt=(TextView)convertView.findViewById(R.id.eventTitleTxt);
            holder.layout=(LinearLayout)convertView.findViewById(R.id.layout);
    		convertView.setTag(holder);
    	} else {
    		holder = (ViewHolder) convertView.getTag();
    	}
		// Each message must carry a non-null user, which is dereferenced below and again on click
		// without a check.
		final FollowMessage bean=beans.get(position);
		autoImageLoader.loadImage(bean.getUser().getAvatarUrl(), holder.userIcon, options, context);
		holder.niceNameTxt.setText(bean.getUser().getNiceName());
        // Type 0 hides the event title and shows the text that ends the sentence; any other type,
        // for example 1, shows the shorter text followed by the event title. Both branches set the
        // visibility so a recycled row never keeps the other case's state.
        if(bean.getType()==0){
            holder.eventTitleTxt.setVisibility(View.GONE);
            holder.followTxt.setText("关注了你");
        }else{
            holder.eventTitleTxt.setVisibility(View.VISIBLE);
            holder.followTxt.setText("关注了");
            holder.eventTitleTxt.setText(bean.getEventTitle());
        }
        // Sex 0 picks the women icon; every other value picks the men icon.
        if(bean.getUser().getSex()==0){
            holder.sexImgView.setImageResource(R.mipmap.master_women);
        }else{
            holder.sexImgView.setImageResource(R.mipmap.master_men);
        }
        //点击进入用户详情
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(context,UserDetailActivity.class);
                intent.putExtra(ActivityUtil.USER_ID,bean.getUser().getUserId());
                // No new-task flag is added, so the context must be an Activity for this call to
                // work.
                context.startActivity(intent);
            }
        });
		return convertView;
	}
	/**
	 * Caches the six child views looked up once at inflation and read on each bind.
	 */
	static class ViewHolder {
        private TextView niceNameTxt;
        private CircleImageView userIcon;
		private ImageView sexImgView;
		private TextView followTxt;
		private TextView eventTitleTxt;
        private LinearLayout layout;
	}
}
