/*
 * Binds the activity's newsList into a staggered grid where every tile takes one span and has the
 * same height. getView inflates and sizes a row once and caches its views in a
 * NewsFeed05ViewHolder. On every bind it sets the title, scale mode and full-size image and
 * attaches a NewsFeed05ItemClickListener for the position. The activity owns the list and must
 * notify the adapter after changing it, as NewsFeed05LoadCallback does.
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

/**
 * Adapter over activity.newsList with one view type. Every row has the same height and loads the
 * full-size image.
 */
final class NewsFeed05Adapter extends BaseAdapter {

    final NewsFeed05Activity activity;
    private LayoutInflater inflater;
    private Typeface typeface;
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();

    public NewsFeed05Adapter(NewsFeed05Activity activity, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        typeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
    }

    public News getNews(int position) {
        return activity.newsList.get(position);
    }

    public void reset() {

    }


    /**
     * Reads the live list size, so new rows appear only after the activity calls
     * notifyDataSetChanged.
     */
    @Override
    public int getCount() {
        return activity.newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return getNews(position);
    }

    /**
     * Every position reports id 0.
     */
    @Override
    public long getItemId(int arg0) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsFeed05ViewHolder vh;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.element_item, parent, false);
            // Sizing happens only on inflate because all rows share one height, and a recycled
            // view already has it. Example: a screen 1080 wide gives a height of 720.
            convertView.getLayoutParams().height = (int) ((float) co.common.util.android.ScreenUtils.getScreenWidth(activity) / 1.5f);
            StaggeredGridView.LayoutParams layoutParams = new StaggeredGridView.LayoutParams(convertView.getLayoutParams());
            layoutParams.span = 1;
            convertView.setLayoutParams(layoutParams);

            vh = new NewsFeed05ViewHolder(this);
            vh.image = (NetworkImageView) convertView.findViewById(R.id.imgItem);
            vh.label = (TextView) convertView.findViewById(R.id.lblItem);
            vh.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            vh.progressBar.setVisibility(View.GONE);
            vh.label.setTypeface(typeface);
            convertView.setTag(vh);
        } else {
            vh = (NewsFeed05ViewHolder) convertView.getTag();
        }

        // Padding is reapplied on every bind, with the same 1-pixel inset for each row.
        convertView.setPadding(1, 1, 1, 0);

        News news = getNews(position);

        vh.label.setText(news.title);

        if (news.imageScaleMode == 1)
            vh.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        else
            vh.image.setScaleType(ImageView.ScaleType.CENTER_CROP);


        // With no image, a null URL drops any request or image left on a recycled view, and the
        // placeholder is set both as the default and directly.
        if (news.image == null) {
            vh.image.setDefaultImageResId(R.drawable.noimage_3column);
            vh.image.setImageUrl(null, imageLoader);
            vh.image.setImageResource(R.drawable.noimage_3column);
        } else {
            // Unlike NewsFeed04Adapter, this always loads url and never thumbnailUrl.
            vh.image.setImageUrl(news.image.url, imageLoader);
        }

        // A new listener on each bind ties the click to this row's current position.
        convertView.setOnClickListener(new NewsFeed05ItemClickListener(this, position));

        return convertView;
    }


}
