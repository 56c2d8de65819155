/*
 * Renders ProductFeed10Activity's products as a two-column grid of image tiles with a name,
 * reading the activity's products list directly. Constructing it replaces that list with an empty
 * one, so it must be created before any products are loaded, or those products are lost. Tiles are
 * inflated once with a holder in the view tag, then rebound on every call with scale mode, title
 * colour, name, and either the image or a placeholder.
 */
package com.garronia.module.product_feed;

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
import co.common.util.android.ScreenUtils;
import com.garronia.model.Product;

import java.util.ArrayList;

class ProductFeed10GridAdapter extends BaseAdapter {

    final ProductFeed10Activity activity;
    private LayoutInflater inflater;
    private Typeface typeface;
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();

    public ProductFeed10GridAdapter(ProductFeed10Activity activity, Context context)
    {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        // Any products already in the activity's list are discarded here. This new empty list is
        // the one that later pages are appended to.
        this.activity.products = new ArrayList<>();
        this.typeface = Typeface.createFromAsset(this.activity.getAssets(), "NotoSansThai-Bold.ttf");
    }

    public void reset()
    {

    }

    public Product getProduct(int position)
    {
        return this.activity.products.get(position);
    }

    @Override
    public int getCount() {
        return this.activity.products.size();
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

        ProductFeed10GridViewHolder holder;

        if (view == null)
        {
            view = inflater.inflate(R.layout.element_item_grid, viewGroup, false);

            holder = new ProductFeed10GridViewHolder(this);
            holder.image = (NetworkImageView) view.findViewById(R.id.imgItem);
            holder.label = (TextView) view.findViewById(R.id.lblItem);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

            holder.progressBar.setVisibility(View.GONE);
            holder.label.setTypeface(typeface);

            // Two columns; image height keeps a 3:2 ratio
            float width = (ScreenUtils.getScreenWidth(this.activity) / 2.0f) - 10.0f;
            // Tile width is half the screen width minus 10, then minus 10 again. Example: a screen
            // width of 1080 gives 540 - 10 - 10 = 520, and a height of (int)(520 / 1.5) = 346.
            width = width - 10.0f;
            ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
            layoutParams.height = (int)(width / 1.5f);
            holder.image.setLayoutParams(layoutParams);

            // The holder is attached as the tag only at inflation. Recycled tiles read it back in
            // the else branch.
            view.setTag(holder);
        }
        else
        {
            holder = (ProductFeed10GridViewHolder) view.getTag();
        }

        Product product = this.getProduct(i);
        if (product.imageScaleMode == 1)
        {
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        else
        {
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        holder.label.setText(product.name);

        // The title colour is reapplied from the app's settings on every bind.
        holder.label.setTextColor(this.activity.app.titleColor);

        // Products without an image show the bundled placeholder instead of making a network
        // request.
        if (product.image != null)
        {
            holder.image.setImageUrl(product.image.url, this.imageLoader);
        }
        else
        {
            holder.image.setDefaultImageResId(R.drawable.noimage_3column);
            holder.image.setImageUrl(null, this.imageLoader);
            holder.image.setImageResource(R.drawable.noimage_3column);
        }

        return view;
    }
}
