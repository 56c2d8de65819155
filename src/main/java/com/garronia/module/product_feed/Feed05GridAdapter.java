/*
 * Binds the activity's products list to a StaggeredGridView. The first cell spans two columns and
 * is taller, and every later cell takes one column. getView inflates and sizes a cell only when it
 * is not handed a recycled view, and stores the cell's child views in a Feed05ViewHolder kept as
 * the view's tag. Then, on every call, it sets padding, scale type, name, image and a new
 * Feed05ItemClickListener for the position. The adapter holds no data of its own: count and items
 * are read straight from activity.products, so the activity must call notifyDataSetChanged after
 * changing that list.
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

final class Feed05GridAdapter extends BaseAdapter {

    /**
     * Back-reference used for the products list, the screen width, the assets and starting
     * activities; the adapter keeps no copy of the list.
     */
    final ProductFeed05Activity activity;

    private LayoutInflater inflater;

    // font
    private Typeface typeface;

    // image loader
    private com.android.volley.toolbox.ImageLoader imageLoader = MyApplication
            .getInstance().getImageLoader();

    /**
     * The font file is read once here, so every new cell's label shares one Typeface instead of
     * loading the asset per cell.
     */
    public Feed05GridAdapter(ProductFeed05Activity activity, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);

        // set font
        this.typeface = Typeface.createFromAsset(activity.getAssets(), "NotoSansThai-Regular.ttf");

    }

    /**
     * Reads the activity's list directly, so the result follows that list as soon as it changes.
     */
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
    public int getItemViewType(int position) {
        // Position 0 is its own view type and every other position is type 1, matching the two
        // types declared above. A recycled view is rebound without being re-inflated, so each type
        // must stay tied to one layout.
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        Feed05ViewHolder holder = null;
        switch (getItemViewType(position)) {

            case 0:
            case 1:
                // Inflation, sizing and child lookup happen only for a brand-new cell; a recycled
                // cell keeps the size and span it was given here.
                if (view == null) {
                    StaggeredGridView.LayoutParams layoutParams;

                    switch (position) {
                        case 0:
                            view = inflater.inflate(R.layout.element_item_large, parent, false);
                            // The first cell is as wide as the screen and two thirds as tall: on a
                            // 1080px-wide screen its height is 1080 / 1.5 = 720px.
                            view.getLayoutParams().height = (int) (ScreenUtils.getScreenWidth(activity) / 1.5f);
                            layoutParams = new StaggeredGridView.LayoutParams(view.getLayoutParams());
                            // Span 2 stretches the first cell across both columns.
                            layoutParams.span = 2;
                            break;
                        default:
                            view = inflater.inflate(R.layout.element_item, parent, false);
                            // Regular cells are half the screen wide, so on a 1080px screen the
                            // width is 540 and the height 540 / 1.5 = 360px.
                            float width = ScreenUtils.getScreenWidth(activity) / 2.0f;
                            view.getLayoutParams().height = (int) (width / 1.5f);
                            layoutParams = new StaggeredGridView.LayoutParams(view.getLayoutParams());
                            layoutParams.span = 1;
                            break;
                    }

                    view.setLayoutParams(layoutParams);

                    holder = new Feed05ViewHolder(this);
                    holder.imageView = (NetworkImageView) view
                            .findViewById(R.id.imgItem);
                    holder.nameLabel = (TextView) view
                            .findViewById(R.id.lblItem);

                    holder.progressBar = (ProgressBar) view
                            .findViewById(R.id.progressBar);
                    // The progress bar starts hidden and this adapter never shows it again.
                    holder.progressBar
                            .setVisibility(View.GONE);

                    holder.nameLabel.setTypeface(typeface);

                    view.setLayoutParams(layoutParams);

                    // Keeping the holder as the tag lets the recycled branch below skip the
                    // findViewById calls.
                    view.setTag(holder);
                } else {
                    holder = (Feed05ViewHolder) view.getTag();
                }

                // Padding is set on every call because a recycled view may come from another
                // position: position 1 gets (1, 1, 1, 0) and position 2 gets (0, 1, 1, 0).
                if (position == 0) {
                    view.setPadding(1, 1, 1, 0);
                } else {
                    // set padding [left, top, right, bottom]
                    // set padding 1px, except left, whenever each two elements,
                    // to create grid bound
                    if (position % 2 == 1) {
                        view.setPadding(1, 1, 1, 0);
                    } else if (position % 2 == 0) {
                        view.setPadding(0, 1, 1, 0);
                    }
                }


                Product p = getProduct(position);

                // set scale type
                if (p.imageScaleMode == 1) {
                    // imageScaleMode 1 fits the whole picture inside the cell; any other value
                    // scales it to fill the cell and crops the overflow.
                    holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else {
                    holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }

                // set name
                holder.nameLabel.setText(p.name);

                // set image
                if (p.image != null) {
                    // The wide first cell loads the large image and every other cell the medium
                    // one.
                    if (position == 0) {
                        holder.imageView.setImageUrl(p.image.largeUrl,
                                imageLoader);
                    } else {
                        holder.imageView.setImageUrl(p.image.mediumUrl,
                                imageLoader);
                    }
                } else {
                    // With no image, the placeholder is made the default, the null URL ends any
                    // load left from the previous product on this recycled view, and
                    // setImageResource shows the placeholder at once.
                    holder.imageView.setDefaultImageResId(R.drawable.noimage_3column);
                    holder.imageView.setImageUrl(null, imageLoader);
                    holder.imageView
                            .setImageResource(R.drawable.noimage_3column);
                }

                // set on click
                view.setOnClickListener(new Feed05ItemClickListener(this, position));
                break;
        }

        // A recycled view comes back as the same object, now rebound to this position, with a
        // fresh click listener holding this position.
        return view;
    }
}
