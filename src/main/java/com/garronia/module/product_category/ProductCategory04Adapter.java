/*
 * Binds the activity's shared categories list to rows built from element_item, where position 0 is
 * a large row and every other position is a smaller one. getView sizes each row from the value of
 * co.common.util.android.ScreenUtils.getScreenWidth, then sets its padding, label, scale type and image. It also attaches a
 * ProductCategory04ClickListener that carries the row's position. The adapter holds no data of its
 * own: the count and items are read live from activity.categories, so the activity must call
 * notifyDataSetChanged after changing that list.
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

final class ProductCategory04Adapter extends BaseAdapter {

    final ProductCategory04Activity activity;

    public ProductCategory04Adapter(ProductCategory04Activity activity, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        // Loaded once per adapter and applied only when a row is first inflated, since a recycled
        // row keeps its label's typeface.
        this.typeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
    }

    private LayoutInflater inflater;
    private Typeface typeface;
    /**
     * One shared loader from MyApplication, handed to every NetworkImageView so all image requests
     * go through it.
     */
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
    public int getViewTypeCount() {
        // Two view types keep recycling from handing the large first row's view to the smaller
        // rows, and the smaller rows' views to the first row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 0;
        else
            return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductCategory04ViewHolder holder;

        // Views are looked up once per inflated row and kept in the tag; a recycled row reuses
        // that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.element_item, parent, false);
            holder = new ProductCategory04ViewHolder(this);
            holder.image = (NetworkImageView) convertView.findViewById(R.id.imgItem);
            holder.label = (TextView) convertView.findViewById(R.id.lblItem);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.label.setTypeface(typeface);
            convertView.setTag(holder);
        } else {
            holder = (ProductCategory04ViewHolder) convertView.getTag();
        }

        StaggeredGridView.LayoutParams params;
        float width = co.common.util.android.ScreenUtils.getScreenWidth(activity);

        // The first item spans both columns, the others take one column each
        switch (position) {
            case 0:
                // Height is the width divided by 1.5. For example, a value of 1080 gives 720 here,
                // while other positions first halve it to 540 and get 360.
                convertView.getLayoutParams().height = (int) (width / 1.5f);
                params = new StaggeredGridView.LayoutParams(convertView.getLayoutParams());
                params.span = 2;
                break;
            default:
                width = ((float) width) / 2f;
                convertView.getLayoutParams().height = (int) (width / 1.5f);
                params = new StaggeredGridView.LayoutParams(convertView.getLayoutParams());
                params.span = 1;
                break;
        }
        // The params are rebuilt on every call, so a recycled view always gets the height and
        // params.a of its current position.
        convertView.setLayoutParams(params);

        // Position 0 and odd positions get one pixel of left padding and even positions after 0
        // get none; for example, position 3 gets 1 and position 4 gets 0.
        if (position == 0) {
            convertView.setPadding(1, 1, 1, 0);
        } else if (position % 2 == 1) {
            convertView.setPadding(1, 1, 1, 0);
        } else if (position % 2 == 0) {
            convertView.setPadding(0, 1, 1, 0);
        }

        ProductCategory category = getCategory(position);

        if (category.imageMode == 1) {
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        holder.label.setText(category.name);

        // Hidden on every bind; nothing in this adapter shows it again.
        holder.progressBar.setVisibility(View.GONE);

        if (category.image != null) {

            holder.image.setDefaultImageResId(0);
            // Only the large first row loads largeUrl; every other row loads thumbnailUrl.
            if (position == 0)
                holder.image.setImageUrl(category.image.largeUrl, imageLoader);
            else
                holder.image.setImageUrl(category.image.thumbnailUrl, imageLoader);

        } else {
            // Without a photo, the placeholder also replaces any image left over from a recycled
            // row.
            holder.image.setDefaultImageResId(R.drawable.noimage_3column);
            holder.image.setImageUrl(null, imageLoader);
            holder.image.setImageResource(R.drawable.noimage_3column);
        }

        // A new listener on each bind captures the current position, so a recycled row never opens
        // the category it showed before.
        convertView.setOnClickListener(new ProductCategory04ClickListener(this, position));

        return convertView;
    }

    public void release() {
    }
}
