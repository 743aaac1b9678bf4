/*
 * Binds followed users to list rows: avatar, nickname, school and a sex icon, plus up to three of
 * the user's events, each with its title and an icon for the user's role in it. The number of
 * events picks which of the four background images is visible and how many event slots show; a
 * user with no events gets only the fourth background and no event area. Tapping the avatar opens
 * the user's profile, and tapping an event slot opens that event's detail screen. Row views are
 * recycled through a holder kept in each view's tag, so every bind resets the visibility of all
 * slots and backgrounds.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrilio.lequ.R;
import com.elrilio.lequ.ui.activity.home.EventDetailActivity;
import com.elrilio.lequ.ui.activity.more.UserDetailActivity;
import com.elrilio.lequ2.s2c.bean.output.user.FollowUser;
import com.elrilio.library.config.ActivityUtil;
import com.elrilio.library.mechanic.task.AutoImageLoader;
import com.elrilio.library.view.imageView.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class AdapterFindFollowUser extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    /**
     * Held as passed, not copied; changes the caller makes to it show only after
     * notifyDataSetChanged.
     */
    private List<FollowUser> beans;
    private DisplayImageOptions options;
    private AutoImageLoader autoImageLoader;

    public AdapterFindFollowUser(Context context, List<FollowUser> beans) {
        this.context = context;
        this.beans = beans;
        inflater = LayoutInflater.from(context);
        autoImageLoader = AutoImageLoader.getInstance();
        // Shows a placeholder while the avatar loads and a failure image for an empty URI or a
        // failed load.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.mask)
                .showImageForEmptyUri(R.drawable.ic_picker_imagefail)
                .showImageOnFail(R.drawable.ic_picker_imagefail)
                .cacheInMemory(true)
                        // 缓存图片
                .cacheOnDisk(true)
                        // 打开sd卡缓存
                .considerExifParams(true)
                        // 识别图片方向
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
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
        // The id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position,
                        View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent; the holder is filled once here and reused for every
            // later bind of this view.
            convertView = inflater.inflate(R.layout.adapter_find_follow_user,
                    null);
            holder.bgLayout1 = (RoundedImageView) convertView.findViewById(R.id.bgLayout1);
            holder.bgLayout2 = (RoundedImageView) convertView.findViewById(R.id.bgLayout2);
            holder.bgLayout3 = (RoundedImageView) convertView.findViewById(R.id.bgLayout3);
            holder.bgLayout4 = (RoundedImageView) convertView.findViewById(R.id.bgLayout4);
            holder.userImageView = (RoundedImageView) convertView.findViewById(R.id.userImageView);
            holder.niceName = (TextView) convertView.findViewById(R.id.niceName);
            holder.schoolName = (TextView) convertView.findViewById(R.id.schoolName);
            holder.sexImgView = (ImageView) convertView.findViewById(R.id.sexImgView);
            holder.eventLayout = (LinearLayout) convertView.findViewById(R.id.eventLayout);
            holder.eventLayout1 = (RelativeLayout) convertView.findViewById(R.id.eventLayout1);
            holder.eventLayout2 = (RelativeLayout) convertView.findViewById(R.id.eventLayout2);
            holder.eventLayout3 = (RelativeLayout) convertView.findViewById(R.id.eventLayout3);
            holder.eventTitleTxt1 = (TextView) convertView.findViewById(R.id.eventTitleTxt1);
            holder.eventTitleTxt2 = (TextView) convertView.findViewById(R.id.eventTitleTxt2);
            holder.eventTitleTxt3 = (TextView) convertView.findViewById(R.id.eventTitleTxt3);
            holder.eventStateBtn1 = (ImageView) convertView.findViewById(R.id.eventStateBtn1);
            holder.eventStateBtn2 = (ImageView) convertView.findViewById(R.id.eventStateBtn2);
            holder.eventStateBtn3 = (ImageView) convertView.findViewById(R.id.eventStateBtn3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final FollowUser bean = beans.get(position);
        autoImageLoader.loadImage(bean.getAvatarUrl(), holder.userImageView, options, context);
        holder.niceName.setText(bean.getNiceName());
        holder.schoolName.setText(bean.getSchoolName());
        // Sex 0 shows the women icon and any other value the men icon; both branches set an image,
        // so a recycled row never keeps the previous user's icon.
        if (bean.getSex() == 0) {
            holder.sexImgView.setImageResource(R.mipmap.master_women);
        } else {
            holder.sexImgView.setImageResource(R.mipmap.master_men);
        }
        // A null or empty event list goes to the else branch below, which hides the whole event
        // area and shows only bgLayout4.
        if (bean.getEvents() != null && bean.getEvents().size() > 0) {
            holder.eventLayout.setVisibility(View.VISIBLE);
            // Exactly one event: only bgLayout1 and the first slot are visible, so titles left in
            // slots 2 and 3 by a recycled row stay out of sight.
            if (bean.getEvents().size() == 1) {
                holder.bgLayout1.setVisibility(View.VISIBLE);
                holder.bgLayout2.setVisibility(View.GONE);
                holder.bgLayout3.setVisibility(View.GONE);
                holder.bgLayout4.setVisibility(View.GONE);
                holder.eventLayout1.setVisibility(View.VISIBLE);
                holder.eventLayout2.setVisibility(View.GONE);
                holder.eventLayout3.setVisibility(View.GONE);
                holder.eventTitleTxt1.setText(bean.getEvents().get(0).getEventTitle());
                // Role 0 shows the create icon and role 1 the join icon; for any other value no
                // image is set here, so the icon stays as it was.
                if (bean.getEvents().get(0).getRoleType() == 0) {
                    holder.eventStateBtn1.setImageResource(R.mipmap.create_event);
                } else if (bean.getEvents().get(0).getRoleType() == 1) {
                    holder.eventStateBtn1.setImageResource(R.mipmap.join_event);
                }
            } else if (bean.getEvents().size() == 2) {
                // Two events: bgLayout2 and the first two slots; the third slot is hidden.
                holder.bgLayout1.setVisibility(View.GONE);
                holder.bgLayout2.setVisibility(View.VISIBLE);
                holder.bgLayout3.setVisibility(View.GONE);
                holder.bgLayout4.setVisibility(View.GONE);
                holder.eventLayout1.setVisibility(View.VISIBLE);
                holder.eventLayout2.setVisibility(View.VISIBLE);
                holder.eventLayout3.setVisibility(View.GONE);
                holder.eventTitleTxt1.setText(bean.getEvents().get(0).getEventTitle());
                holder.eventTitleTxt2.setText(bean.getEvents().get(1).getEventTitle());
                if (bean.getEvents().get(0).getRoleType() == 0) {
                    holder.eventStateBtn1.setImageResource(R.mipmap.create_event);
                } else if (bean.getEvents().get(0).getRoleType() == 1) {
                    holder.eventStateBtn1.setImageResource(R.mipmap.join_event);
                }
                if (bean.getEvents().get(1).getRoleType() == 0) {
                    holder.eventStateBtn2.setImageResource(R.mipmap.create_event);
                } else if (bean.getEvents().get(1).getRoleType() == 1) {
                    holder.eventStateBtn2.setImageResource(R.mipmap.join_event);
                }
            }
            // A separate check, not an else-if; sizes 1 and 2 fail it, so only lists of three or
            // more events get here. Only indices 0 to 2 are shown, so a user with five events
            // shows the first three titles over bgLayout3.
            if (bean.getEvents().size() >= 3) {
                holder.bgLayout1.setVisibility(View.GONE);
                holder.bgLayout2.setVisibility(View.GONE);
                holder.bgLayout3.setVisibility(View.VISIBLE);
                holder.bgLayout4.setVisibility(View.GONE);
                holder.eventLayout1.setVisibility(View.VISIBLE);
                holder.eventLayout2.setVisibility(View.VISIBLE);
                holder.eventLayout3.setVisibility(View.VISIBLE);
                holder.eventTitleTxt1.setText(bean.getEvents().get(0).getEventTitle());
                holder.eventTitleTxt2.setText(bean.getEvents().get(1).getEventTitle());
                holder.eventTitleTxt3.setText(bean.getEvents().get(2).getEventTitle());
                if (bean.getEvents().get(0).getRoleType() == 0) {
                    holder.eventStateBtn1.setImageResource(R.mipmap.create_event);
                } else if (bean.getEvents().get(0).getRoleType() == 1) {
                    holder.eventStateBtn1.setImageResource(R.mipmap.join_event);
                }
                if (bean.getEvents().get(1).getRoleType() == 0) {
                    holder.eventStateBtn2.setImageResource(R.mipmap.create_event);
                } else if (bean.getEvents().get(1).getRoleType() == 1) {
                    holder.eventStateBtn2.setImageResource(R.mipmap.join_event);
                }
                if (bean.getEvents().get(2).getRoleType() == 0) {
                    holder.eventStateBtn3.setImageResource(R.mipmap.create_event);
                } else if (bean.getEvents().get(2).getRoleType() == 1) {
                    holder.eventStateBtn3.setImageResource(R.mipmap.join_event);
                }
            }
        } else {
            // Hiding eventLayout hides all three slots at once; the backgrounds are still set one
            // by one because a recycled row may have shown any of them.
            holder.eventLayout.setVisibility(View.GONE);
            holder.bgLayout4.setVisibility(View.VISIBLE);
            holder.bgLayout1.setVisibility(View.GONE);
            holder.bgLayout2.setVisibility(View.GONE);
            holder.bgLayout3.setVisibility(View.GONE);
        }
        // Listeners are set on every bind so each captures this row's bean rather than the one a
        // recycled view last displayed.
        holder.userImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.setClass(context, UserDetailActivity.class);
                it.putExtra(ActivityUtil.USER_ID, bean.getUserId());
                context.startActivity(it);
            }
        });
        // Reads event index 0; this slot is only visible when the user has at least one event, so
        // the index exists whenever the slot can be tapped.
        holder.eventLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.setClass(context, EventDetailActivity.class);
                it.putExtra(ActivityUtil.EVENT_ID, bean.getEvents().get(0).getEventId());
                context.startActivity(it);
            }
        });
        // Reads event index 1; this slot is only visible with two or more events.
        holder.eventLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.setClass(context, EventDetailActivity.class);
                it.putExtra(ActivityUtil.EVENT_ID, bean.getEvents().get(1).getEventId());
                context.startActivity(it);
            }
        });
        // Reads event index 2; this slot is only visible with three or more events.
        holder.eventLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.setClass(context, EventDetailActivity.class);
                it.putExtra(ActivityUtil.EVENT_ID, bean.getEvents().get(2).getEventId());
                context.startActivity(it);
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views in the row's tag so recycled rows skip the findViewById lookups.
     */
    static class ViewHolder {
        private RoundedImageView bgLayout1;
        private RoundedImageView bgLayout2;
        private RoundedImageView bgLayout3;
        private RoundedImageView bgLayout4;
        private RoundedImageView userImageView;
        private TextView niceName;
        private TextView schoolName;
        private ImageView sexImgView;
        private LinearLayout eventLayout;
        private RelativeLayout eventLayout1;
        private RelativeLayout eventLayout2;
        private RelativeLayout eventLayout3;
        private TextView eventTitleTxt1;
        private TextView eventTitleTxt2;
        private TextView eventTitleTxt3;
        private ImageView eventStateBtn1;
        private ImageView eventStateBtn2;
        private ImageView eventStateBtn3;
    }
}
