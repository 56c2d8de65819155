/*
 * Binds activity.videos to list rows built from cell_list_layout, showing each title in up to
 * three lines beside a thumbnail while the detail text is always hidden. Views are looked up,
 * colored from appConfig, given the typeface and sized only when a row is inflated, then cached in
 * a VideoFeed06ViewHolder. Each bind sets the title, its line rules, and the medium thumbnail or a
 * placeholder. No click listener is set on rows here.
 */
package com.garronia.module.video_feed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.VideoFeed;

final class VideoFeed06Adapter extends BaseAdapter {
	final VideoFeed06Activity activity;
	private LayoutInflater inflater;
	private Typeface typeface;
	private ImageLoader imageLoader = MyApplication.getInstance()
			.getImageLoader();

	public VideoFeed getFeed(int feed_position) {
		return activity.videos.get(feed_position);
	}

	public VideoFeed06Adapter(VideoFeed06Activity activity,
			Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		typeface = Typeface.createFromAsset(activity.getAssets(),
				"NotoSansThai-Regular.ttf");
	}

	@Override
	public int getCount() {
		return activity.videos.size();
	}

	@Override
	public Object getItem(int i) {
		return getFeed(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	public void onRefresh() {

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		VideoFeed06ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cell_list_layout, parent,
					false);

			holder = new VideoFeed06ViewHolder(this);
			holder.thumbnail = (NetworkImageView) convertView
					.findViewById(R.id.imgItem);
			holder.name = (TextView) convertView.findViewById(R.id.lblName);
			// Colors are applied once at inflation, and a recycled row keeps them.
			holder.name.setTextColor(activity.app.titleColor);
			holder.detail = (TextView) convertView
					.findViewById(R.id.lblDetail);
			holder.detail.setTextColor(activity.app.detailColor);

			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progressBar);
			holder.progressBar.setVisibility(View.GONE);

			holder.name.setTypeface(typeface);
			holder.detail.setTypeface(typeface);
			
			// Thumbnail height at a 3:2 ratio to its width
			ViewGroup.LayoutParams lp = holder.thumbnail.getLayoutParams();
			// The thumbnail's height comes from its width in pixels: a width of 240 gives 160, and
			// the cast truncates, so 250 gives 166. This assumes lp.width is a fixed size.
			lp.height = (int) (lp.width / 1.5f);
			holder.thumbnail.setLayoutParams(lp);

		} else {
			holder = (VideoFeed06ViewHolder) convertView.getTag();
		}
		// The tag is set on every bind, including recycled rows that already carry this holder.
		convertView.setTag(holder);

		VideoFeed feed = (VideoFeed) activity.videos.get(position);
		holder.name.setText(feed.title);
		// setSingleLine(false) runs before setMaxLines because turning single-line off resets
		// TextView's maximum line count, which would undo a limit set earlier.
		holder.name.setSingleLine(false);
		holder.name.setMaxLines(3);
		holder.name.setEllipsize(TextUtils.TruncateAt.END);
		holder.detail.setVisibility(View.GONE);

		// List rows use the medium thumbnail, and a null thumbnail falls back to noimage_3column.
		if (feed.thumbnail != null) {
			holder.thumbnail.setImageUrl(feed.thumbnail.mediumUrl,
					imageLoader);
			} else {
			holder.thumbnail.setDefaultImageResId(R.drawable.noimage_3column);
			holder.thumbnail.setImageUrl(null, imageLoader);
			holder.thumbnail.setImageResource(R.drawable.noimage_3column);
		}

		return convertView;
	}

}
