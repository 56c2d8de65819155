/*
 * Supplies grid cells for the categories held in the activity's newsCategories list. Each new cell
 * is inflated once and its views are stored in a Category01ViewHolder kept as the view's tag,
 * which recycled cells reuse. Every call then rebinds the scale mode, name, colour and image for
 * the position.
 */
package com.garronia.module.news_category;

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
import com.garronia.model.NewsCategory;

import java.util.ArrayList;

class Category01Adapter extends BaseAdapter {
    final NewsCategory01Activity activity;
    private LayoutInflater inflater;
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    private Typeface typeface;

    public Category01Adapter(NewsCategory01Activity activity, Context context) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        // This resets the activity's list, so the adapter must be built before any fetched
        // categories are added.
        this.activity.newsCategories = new ArrayList<NewsCategory>();
        this.typeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Bold.ttf");
    }

    public NewsCategory getCategory(int position) {
        return activity.newsCategories.get(position);
    }

    public void release() {
    }

    @Override
    public int getCount() {
        return activity.newsCategories.size();
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so the id cannot tell cells apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Category01ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.element_item_grid, parent, false);

            holder = new Category01ViewHolder(this);
            holder.image = (NetworkImageView) convertView.findViewById(R.id.imgItem);
            holder.label = (TextView) convertView.findViewById(R.id.lblItem);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.label.setTypeface(typeface);

            // Two columns: half the screen width minus spacing
            float width = (co.common.util.android.ScreenUtils.getScreenWidth(activity) / 2f) - 20f;

            ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
            // Sizing happens only when the cell is inflated, so recycled cells keep the height
            // computed at that time.
            lp.height = (int) (width / 1.5f);
            holder.image.setLayoutParams(lp);
            convertView.setTag(holder);
        } else {
            holder = (Category01ViewHolder) convertView.getTag();
        }

        NewsCategory newsCategory = getCategory(position);

        // Mode 1 fits the whole image; any other value crops it to fill the view.
        if (newsCategory.imageScaleMode == 1) {
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        holder.label.setText(newsCategory.name);
        holder.label.setTextColor(activity.app.titleColor);
        // The progress bar is hidden on every bind.
        holder.progressBar.setVisibility(View.GONE);

        // Both branches set the image so a recycled cell never keeps the previous category's
        // picture, and a null image shows the placeholder drawable.
        if (newsCategory.image != null) {
            holder.image.setDefaultImageResId(0);
            holder.image.setImageUrl(newsCategory.image.url, imageLoader);
        } else {
            holder.image.setDefaultImageResId(R.drawable.noimage_3column);
            holder.image.setImageUrl(null, imageLoader);
            holder.image.setImageResource(R.drawable.noimage_3column);
        }
        return convertView;
    }
}
