/*
 * Binds the activity's products list to a StaggeredGridView. Every cell uses the large item
 * layout, spans one column and is two thirds of the screen width tall. A new cell is inflated,
 * sized and given a Feed06ViewHolder as its tag, while a recycled cell gets its holder back from
 * the tag. Both then receive padding, scale type, name, large image and a Feed06ItemClickListener
 * for the position. Count and items are read straight from activity.products, so the grid shows
 * list changes only after the activity calls notifyDataSetChanged.
 */
package com.garronia.module.product_feed;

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

import co.common.util.android.ScreenUtils;

import com.android.volley.toolbox.NetworkImageView;
import com.garronia.appe6e4057406a40b756594c06c6159576e25e383df.R;
import com.garronia.application.MyApplication;
import com.garronia.model.Product;

final class Feed06Adapter extends BaseAdapter {

    /**
     * Source of the products list, the screen width and the assets; the adapter keeps no list of
     * its own.
     */
    final ProductFeed06Activity activity;

    private LayoutInflater inflater;

    // font
    private Typeface typeface;

    // image loader
    private com.android.volley.toolbox.ImageLoader imageLoader = MyApplication
            .getInstance().getImageLoader();

    /**
     * The font file is read once per adapter and shared by every cell's label.
     */
    public Feed06Adapter(ProductFeed06Activity activity, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);

        // set font
        this.typeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
    }

    public Product getProduct(int index) {
        return activity.products.get(index);
    }

    public void reset() {
    }

    @Override
    public int getCount() {
        return activity.products.size();
    }

    @Override
    public Object getItem(int location) {
        return getProduct(location);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int rowPosition) {
        return rowPosition == 0 ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Feed06ViewHolder holder = null;
        // Only a brand-new cell is inflated and sized; a recycled cell keeps the params set here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.element_item_large, parent, false);

            // The height goes on params copied from the inflated ones: on a 1080px-wide screen it
            // is 1080 / 1.5 = 720px, and span 1 keeps each cell to one column.
            StaggeredGridView.LayoutParams layoutParams = new StaggeredGridView.LayoutParams(convertView.getLayoutParams());
            layoutParams.height = (int) (ScreenUtils.getScreenWidth(activity) / 1.5f);
            layoutParams.span = 1;

            holder = new Feed06ViewHolder(this);
            holder.imageView = (NetworkImageView) convertView
                    .findViewById(R.id.imgItem);
            holder.nameLabel = (TextView) convertView
                    .findViewById(R.id.lblItem);
            holder.progressBar = (ProgressBar) convertView
                    .findViewById(R.id.progressBar);
            holder.progressBar
                    .setVisibility(View.GONE);

            holder.nameLabel.setTypeface(typeface);

            convertView.setLayoutParams(layoutParams);

            // The tag carries the holder, so the else branch reuses the looked-up child views
            // without searching again.
            convertView.setTag(holder);
        } else {
            holder = (Feed06ViewHolder) convertView.getTag();
        }

        // set padding [left, top, right, bottom]
        convertView.setPadding(1, 1, 1, 0);

        // getProduct reads activity.products directly, so the position must lie within that list's
        // current size.
        Product p = getProduct(position);

        // set scale type
        if (p.imageScaleMode == 1) {
            // Scale mode 1 fits the whole image inside the cell; any other value crops the image
            // to fill the cell.
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        // set name
        holder.nameLabel.setText(p.name);

        // set image
        if (p.image != null) {
            // Every cell, not only the first, loads largeUrl.
            holder.imageView.setImageUrl(p.image.largeUrl, imageLoader);
        } else {
            // Without an image, the placeholder becomes the default, the null URL ends any load
            // left from a previous product on this recycled view, and the placeholder is shown at
            // once.
            holder.imageView.setDefaultImageResId(R.drawable.noimage_3column);
            holder.imageView.setImageUrl(null, imageLoader);
            holder.imageView.setImageResource(R.drawable.noimage_3column);
        }

        // set on click
        convertView.setOnClickListener(new Feed06ItemClickListener(this, position));

        // The click listener is replaced on each bind, so the index a tap uses matches the product
        // now shown in the cell.
        return convertView;
    }
}
