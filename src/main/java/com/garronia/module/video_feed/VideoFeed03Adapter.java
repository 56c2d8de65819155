/*
 * Binds the activity's videos list to grid cells, giving position 0 a taller highlight cell with
 * its own view type and every other position a standard cell. getView inflates element_item only
 * when no recycled cell is offered and caches its child views in a VideoFeed03ViewHolder. On every
 * bind it then resets height, layout params, padding, title and thumbnail, and attaches a new
 * VideoFeed03ClickListener holding the position. Count and items are read live from
 * activity.videos, so whoever changes that list must call notifyDataSetChanged.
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

final class VideoFeed03Adapter extends BaseAdapter {
	final VideoFeed03Activity activity;
	private LayoutInflater inflater;
	private Typeface typeface;
	private ImageLoader imageLoader = MyApplication.getInstance()
			.getImageLoader();

	/**
	 * Indexes straight into activity.videos, so a position outside 0..size-1 throws
	 * IndexOutOfBoundsException.
	 */
	public VideoFeed getFeed(int feed_position) {
		return activity.videos.get(feed_position);
	}

	public VideoFeed03Adapter(VideoFeed03Activity activity,
			Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		// The typeface is loaded once per adapter and applied only at inflation, because recycled
		// cells keep the typeface they were given.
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
	public int getItemViewType(int position) {

		// Under the adapter contract, recycled views go back only to positions of the same type,
		// so the highlight cell and the standard cells never trade views.
		if (position == 0) {
			return 0;
		} else {
			return 1;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		VideoFeed03ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.element_item, parent, false);
			holder = new VideoFeed03ViewHolder(this);
			holder.thumbnail = (NetworkImageView) convertView
					.findViewById(R.id.imgItem);
			holder.title = (TextView) convertView.findViewById(R.id.lblItem);

			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progressBar);
			holder.progressBar.setVisibility(View.GONE);

			holder.title.setTypeface(typeface);
			convertView.setTag(holder);

		} else {
			holder = (VideoFeed03ViewHolder) convertView.getTag();
		}

		// The first item is a larger highlight spanning two columns
		StaggeredGridView.LayoutParams lp;
		switch (position) {
		case 0:
			// Height and params are reset on every bind, not only at inflation, because a recycled
			// cell may have last shown another position. getDimension returns pixels as a float,
			// and the cast truncates it.
			convertView.getLayoutParams().height = (int) activity
					.getResources().getDimension(R.dimen.item_highlight_height);
			lp = new StaggeredGridView.LayoutParams(
					convertView.getLayoutParams());
			lp.span = 2;
			break;

		default:
			convertView.getLayoutParams().height = (int) activity
					.getResources()
					.getDimension(R.dimen.item_2column_height);
			lp = new StaggeredGridView.LayoutParams(
					convertView.getLayoutParams());
			lp.span = 1;
			break;
		}
		convertView.setLayoutParams(lp);

		switch (position) {
		case 0:
			convertView.setPadding(1, 1, 1, 0);
			break;
		default:
			// Non-zero positions take their left padding from parity: position 3 is odd and gets 1
			// pixel, position 4 is even and gets 0.
			if (position % 2 == 1) {
				convertView.setPadding(1, 1, 1, 0);
			} else if (position % 2 == 0) {
				convertView.setPadding(0, 1, 1, 0);
			}
			break;
		}

		VideoFeed feed = getFeed(position);
		holder.title.setText(feed.title);

		if (position == 0) {
			holder.thumbnail.setImageUrl(feed.thumbnail.largeUrl,
					imageLoader);
		} else {
			holder.thumbnail.setImageUrl(feed.thumbnail.mediumUrl,
					imageLoader);
		}
		switch (position) {
		default:
			// A new listener is attached on each bind so the captured position follows the cell
			// after recycling.
			convertView.setOnClickListener(new VideoFeed03ClickListener(this, position));
			break;
		}

		return convertView;
	}

}
