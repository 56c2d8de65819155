/*
 * Binds the activity's products list to a StaggeredGridView of equal one-column cells, each half
 * the screen wide and two thirds as tall as it is wide. New cells are inflated, sized and tagged
 * with a Feed07ViewHolder, while recycled cells reuse their tag. Every call then sets padding by
 * position parity, scale type, name, medium image and a Feed07ItemClickListener for the position.
 * Count and items come straight from activity.products, so the activity calls notifyDataSetChanged
 * after changing that list.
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

final class Feed07Adapter extends BaseAdapter {

    /**
     * Source of the products list, the screen width and the assets; nothing is copied into the
     * adapter.
     */
    final ProductFeed07Activity activity;

    private LayoutInflater inflater;

    // font
    private Typeface typeface;

    // image loader
    private com.android.volley.toolbox.ImageLoader imageLoader = MyApplication
            .getInstance().getImageLoader();

    /**
     * The font is loaded from assets once and shared by every cell's label.
     */
    public Feed07Adapter(ProductFeed07Activity activity, Context context) {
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

    /**
     * With no view-type override, every position shares one type, so any recycled cell can be
     * rebound to any position.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        Feed07ViewHolder holder = null;
        // Only a brand-new cell is inflated and sized; a recycled one keeps its earlier size and
        // span.
        if (view == null) {
            view = inflater.inflate(R.layout.element_item, parent, false);

            // On a 1080px-wide screen the width is 540 and the height 540 / 1.5 = 360px; span 1
            // holds the cell to one column.
            float width = ScreenUtils.getScreenWidth(activity) / 2.0f;
            view.getLayoutParams().height = (int) (width / 1.5f);
            StaggeredGridView.LayoutParams layoutParams = new StaggeredGridView.LayoutParams(view.getLayoutParams());
            layoutParams.span = 1;
            view.setLayoutParams(layoutParams);

            holder = new Feed07ViewHolder(this);
            holder.imageView = (NetworkImageView) view
                    .findViewById(R.id.imgItem);
            holder.nameLabel = (TextView) view
                    .findViewById(R.id.lblItem);

            holder.progressBar = (ProgressBar) view
                    .findViewById(R.id.progressBar);
            holder.progressBar
                    .setVisibility(View.GONE);

            holder.nameLabel.setTypeface(typeface);

            // The holder rides on the tag so the else branch can skip the child lookups.
            view.setTag(holder);
        } else {
            holder = (Feed07ViewHolder) view.getTag();
        }

        // set padding [left, top, right, bottom]
        // set padding 1px, except left, whenever each two elements,
        // to create grid bound
        if (position % 2 == 0) {
            // Even positions get a 1px left edge and odd ones none: position 0 gets (1, 1, 1, 0),
            // position 1 gets (0, 1, 1, 0).
            view.setPadding(1, 1, 1, 0);
        } else {
            view.setPadding(0, 1, 1, 0);
        }

        // The position must lie within the current size of activity.products, which getProduct
        // reads directly.
        Product p = getProduct(position);

        // set scale type
        if (p.imageScaleMode == 1) {
            // Scale mode 1 fits the whole picture inside the cell; other values crop to fill it.
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        // set name
        holder.nameLabel.setText(p.name);

        // set image
        if (p.image != null) {
            // Resetting the default to 0 drops a placeholder left by an earlier imageless product
            // on this recycled view before the medium image loads.
            holder.imageView.setDefaultImageResId(0);
            holder.imageView.setImageUrl(p.image.mediumUrl, imageLoader);
        } else {
            // Without an image, the placeholder becomes the default, the null URL ends any pending
            // load on this view, and the placeholder is shown at once.
            holder.imageView.setDefaultImageResId(R.drawable.noimage_3column);
            holder.imageView.setImageUrl(null, imageLoader);
            holder.imageView.setImageResource(R.drawable.noimage_3column);
        }

        // set on click
        view.setOnClickListener(new Feed07ItemClickListener(this, position));

        // The listener attached above is replaced on every bind, so taps use the position now
        // shown.
        return view;
    }
}
