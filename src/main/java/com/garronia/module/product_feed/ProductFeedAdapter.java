/*
 * Feeds a two-column staggered grid of the activity's products. Position 0 is a highlight cell
 * spanning both columns, and later positions alternate between left (odd) and right (even) cells.
 * Each cell is 1.1 times wider than tall. Each cell shows the product name and a network image
 * loaded through the shared Volley ImageLoader, plus a click listener bound to its position that
 * opens product detail.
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
import com.garronia.app.R;
import com.garronia.application.MyApplication;
import com.garronia.model.Product;
import co.common.util.android.ScreenUtils;

final class ProductFeedAdapter extends BaseAdapter {
    final ProductFeed11Activity activity;
    private LayoutInflater inflater;
    /**
     * Taken from the application singleton, so all users of this loader share one instance.
     */
    private ImageLoader imageLoader = MyApplication.getInstance().getImageLoader();
    private Typeface typeface;
    public ProductFeedAdapter(ProductFeed11Activity parent, Context context) {
        super();
        this.activity = parent;
        this.inflater = LayoutInflater.from(context);

        // Loaded once per adapter and applied only to the title of each newly inflated cell.
        this.typeface = Typeface.createFromAsset(parent.getAssets(), "NotoSansThai-Bold.ttf");
    }
    public Product getProduct(int index) {
        return this.activity.products.get(index);
    }
    public void reset() {
    }

    @Override
    public int getCount() {
        return this.activity.products.size();
    }
    @Override
    public Object getItem(int arg0) {
        return getProduct(arg0);
    }
    @Override
    public long getItemId(int arg0) {
        return 0;
    }
    @Override
    public int getItemViewType(int position)
    {
        // Type 0 is the highlight, 1 the odd positions and 2 the even positions after 0; positions
        // 0, 1, 2, 3 give 0, 1, 2, 1. A recycled view therefore always comes from the same layout.
        return position == 0 ? 0 : (position % 2 == 0 ? 2 : 1);
    }
    @Override
    public int getViewTypeCount()
    {
        // Must cover the three values getItemViewType returns.
        return 3;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        StaggeredGridView.LayoutParams params;
        View view;
        ProductFeedViewHolder holder;
        if (convertView == null) {
            // The switch is on the position, not the view type; every position except 0 falls to
            // default and is split by parity below.
            switch (index) {
                case 0:
                    // the highlighted first item spans both columns
                    convertView = this.inflater.inflate(R.layout.cell_product_feed11_highlight, parent, false);
                    // The full screen width divided by 1.1; on a 1080 px screen the highlight is
                    // (int) 981.8 = 981 px tall.
                    convertView.getLayoutParams().height = (int) (ScreenUtils.getScreenWidth(this.activity) / 1.1f);
                    // The params are wrapped in the grid's own type so span can be set; span 2
                    // makes the cell cover both columns.
                    params = new StaggeredGridView.LayoutParams(convertView.getLayoutParams());
                    params.span = 2;
                    break;
                case 1:
                default:
                    if (index % 2 == 0)
                        convertView = this.inflater.inflate(R.layout.cell_product_feed11_item_right, parent, false);
                    else
                        convertView = this.inflater.inflate(R.layout.cell_product_feed11_item_left, parent, false);

                    // Half the screen width divided by 1.1; on a 1080 px screen each cell is (int)
                    // (540 / 1.1) = 490 px tall.
                    convertView.getLayoutParams().height = (int) ((ScreenUtils.getScreenWidth(this.activity) / 2f) / 1.1f);
                    params = new StaggeredGridView.LayoutParams(convertView.getLayoutParams());
                    params.span = 1;
                    break;
            }
            convertView.setLayoutParams(params);
            holder = new ProductFeedViewHolder(this);
            holder.image = (NetworkImageView)convertView.findViewById(R.id.imgItem);
            holder.title = (TextView)convertView.findViewById(R.id.lblItem);
            holder.progress = (ProgressBar)convertView.findViewById(R.id.progressBar);

            // The progress bar is hidden on inflation, and this adapter never shows it.
            holder.progress.setVisibility(View.GONE);
            holder.title.setTypeface(this.typeface);
            convertView.setLayoutParams(params);
            convertView.setTag(holder);
            view = convertView;
        } else {
            view = convertView;
            holder = (ProductFeedViewHolder)convertView.getTag();
        }

        // Left cells pad 1 px on both sides and right cells only on their right, so the seam
        // between the columns is 1 px, matching the outer edges.
        if (index == 0)
            view.setPadding(1, 1, 1, 0);
        else if (index % 2 == 1)
            view.setPadding(1, 1, 1, 0);
        else if (index % 2 == 0)
            view.setPadding(0, 1, 1, 0);

        Product product = getProduct(index);

        // Scale mode 1 fits the whole image inside the cell; any other value crops it to fill the
        // cell.
        if (product.imageScaleMode == 1)
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        else
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.title.setText(product.name);

        if (product.image != null)
        {
            // Only the full-width highlight loads the large image; the half-width cells use
            // thumbnails.
            if (index == 0)
                holder.image.setImageUrl(product.image.largeUrl, imageLoader);
            else
                holder.image.setImageUrl(product.image.thumbnailUrl, imageLoader);
        } else {
            // The placeholder is registered as the default before the URL is cleared, then also
            // set directly, so a recycled cell does not keep the previous product's image.
            holder.image.setDefaultImageResId(R.drawable.noimage_3column);
            holder.image.setImageUrl(null, imageLoader);
            holder.image.setImageResource(R.drawable.noimage_3column);
        }

        // A new listener is bound on every bind, so a recycled cell opens the product at its
        // current position.
        ProductFeedClickListener listener = new ProductFeedClickListener(this, index);
        convertView.setOnClickListener(listener);
        return view;
    }
}
