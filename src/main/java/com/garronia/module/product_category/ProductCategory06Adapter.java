/*
 * Binds activity.categories to rows built from element_item, every row sized from half the value
 * of co.common.util.android.ScreenUtils.getScreenWidth, with params.a set to 1. Size and params are set once when a row is inflated and
 * kept when it is recycled. Padding, label, scale type and image are rebound on every call. Each
 * row gets a ProductCategory06ClickListener with its position, and the activity must call
 * notifyDataSetChanged after changing the list.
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

final class ProductCategory06Adapter extends BaseAdapter {

    final ProductCategory06Activity activity;

    public ProductCategory06Adapter(ProductCategory06Activity activity, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        this.typeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
    }

    private LayoutInflater inflater;
    private Typeface typeface;
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();

    @Override
    public int getCount() {
        return activity.categories.size();
    }

    @Override
    public Object getItem(int position) {
        return getCategory(position);
    }

    public ProductCategory getCategory(int position) {
        return activity.categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductCategory06ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.element_item, parent, false);
            float width = co.common.util.android.ScreenUtils.getScreenWidth(activity);
            // Halved before the height is taken: a value of 1080 becomes 540, giving a height of
            // 360.
            width = ((float) width) / 2f;
            convertView.getLayoutParams().height = (int) (width / 1.5f);
            StaggeredGridView.LayoutParams params = new StaggeredGridView.LayoutParams(convertView.getLayoutParams());
            params.span = 1;
            convertView.setLayoutParams(params);
            holder = new ProductCategory06ViewHolder(this);
            holder.image = (NetworkImageView) convertView.findViewById(R.id.imgItem);
            holder.label = (TextView) convertView.findViewById(R.id.lblItem);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            // Hidden once at inflation; nothing here shows it again, so recycled rows keep it
            // hidden.
            holder.progressBar.setVisibility(View.GONE);
            holder.label.setTypeface(typeface);
            convertView.setTag(holder);
        } else {
            holder = (ProductCategory06ViewHolder) convertView.getTag();
        }

        // Even positions get one pixel of left padding and odd positions none; for example,
        // positions 0 and 1 get 1 and 0.
        if (position % 2 == 0) {
            convertView.setPadding(1, 1, 1, 0);
        } else {
            convertView.setPadding(0, 1, 1, 0);
        }

        ProductCategory category = getCategory(position);

        // An imageScaleType of 1 fits the whole image; any other value crops it to fill the view.
        if (category.imageMode == 1) {
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        holder.label.setText(category.name);

        if (category.image != null) {

            // Every row loads thumbnailUrl; largeUrl is not read here.
            holder.image.setImageUrl(category.image.thumbnailUrl, imageLoader);
        } else {
            // The placeholder also replaces any image left over from a recycled row.
            holder.image.setDefaultImageResId(R.drawable.noimage_3column);
            holder.image.setImageUrl(null, imageLoader);
            holder.image.setImageResource(R.drawable.noimage_3column);
        }

        // The listener is recreated on each bind so that it carries the position the row now
        // shows.
        convertView.setOnClickListener(new ProductCategory06ClickListener(this, position));

        return convertView;
    }

    public void release() {
    }
}
