/*
 * Feeds a three-column grid of product tiles straight from the activity's products list without
 * copying it, so changes to that list show up only after notifyDataSetChanged. Each tile is
 * inflated once, and its views are cached in a ProductFeed08ViewHolder stored as the view tag. On
 * every getView call the tile is rebound with column padding, scale mode, name, image and a new
 * click listener that carries the position.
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

final class ProductFeed08SmallAdapter extends BaseAdapter {

    final ProductFeed08Activity activity;
    private LayoutInflater inflater;
    private Typeface typeface;
    /**
     * Shared Volley image loader taken from the application singleton. NetworkImageView uses it to
     * fetch tile images.
     */
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();

    public ProductFeed08SmallAdapter(ProductFeed08Activity activity, Context context)
    {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        // The font is loaded from assets once per adapter, not once per tile.
        typeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");
    }

    public void reset()
    {

    }

    public Product getProduct(int position)
    {
        return activity.products.get(position);
    }

    @Override
    public int getCount() {
        return activity.products.size();
    }

    @Override
    public Object getItem(int i) {
        return this.getProduct(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ProductFeed08ViewHolder holder;

        if (view == null)
        {
            view = inflater.inflate(R.layout.element_item_small, viewGroup, false);

            StaggeredGridView.LayoutParams layoutParams = new StaggeredGridView.LayoutParams(view.getLayoutParams());
            layoutParams.span = 1;
            view.setLayoutParams(layoutParams);

            holder = new ProductFeed08ViewHolder(this);
            holder.image = (NetworkImageView) view.findViewById(R.id.imgItem);
            holder.label = (TextView) view.findViewById(R.id.lblItem);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

            // Hidden once at inflation. Nothing here shows it again, so recycled tiles keep it
            // hidden.
            holder.progressBar.setVisibility(View.GONE);
            holder.label.setTypeface(typeface);

            // The holder is tagged here so the else branch can get it back when a view is
            // recycled.
            view.setTag(holder);
        }
        else
        {
            holder = (ProductFeed08ViewHolder) view.getTag();
        }

        // One pixel gaps between the three columns
        if (i % 3 == 0)
        {
            // Example: position 4 gives 4 % 3 = 1, the middle column, padded left, top and right.
            // Column 0 drops its right pad and column 2 its left, so neighbouring tiles are always
            // separated by exactly one pixel.
            view.setPadding(1,1,0,0);
        }
        else if (i % 3 == 1)
        {
            view.setPadding(1,1,1,0);
        }
        else if (i % 3 == 2)
        {
            view.setPadding(0,1,1,0);
        }

        Product product = this.getProduct(i);
        // Scale mode 1 fits the whole image inside the tile. Any other value crops it to fill.
        if (product.imageScaleMode == 1)
        {
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        else
        {
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        holder.label.setText(product.name);
        holder.image.setImageUrl(product.image.url, imageLoader);

        // A new listener is attached on every bind, so it carries the current position rather than
        // the one the recycled view was first built for.
        view.setOnClickListener(new ProductFeed08ItemClickListener(this, i));

        return view;
    }
}
