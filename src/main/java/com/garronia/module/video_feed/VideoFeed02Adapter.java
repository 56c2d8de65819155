/*
 * Binds VideoFeed02Activity's videos to grid cells. Position 0 is a taller highlight cell with the
 * large thumbnail. Every other cell uses the three-column height and medium thumbnail. Cells reuse
 * an inflated element_item view through a VideoFeed02ViewHolder stored in the view's tag. Each
 * bind attaches a click listener that holds the cell's position. The adapter keeps no list of its
 * own, so count and items always reflect the activity's current videos list.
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
import com.garronia.app.R;
import com.garronia.application.MyApplication;
import com.garronia.model.VideoFeed;

final class VideoFeed02Adapter extends BaseAdapter {
    final VideoFeed02Activity activity;
    private LayoutInflater inflater;
    private Typeface typeface;

    /**
     * One shared image loader from MyApplication is used for every cell's thumbnail.
     */
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();

    public VideoFeed02Adapter(VideoFeed02Activity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        // The typeface is loaded once per adapter and applied only when a cell is first inflated.
        typeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
    }

    /**
     * Reads straight from the activity's list, so a position past its size throws from List.get.
     */
    public VideoFeed getVideo(int position) {
        return activity.videos.get(position);
    }

    public void release() {
    }

    @Override
    public int getCount() {
        return activity.videos.size();
    }

    @Override
    public Object getItem(int position) {
        return getVideo(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types: position 0 is type 0 and every other position is type 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 0;
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        /*
         * reuse view and assign view holder if all view is not existed
         */
        VideoFeed02ViewHolder holder;
        // Inflation, lookups, hiding the progress bar and the typeface happen only for new views.
        // Recycled views get their holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.element_item, parent, false);
            holder = new VideoFeed02ViewHolder(this);
            holder.thumbnail = (NetworkImageView) convertView.findViewById(R.id.imgItem);
            holder.title = (TextView) convertView.findViewById(R.id.lblItem);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.progressBar.setVisibility(View.GONE);

            holder.title.setTypeface(typeface);

            convertView.setTag(holder);
        } else {
            holder = (VideoFeed02ViewHolder) convertView.getTag();
        }

        /*
         * set pad and width and height
         */
        StaggeredGridView.LayoutParams params;
        // Height is read from a dimension resource on every bind. Position 0 uses
        // item_highlight_height with span 3, and every other position uses item_3column_height
        // with span 1.
        switch (position) {
            case 0:
                convertView.getLayoutParams().height = (int) activity.getResources().getDimension(R.dimen.item_highlight_height);
                params = new StaggeredGridView.LayoutParams(convertView.getLayoutParams());
                params.span = 3;
                break;
            default:
                convertView.getLayoutParams().height = (int) activity.getResources().getDimension(R.dimen.item_3column_height);
                params = new StaggeredGridView.LayoutParams(convertView.getLayoutParams());
                params.span = 1;
        }
        convertView.setLayoutParams(params);
        // For positions after the highlight, position % 3 gives the padding: 1 → (1,1,0,0), 2 →
        // (1,1,1,0), 3 → (0,1,1,0). Then the pattern repeats at 4.
        if (position == 0)
            convertView.setPadding(1, 1, 1, 0);
        else if (position % 3 == 1)
            convertView.setPadding(1, 1, 0, 0);
        else if (position % 3 == 2)
            convertView.setPadding(1, 1, 1, 0);
        else if (position % 3 == 0)
            convertView.setPadding(0, 1, 1, 0);

        /*
         * set texts and image source
         */
        VideoFeed video = getVideo(position);
        // A new click listener is set on every bind, so a recycled view always opens the position
        // it currently shows.
        holder.title.setText(video.title);

        // Only the highlight cell asks for largeUrl. A video without a thumbnail gets the
        // noimage_3column drawable instead.
        if (video.thumbnail != null) {
            if (position == 0)
                holder.thumbnail.setImageUrl(video.thumbnail.largeUrl, imageLoader);
            else
                holder.thumbnail.setImageUrl(video.thumbnail.mediumUrl, imageLoader);
        } else {
            holder.thumbnail.setDefaultImageResId(R.drawable.noimage_3column);
            holder.thumbnail.setImageUrl(null, imageLoader);
            holder.thumbnail.setImageResource(R.drawable.noimage_3column);
        }

        /*
         * listeners
         */
        convertView.setOnClickListener(new VideoFeed02ItemClickListener(this, position));

        return convertView;
    }

}
