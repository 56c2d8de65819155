/*
 * Feeds a staggered grid for ProductCategory03Activity. The first category is a highlight cell
 * spanning three columns, and the rest take one column each. Each bind sets the cell's height and
 * span through fresh StaggeredGridView layout params, pads the cell by its column position, binds
 * the name and image, and attaches a click listener that remembers the position. Both view types
 * share one layout, and the type split keeps recycled highlight cells apart from ordinary ones.
 */
package com.garronia.module.product_category;

import android.support.v4.widget.StaggeredGridView;

import com.garronia.application.MyApplication;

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
import com.garronia.model.ProductCategory;

final class ProductCategory03Adapter extends BaseAdapter {

    public ProductCategory getCategory(int position) {
        return (ProductCategory)activity.categories.get(position);
    }

    public void release() {

    }

    @Override
    public int getCount() {
        return activity.categories.size();
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Only position 0 is type 0, which matches the two types reported by getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }

        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductCategory03ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.element_item, parent, false);
            holder = new ProductCategory03ViewHolder(this);
            holder.imageView = (NetworkImageView)convertView.findViewById(R.id.imgItem);
            holder.nameView = (TextView)convertView.findViewById(R.id.lblItem);
            holder.progressBar = (ProgressBar)convertView.findViewById(R.id.progressBar);
            // The progress bar is hidden once, when the cell is first inflated.
            holder.progressBar.setVisibility(View.GONE);
            holder.nameView.setTypeface(font);

            convertView.setTag(holder);

        } else {
            holder = (ProductCategory03ViewHolder)convertView.getTag();

        }

        // The first item is a taller highlight cell across three columns
        switch (getItemViewType(position)) {
            case 0:
                // The height is set on the existing params before they are copied, so the new
                // StaggeredGridView params carry it along with the span.
                convertView.getLayoutParams().height = (int)(activity.getResources().getDimension(R.dimen.item_highlight_height));
                StaggeredGridView.LayoutParams gridLayoutParams = new StaggeredGridView.LayoutParams(convertView.getLayoutParams());
                gridLayoutParams.span = 3;
                convertView.setLayoutParams(gridLayoutParams);

                break;

            default:
                convertView.getLayoutParams().height = (int)(activity.getResources().getDimension(R.dimen.item_3column_height));
                StaggeredGridView.LayoutParams gridLayoutParams2 = new StaggeredGridView.LayoutParams(convertView.getLayoutParams());
                gridLayoutParams2.span = 1;
                convertView.setLayoutParams(gridLayoutParams2);

                break;
        }

        // Padding depends on the column. After the highlight at 0, positions 1, 2 and 3 form a row
        // with remainders 1, 2 and 0, so position 4 again has remainder 1 and gets (1, 1, 0, 0),
        // like position 1. Bottom padding is 0 in every case.
        if (position == 0) {
            convertView.setPadding(1, 1, 1, 0);

        } else if (position % 3 == 1) {
            convertView.setPadding(1, 1, 0, 0);

        } else if (position % 3 == 2) {
            convertView.setPadding(1, 1, 1, 0);

        } else if (position % 3 == 0) {
            convertView.setPadding(0, 1, 1, 0);

        }

        ProductCategory category = getCategory(position);
        if (category.imageMode == 1) {
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        } else {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        }

        holder.nameView.setText(category.name);
        if (category.image != null) {
            // The highlight cell loads the large image URL; the other cells load the normal one.
            if (position == 0) {
                holder.imageView.setImageUrl(category.image.largeUrl, imageLoader);

            } else {
                holder.imageView.setImageUrl(category.image.url, imageLoader);

            }

        } else {
            // A null URL clears any image a recycled cell was showing before the placeholder is
            // set.
            holder.imageView.setDefaultImageResId(R.drawable.noimage_3column);
            holder.imageView.setImageUrl(null, imageLoader);
            holder.imageView.setImageResource(R.drawable.noimage_3column);

        }

        // A new listener is attached on each bind, so a recycled cell opens the category now at
        // this position.
        convertView.setOnClickListener(new ProductCategory03ItemClickListener(this, position));
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    final ProductCategory03Activity activity;
    private LayoutInflater inflater;
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    private Typeface font;

    /**
     * Unlike the screen 01 grid adapter, this one leaves the activity's categories list as it is
     * and loads the regular-weight font.
     */
    public ProductCategory03Adapter(ProductCategory03Activity activity, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        font = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
    }

}
