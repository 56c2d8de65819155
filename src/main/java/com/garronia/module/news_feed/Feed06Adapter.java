/*
 * Binds NewsFeed06Activity's newsList to the two-column staggered grid. Each cell gets its height
 * from the screen width and its padding from its column, shows the title and image, and gets a
 * fresh Feed06ItemClickListener for its position. View holders created on inflate are reused for
 * recycled cells.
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

import co.common.util.android.ScreenUtils;

final class Feed06Adapter extends BaseAdapter {
	final NewsFeed06Activity activity;
    private LayoutInflater inflater;
    /**
     * Shared image loader from the application; NetworkImageView fetches and caches cell images
     * through it.
     */
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    private Typeface typeface;

    public Feed06Adapter(NewsFeed06Activity context, Context view) {
		this.activity = context;
        inflater = LayoutInflater.from(view);
        // The typeface is loaded once per adapter from the app's assets and applied to each newly
        // inflated label.
        this.typeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
    }

    /**
     * Reads straight from the activity's list, so the position must be below newsList.size().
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
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Feed06ViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent without attaching gives the view layout params, which
            // the height assignment below relies on.
            convertView = inflater.inflate(R.layout.element_item, parent, false);
            // Example: on a 1080-pixel-wide screen each column is 540, so the cell height is 540 /
            // 1.5 = 360, a 3:2 cell.
            float imgWidth = ScreenUtils.getScreenWidth(activity) / 2.0f;
            convertView.getLayoutParams().height = (int) (imgWidth / 1.5f);

            StaggeredGridView.LayoutParams params = new StaggeredGridView.LayoutParams(
                    convertView.getLayoutParams());
            params.span = 1;

            convertView.setLayoutParams(params);

            holder = new Feed06ViewHolder(this);
            holder.image = (NetworkImageView) convertView.findViewById(R.id.imgItem);
            holder.label = (TextView) convertView.findViewById(R.id.lblItem);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.progressBar.setVisibility(View.GONE);
            holder.label.setTypeface(typeface);
            convertView.setTag(holder);
        } else {
            holder = (Feed06ViewHolder) convertView.getTag();
        }

        // Even positions get a 1-pixel left inset and odd ones none, so a pair of neighbours
        // shares a single 1-pixel gap.
        if(position % 2 == 0){
            convertView.setPadding(1, 1, 1, 0);
        }else {
            convertView.setPadding(0, 1, 1, 0);
        }

        News news = getNews(position);

        // A scale type of 1 fits the whole image inside the cell; any other value crops it to fill
        // the cell.
        if(news.imageScaleMode == 1){
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }else {
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        holder.label.setText(news.title);
        // Without an image the placeholder drawable is shown, so a recycled cell never keeps the
        // previous item's picture.
        if(news.image != null) {
            holder.image.setImageUrl(news.image.url, imageLoader);
        }else {
            holder.image.setDefaultImageResId(R.drawable.noimage_3column);
            holder.image.setImageUrl(null, imageLoader);
            holder.image.setImageResource(R.drawable.noimage_3column);
        }

        // A new listener is set on every bind because the cell may have been recycled from another
        // position.
        convertView.setOnClickListener(new Feed06ItemClickListener(this, position));

        return convertView;
    }
	
}
