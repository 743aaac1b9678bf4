/*
 * Binds a list of event comments to list rows: each row shows the author's avatar, nickname, time,
 * text and reply count, and nests a reply list and an image grid built from that comment's own
 * data. Tapping the avatar opens the author's profile and tapping an image opens a preview of all
 * the comment's images. Taps on a row's comment area go to a listener supplied by the caller,
 * which can read the row position from that area's tag. updateComment appends a reply to matching
 * comments in the caller's list and redraws.
 */
package com.elrilio.lequ.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrilio.lequ.R;
import com.elrilio.lequ.ui.activity.more.UserDetailActivity;
import com.elrilio.lequ2.s2c.bean.output.comment.ReplyComment;
import com.elrilio.lequ2.s2c.bean.output.comment.ShowCommentsResult;
import com.elrilio.library.config.ActivityUtil;
import com.elrilio.library.mechanic.task.AutoImageLoader;
import com.elrilio.library.view.gridView.MyGridView;
import com.elrilio.library.view.imageView.CircleImageView;
import com.elrilio.library.view.listView.MyListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renmedex.image.model.LocalMedia;
import com.renmedex.image.view.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

public class AdapterEventComments extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The caller's list itself, not a copy; updateComment changes its replies in place, and any
	 * other change to it needs notifyDataSetChanged to show.
	 */
	private List<ShowCommentsResult> beans;
	Context context;
	private AutoImageLoader autoImageLoader;
	/**
	 * One listener shared by every row's comment area, attached only once per newly inflated row
	 * view.
	 */
	private View.OnClickListener onClickListener;
	private DisplayImageOptions options;

	public AdapterEventComments(Context context,
			List<ShowCommentsResult> beans, View.OnClickListener callBack) {
		this.context = context;
		this.beans = beans;
		inflater = LayoutInflater.from(context);
		this.onClickListener = callBack;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the layout root's own layout parameters are not
			// resolved against the list.
			convertView = inflater.inflate(R.layout.adapter_event_comments,
					null);
			holder.userIconImgView = (CircleImageView) convertView
					.findViewById(R.id.userIcon);

			holder.imageGridView = (MyGridView) convertView
					.findViewById(R.id.imageGridView);
			holder.niceNameTxt = (TextView) convertView
					.findViewById(R.id.niceNameTxt);
			holder.dateTimeTxt = (TextView) convertView
					.findViewById(R.id.dateTimeTxt);
			holder.commentTxt = (TextView) convertView
					.findViewById(R.id.commentTxt);
			holder.commentCountTxt = (TextView) convertView
					.findViewById(R.id.commentCountTxt);
			holder.replyRecommends = (MyListView) convertView
					.findViewById(R.id.replyRecommends);
			holder.commentLayout = (LinearLayout) convertView
					.findViewById(R.id.commentLayout);
			// Set only when the view is created; which row the tap belongs to comes from the tag
			// rebound on every call below.
			holder.commentLayout.setOnClickListener(onClickListener);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ShowCommentsResult bean = beans.get(position);
		// Rebound on every call because a recycled view may last have shown another row; a
		// listener reading this tag gets the current position.
		holder.commentLayout.setTag(position);
		autoImageLoader.loadImage(bean.getCreateUser().getAvatarUrl(),
				holder.userIconImgView, options, context);


		holder.niceNameTxt.setText(bean.getCreateUser().getNiceName());
		holder.dateTimeTxt.setText(bean.getCreateTime());
		holder.commentTxt.setText(bean.getContent());
		// Appending "" makes the count a string; setText(int) would treat the number as a string
		// resource id.
		holder.commentCountTxt.setText(bean.getReplyComments().size()+"");
		// New adapters on every bind so the nested list and grid always show this comment's
		// replies and images, not those of the row a recycled view last held.
		final AdapterReplyComments adapterReplyComments = new AdapterReplyComments(
				context, bean.getReplyComments());
		holder.replyRecommends.setAdapter(adapterReplyComments);
		final AdapterCommentImage adapterCommentImage = new AdapterCommentImage(
				context, bean.getImagePaths());
		holder.imageGridView.setAdapter(adapterCommentImage);
		holder.imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Here position is the tapped grid cell, shadowing the row position; every image
				// path becomes a LocalMedia so the preview can page through all of them, starting
				// at that cell.
				List<LocalMedia> images=new ArrayList<LocalMedia>();
				for (String path : bean.getImagePaths()) {
					LocalMedia localMedia= new LocalMedia(path);
					images.add(localMedia);
				}
				List<LocalMedia> selectImages=new ArrayList<LocalMedia>();
				// The selection list passed is always empty, and the cast requires the adapter to
				// be built with an Activity context; any other Context throws ClassCastException.
				ImagePreviewActivity.startPreview((Activity)context, images,selectImages
						, bean.getImagePaths().size(), position, true);
			}
		});
		// Replaced on every bind so the click captures this row's bean rather than the one a
		// recycled view last displayed.
		holder.userIconImgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context,UserDetailActivity.class);
				intent.putExtra(ActivityUtil.USER_ID, bean.getCreateUser().getUserId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Adds the reply to every comment whose id matches and always redraws, even with no match.
	 * Example: with commentID 7 and one comment of id 7 holding 2 replies, that list grows to 3
	 * and, after notifyDataSetChanged, the row's count text reads 3.
	 */
	public void updateComment(int commentID, ReplyComment replyComment) {
		for (ShowCommentsResult showCommentsResult :beans) {
			if(commentID == showCommentsResult.getCommentId()){
				showCommentsResult.getReplyComments().add(replyComment);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Caches a row's child views in the row's tag so recycled rows skip the findViewById lookups.
	 */
	static class ViewHolder {
		private CircleImageView userIconImgView;
		private MyGridView imageGridView;
		private TextView niceNameTxt;
		private TextView dateTimeTxt;
		private TextView commentTxt;
		private TextView commentCountTxt;
		private MyListView replyRecommends;
		private LinearLayout commentLayout;
	}
}
