/*
 * Feeds ProductFeed04Activity's product grid from the activity's own products list, which the
 * product-list listener appends to before calling notifyDataSetChanged. Product 0 gets a large
 * layout spanning three columns with its large image, and every later product gets a small
 * one-column cell with its thumbnail. Each cell is inflated once, keeps its views in a
 * ThumbnailViewHolder tag, and is rebound on reuse with padding, scaling, name, image and a click
 * listener for its position.
 */
package com.garronia.module.product_feed;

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
import com.garronia.model.Product;

final class ProductFeed04Adapter extends BaseAdapter {

    final ProductFeed04Activity activity;

    /**
     * Shared Volley image loader from the application, used for every image this adapter binds.
     */
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();

    private LayoutInflater inflater;
    private Typeface typeface;

    public ProductFeed04Adapter(ProductFeed04Activity activity, Context context) {
        super();
        this.activity = activity;

        this.inflater = LayoutInflater.from(context);
        // Loaded once per adapter from the app's assets and applied to each newly created cell's
        // label.
        this.typeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
    }

    public Product getProduct(int position) {
        return activity.products.get(position);
    }

    @Override
    public int getCount() {
        return activity.products.size();
    }

    @Override
    public Object getItem(int i) {
        return getProduct(i);
    }

    @Override
    public long getItemId(int i) {
        // Always 0; items are not told apart by id.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Two view types keep recycling apart, so a recycled large cell is only ever passed back
        // for position 0.
        if (position == 0)
            return 0;

        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ThumbnailViewHolder holder = null;

        if (view == null) {
            // The first item spans the full width (3 columns), the rest take one column each
            switch (getItemViewType(position)) {
                case 0:
                    view = inflater.inflate(R.layout.element_item_large, parent, false);

                    StaggeredGridView.LayoutParams par = new StaggeredGridView.LayoutParams(view.getLayoutParams());
                    par.span = 3;
                    view.setLayoutParams(par);

                    break;
                case 1:
                    view = inflater.inflate(R.layout.element_item_small, parent, false);

                    StaggeredGridView.LayoutParams par2 = new StaggeredGridView.LayoutParams(view.getLayoutParams());
                    par2.span = 1;
                    view.setLayoutParams(par2);

                    break;
            }

            holder = new ThumbnailViewHolder(this);
            holder.image = (NetworkImageView) view.findViewById(R.id.imgItem);
            holder.label = (TextView) view.findViewById(R.id.lblItem);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

            // Starts hidden, and this adapter never shows it.
            holder.progressBar.setVisibility(View.GONE);
            holder.label.setTypeface(this.typeface);

            view.setTag(holder);
        } else {
            holder = (ThumbnailViewHolder) view.getTag();
        }

        // Grid gutters depend on the item's column
        if (position == 0) {
            // After position 0, positions 1, 2, 3 form a row, so position % 3 is 1 for left, 2 for
            // middle, 0 for right; positions 4, 5, 6 get (1,1,0,0), (1,1,1,0), (0,1,1,0), so
            // neighbours share one pixel.
            view.setPadding(1, 1, 1, 0);
        } else if (position % 3 == 1) {
            view.setPadding(1, 1, 0, 0);
        } else if (position % 3 == 2) {
            view.setPadding(1, 1, 1, 0);
        } else if (position % 3 == 0) {
            view.setPadding(0, 1, 1, 0);
        }

        Product product = getProduct(position);

        // fitImage 1 fits the whole picture inside the cell; any other value crops it to fill.
        if (product.imageScaleMode == 1) {
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        holder.label.setText(product.name);

        // No image gives the placeholder drawable; only the large cell uses image.large.
        if (product.image != null) {
            if (position == 0) {
                holder.image.setImageUrl(product.image.largeUrl, imageLoader);
            } else {
                holder.image.setImageUrl(product.image.thumbnailUrl, imageLoader);
            }
        } else {
            holder.image.setDefaultImageResId(R.drawable.noimage_3column);
            holder.image.setImageUrl(null, imageLoader);
            holder.image.setImageResource(R.drawable.noimage_3column);
        }

        // Attached on every bind so a recycled view reports its current position, not the one it
        // showed before.
        view.setOnClickListener(new ProductFeed04ItemClickListener(this, position));

        return view;
    }
}
