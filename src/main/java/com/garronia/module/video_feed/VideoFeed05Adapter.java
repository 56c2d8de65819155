/*
 * Binds activity.videos to uniform grid cells of the two-column height. It uses BaseAdapter's
 * default single view type, so any recycled cell fits any position. Height and grid layout params are
 * applied once at inflation. Each bind sets parity-based padding, the title, the large thumbnail
 * or a placeholder, and a new VideoFeed05ClickListener with the position.
 */
package com.garronia.module.video_feed;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.widget.StaggeredGridView;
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

final class VideoFeed05Adapter extends BaseAdapter {
	final VideoFeed05Activity activity;
	private LayoutInflater inflater;
	private Typeface typeface;
	private ImageLoader imageLoader = MyApplication.getInstance()
			.getImageLoader();

	public VideoFeed getFeed(int feed_position) {
		return activity.videos.get(feed_position);
	}

	public VideoFeed05Adapter(VideoFeed05Activity activity,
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

		VideoFeed05ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.element_item, parent, false);

			// Only new cells get height and params, which is enough because every recycled cell
			// already carries the same values.
			convertView.getLayoutParams().height = (int) activity
					.getResources().getDimension(R.dimen.item_2column_height);
			StaggeredGridView.LayoutParams lp = new StaggeredGridView.LayoutParams(
					convertView.getLayoutParams());
			lp.span = 1;
			convertView.setLayoutParams(lp);

			holder = new VideoFeed05ViewHolder(this);
			holder.thumbnail = (NetworkImageView) convertView
					.findViewById(R.id.imgItem);
			holder.title = (TextView) convertView.findViewById(R.id.lblItem);

			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progressBar);
			holder.progressBar.setVisibility(View.GONE);

			holder.title.setTypeface(typeface);
			convertView.setTag(holder);

		} else {
			holder = (VideoFeed05ViewHolder) convertView.getTag();
		}

		// Even positions get 1 pixel of left padding and odd ones 0: position 0 gets (1, 1, 1, 0)
		// and position 1 gets (0, 1, 1, 0).
		if (position % 2 == 0) {
			convertView.setPadding(1, 1, 1, 0);
		} else {
			convertView.setPadding(0, 1, 1, 0);
		}
		
		VideoFeed feed = getFeed(position);
		holder.title.setText(feed.title);

		// A null thumbnail falls back to the bundled noimage_3column drawable instead of reading
		// largeUrl.
		if (feed.thumbnail != null) {
			holder.thumbnail.setImageUrl(feed.thumbnail.largeUrl,
					imageLoader);
		} else {
			holder.thumbnail.setDefaultImageResId(R.drawable.noimage_3column);
			holder.thumbnail.setImageUrl(null, imageLoader);
			holder.thumbnail.setImageResource(R.drawable.noimage_3column);
		}
		// A new listener is built per bind so its position matches the cell's current row after
		// recycling.
		convertView.setOnClickListener(new VideoFeed05ClickListener(this, position));
		return convertView;
	}

}
