/*
 * Binds the hosting activity's newsList into a staggered grid: the first item is a wide, taller
 * tile and the rest are half-width tiles. getView inflates or reuses a row and caches its views in
 * a NewsFeed04ViewHolder. It then sizes the row from the screen width and fills in the title and a
 * Volley image. Every bind attaches a new NewsFeed04ItemClickListener that carries the position
 * and opens the detail screens. The activity owns the list, and the adapter keeps no copy of it.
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
 * Adapter over activity.newsList. Position 0 gets view type 0, a taller row and the full-size image;
 * every later position uses thumbnails.
 */
final class NewsFeed04Adapter extends BaseAdapter {

    /**
     * Package-visible so NewsFeed04ItemClickListener can reach the list, settings and paging state
     * through adapter.activity.
     */
    final NewsFeed04Activity activity;
    private LayoutInflater inflater;
    /**
     * Loaded once from assets here and applied to each newly inflated label.
     */
    private Typeface typeface;
    /**
     * One shared loader from the application serves every image request this adapter makes.
     */
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();

    public NewsFeed04Adapter(NewsFeed04Activity activity, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        typeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
    }

    /**
     * Indexes newsList directly, so a position outside 0 to size-1 throws
     * IndexOutOfBoundsException.
     */
    public News getNews(int position) {
        return activity.newsList.get(position);
    }

    public void reset() {

    }


    @Override
    public int getCount() {
        // Reads the activity's list directly, so the activity must call notifyDataSetChanged after
        // changing newsList.
        return activity.newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return getNews(position);
    }

    /**
     * Returns 0 for every position, so row ids carry no identity.
     */
    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * With getViewTypeCount at 2, a recycled view is only handed back to a position of the same
     * type, so the tall first row is never reused for a half-width tile.
     */
    @Override
    public int getItemViewType(int position) {
        return ((position == 0) ? 0 : 1);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsFeed04ViewHolder vh;
        // The row is inflated against parent, so getLayoutParams is non-null when the sizing code
        // below changes its height.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.element_item, parent, false);
            vh = new NewsFeed04ViewHolder(this);
            vh.image = (NetworkImageView) convertView.findViewById(R.id.imgItem);
            vh.label = (TextView) convertView.findViewById(R.id.lblItem);
            vh.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            // The progress bar starts hidden, and nothing in this adapter shows it.
            vh.progressBar.setVisibility(View.GONE);
            vh.label.setTypeface(typeface);
            convertView.setTag(vh);
        } else {
            vh = (NewsFeed04ViewHolder) convertView.getTag();
        }

        // the first item spans both columns
        StaggeredGridView.LayoutParams layoutParams;
        // Height and span are reset on every bind because a recycled view keeps the values from
        // the item it showed before.
        switch (position) {
            case 0:
                // Example: a value of 1080 from co.common.util.android.ScreenUtils.getScreenWidth gives a height of 720.
                float onePartWidth = ((float) co.common.util.android.ScreenUtils.getScreenWidth(activity) / 1.5f);
                convertView.getLayoutParams().height = (int) onePartWidth;
                layoutParams = new StaggeredGridView.LayoutParams(convertView.getLayoutParams());
                layoutParams.span = 2;
                break;
            default:
                // Example: a screen 1080 wide gives 540 per column and a height of 360.
                float twoPartWidth = ((float) co.common.util.android.ScreenUtils.getScreenWidth(activity) / 2f);
                convertView.getLayoutParams().height = (int) (twoPartWidth / 1.5f);
                layoutParams = new StaggeredGridView.LayoutParams(convertView.getLayoutParams());
                layoutParams.span = 1;
                break;
        }


        convertView.setLayoutParams(layoutParams);

        // Position 0 and odd positions get a 1-pixel left inset, and even positions after 0 get
        // none; top and right stay 1 and bottom 0.
        if (position == 0)
            convertView.setPadding(1, 1, 1, 0);
        else if (position % 2 == 1)
            convertView.setPadding(1, 1, 1, 0);
        else if (position % 2 == 0)
            convertView.setPadding(0, 1, 1, 0);

        News news = getNews(position);


        // An imageScaleMode of 1 fits the whole image; any other value crops it to fill the tile.
        if (news.imageScaleMode == 1)
            vh.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        else
            vh.image.setScaleType(ImageView.ScaleType.CENTER_CROP);

        vh.label.setText(news.title);

        if (news.image != null) {
            // The first row is the larger one, so it loads url; the rest load thumbnailUrl.
            if (position == 0)
                vh.image.setImageUrl(news.image.url, imageLoader);
            else
                vh.image.setImageUrl(news.image.thumbnailUrl, imageLoader);
        } else {
            // With no image, a null URL clears any request or image left on a recycled view, and
            // the placeholder is set both as the default and directly.
            vh.image.setDefaultImageResId(R.drawable.noimage_3column);
            vh.image.setImageUrl(null, imageLoader);
            vh.image.setImageResource(R.drawable.noimage_3column);
        }

        // A new listener on each bind carries this row's current position and replaces the one
        // from the view's earlier item.
        convertView.setOnClickListener(new NewsFeed04ItemClickListener(this, position));

        return convertView;
    }
}
