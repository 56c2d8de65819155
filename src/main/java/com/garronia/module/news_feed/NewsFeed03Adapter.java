/*
 * Binds NewsFeed03Activity.newsList into tiles. The first item is a tall tile showing the
 * highlight image, and every later item is a smaller tile showing the thumbnail. The adapter reads
 * the activity's list directly, so appends show after notifyDataSetChanged. Each bind resizes the
 * row, sets padding by position and attaches a NewsFeed03ItemClickListener holding that position,
 * which is how taps reach the detail screens.
 */
package com.garronia.module.news_feed;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.widget.StaggeredGridView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.News;

final class NewsFeed03Adapter extends BaseAdapter {

    final NewsFeed03Activity activity;
    private LayoutInflater inflater;

    private Typeface boldTypeface;

    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();

    public NewsFeed03Adapter(final NewsFeed03Activity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);

        boldTypeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
    }

    public News getNews(int position) {
        return activity.newsList.get(position);
    }

    public void reset() {
    }

    @Override
    public int getCount() {
        return activity.newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return getNews(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Two view types keep the first item's row apart from the others when rows are recycled, so a
     * highlight-sized view is not handed to a regular item.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsFeed03ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.element_item, parent, false);
            holder = new NewsFeed03ViewHolder(this);

            holder.image = (NetworkImageView) convertView.findViewById(R.id.imgItem);
            holder.title = (TextView) convertView.findViewById(R.id.lblItem);

            holder.progress = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.progress.setVisibility(View.GONE);
            holder.title.setTypeface(boldTypeface);

            // The tag is set only when inflating, and recycled rows carry it from then on.
            convertView.setTag(holder);
        } else {
            holder = (NewsFeed03ViewHolder) convertView.getTag();
        }

        // The height and a new ai built from the current layout params are reapplied on every
        // bind. Position 0 gets item_highlight_height with a set to 3, and every other position
        // gets item_3column_height with a set to 1.
        switch (position) {
            case 0:
                convertView.getLayoutParams().height = (int) activity.getResources().getDimension(R.dimen.item_highlight_height);
                StaggeredGridView.LayoutParams params1 = new StaggeredGridView.LayoutParams(convertView.getLayoutParams());
                params1.span = 3;

                convertView.setLayoutParams(params1);

                break;
            default:
                convertView.getLayoutParams().height = (int) activity.getResources().getDimension(R.dimen.item_3column_height);

                StaggeredGridView.LayoutParams params3 = new StaggeredGridView.LayoutParams(convertView.getLayoutParams());

                params3.span = 1;

                convertView.setLayoutParams(params3);

                break;
        }

        // After the first item, padding repeats with position % 3: 1 gives (1,1,0,0), 2 gives
        // (1,1,1,0) and 0 gives (0,1,1,0). For example, positions 4, 5 and 6 match 1, 2 and 3.
        if (position == 0) {
            convertView.setPadding(1, 1, 1, 0);
        } else if (position % 3 == 1) {
            convertView.setPadding(1, 1, 0, 0);
        } else if (position % 3 == 2) {
            convertView.setPadding(1, 1, 1, 0);
        } else if (position % 3 == 0) {
            convertView.setPadding(0, 1, 1, 0);
        }

        News ri = getNews(position);

        if (ri.imageScaleMode == 1) {
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        holder.title.setText(ri.title);

        if (ri.image != null) {
            // Position 0 loads largeUrl and the others load thumbnailUrl. An item with no
            // image shows the noimage_3column placeholder.
            if (position == 0) {
                holder.image.setImageUrl(ri.image.largeUrl, imageLoader);
            } else {
                holder.image.setImageUrl(ri.image.thumbnailUrl, imageLoader);
            }
        } else {
            holder.image.setDefaultImageResId(R.drawable.noimage_3column);
            holder.image.setImageUrl(null, imageLoader);
            holder.image.setImageResource(R.drawable.noimage_3column);
        }

        // A new listener is attached on every bind, so a recycled row opens the item it now shows,
        // not the one it was inflated for.
        convertView.setOnClickListener(new NewsFeed03ItemClickListener(this, position));

        return convertView;
    }
}
