/*
 * Binds NewsFeed07Activity's newsList to the three-column staggered grid. Each cell takes a fixed
 * height from a dimension resource and padding from its column. It shows the title and image, and
 * gets a fresh Feed07ItemClickListener for its position. Holders made on inflate are reused when
 * cells are recycled.
 */
package com.garronia.module.news_feed;

import android.support.v4.widget.StaggeredGridView;
import android.content.Context;
import android.graphics.Typeface;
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

final class Feed07Adapter extends BaseAdapter {
	final NewsFeed07Activity activity;
    private LayoutInflater inflater;
    /**
     * Shared image loader from the application, used by NetworkImageView to fetch and cache cell
     * images.
     */
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    private Typeface typeface;

    public Feed07Adapter(NewsFeed07Activity context, Context view) {
		this.activity = context;
        inflater = LayoutInflater.from(view);
        // Loaded once per adapter and applied to every newly inflated label.
        this.typeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
    }

    /**
     * Reads the activity's list directly; position must be within newsList.size().
     */
    public News getNews(int position) {
        return activity.newsList.get(position);
    }

    public void release() {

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
        // All items report id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Feed07ViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent without attaching yields layout params, which the next
            // line needs to set the height.
            convertView = inflater.inflate(R.layout.element_item, parent, false);
            // Unlike the two-column grid, the height comes from a dimension resource rather than
            // the screen width, so every cell has the same fixed height.
            convertView.getLayoutParams().height = (int) activity.getResources().getDimension(R.dimen.item_3column_height);

            StaggeredGridView.LayoutParams params = new StaggeredGridView.LayoutParams(
                    convertView.getLayoutParams());
            params.span = 1;
            convertView.setLayoutParams(params);

            holder = new Feed07ViewHolder(this);
            holder.image = (NetworkImageView) convertView.findViewById(R.id.imgItem);
            holder.label = (TextView) convertView.findViewById(R.id.lblItem);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.progressBar.setVisibility(View.GONE);
            holder.label.setTypeface(typeface);
            convertView.setTag(holder);
        } else {
            holder = (Feed07ViewHolder) convertView.getTag();
        }

        // Positions 0, 3, 6 get a 1-pixel left inset only, positions 1, 4 get left and right, and
        // positions 2, 5 get right only. Neighbouring cells therefore share a single 1-pixel gap.
        if(position % 3 == 0){
            convertView.setPadding(1, 1, 0, 0);
        }else if (position % 3 == 1){
            convertView.setPadding(1, 1, 1, 0);
        }else if (position %3 == 2){
            convertView.setPadding(0, 1, 1, 0);
        }

        News news = getNews(position);

        // A scale type of 1 fits the whole image; any other value center-crops it to fill the
        // cell.
        if(news.imageScaleMode == 1){
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }else {
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        holder.label.setText(news.title);
        // The placeholder is set when there is no image, so a recycled cell does not keep the
        // previous item's picture.
        if(news.image != null) {
            holder.image.setDefaultImageResId(0);
            holder.image.setImageUrl(news.image.url, imageLoader);
        }else {
            holder.image.setDefaultImageResId(R.drawable.noimage_3column);
            holder.image.setImageUrl(null, imageLoader);
            holder.image.setImageResource(R.drawable.noimage_3column);
        }

        // Replaced on every bind because a recycled cell may now hold a different position.
        convertView.setOnClickListener(new Feed07ItemClickListener(this, position));

        return convertView;
    }
	
}
