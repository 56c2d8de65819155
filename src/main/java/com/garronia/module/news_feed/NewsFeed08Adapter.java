/*
 * Binds NewsFeed08Activity.newsList to list rows that show an image, a bold title and a shortened
 * detail text. The adapter keeps no copy of the data: count and items are read from the activity's
 * list every time, so whoever appends to it must call notifyDataSetChanged. Rows are recycled
 * through a NewsFeed08ViewHolder that is stored as the view tag.
 */
package com.garronia.module.news_feed;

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
import co.common.util.android.RandomStrings;

class NewsFeed08Adapter extends BaseAdapter {

    final NewsFeed08Activity activity;
    private Context context;
    private LayoutInflater inflater;

    private Typeface boldTypeface;
    private Typeface regularTypeface;

    /**
     * Shared loader from the MyApplication singleton, handed to each NetworkImageView with its
     * thumbnail URL.
     */
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();

    public NewsFeed08Adapter(final NewsFeed08Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(this.context);

        // Both fonts are read from assets once per adapter and reused for every row.
        boldTypeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
        regularTypeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsFeed08ViewHolder holder;

        if (convertView == null) {
            // The setup in this branch runs only for a newly inflated row. A recycled row keeps
            // its fonts, its hidden progress bar and its image size.
            convertView = inflater.inflate(R.layout.cell_list_layout, parent, false);
            holder = new NewsFeed08ViewHolder(this);

            holder.title = (TextView) convertView.findViewById(R.id.lblName);
            holder.image = (NetworkImageView) convertView.findViewById(R.id.imgItem);
            holder.detail = (TextView) convertView.findViewById(R.id.lblDetail);
            holder.progress = (ProgressBar) convertView.findViewById(R.id.progressBar);

            holder.progress.setVisibility(View.GONE);

            holder.title.setTypeface(boldTypeface);
            holder.detail.setTypeface(regularTypeface);

            // cell layout
            ViewGroup.LayoutParams params = holder.image.getLayoutParams();
            // The image height follows the width at 3:2; for example, a width of 300 gives
            // (int)(300 / 1.5) = 200.
            params.height = (int) (params.width / 1.5f);
            holder.image.setLayoutParams(params);

        } else {
            holder = (NewsFeed08ViewHolder) convertView.getTag();
        }

        News cvItem = activity.newsList.get(position);

        // The scale type and the image are set on every bind, because a recycled row still holds
        // the previous item's settings.
        if (cvItem.imageScaleMode == 1) {
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        holder.title.setText(cvItem.title);

        String detailText = RandomStrings.toPlainText(cvItem.detail);
        // Text of 150 or more characters is cut to its first 150 plus "...". For example, 200
        // characters become 153. Text of exactly 150 characters also gets the suffix.
        if (detailText.length() >= 150) {
            detailText = String.format("%s...", detailText.substring(0, 150));
        }

        holder.detail.setText(detailText);
        holder.title.setTextColor(activity.app.titleColor);
        holder.detail.setTextColor(activity.app.detailColor);

        if (cvItem.image != null) {
            holder.image.setImageUrl(cvItem.image.thumbnailUrl, imageLoader);
        } else {
            holder.image.setDefaultImageResId(R.drawable.noimage_3column);
            holder.image.setImageUrl(null, imageLoader);
            holder.image.setImageResource(R.drawable.noimage_3column);
        }

        // The tag is set on each bind, so the recycle branch above always finds a holder.
        convertView.setTag(holder);

        return convertView;
    }

}
