/*
 * Builds list rows for Video01Activity from the activity's videos list, reading it afresh on every
 * call, so notifyDataSetChanged after the list is replaced is enough to redraw. Rows follow the
 * view-holder pattern: child views are looked up and styled once when a row is inflated, and a
 * recycled row only gets new text and a new thumbnail.
 */
package com.garronia.module.video;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import co.common.util.android.RandomStrings;

import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.ImageLoader;
import com.garronia.app.R;
import com.garronia.application.MyApplication;
import com.garronia.model.YoutubeVideo;

class VideoAdapter extends BaseAdapter
{
    private final Video01Activity activity;

    VideoAdapter(Video01Activity activity) {
        this.activity = activity;
    }

    /**
     * Shared application image loader that NetworkImageView uses to fetch thumbnails by URL.
     */
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();

    public YoutubeVideo getVideo(int index)
    {
        return activity.videos.get(index);
    }

    @Override
    public int getCount() {
        return activity.videos.size();
    }

    @Override
    public Object getItem(int location) {
        return getVideo(location);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // holder is stored as the tag.
        if (convertView == null)
        {
            convertView = activity.inflater.inflate(R.layout.cell_list_layout, parent, false);

            holder = new ViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.lblName);
            holder.detailView = (TextView) convertView.findViewById(R.id.lblDetail);
            holder.thumbnailView = (NetworkImageView) convertView.findViewById(R.id.imgItem);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.progressBar.setVisibility(View.GONE);

            holder.titleView.setTypeface(activity.boldTypeface);
            holder.detailView.setTypeface(activity.regularTypeface);

            holder.titleView.setTextColor(activity.app.titleColor);
            holder.detailView.setTextColor(activity.app.detailColor);

            ViewGroup.LayoutParams vlp = holder.thumbnailView.getLayoutParams();
            // Keeps a 3:2 thumbnail: the height is the width divided by 1.5, so a layout width of
            // 300 px gives a height of 200.
            vlp.height = (int)((float)vlp.width / (3f / 2f));
            holder.thumbnailView.setLayoutParams(vlp);

            convertView.setTag(holder);
        }
        else
            holder = (ViewHolder) convertView.getTag();

        YoutubeVideo video = activity.videos.get(position);
        holder.titleView.setText(video.title);
        holder.detailView.setText(RandomStrings.toPlainText(video.description));

        if (video.image != null)
            holder.thumbnailView.setImageUrl(video.image.url, imageLoader);
        else {
            // Setting the default resource, a null URL and the placeholder image together makes
            // sure a recycled row does not keep showing the previous row's thumbnail.
            holder.thumbnailView.setDefaultImageResId(R.drawable.noimage_3column);
            holder.thumbnailView.setImageUrl(null, imageLoader);
            holder.thumbnailView.setImageResource(R.drawable.noimage_3column);
        }

        return convertView;
    }
}
