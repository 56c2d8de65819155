/*
 * Binds activity.categories to rows built from element_item, all of one size, with one pixel of
 * padding on every side but the bottom. Size, params and the hidden progress bar are set only when
 * a row is first inflated, because a recycled row keeps them. The label, scale type and image are
 * rebound on every call. Each row gets a ProductCategory05ClickListener holding its position, and
 * the activity must call notifyDataSetChanged after changing the list.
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

final class ProductCategory05Adapter extends BaseAdapter {

    final ProductCategory05Activity activity;

    public ProductCategory05Adapter(ProductCategory05Activity activity, Context context) {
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
        ProductCategory05ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.element_item, parent, false);
            // Height is the value of co.common.util.android.ScreenUtils.getScreenWidth divided by 1.5; for example, 1080 gives 720.
            convertView.getLayoutParams().height = (int) (co.common.util.android.ScreenUtils.getScreenWidth(activity) / 1.5f);
            StaggeredGridView.LayoutParams params = new StaggeredGridView.LayoutParams(convertView.getLayoutParams());
            // params.a is 1 for every row in this adapter.
            params.span = 1;

            holder = new ProductCategory05ViewHolder(this);
            holder.image = (NetworkImageView) convertView.findViewById(R.id.imgItem);
            holder.label = (TextView) convertView.findViewById(R.id.lblItem);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.progressBar.setVisibility(View.GONE);
            holder.label.setTypeface(typeface);
            convertView.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ProductCategory05ViewHolder) convertView.getTag();
        }

        // Reapplied on each bind, and the same for every position.
        convertView.setPadding(1, 1, 1, 0);

        ProductCategory category = getCategory(position);

        // An imageScaleType of 1 fits the whole image inside the view; any other value crops it to
        // fill.
        if (category.imageMode == 1) {
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        holder.label.setText(category.name);

        if (category.image != null) {

            // Every row loads largeUrl and never thumbnailUrl.
            holder.image.setImageUrl(category.image.largeUrl, imageLoader);
        } else {
            // The placeholder also clears any image left over from a recycled row.
            holder.image.setDefaultImageResId(R.drawable.noimage_3column);
            holder.image.setImageUrl(null, imageLoader);
            holder.image.setImageResource(R.drawable.noimage_3column);
        }

        // A fresh listener on each bind keeps the click tied to the row's current position rather
        // than one it held before recycling.
        convertView.setOnClickListener(new ProductCategory05ClickListener(this, position));

        return convertView;
    }

    public void release() {
    }
}
